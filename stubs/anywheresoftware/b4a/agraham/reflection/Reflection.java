// Stand-in for agraham's Reflection B4A library (no registry serves it): calls public methods of Target by name.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {
    public Object Target;

    /** Calls Target's public method name() (its own or inherited) and returns what it returns. */
    public Object RunMethod(String name) throws Exception {
        return invoke(Target.getClass().getMethod(name));
    }

    /** Calls Target's public method name(type) with arg converted to type ("java.lang.boolean" means boolean). */
    public Object RunMethod2(String name, String arg, String type) throws Exception {
        Class<?> c = classOf(type);
        return invoke(Target.getClass().getMethod(name, c), convert(arg, c));
    }

    private Object invoke(Method method, Object... args) throws Exception {
        try {
            return method.invoke(Target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof Exception ? (Exception) cause : e;
        }
    }

    /** The class a type name means: "java.lang.boolean" or "boolean" is the primitive boolean. */
    private static Class<?> classOf(String type) throws ClassNotFoundException {
        if (type.equals("java.lang.boolean") || type.equals("boolean"))
            return boolean.class;
        return Class.forName(type);
    }

    /**
     * Only boolean and String-compatible types are converted here, while agraham's Reflection also
     * accepts names such as java.lang.int and parses the string into that primitive.
     */
    private static Object convert(String arg, Class<?> c) {
        if (c == boolean.class || c == Boolean.class) {
            if (!arg.equalsIgnoreCase("true") && !arg.equalsIgnoreCase("false"))
                throw new IllegalArgumentException("Not a boolean: " + arg);
            return Boolean.valueOf(arg.equalsIgnoreCase("true"));
        }
        if (c.isAssignableFrom(String.class))
            return arg;
        throw new IllegalArgumentException("Cannot pass a string as " + c.getName() + ".");
    }
}
