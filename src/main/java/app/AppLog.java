/*
 * Routes log messages at verbose, debug, warning and error levels through LogRegistry, under a
 * caller tag or "AppLog", and holds the AppLog class lock for each call. A single console tree is
 * planted in or removed from the registry according to a boolean flag. Class loading sets the flag
 * to false, and readPreference later reads it from the default shared preferences. The preference
 * key is built at runtime by decodeChars, which runs a 16-round transform over character pairs;
 * its round and cursor-step methods are looked up by name through reflection, with the names built
 * by decryptString.
 */
package app;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioTrack;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import o.ClassResolver;
import o.DecodeState;

public class AppLog {
    /**
     * Key halves used by decodeChars. initKeys sets them during class initialization, so they hold
     * values before any decode runs.
     */
    private static char firstHalfKey;
    private static char firstHalfExtra;
    private static char secondHalfExtra;
    private static char secondHalfKey;
    /**
     * Step counters. Each update takes a sum modulo 128, so they stay in 0..127.
     */
    private static int logCounter = 0;
    private static int logCounterNext = 1;
    private static int decodeCounter = 0;
    private static int decodeCounterNext = 1;
    public static final byte[] lookupBytes = new byte[0];
    public static final int lookupBase = 246;
    private static boolean debugLoggingEnabled = false;
    /**
     * The one tree instance that updateFlag plants and removes. Registry membership is checked
     * against this same object.
     */
    private static LogRegistry.ConsoleTree debugTree = new LogRegistry.ConsoleTree();

    static {
        // Keys are set first so they exist before any later decode. Static field initializers run
        // before this block, so debugTree already exists when updateFlag is called.
        initKeys();
        // Applies the initial false flag, which unplants the console tree if it is present.
        updateFlag(Boolean.valueOf(debugLoggingEnabled));
        int step = logCounter + 45;
        logCounterNext = step % 128;
        if (step % 2 != 0) {
        }
    }

