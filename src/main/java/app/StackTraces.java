/*
 * Holds a static rethrow helper and, at class load, runs reflective lookups of JDK-internal stack
 * trace access. Each lookup yields null instead of failing.
 */
package app;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.annotation.CheckForNull;

public final class StackTraces {
    /**
     * Throws the argument unchanged when it is a RuntimeException and otherwise returns normally,
     * leaving checked exceptions and errors to the caller.
     */
    public static void rethrowIfRuntimeException(Throwable throwable) {
        if (throwable instanceof RuntimeException) {
            throw (RuntimeException)throwable;
        }
    }

    @CheckForNull
    private static Object getJavaLangAccess() {
        try {
            // A null loader searches the bootstrap loader, and false skips class initialization.
            // Any failure except ThreadDeath becomes null.
            Class<?> clazz = Class.forName("sun.misc.SharedSecrets", false, null);
            Method method = clazz.getMethod("getJavaLangAccess", new Class[0]);
            return method.invoke(null, new Object[0]);
        } catch (ThreadDeath threadDeath) {
            throw threadDeath;
        } catch (Throwable throwable) {
            return null;
        }
    }

    @CheckForNull
    private static Method getJavaLangAccessMethod(String string, Class<?> ... arrclass) {
        try {
            Class<?> clazz = Class.forName("sun.misc.JavaLangAccess", false, null);
            Method method = clazz.getMethod(string, arrclass);
            return method;
        } catch (ThreadDeath threadDeath) {
            throw threadDeath;
        } catch (Throwable throwable) {
            return null;
        }
    }

    @CheckForNull
    private static Method getStackTraceDepthMethod(Object object) {
        try {
            Method method = StackTraces.getJavaLangAccessMethod("getStackTraceDepth", Throwable.class);
            if (method == null) {
                return null;
            }
            // A trial call on a fresh Throwable confirms the method works. Only the three caught
            // exception types turn into null, and others propagate.
            method.invoke(object, new Throwable());
            return method;
        } catch (UnsupportedOperationException unsupportedOperationException) {
            return null;
        } catch (IllegalAccessException illegalAccessException) {
            return null;
        } catch (InvocationTargetException invocationTargetException) {
            return null;
        }
    }

    static {
        // The later two lookups run only when the access object was found.
        Object object = StackTraces.getJavaLangAccess();
        if (object != null) {
            StackTraces.getJavaLangAccessMethod("getStackTraceElement", Throwable.class, Integer.TYPE);
        }
        if (object != null) {
            StackTraces.getStackTraceDepthMethod(object);
        }
    }
}
