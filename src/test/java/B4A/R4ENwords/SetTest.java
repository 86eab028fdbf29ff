package B4A.R4ENwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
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
        s.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_DENIED});
        Screens.idle();
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        assertFalse(s.isFinishing());
        message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(s.isFinishing());
        assertTrue(Screens.next(s) instanceof main);
    }

    @Test
    public void grantingBothWritesTheDefaultSettingsThenStopsAtTheDatabaseCopy() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main home = (main) Screens.launch();
        home._btnset.getObject().performClick();
        Exception stop = assertThrows(Exception.class, () -> Screens.next(home));
        assertTrue(stop.toString(), stop instanceof java.io.IOException || stop.getCause() instanceof java.io.IOException);
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream(
                new File(Environment.getExternalStorageDirectory(), "R4ENWords_Set.txt"))) {
            settings.load(in);
        }
        assertEquals("cradle", settings.getProperty("MusicName"));
        assertEquals("20", settings.getProperty("MaxTime"));
        assertEquals("true", settings.getProperty("cbxGradeOne"));
    }
}
