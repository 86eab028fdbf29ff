/*
 * Receives Android file-system notifications for one path and forwards them to a B4A sub. onEvent
 * reduces the event bitmask to a single event type and raises the named event on the owning
 * wrapper from the observer's thread. It logs a warning when no listed bit is set.
 */
package uk.co.jalmevik.b4a.fileobserver;

import android.os.FileObserver;
import android.util.Log;

import anywheresoftware.b4a.BA;

public class B4AFileObserver extends FileObserver {

	private final B4AFileObserverWrapper mB4AFileObserverWrapper;
	private final BA mBA;
	private final String mEventName;

	public B4AFileObserver(final BA pBA, final B4AFileObserverWrapper pB4AFileObserverWrapper, final String pEventName, final String pPath) {

		super(pPath);

		mB4AFileObserverWrapper = pB4AFileObserverWrapper;
		mBA = pBA;
		mEventName = pEventName;

	}

	public B4AFileObserver(final BA pBA, final B4AFileObserverWrapper pB4AFileObserverWrapper, final String pEventName, final String pPath, final int pMask) {
		
		super(pPath, pMask);
		
		mB4AFileObserverWrapper = pB4AFileObserverWrapper;
		mBA = pBA;
		mEventName = pEventName;

	}

	@Override
	public void onEvent(final int pEventType, final String pPath) {

		// Only the last event type in this list that is set in the mask is reported
		int[] thisEventTypes = { FileObserver.ACCESS, FileObserver.ATTRIB, FileObserver.CLOSE_NOWRITE, FileObserver.CLOSE_WRITE,
						   FileObserver.CREATE, FileObserver.DELETE, FileObserver.DELETE_SELF, FileObserver.MODIFY,
						   FileObserver.MOVE_SELF, FileObserver.MOVED_FROM, FileObserver.MOVED_TO, FileObserver.OPEN };
		// Stays -1 unless a listed bit matches; for example, a mask holding both CLOSE_WRITE and
		// OPEN is scanned from the end and reports OPEN.
		int thisEventType = -1;
		for(int i = thisEventTypes.length - 1; i >= 0; i--) {
			if((thisEventTypes[i] & pEventType) != 0) {
				thisEventType = thisEventTypes[i];
				break;
			}
		}
		if(thisEventType != -1) {
			final Object[] eventParameters = { thisEventType, pPath };
			// Raised with the wrapper as sender, carrying the chosen type and the path as the
			// sub's two parameters.
			mBA.raiseEventFromDifferentThread(mB4AFileObserverWrapper, null, 0, mEventName, false, eventParameters);
		} else {
			Log.w("B4A", "FileObserver EventType not recognised, EventType=" + pEventType + ", Path=" + pPath);
		}

	}

}
