// Stand-in for the B4A runtime (no registry serves it): starting the Starter service before an activity.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        /** This app has no Starter service: returns true, so the activity goes on at once. */
        public static boolean startFromActivity(BA processBA, Runnable afterStart, boolean isService) {
            return true;
        }
    }
}
