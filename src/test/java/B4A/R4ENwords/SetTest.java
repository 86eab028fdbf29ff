/*
 * Opens settings from main, taps btnyinsi and checks that the privacy-policy activity starts with
 * the title "隐私政策" in its layout's first child, then saves that screen as yinsizhengce.png.
 */
package B4A.R4ENwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetTest {
    @Test
    public void btnyinsiOpensThePrivacyPolicy() throws Exception {
        main home = (main) Screens.launch();
        home._btnset.getObject().performClick();
        set s = (set) Screens.next(home);
        s._btnyinsi.getObject().performClick();
        Activity policy = Screens.next(s);
        assertTrue(policy instanceof yinsizhengce);
        // The layout's first child must be a TextView, or the cast throws.
        assertEquals("隐私政策", ((TextView) ((yinsizhengce) policy).layout.getChildAt(0)).getText().toString());
        Screens.png(policy, "yinsizhengce");
    }
}
