/*
 * Parameterized Robolectric tests that take each of main's buttons with the activity class it must
 * open. Every test starts at open(), which launches the app with fresh module state, clicks the
 * button by reflection and builds the activity that main asked Android to start. One test checks
 * where a few views sit on that screen, saves a PNG and returns to main through btnback. Another
 * refuses the phone permission and expects a message and then main. The third grants both
 * permissions and expects the run to stop with a FileNotFoundException from File.Copy, after the
 * settings file has been written.
 */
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
import android.view.View;

import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Properties;

/** The screens that main's buttons open (settings, quizzes, dictations), each through its own module. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenModulesTest {
    /**
     * Name of a public ButtonWrapper field of main, with its leading underscore, as getField needs
     * it.
     */
    private final String button;
    /**
     * Compared with the opened activity's exact class, so a subclass would not match.
     */
    private final Class<?> module;

    public ScreenModulesTest(String button, Class<?> module) {
        this.button = button;
        this.module = module;
    }

    /**
     * Class.toString gives the second part of each test name, e.g. "_btnset opens class
     * B4A.R4ENwords.set".
     */
    @Parameters(name = "{0} opens {1}")
    public static Collection<Object[]> screens() {
        // Each row holds main's button field and the activity class that clicking it must start;
        // the rows become the two constructor arguments.
        return Arrays.asList(new Object[][] {
                {"_btnset", set.class}, {"_btnchoose", choose.class}, {"_btnpinyinchoose", pinyinchoose.class},
                {"_btnchoosehanyi", fayinchoose.class}, {"_btnchoosefayin", fayinchoose1.class},
                {"_btntingxie", tingxie.class}, {"_btnpinyintingxie", pinyintingxie.class},
                {"_btntingxie2", tingxie2.class}});
    }

    /**
     * getField reaches public fields only. If the click starts nothing, Screens.next gets a null
     * intent and fails, so a dead button shows up here.
     */
    private Activity open() throws Exception {
        main home = (main) Screens.launch();
        ((ButtonWrapper) main.class.getField(button).get(home)).getObject().performClick();
        return Screens.next(home);
    }

    /**
     * Module views are public fields named "_" plus the view name, so "btnback" is read from
     * _btnback. A screen without that field throws NoSuchFieldException.
     */
    private static ViewWrapper<?> view(Activity screen, String name) throws Exception {
        return (ViewWrapper<?>) screen.getClass().getField("_" + name).get(screen);
    }

    /** Refuses the phone permission that the screen asks for, checks its message and closes it: the screen closes. */
    private static void refusePhonePermission(Activity screen) {
        // Hands the screen the denied result directly, as if the user had refused, without any
        // system dialog.
        screen.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_DENIED});
        // Lets the screen's handling of the result run on the main looper, so the message dialog
        // exists before it is read.
        Screens.idle();
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        // The screen must stay open while the message shows; it closes only after the button is
        // pressed.
        assertFalse(screen.isFinishing());
        // Pressing the positive button closes the message, and idling runs the close handling that
        // finishes the screen.
        message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(screen.isFinishing());
    }

    /** Whether the exception is the stop at the database copy: File.Copy opening the asset of the hidden name. */
    private static boolean stoppedAtDatabaseCopy(Exception e) {
        // Only the cause is checked: BA.raiseEvent2 wraps a checked exception thrown in a sub in a
        // RuntimeException, so the FileNotFoundException sits one level down.
        if (!(e.getCause() instanceof FileNotFoundException))
            return false;
        // Any frame of File.Copy on the cause's stack counts. A FileNotFoundException from
        // anywhere else returns false, and the test then fails with stop.toString() as its
        // message.
        for (StackTraceElement frame : e.getCause().getStackTrace()) {
            if (frame.getClassName().equals("anywheresoftware.b4a.objects.streams.File")
                    && frame.getMethodName().equals("Copy"))
                return true;
        }
        return false;
    }

    /** The settings file that the screens write at the external-storage root. */
    private static Properties settings() throws Exception {
        // Properties.load reads key=value lines. If R4ENWords_Set.txt was never written,
        // FileInputStream throws FileNotFoundException and the test fails there.
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream(
                new File(Environment.getExternalStorageDirectory(), "R4ENWords_Set.txt"))) {
            settings.load(in);
        }
        return settings;
    }

    @Test
    public void itsButtonOpensItsLayoutAsItsDesignerScriptPlacesIt() throws Exception {
        Activity screen = open();
        // The class must match exactly; a subclass would fail.
        assertEquals(module, screen.getClass());
        if (screen instanceof set) {
            set s = (set) screen;
            // btnok must be centred across the layout, with half its width dropped by integer
            // division. For example, a layout 720 wide and a button 201 wide give 360.0 - 100 =
            // 260.
            assertEquals((int) (0.5 * s.layout.getWidth() - s._btnok.getWidth() / 2), s._btnok.getLeft());
            // setpnl must hang inside the scroll view's inner panel, and that panel must be
            // exactly as tall as setpnl, so scrolling covers all of it.
            assertEquals(s._scvset.getPanel().getObject(), s._setpnl.getObject().getParent());
            assertEquals(s._setpnl.getHeight(), s._scvset.getPanel().getHeight());
        } else if (screen.getClass().getName().contains("tingxie")) {
            ViewWrapper<?> first = view(screen, "btn_wd_1"), second = view(screen, "btn_wd_2");
            // Word buttons are a third of panel1's width (integer division) and sit edge to edge:
            // btn_wd_2 starts where btn_wd_1 ends, and btn_wd_9 starts where btn_wd_2 ends.
            assertEquals(view(screen, "panel1").getWidth() / 3, first.getWidth());
            assertEquals(first.getLeft() + first.getWidth(), second.getLeft());
            assertEquals(second.getLeft() + second.getWidth(), view(screen, "btn_wd_9").getLeft());
        } else {
            // The remaining screens are the choose screens. Their lblright_num must be centred
            // vertically in its parent: a parent 100 high and a label 40 high give top 30.
            ViewWrapper<?> count = view(screen, "lblright_num");
            // The parent's height is read from its layout params, not from its laid-out size.
            View panel2 = (View) count.getObject().getParent();
            assertEquals((panel2.getLayoutParams().height - count.getHeight()) / 2, count.getTop());
        }
        assertTrue(view(screen, "btnback").getObject().isShown());
        // Writes target/screens/<simple class name>.png, one file per parameter.
        Screens.png(screen, screen.getClass().getSimpleName());
        view(screen, "btnback").getObject().performClick();
        // btnback must start main again.
        assertTrue(Screens.next(screen) instanceof main);
    }

    @Test
    public void refusingThePhonePermissionShowsTheMessageThenReturnsToMain() throws Exception {
        Activity screen = open();
        refusePhonePermission(screen);
        // Closing the message must lead back to main.
        assertTrue(Screens.next(screen) instanceof main);
    }

    @Test
    public void grantingBothWritesTheDefaultSettingsThenStopsAtTheDatabaseCopy() throws Exception {
        // Granting both permissions before open lets the screens' permission checks pass, so the
        // run goes on to write settings and copy the database.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The exception may come at any point of open(); only its cause and stack decide whether
        // it is the expected stop.
        Exception stop = assertThrows(Exception.class, this::open);
        assertTrue(stop.toString(), stoppedAtDatabaseCopy(stop));
        Properties settings = settings();
        // Properties gives strings, so the maximum time is compared as "20", not as a number.
        assertEquals("cradle", settings.getProperty("MusicName"));
        assertEquals("20", settings.getProperty("MaxTime"));
    }
}
