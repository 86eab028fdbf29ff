package B4A.R4ENwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetTest {
    private static set openSettings() throws Exception {
        main home = (main) Screens.launch();
        home._btnset.getObject().performClick();
        return (set) Screens.next(home);
    }

    @Test
    public void btnsetOpensBothLayoutsBtnyinsiThePrivacyPolicyAndBtnbackMain() throws Exception {
        set s = openSettings();
        assertTrue(s._btnok.getObject().isShown());
        assertEquals(s._scvset.getPanel().getObject(), s._setpnl.getObject().getParent());
        assertEquals(s._setpnl.getHeight(), s._scvset.getPanel().getHeight());
        Screens.png(s, "set");
        s._btnyinsi.getObject().performClick();
        Activity policy = Screens.next(s);
        assertTrue(policy instanceof yinsizhengce);
        assertEquals("隐私政策", ((TextView) ((yinsizhengce) policy).layout.getChildAt(0)).getText().toString());
        Screens.png(policy, "yinsizhengce");
        s._btnback.getObject().performClick();
        assertTrue(s.isFinishing());
        assertTrue(Screens.next(s) instanceof main);
    }

    @Test
    public void refusingThePhonePermissionShowsTheMessageThenReturnsToMain() throws Exception {
        set s = openSettings();
        Screens.refusePhonePermission(s);
        assertTrue(Screens.next(s) instanceof main);
    }

    @Test
    public void grantingBothWritesTheDefaultSettingsThenStopsAtTheDatabaseCopy() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main home = (main) Screens.launch();
        home._btnset.getObject().performClick();
        Exception stop = assertThrows(Exception.class, () -> Screens.next(home));
        assertTrue(stop.toString(), Screens.stoppedAtDatabaseCopy(stop));
        Properties settings = Screens.settings();
        assertEquals("cradle", settings.getProperty("MusicName"));
        assertEquals("20", settings.getProperty("MaxTime"));
        assertEquals("true", settings.getProperty("cbxGradeOne"));
    }
}