    /**
     * Needs the application instance to exist, since the preferences come from its context. A
     * missing key reads as false, which removes the tree.
     */
    public static void readPreference() {
        int step = logCounter + 1;
        logCounterNext = step % 128;
        int parity = step % 2;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.Companion.currentInstance().getApplicationContext());
        int keyLength = 6 - TextUtils.indexOf("", '0', 0);
        char[] encodedKey = {};
        Object[] decodedKey = new Object[1];
        // The decoded key string is written to decodedKey[0]; intern then returns the pooled copy
        // of it.
        decodeChars(keyLength, encodedKey, decodedKey);
        updateFlag(Boolean.valueOf(defaultSharedPreferences.getBoolean(((String) decodedKey[0]).intern(), false)));
        int nextStep = logCounterNext + 109;
        logCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
        }
    }

    // Plants the debug tree when enabled and removes it when disabled.
    private static void updateFlag(Boolean enabled) {
        try {
            debugLoggingEnabled = enabled.booleanValue();
            // Checking membership first keeps the tree from being planted twice or removed when it
            // is absent.
            boolean planted = LogRegistry.trees().contains(debugTree);
            // The ternary yields 97 only for true, so this branch is taken exactly when logging is
            // being disabled.
            if ((enabled.booleanValue() ? 97 : 44) != 97) {
                if (planted) {
                    int step = logCounter + 27;
                    logCounterNext = step % 128;
                    if (step % 2 == 0) {
                    }
                    LogRegistry.removeTree(debugTree);
                    int nextStep = logCounter + 101;
                    logCounterNext = nextStep % 128;
                    if (nextStep % 2 == 0) {
                    }
                    return;
                }
            } else if (!planted) {
                LogRegistry.addTree(debugTree);
                int step = logCounter + 37;
                logCounterNext = step % 128;
                if (step % 2 == 0) {
                }
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    public static void warn(String message) {
        // Locks on the class object, so all logging calls in this class are serialized with each
        // other.
        synchronized (AppLog.class) {
            LogRegistry.tag("AppLog").w(message);
        }
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    /** An error message, under the default tag. */
    public static void logError(String message) {
        error("AppLog", message);
    }

    public static void log(String message) {
        debug("AppLog", message);
    }

    public static void verbose(String tag, String message) {
        synchronized (AppLog.class) {
            LogRegistry.tag(tag).v(message);
        }
    }

    public static void debug(String tag, String message) {
        synchronized (AppLog.class) {
            LogRegistry.tag(tag).d(message);
        }
    }

    public static void debug(String tag, String message, Exception exception) {
        synchronized (AppLog.class) {
            LogRegistry.tag(tag).d(exception, message);
        }
    }

    public static void warn(String tag, String message) {
        synchronized (AppLog.class) {
            LogRegistry.tag(tag).w(message);
        }
    }

    public static void warn(String tag, String message, Exception exception) {
        synchronized (AppLog.class) {
            LogRegistry.tag(tag).w(exception, message);
        }
    }

    public static void warn(String tag, String message, Throwable throwable) {
        synchronized (AppLog.class) {
            LogRegistry.tag(tag).w(throwable, message);
        }
    }

    public static void error(String tag, String message) {
        synchronized (AppLog.class) {
            LogRegistry.tag(tag).e(message);
        }
    }

    public static void error(String tag, String message, Exception exception) {
        synchronized (AppLog.class) {
            LogRegistry.tag(tag).e(exception, message);
        }
    }

    public static void error(String tag, String message, Throwable throwable) {
        synchronized (AppLog.class) {
            LogRegistry.tag(tag).e(throwable, message);
        }
    }

    public static void error(Throwable throwable, String message) {
        error("AppLog", message, throwable);
    }

    public static void error(Throwable throwable) {
        // String.valueOf gives "null" for a null throwable, so the message is never a null
        // reference.
        error("AppLog", String.valueOf(throwable), throwable);
    }

    public static void warn(Throwable throwable) {
        warn("AppLog", String.valueOf(throwable), throwable);
    }

    // Decodes character pairs through round functions resolved at runtime.
    private static void decodeChars(int length, char[] encoded, Object[] out) {
        // Reads encoded in pairs, so its length must be even or reading position + 1 runs past the
        // end. Checked throwables from the reflective calls are passed on unchanged through
        // sneakyThrow.
        try {
            DecodeState cursor = new DecodeState();
            char[] decoded = new char[encoded.length];
            cursor.position = 0;
            char[] pair = new char[2];
            while (true) {
                // The outer loop ends only here, once the cursor reaches the end, and only the
                // reflective step call below moves the cursor.
                if ((cursor.position < encoded.length ? 1 : 0) != 1) {
                    // Only the first length chars are kept, so length must not exceed
                    // encoded.length.
                    out[0] = new String(decoded, 0, length);
                    return;
                }
                pair[0] = encoded[cursor.position];
                pair[1] = encoded[cursor.position + 1];
                // Round constant, lowered by 40503 after each round: 58224 in round one, 17721 in
                // round two, -22782 in round three. It may go negative.
                int sum = 58224;
                int step = decodeCounterNext + 45;
                decodeCounter = step % 128;
                if (step % 2 == 0) {
                }
                int round = 0;
                // Runs exactly 16 rounds for each pair.
                while ((round < 16 ? 33 : 42) != 42) {
                    int roundStep = decodeCounter + 3;
                    decodeCounterNext = roundStep % 128;
                    if (roundStep % 2 == 0) {
                    }
                    char right = pair[1];
                    // By precedence this is (left + sum) XOR ((left << 4) + key). The char cast
                    // keeps only the low 16 bits of the key XOR.
                    int mixedLeft = pair[0] + sum
                            ^ (pair[0] << 4) + (char) (int) (firstHalfKey ^ 0x4df6e4b0b52433c5L);
                    int shiftedLeft = pair[0] >>> 5;
                    char leftExtra = firstHalfExtra;
                    byte zero;
                    byte minusOne;
                    byte one;
                    char newRight;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) leftExtra;
                        args[2] = shiftedLeft;
                        args[1] = mixedLeft;
                        args[0] = (int) right;
                        // The round class is resolved from three computed arguments on each pass,
                        // and its method name comes from decryptString.
                        Class roundClass = (Class) ClassResolver.resolve(35
                                - (android.os.Process.myPid() >> 22), (char) (Color.blue(0) + 31036),
                                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 984);
                        zero = (byte) 0;
                        minusOne = (byte) (zero - 1);
                        one = (byte) -minusOne;
                        // The reflective call returns a boxed Character, which becomes the new
                        // right half.
                        newRight = (Character) roundClass.getMethod(decryptString(zero, minusOne, one), int.class, int.class, int.class, int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        // Reflection wraps the callee's exception, so its cause is rethrown to
                        // surface the real failure.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The right half is replaced before the left half is computed, so the left
                    // update sees the new right value.
                    pair[1] = newRight;
                    char left = pair[0];
                    // Mixes the same way as for the left half, now from the updated right half and
                    // the second key.
                    int mixedRight = pair[1] + sum ^ (pair[1] << 4) + (char) (int) (secondHalfKey ^ 0x4df6e4b0b52433c5L);
                    int shiftedRight = pair[1] >>> 5;
                    char rightExtra = secondHalfExtra;
                    char newLeft;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) rightExtra;
                        args[2] = shiftedRight;
                        args[1] = mixedRight;
                        args[0] = (int) left;
                        float maxVolume = AudioTrack.getMaxVolume();
                        // The same round method name is looked up on a class resolved from
                        // different computed arguments.
                        newLeft = (Character) ((Class) ClassResolver.resolve(36
                                - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 31036),
                                984 - View.MeasureSpec.getSize(0)))
                                .getMethod(decryptString(zero, minusOne, one), int.class, int.class, int.class, int.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    pair[0] = newLeft;
                    sum -= 40503;
                    round++;
                    int endStep = decodeCounter + 85;
                    decodeCounterNext = endStep % 128;
                    if (endStep % 2 == 0) {
                    }
                }
                // The transformed pair goes back into the same positions it was read from.
                decoded[cursor.position] = pair[0];
                decoded[cursor.position + 1] = pair[1];
                // Hand the cursor to the resolved step method.
                try {
                    // The cursor is passed in both argument slots. The outer loop can end only if
                    // this call moves position forward.
                    Object[] args = new Object[2];
                    args[1] = cursor;
                    args[0] = cursor;
                    Class stepClass = (Class) ClassResolver.resolve(40
                            - KeyEvent.normalizeMetaState(0),
                            (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 40944),
                            Gravity.getAbsoluteGravity(0, 0) + 1294);
                    byte zero = (byte) 0;
                    byte minusOne = (byte) (zero - 1);
                    stepClass.getMethod(decryptString(zero, minusOne, (byte) (minusOne + 1)), Object.class, Object.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
        } catch (Throwable th) {
            // sneakyThrow lets checked throwables escape without a throws clause. It never
            // returns, so the throw keyword here only marks the path as ending.
            throw sneakyThrow(th);
        }
    }

    /**
     * Builds a byte string of length 1 - 4 * lengthSeed. The first byte is 73 - 2 * valueSeed, and
     * each further byte adds the next lookupBytes entry, starting after index indexSeed + 4.
     */
    private static String decryptString(short lengthSeed, byte indexSeed, byte valueSeed) {
        int current = 73 - valueSeed * 2;
        byte[] source = lookupBytes;
        int length = 1 - lengthSeed * 4;
        int sourceIndex = indexSeed + 4;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        // With no lookup table, the start value comes from the last index plus the source index
        // instead.
        if (source == null) {
            index = 0;
            current = last + sourceIndex;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) current;
            int next = index + 1;
            if (index == last) {
                // This String constructor sets each char's high byte to zero, so each byte becomes
                // one char in 0..255.
                return new String(result, 0);
            }
            sourceIndex++;
            // Reads ahead of the start index, so the table must hold length - 1 entries beyond it.
            byte delta = source[sourceIndex];
            index = next;
            current += delta;
        }
    }

    /**
     * Called from the static block before any decode. Calling it again resets the same four
     * values.
     */
    static void initKeys() {
        secondHalfExtra = '\ub574';
        firstHalfExtra = '\ud6e2';
        secondHalfKey = '\u86b8';
        firstHalfKey = '\uba42';
    }

    /**
     * The cast to T is unchecked at runtime, so any throwable, checked or not, is thrown as is.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
