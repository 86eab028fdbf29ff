/*
 * Runs as a test to show the app. It launches the launcher activity, can tap a button of main
 * named by the system property click, then writes the shown screen to target/screens/start.png and
 * prints that path.
 */
package B4A.R4ENwords;

import android.app.Activity;

import anywheresoftware.b4a.objects.ButtonWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): launches the manifest's launcher activity and writes a PNG of its screen. With
 * -Dclick=NAME it then taps main's button NAME (e.g. btnset) and writes the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Activity activity = Screens.launch();
        // An empty or absent property means no tap. The name is given without the underscore that
        // is added below, so an unknown name throws NoSuchFieldException.
        String click = System.getProperty("click", "");
        if (!click.isEmpty()) {
            ((ButtonWrapper) main.class.getField("_" + click).get(activity)).getObject().performClick();
            activity = Screens.next(activity);
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ": " + Screens.png(activity, "start"));
    }
}
