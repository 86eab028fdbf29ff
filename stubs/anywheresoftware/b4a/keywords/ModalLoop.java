// Stand-in for the B4A runtime (no registry serves it): a modal dialog, the main thread's messages run till it closes.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ModalLoop {
    /** Shows the dialog (if it is not showing yet) and returns once it is closed or its activity is destroyed. */
    public static void runModal(Dialog dialog) {
        if (Looper.myLooper() != Looper.getMainLooper())
            throw new IllegalStateException("A modal dialog must be shown on the main thread.");
        Method next, recycle;
        try {
            next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
        } catch (Exception e) {
            throw new RuntimeException("This Android does not let a modal dialog run its own message loop.", e);
        }
        try {
            recycle = Message.class.getDeclaredMethod("recycleUnchecked");
            recycle.setAccessible(true);
        } catch (Exception e) {
            recycle = null; // the messages are then left to the garbage collector
        }
        if (!dialog.isShowing())
            dialog.show();
        MessageQueue queue = Looper.myQueue();
        Activity owner = dialog.getOwnerActivity();
        while (dialog.isShowing() && !(owner != null && Build.VERSION.SDK_INT >= 17 && owner.isDestroyed())) {
            Message msg = (Message) call(next, queue);
            if (msg == null)
                return; // the looper is quitting
            msg.getTarget().dispatchMessage(msg);
            if (recycle != null)
                call(recycle, msg);
        }
    }

    private static Object call(Method method, Object target) {
        try {
            return method.invoke(target);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
