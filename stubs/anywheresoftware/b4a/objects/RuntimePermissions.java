// Stand-in for the B4A runtime (no registry serves it): asks Android for a dangerous permission; the answer is
// raised as activity_permissionresult(permission, result).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public void CheckAndRequest(BA ba, String permission) {
        Activity activity = ba.currentActivity();
        boolean granted = BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        if (granted || activity == null) {
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true,
                    new Object[] {permission, granted});
        } else {
            // the answer arrives through the activity's onRequestPermissionsResult
            activity.requestPermissions(new String[] {permission}, 1);
        }
    }
}
