// Stand-in for the B4A JavaObject library (no registry serves it): calls public methods of the held object by name.
package anywheresoftware.b4j.object;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** Holds the activity showing the module now, else the application context. */
    public void InitializeContext(BA ba) {
        Activity activity = ba.currentActivity();
        setObject(activity != null ? activity : BA.applicationContext);
    }

    /** Calls the public method (own or inherited) whose parameters take args; null args means none. */
    public Object RunMethod(String name, Object[] args) throws Exception {
        Object target = getObject();
        if (args == null)
            args = new Object[0];
        Method method = find(target.getClass(), name, args);
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof Exception ? (Exception) cause : e;
        }
    }

    private static Method find(Class<?> c, String name, Object[] args) throws NoSuchMethodException {
        for (Method m : c.getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (!m.getName().equals(name) || types.length != args.length)
                continue;
            boolean fits = true;
            for (int i = 0; i < types.length && fits; i++)
                fits = args[i] == null ? !types[i].isPrimitive() : box(types[i]).isInstance(args[i]);
            if (fits)
                return m;
        }
        throw new NoSuchMethodException(c.getName() + "." + name + " with " + args.length + " argument(s)");
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive())
            return c;
        if (c == boolean.class)
            return Boolean.class;
        if (c == int.class)
            return Integer.class;
        if (c == long.class)
            return Long.class;
        if (c == double.class)
            return Double.class;
        if (c == float.class)
            return Float.class;
        if (c == short.class)
            return Short.class;
        if (c == byte.class)
            return Byte.class;
        return Character.class;
    }
}
