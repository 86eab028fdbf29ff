// Stand-in for the B4A SimCard library (no registry serves it): the phone's identity read from TelephonyManager.
package simcard;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

public class SimCard {
    private Context context;

    public void Initialize(BA ba) {
        context = ba.context != null ? ba.context : BA.applicationContext;
    }

    /** The device's IMEI, or null when there is no telephony or Android does not let the app read it. */
    @SuppressWarnings("deprecation")
    public String Imei() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null)
            return null;
        try {
            return Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }
}
