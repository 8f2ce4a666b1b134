package o;

import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Set of current activities. Every method first checks that a reflectively obtained value is the
 * main looper's thread, and throws RuntimeException otherwise.
 */
class ActivityTracker<T> {

  private static byte[] DATA = {127, 64, 62, -50, -16, 5, 2, 15, -7, -4, 34, -18, -8, 15, 6, -1, 11, -19, 23, 53, -60, 13, -11, 9, 59, -36, -18, -8, 15, 6, -1};
  public static final int SEED;
  static {
    SEED = 221;
  }


  /**
   * A HashSet, so adding the same activity twice keeps one entry. It is not synchronized; the
   * thread check confines access.
   */
  private Set<T> items = new HashSet<>();

  public ActivityTracker() {}

  /**
   * Adds an activity to the set of current activities. No operation if the activity already
   * exists.
   *
   * @param activity the activity to add.
   */
  public void add(T activity) {
    try {
      Object invoked;
      // Reflective lookup whose result must be the main looper's thread.
      try {
        // The class and method names are rebuilt from DATA on every call. DATA[15] and DATA[16]
        // supply the offsets and lengths.
        byte index = DATA[16];
        byte seed = (byte) (DATA[15] + 1);
        byte count = (byte) -DATA[15];
        Object[] className = new Object[1];
        decode(index, seed, count, className);
        Class<?> type = Class.forName((String) className[0]);
        byte methodIndex = DATA[15];
        byte methodSeed = (byte) -methodIndex;
        Object[] methodName = new Object[1];
        decode(methodIndex, methodSeed, (byte) (methodSeed - 1), methodName);
        // Invokes a public static method with no arguments, so both the receiver and the arguments
        // are null.
        invoked = type.getMethod((String) methodName[0], null).invoke(null, null);
      } catch (Throwable e) {
        // Reflection wraps failures of the invoked method. The cause is rethrown so callers see
        // the underlying exception.
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      // Identity comparison: only the very same Thread object passes.
      if (invoked != Looper.getMainLooper().getThread()) {
        throw new RuntimeException("Can't add an activity when not on the UI thread");
      }
      items.add(activity);
    } catch (Throwable thrown) {
      // Rethrows checked throwables unchanged, without declaring them.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Removes an activity from the set of current activities. No operation if the activity does
   * not already exist in the set.
   *
   * @param activity the activity to remove.
   */
  public void remove(T activity) {
    try {
      Object invoked;
      // Reflective lookup whose result must be the main looper's thread.
      try {
        byte index = DATA[16];
        byte seed = (byte) (DATA[15] + 1);
        byte count = (byte) -DATA[15];
        Object[] className = new Object[1];
        decode(index, seed, count, className);
        Class<?> type = Class.forName((String) className[0]);
        byte methodIndex = DATA[15];
        byte methodSeed = (byte) -methodIndex;
        Object[] methodName = new Object[1];
        decode(methodIndex, methodSeed, (byte) (methodSeed - 1), methodName);
        invoked = type.getMethod((String) methodName[0], null).invoke(null, null);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      if (invoked != Looper.getMainLooper().getThread()) {
        throw new RuntimeException("Can't remove an activity when not on the UI thread");
      }
      items.remove(activity);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * All the activities being tracked. The returned value is not modifiable and attempts to do so
   * will result in a runtime exception.
   */
  public final Set<T> getItems() {
    try {
      Object invoked;
      // Reflective lookup whose result must be the main looper's thread.
      try {
        byte index = DATA[16];
        byte seed = (byte) (DATA[15] + 1);
        byte count = (byte) -DATA[15];
        Object[] className = new Object[1];
        decode(index, seed, count, className);
        Class<?> type = Class.forName((String) className[0]);
        byte methodIndex = DATA[15];
        byte methodSeed = (byte) -methodIndex;
        Object[] methodName = new Object[1];
        decode(methodIndex, methodSeed, (byte) (methodSeed - 1), methodName);
        invoked = type.getMethod((String) methodName[0], null).invoke(null, null);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      if (invoked != Looper.getMainLooper().getThread()) {
        throw new RuntimeException("Can't remove an activity when not on the UI thread");
      }
      // A read-only view backed by items. Later add or remove calls show through it.
      return Collections.unmodifiableSet(items);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rebuilds a string from the bytes of DATA and stores it in out[0].
  private static void decode(byte indexBase, int valueBase, byte lengthBase, Object[] out) {
    // Output length is lengthBase * 3 + 13 bytes. For example, lengthBase 2 gives 19.
    int length = lengthBase * 3 + 13;
    int index = indexBase + 4;
    byte[] data = DATA;
    // The first byte is 106 - 7 * valueBase. Each next byte subtracts the next DATA entry and adds
    // 2, reading from indexBase + 5 onward.
    int value = 106 - valueBase * 7;
    byte[] chars = new byte[length];
    int pos;
    if (data == null) {
      pos = 0;
      value = length - index + 2;
    } else {
      pos = 0;
    }
    while (true) {
      index++;
      chars[pos] = (byte) value;
      if (++pos == length) {
        // Uses high byte 0, so each char equals its byte value & 0xff.
        out[0] = new String(chars, 0);
        return;
      }
      value = value - data[index] + 2;
    }
  }

  /**
   * The unchecked cast lets any Throwable escape without a throws clause. This method never
   * returns; the return type only lets callers write "throw sneakyThrow(...)".
   */
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
    throw (E) thrown;
  }
}
