// Stand-in for the B4A runtime's Timer (no registry serves it): raises <event>_tick on the main thread while enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String event;
    private long interval;
    private boolean enabled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!enabled)
                return;
            BA.handler.postDelayed(this, interval);
            ba.raiseEvent(Timer.this, event);
        }
    };

    /** The timer starts disabled; interval is in milliseconds. */
    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.event = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (enabled == this.enabled)
            return;
        if (enabled && ba == null)
            throw new RuntimeException("Timer should first be initialized.");
        this.enabled = enabled;
        BA.handler.removeCallbacks(tick);
        if (enabled)
            BA.handler.postDelayed(tick, interval);
    }

    /** A running timer starts counting the new interval now. */
    public void setInterval(long interval) {
        this.interval = interval;
        if (enabled) {
            BA.handler.removeCallbacks(tick);
            BA.handler.postDelayed(tick, interval);
        }
    }
}
