/*
 * Launches the app under Robolectric with native graphics and checks that the launched screen is a
 * main instance with a visible action bar and views placed where expected. Tops are derived from
 * the measured layout height and truncated by the int casts: with height 805, label1 must be at 80
 * and btnpinyinchoose at 161.
 */
package B4A.R4ENwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import anywheresoftware.b4a.objects.ButtonWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {
    @Test
    public void launcherShowsTheHomeScreenAsLsMainPlacesIt() throws Exception {
        Activity activity = Screens.launch();
        assertTrue(activity instanceof main);
        main m = (main) activity;
        assertTrue(activity.getActionBar().isShowing());
        int height = m.layout.getHeight();
        assertEquals((int) (0.1 * height), m._label1.getTop());
        assertFalse(m._label1.getText().isEmpty());
        ButtonWrapper[] buttons = {m._btnpinyinchoose, m._btnpinyintingxie, m._btnchoose, m._btntingxie,
                m._btnchoosefayin, m._btnchoosehanyi, m._btntingxie2, m._btnset};
        for (ButtonWrapper b : buttons) {
            assertEquals(View.VISIBLE, b.getObject().getVisibility());
            assertFalse(b.getText().isEmpty());
        }
        assertEquals((int) (0.2 * height), m._btnpinyinchoose.getTop());
        assertEquals(m._btnpinyinchoose.getTop(), m._btnpinyintingxie.getTop());
        assertEquals(m._btnchoose.getTop(), m._btntingxie.getTop());
        assertEquals(m._btnchoosefayin.getTop(), m._btnchoosehanyi.getTop());
        float scale = activity.getResources().getDisplayMetrics().density;
        // btntingxie2 must start 10 dip below btnchoosehanyi's bottom: with scale 2.0, top 500 and
        // height 96, it expects 616.
        assertEquals((int) (m._btnchoosehanyi.getTop() + m._btnchoosehanyi.getHeight() + 10 * scale),
                m._btntingxie2.getTop());
        assertTrue(m._btnpinyinchoose.getLeft() < m._btnpinyintingxie.getLeft());
        Screens.png(activity, "main");
    }
}
