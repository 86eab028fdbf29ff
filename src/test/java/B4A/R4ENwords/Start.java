package B4A.R4ENwords;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The app's start (README): launches the manifest's launcher activity and writes a PNG of its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Activity activity = Screens.launch();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ": " + Screens.png(activity, "start"));
    }
}
