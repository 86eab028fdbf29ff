/*
 * Tests B4AFileObserverWrapper against two module classes whose process BAs are rebuilt before
 * each test: one has _watcher_onevent and records every event, the other lacks it. Each watch test
 * initializes the wrapper on a temporary folder, starts it, changes files and waits for recorded
 * events. stop() in @After ends any watch a test left running. One test calls
 * B4AFileObserver.onEvent directly to see how combined and unknown bits become one type.
 */
package uk.co.jalmevik.b4a.fileobserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the library the way a module does. Robolectric's ShadowFileObserver watches the folder with a
 * java.nio WatchService on its own thread (CREATE, MODIFY and DELETE only), and the library posts each
 * event to the main looper, so the tests sleep and idle that looper until the module's sub has run.
 */
@RunWith(RobolectricTestRunner.class)
public class B4AFileObserverWrapperTest {
    /** A module in the generated shape: its process BA finds the sub Watcher_OnEvent. */
    public static class watchermodule {
        public static BA processBA;
        public static final List<Object[]> events = new ArrayList<Object[]>();

        /**
         * loadHtSubs keys this method as "watcher_onevent", and raiseEvent2 invokes it with the
         * event's parameters in order: the type boxed as an Integer, then the path.
         */
        public static String _watcher_onevent(int _eventtype, String _path) {
            events.add(new Object[] {_eventtype, _path});
            return "";
        }
    }

    /** A module without the sub. */
    public static class othermodule {
        public static BA processBA;

        /**
         * Has a sub, but not the event's, so the wrapper finds nothing to raise for this module.
         */
        public static String _process_globals() {
            return "";
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new test instance per test, so each test has its own wrapper.
     */
    private final B4AFileObserverWrapper watcher = new B4AFileObserverWrapper();
    private boolean watching;

    @Before
    public void loadModules() {
        watchermodule.events.clear();
        // With a null process BA, the constructor sets BA.applicationContext and gives this module
        // its own SharedProcessBA.
        watchermodule.processBA = new BA(RuntimeEnvironment.getApplication(), null, null, "B4A.R4ENwords",
                "B4A.R4ENwords.watchermodule");
        // Collects the class's static methods whose names start with "_", keyed in lower case
        // without the underscore.
        watchermodule.processBA.loadHtSubs(watchermodule.class);
        othermodule.processBA = new BA(RuntimeEnvironment.getApplication(), null, null, "B4A.R4ENwords",
                "B4A.R4ENwords.othermodule");
        othermodule.processBA.loadHtSubs(othermodule.class);
    }

    @After
    public void stop() {
        if (watching)
            watcher.StopWatching();
    }

    private void start() {
        watcher.StartWatching();
        watching = true;
    }

    /** Sleeps and runs the main looper's posted events until the sub has run, for up to 10 s. */
    private static void awaitEvents() throws InterruptedException {
        // Up to 200 rounds of 50 ms, which is 10 s. It returns as soon as one event is recorded,
        // so later events of the same change may not have arrived yet.
        for (int i = 0; i < 200 && watchermodule.events.isEmpty(); i++)
            idleFor(50);
    }

    private static void idleFor(long millis) throws InterruptedException {
        // The sleep gives the watch thread time to see the change and post it; idle then runs what
        // was posted.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFileCreatedInTheFolderRaisesTheSubWithOneTypeAndItsName() throws Exception {
        // Events under the name "Watcher" are expected to reach _watcher_onevent.
        watcher.Initialize(watchermodule.processBA, "Watcher", folder.getRoot().getPath());
        start();
        assertTrue(new File(folder.getRoot(), "new.txt").createNewFile());
        awaitEvents();
        assertFalse(watchermodule.events.isEmpty());
        boolean created = false;
        for (Object[] e : watchermodule.events) {
            int type = (Integer) e[0];
            // Each raised type must be exactly one flag that EventTypeToString names.
            assertEquals(1, Integer.bitCount(type));
            assertNotEquals("UNKNOWN", B4AFileObserverWrapper.EventTypeToString(type));
            // The path is the file's name within the folder, not a full path.
            assertEquals("new.txt", e[1]);
            // A create can also bring other single types (such as MODIFY); at least one of them
            // must be CREATE.
            created |= type == B4AFileObserverWrapper.CREATE;
        }
        assertTrue(created);
    }

    @Test
    public void aMaskRaisesOnlyItsTypes() throws Exception {
        // With the DELETE mask, the create below must raise nothing, and only the delete may reach
        // the sub.
        watcher.Initialize2(watchermodule.processBA, "Watcher", folder.getRoot().getPath(),
                B4AFileObserverWrapper.DELETE);
        start();
        File file = new File(folder.getRoot(), "gone.txt");
        assertTrue(file.createNewFile());
        assertTrue(file.delete());
        awaitEvents();
        assertFalse(watchermodule.events.isEmpty());
        for (Object[] e : watchermodule.events) {
            assertEquals(B4AFileObserverWrapper.DELETE, e[0]);
            assertEquals("gone.txt", e[1]);
        }
    }

    @Test
    public void stopWatchingEndsTheEvents() throws Exception {
        watcher.Initialize(watchermodule.processBA, "Watcher", folder.getRoot().getPath());
        start();
        assertTrue(new File(folder.getRoot(), "before.txt").createNewFile());
        awaitEvents();
        assertFalse(watchermodule.events.isEmpty());
        // Events posted before the stop still run here with idleFor(0) and are then cleared, so
        // they are not counted against the stop.
        watcher.StopWatching();
        watching = false;
        idleFor(0);
        watchermodule.events.clear();
        assertTrue(new File(folder.getRoot(), "after.txt").createNewFile());
        // A fixed 1.5 s wait with no early exit, since no event is expected.
        for (int i = 0; i < 30; i++)
            idleFor(50);
        assertTrue(watchermodule.events.isEmpty());
    }

    @Test
    public void combinedBitsRaiseTheLaterListedTypeAndUnknownBitsRaiseNothing() throws Exception {
        // Built directly and never watching, so only the hand-made calls below raise events.
        B4AFileObserver observer = new B4AFileObserver(watchermodule.processBA, watcher, "watcher_onevent",
                folder.getRoot().getPath());
        // Two flags at once must raise one event with CREATE alone.
        observer.onEvent(B4AFileObserverWrapper.CLOSE_WRITE | B4AFileObserverWrapper.CREATE, "both.txt");
        // Treated by the test as a bit that maps to no type, so it must raise nothing.
        observer.onEvent(0x8000, "ignored.txt");
        // No sleep is needed: onEvent posts to the main looper, and idling runs it.
        idleFor(0);
        assertEquals(1, watchermodule.events.size());
        assertEquals(B4AFileObserverWrapper.CREATE, watchermodule.events.get(0)[0]);
        assertEquals("both.txt", watchermodule.events.get(0)[1]);
    }

    @Test
    public void aModuleWithoutTheSubGetsNoObserver() {
        // Neither initializer gives an observer when the module lacks the sub. Nothing is started,
        // so @After has nothing to stop.
        watcher.Initialize(othermodule.processBA, "Watcher", folder.getRoot().getPath());
        assertFalse(watcher.IsInitialized());
        watcher.Initialize2(othermodule.processBA, "Watcher", folder.getRoot().getPath(),
                B4AFileObserverWrapper.DELETE);
        assertFalse(watcher.IsInitialized());
    }
}
