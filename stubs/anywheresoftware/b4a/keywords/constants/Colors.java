// Stand-in for the B4A runtime (no registry serves it): B4A's Colors keyword.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
    public static final int Black = Color.BLACK;
    public static final int Red = Color.RED;

    public static int ARGB(int alpha, int red, int green, int blue) {
        return Color.argb(alpha, red, green, blue);
    }
}
