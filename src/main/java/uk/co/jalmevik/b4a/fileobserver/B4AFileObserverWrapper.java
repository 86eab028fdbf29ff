package uk.co.jalmevik.b4a.fileobserver;

import android.os.FileObserver;
import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Wraps one B4AFileObserver. Each raised event carries exactly one of the constants below, even
 * when several bits arrived together.
 */
@BA.Version(1.00f)
@BA.ShortName("FileObserver")
@BA.Author("Jane Developer")
public class B4AFileObserverWrapper extends AbsObjectWrapper<B4AFileObserver> {

    public static final int ACCESS = FileObserver.ACCESS; // 1
    public static final int ALL_EVENTS = FileObserver.ALL_EVENTS; // 4095
    public static final int ATTRIB = FileObserver.ATTRIB; // 4
    public static final int CLOSE_NOWRITE = FileObserver.CLOSE_NOWRITE; // 16
    public static final int CLOSE_WRITE = FileObserver.CLOSE_WRITE; // 8
    public static final int CREATE = FileObserver.CREATE; // 256
    public static final int DELETE = FileObserver.DELETE; // 512
    public static final int DELETE_SELF = FileObserver.DELETE_SELF; // 1024
    public static final int MODIFY = FileObserver.MODIFY; // 2
    public static final int MOVED_FROM = FileObserver.MOVED_FROM; // 64
    public static final int MOVED_TO = FileObserver.MOVED_TO; // 128
    public static final int MOVE_SELF = FileObserver.MOVE_SELF; // 2048
    public static final int OPEN = FileObserver.OPEN; // 32

    /**
     * Converts the EventType parameter that is passed to the custom
     * event raised by the B4AFileObserver object to the equivalent
     * FileObserver constant encoded as a string.
     * 
     * Returns UNKNOWN if a match is not found.
     * 
     * Useful to make code more readable or to assist with debugging.
     * 
     * @param	EventType		int. EventType parameter passed to the custom
     *							event raised by the B4AFileObserver object.
     * @return	String. The equivalent FileObserver constant encoded as a string.
     */
    public static final String EventTypeToString(int EventType) {

		String constantAsString;

		// Only single constants match. Combined values such as ALL_EVENTS (4095) fall through to
		// UNKNOWN. Values raised by B4AFileObserver always hold a single bit, so they always get a
		// name.
		switch (EventType) {
			case ACCESS:
				constantAsString = "ACCESS";
				break;
			case ATTRIB:
				constantAsString = "ATTRIB";
				break;
			case CLOSE_NOWRITE:
				constantAsString = "CLOSE_NOWRITE";
				break;
			case CLOSE_WRITE:
				constantAsString = "CLOSE_WRITE";
				break;
			case OPEN:
				constantAsString = "OPEN";
				break;
			case MODIFY:
				constantAsString = "MODIFY";
				break;
			case MOVED_FROM:
				constantAsString = "MOVED_FROM";
				break;
			case MOVED_TO:
				constantAsString = "MOVED_TO";
				break;
			case CREATE:
				constantAsString = "CREATE";
				break;
			case DELETE:
				constantAsString = "DELETE";
				break;
			case DELETE_SELF:
				constantAsString = "DELETE_SELF";
				break;
			case MOVE_SELF:
				constantAsString = "MOVE_SELF";
				break;
			default:
				constantAsString = "UNKNOWN";
				break;
		}
		
		return constantAsString;

	}

	/**
     * Create a FileObserver which watches the given path.
     * 
     * Custom event raised to the passed EventName requires two parameters:-
     * - EventType, int, the event type - parameter passed to the custom event
     *      raised by the B4AFileObserver object; and
     * - Path, String, the path that changed.
     * 
     * Note that this version does not allow you to specify which types to
     * watch for, and will report all event types.
     * 
     * The monitored file set depends on the path you are observing:
     * 
     * If you are monitoring a single file, only that file will be observed.
     * 
     * If you are monitoring a directory, any files created, deleted, or moved
     * within that directory will be observed.
     * 
     * If you are monitoring a directory, and also want to monitor all children,
     * you must create a FileObserver for each directory.
     * 
     * @param	pBA BA
     * @param	EventName String event name, event parameters include:- EventType,
     *			int, the event type - parameter passed to the custom event raised
     *			by the B4AFileObserver object; and Path, String, the path that 
     *			changed.
     * @param	Path String path to watch for events.
     */
    public void Initialize(final BA pBA, final String EventName, final String Path) {
	    
		// The handler sub is looked up in lower case with "_onevent" appended. If it is absent, no
		// observer is created and the wrapper stays uninitialized.
		if (pBA.subExists(EventName.toLowerCase() + "_onevent")) {
			
			// The event name passed on is the same lower-cased name that was checked, so raised
			// events reach that sub.
			setObject(new B4AFileObserver(pBA, this, EventName.toLowerCase() + "_onevent", Path));

		} else {

			Log.e("B4A", "FileObserver initialization error:");
			Log.e("B4A", "Sub " + EventName + "_OnEvent is undefined");

		}

	}

    /**
     * Create a FileObserver which watches the given path for the event
     * types in EventMask.
     * 
     * Custom event raised to the passed EventName requires two parameters:-
     * - EventType, int, the event type - parameter passed to the custom event
     *      raised by the B4AFileObserver object; and
     * - Path, String, the path that changed.
     * 
     * The monitored file set depends on the path you are observing:
     * 
     * If you are monitoring a single file, only that file will be observed.
     * 
     * If you are monitoring a directory, any files created, deleted, or moved
     * within that directory will be observed.
     * 
     * If you are monitoring a directory, and also want to monitor all children,
     * you must create a FileObserver for each directory.
     * 
     * @param	pBA BA
     * @param	EventName String event name, event parameters include:- EventType,
     *			int, the event type - parameter passed to the custom event raised
     *			by the B4AFileObserver object; and Path, String, the path that 
     *			changed.
     * @param	Path String path to watch for events.
	 * @param	EventMask int event type to watch for.
     */
    public void Initialize2(final BA pBA, final String EventName, final String Path, final int EventMask) {
	
		// Uses the same handler check as Initialize. On failure the wrapper has no observer, so
		// StartWatching and StopWatching must not be called.
		if (pBA.subExists(EventName.toLowerCase() + "_onevent")) {

			// EventMask may OR several constants together. Each callback still raises one event
			// carrying a single type.
			setObject(new B4AFileObserver(pBA, this, EventName.toLowerCase() + "_onevent", Path, EventMask));

		} else {

			Log.e("B4A", "FileObserver initialization error:");
			Log.e("B4A", "Sub " + EventName + "_OnEvent is undefined");

		}

	}

    /**
     * Start watching the path given to the FileObserver 
     * constructor for events.
	 */
    public void StartWatching() {

		// This depends on a successful Initialize or Initialize2 call. Otherwise no
		// B4AFileObserver has been set.
		final B4AFileObserver fileObserver = getObject();
		fileObserver.startWatching();

	}

    /**
     * Stop watching the path for changes.
	 */
    public void StopWatching() {

		final B4AFileObserver fileObserver = getObject();
		fileObserver.stopWatching();

	}

}
