/*
 * Helpers that the screen tests share. launch() clears every module's static process fields, then
 * starts the activity named by the package's launch intent. next() builds whichever activity
 * another one last asked to start, idle() runs the main looper for a second, and png() draws a
 * window to a file. Both launch() and next() idle after setup, so whatever an activity posts in
 * its first second has run before the caller inspects it.
 */
package B4A.R4ENwords;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/** Test helpers: start the app as Android does, let its main thread run, and save what a screen shows. */
final class Screens {
    private Screens() {
    }

    /**
     * Every module whose statics launch() resets. A module left out would keep the previous test's
     * state in the same JVM. Each name must be a class in B4A.R4ENwords that declares all five
     * fields below, or launch() throws.
     */
    private static final String[] MODULES = {"main", "set", "yinsizhengce", "choose", "pinyinchoose", "fayinchoose",
            "fayinchoose1", "tingxie", "pinyintingxie", "tingxie2"};

    /** Starts the manifest's launcher activity in a new process: the modules' static state starts afresh. */
    static Activity launch() throws Exception {
        for (String module : MODULES) {
            Class<?> cls = Class.forName("B4A.R4ENwords." + module);
            // Static fields can outlive a test, so a second launch could otherwise find the
            // previous test's process BA and current activity. Resetting them makes each launch
            // behave like a new process.
            reset(cls, "processBA", null);
            reset(cls, "mostCurrent", null);
            reset(cls, "previousOne", null);
            reset(cls, "isFirst", true);
            reset(cls, "processGlobalsRun", false);
        }
        // Gives null if the manifest declares no launcher activity, and classOf then fails.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("B4A.R4ENwords");
        // setup() takes the activity through create, start, post-create, resume and visible, as
        // Android does on a first start.
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        idle();
        return activity;
    }

    /** Runs what the main thread has to do in the next second, delayed posts included. */
    static void idle() {
        // Advances the paused main looper's clock by one second and runs everything due by then;
        // posts delayed longer stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Starts the activity that the given one asked Android to start, as Android would. */
    static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started intent is built
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        idle();
        return activity;
    }

    private static void reset(Class<?> cls, String name, Object value) throws Exception {
        // getDeclaredField also finds private fields, hence setAccessible. The fields are static,
        // so set takes a null target.
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component: an implicit intent gives a null component and a
        // NullPointerException. A class that is not an Activity fails asSubclass.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    /** Draws the activity's window, title bar included, into target/screens/NAME.png and returns the file. */
    static File png(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Uses the decor view's size from its last layout. A window never laid out has zero size,
        // and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, made absolute so that callers can print
        // where the file is.
        File file = new File("target/screens/" + name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
