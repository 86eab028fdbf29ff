// Stand-in for the B4A runtime's Regex keyword (no registry serves it): regular expressions of java.util.regex.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
    /** The parts of text between matches of pattern (trailing empty parts dropped, as String.split does). */
    public static String[] Split(String pattern, String text) {
        return Pattern.compile(pattern).split(text);
    }
}
