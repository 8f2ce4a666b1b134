/*
 * Checks whether the caller runs on the Android main thread by comparing the main Looper's thread
 * with a thread obtained through reflection, where decode rebuilds the class and method names at
 * runtime from the DATA byte table. checkMainThread turns a false result into an
 * IllegalStateException. Failures from the reflective lookup or call are unwrapped to their cause
 * and rethrown unchecked through sneakyThrow.
 */
package app;

import android.os.Looper;

public final class MainThreadChecker {
    public static final int SEED = 71;
    /**
     * Only decode reads this table, and every seed in isMainThread is derived from DATA[15], so
     * editing that one entry changes both decoded names.
     */
    private static byte[] DATA = {32, 58, -65, -81, -16, 5, 2, 15, -7, -4, 34, -18, -8, 15, 6, -1, 11, -19, 23, 53, -60, 13, -11, 9, 59, -36, -18, -8, 15, 6, -1};

    public static boolean isMainThread() {
        try {
            Thread thread = Looper.getMainLooper().getThread();
            try {
                byte classLength = (byte) -DATA[15];
                byte classValue = (byte) -DATA[15];
                Object[] className = new Object[1];
                decode(classLength, (byte) (classLength - 1), classValue, className);
                Class<?> type = Class.forName((String) className[0]);
                byte methodLength = (byte) (DATA[15] + 1);
                byte methodOffset = (byte) -DATA[15];
                Object[] methodName = new Object[1];
                decode(methodLength, methodOffset, (byte) (methodOffset - 1), methodName);
                // Passing null as the argument arrays means the named method must be static and
                // take no parameters; its result is compared with the main thread by identity.
                return thread == type.getMethod((String) methodName[0], null).invoke(null, null);
            } catch (Throwable e) {
                // invoke wraps failures in InvocationTargetException, so rethrowing the cause
                // surfaces the invoked method's own exception, while a throwable with no cause is
                // rethrown as it is.
                Throwable cause = e.getCause();
                if (cause == null) {
                    throw e;
                }
                throw cause;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void checkMainThread() {
        if (!isMainThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }

    /* Восстанавливает строку из DATA и кладёт её в out[0]. */
    private static void decode(int lengthSeed, int offsetSeed, short valueSeed, Object[] out) {
        // Example: lengthSeed 2 gives 2*3+13 = 19 bytes; the first byte is valueSeed*7+99, and
        // each later byte subtracts the next DATA entry and adds 2.
        int length = lengthSeed * 3 + 13;
        int value = valueSeed * 7 + 99;
        byte[] data = DATA;
        int index = 15 - offsetSeed * 12;
        byte[] bytes = new byte[length];
        int pos = -1;
        int last = length - 1;
        if (data == null) {
            int start;
            index = start = index;
            value = last - start + 2;
        }
        while (true) {
            pos++;
            index++;
            bytes[pos] = (byte) value;
            if (pos == last) {
                // The hibyte constructor with 0 maps each byte to a char in 0–255.
                out[0] = new String(bytes, 0);
                return;
            }
            value = value - data[index] + 2;
        }
    }

    /* Пробрасывает проверяемое исключение без объявления throws. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates unwrapped; the RuntimeException
        // return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
