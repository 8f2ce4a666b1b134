/*
 * Reports whether a file exists, but first runs a reflective check on a state array kept in static
 * fields of a looked-up class. The cached state is reused while its stored timestamp is fresh.
 * Otherwise a Context is fetched, a code is computed for this object, a factory builds a new
 * state, and both state and current time are written back. Two int values inside the state are
 * then compared, and further reflective calls run when they differ. Class, method and field names
 * come from the private decoders, each reading its own table.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import o.DecodeState;
import o.ReflectionHelper;

final class FileHelper {
  // Tables and keys used to decode the hidden strings
  private static long seed = 717951436698290304L;
  /**
   * Read by decodeFromCharTable starting at a caller-given offset.
   */
  private static char[] charTable = new char[0];
  /**
   * Supplies the key bytes at indices 9, 25, 31 and 32 as well as the deltas for
   * decodeFromAltTable.
   */
  private static byte[] altTable = new byte[0];
  public static final int offsetB = 70;
  /**
   * Used only as maskValue & 8, which is 126 & 8 = 8, as a decode key.
   */
  public static final int maskValue = 126;
  /**
   * Element 6 keys every field name decoded from this table.
   */
  public static final byte[] tableA = new byte[0];
  public static final int offsetE = 68;
  /**
   * Element 39 keys the factory class and method names.
   */
  public static final byte[] tableD = new byte[0];

  /**
   * Every normal return is file.exists(); exceptions from the reflective steps are rethrown
   * unchecked through sneakyThrow.
   */
  public boolean isFileReady(File file) {
    try {
      Object[] state;
      // Breaking out of refresh rebuilds the state; breaking out of loaded skips the rebuild and
      // goes to the comparison.
      loaded: {
        // The stored state is reused unless its timestamp is missing or stale
        refresh: {
          try {
            int holderIndex = 34 - Color.argb(0, 0, 0, 0);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            Class holder = (Class) ReflectionHelper.lookup(holderIndex,
                (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1),
                KeyEvent.getDeadChar(0, 0) + 200);
            byte fieldKey = (byte) (tableA[6] - 1);
            long lastCheck = holder.getField(decodeFromTableA(fieldKey, (byte) fieldKey, (byte) tableA[6])).getLong(null);
            // A stored value of -1 forces a rebuild.
            if (lastCheck == -1L) {
              break refresh;
            }
            int timeClassLength = 22 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int timeClassOffset = complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1;
            char timeClassKey = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 24935);
            Object[] timeClassName = new Object[1];
            decodeFromCharTable(timeClassLength, timeClassOffset, timeClassKey, timeClassName);
            Class<?> timeClass = Class.forName((String) timeClassName[0]);
            int timeMethodLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 15;
            int timeMethodOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 22;
            float maxVolume = AudioTrack.getMaxVolume();
            char timeMethodKey = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
            Object[] timeMethodName = new Object[1];
            decodeFromCharTable(timeMethodLength, timeMethodOffset, timeMethodKey, timeMethodName);
            // With a stored 10000, a current reading of 11868 exceeds 10000 + 1867 = 11867 and
            // forces a rebuild; a reading of 11867 keeps the cached state.
            if (lastCheck + 1867L < ((Long) timeClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue()) {
              break refresh;
            }
          } catch (Exception e) {
            // Any failure while reading the timestamp or the current time becomes a
            // RuntimeException with no message or cause.
            throw new RuntimeException();
          }
          // Fresh path: reads the cached state array from a second field and jumps past the
          // rebuild.
          Class holder = (Class) ReflectionHelper.lookup(34
              - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
              (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
              200 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
          byte fieldKey = (byte) tableA[6];
          byte fieldKey2 = (byte) fieldKey;
          state = (Object[]) holder.getField(decodeFromTableA(fieldKey, fieldKey2, (byte) (fieldKey2 - 1))).get(null);
          break loaded;
        }
        // Rebuild path: gets a Context from a static no-argument method of a decoded class.
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int providerClassLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 25;
        int providerClassOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 37;
        char providerClassKey = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 14933);
        Object[] providerClassName = new Object[1];
        decodeFromCharTable(providerClassLength, providerClassOffset, providerClassKey, providerClassName);
        Class<?> providerClass = Class.forName((String) providerClassName[0]);
        int providerMethodLength = KeyEvent.keyCodeFromString("") + 18;
        int providerMethodOffset = TextUtils.lastIndexOf("", '0', 0) + 64;
        char providerMethodKey = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 16951);
        Object[] providerMethodName = new Object[1];
        decodeFromCharTable(providerMethodLength, providerMethodOffset, providerMethodKey, providerMethodName);
        Context context = (Context) providerClass.getMethod((String) providerMethodName[0]).invoke(null, (Object[]) null);
        if (context != null) {
          context = context.getApplicationContext();
        }
        // Without a Context no state can be built, so only the existence check runs.
        if (context == null) {
          return file.exists();
        }
        int objectCode;
        try {
          Object[] codeArgs = {this};
          byte codeClassKey = (byte) -altTable[32];
          byte codeClassOffset = (byte) altTable[25];
          Object[] codeClassName = new Object[1];
          decodeFromAltTable(codeClassKey, codeClassOffset, (byte) codeClassOffset, codeClassName);
          Class<?> codeClass = Class.forName((String) codeClassName[0]);
          byte codeMethodKey = (byte) (maskValue & 8);
          byte codeMethodOffset = (byte) altTable[25];
          byte codeMethodShift = (byte) -altTable[31];
          Object[] codeMethodName = new Object[1];
          decodeFromAltTable(codeMethodKey, codeMethodOffset, codeMethodShift, codeMethodName);
          // The int code is computed for this instance by a static method that takes an Object.
          objectCode = ((Integer) codeClass.getMethod((String) codeMethodName[0], Object.class).invoke(null, codeArgs)).intValue();
        } catch (Throwable e) {
          // Reflection wraps exceptions thrown by the invoked method; rethrowing the cause
          // surfaces that exception, and any other failure is rethrown as is.
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        try {
          // Context, code and the constant 4 match the three parameter types built below.
          Object[] stateArgs = new Object[3];
          stateArgs[2] = 4;
          stateArgs[1] = objectCode;
          stateArgs[0] = context;
          byte factoryKey = (byte) -tableD[39];
          byte factoryOffset = (byte) tableD[39];
          Class<?> factoryClass = Class.forName(decodeFromTableB(factoryKey, factoryOffset, (byte) (factoryOffset - 1)));
          String factoryMethodName = decodeFromTableB((byte) 46, (byte) (tableD[39] - 1), (byte) tableD[39]);
          Class[] parameterTypes = new Class[3];
          byte typeKey = (byte) altTable[25];
          byte typeOffset = (byte) altTable[9];
          Object[] typeName = new Object[1];
          decodeFromAltTable(typeKey, typeOffset, (byte) (typeOffset | 0x24), typeName);
          parameterTypes[0] = Class.forName((String) typeName[0]);
          parameterTypes[1] = int.class;
          parameterTypes[2] = int.class;
          state = (Object[]) factoryClass.getMethod(factoryMethodName, parameterTypes).invoke(null, stateArgs);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        Class stateHolder = (Class) ReflectionHelper.lookup(34
            - (ViewConfiguration.getScrollDefaultDelay() >> 16), (char) KeyEvent.keyCodeFromString(""),
            199 - TextUtils.indexOf("", '0', 0));
        byte stateKey = (byte) tableA[6];
        byte stateKey2 = (byte) stateKey;
        // The state is stored first and the timestamp second, and later freshness tests read only
        // the timestamp.
        stateHolder.getField(decodeFromTableA(stateKey, stateKey2, (byte) (stateKey2 - 1))).set(null, state);
        long currentTime;
        try {
          int timeClassLength = Color.argb(0, 0, 0, 0) + 22;
          int timeClassOffset = TextUtils.getOffsetAfter("", 0);
          char timeClassKey = (char) (24935 - KeyEvent.normalizeMetaState(0));
          Object[] timeClassName = new Object[1];
          decodeFromCharTable(timeClassLength, timeClassOffset, timeClassKey, timeClassName);
          Class<?> timeClass = Class.forName((String) timeClassName[0]);
          int timeMethodLength = Color.alpha(0) + 15;
          int timeMethodOffset = TextUtils.indexOf("", '0') + 23;
          char timeMethodKey = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
          Object[] timeMethodName = new Object[1];
          decodeFromCharTable(timeMethodLength, timeMethodOffset, timeMethodKey, timeMethodName);
          currentTime = ((Long) timeClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue();
        } catch (Exception e) {
          throw new RuntimeException();
        }
        Long timestamp = currentTime;
        int timeHolderIndex = (ViewConfiguration.getEdgeSlop() >> 16) + 34;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        Class timeHolder = (Class) ReflectionHelper.lookup(timeHolderIndex,
            (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
            200 - KeyEvent.keyCodeFromString(""));
        byte[] table = tableA;
        byte timeKey = (byte) (table[6] - 1);
        // The field takes a Long, so currentTime is boxed before the reflective set.
        timeHolder.getField(decodeFromTableA(timeKey, (byte) timeKey, (byte) table[6])).set(null, timestamp);
      }
      // Elements 1 and 0 of the state each hold an int array; only their first entries are
      // compared, and equal values end the check.
      int expected = ((int[]) state[1])[0];
      int actual = ((int[]) state[0])[0];
      if (actual != expected) {
        // Two reflective calls on the state run and their results are collected in this list.
        List list = new ArrayList<>();
        Object first;
        try {
          Object[] firstArgs = {state};
          first = ((Class) ReflectionHelper.lookup((ViewConfiguration.getMaximumDrawingCacheSize()
              >> 24) + 17, (char) (ImageFormat.getBitsPerPixel(0) + 1), 1640 - Color.green(0)))
              .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, firstArgs);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        list.add(first);
        Object second;
        try {
          Object[] secondArgs = {state};
          second = ((Class) ReflectionHelper.lookup((byte) KeyEvent.getModifierMetaStateMask()
              + 18, (char) TextUtils.indexOf("", "", 0, 0), (android.os.Process.myTid() >> 22) + 1640))
              .getMethod("IconCompatParcelizer", Object[].class).invoke(null, secondArgs);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        list.add(second);
        Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
      }
      return file.exists();
    } catch (Throwable th) {
      throw sneakyThrow(th);
    }
  }

  public static long fileLength(File file) {
    return file.length();
  }

  public static File toFile(String filePath) {
    return new File(filePath);
  }

  /** Decodes a string from {@link #charTable} and stores it in {@code args[0]}. */
  private static void decodeFromCharTable(int length, int offset, char key, Object[] args) {
    // Two passes: the first computes each value as a long in tmp, the second narrows each to a
    // char; state.index counts both.
    DecodeState state = new DecodeState();
    long[] tmp = new long[length];
    state.index = 0;
    while (state.index < length) {
      // The table char at offset + i is XORed with the constant's low 16 bits, then with i times
      // (seed XOR constant) and with key, and only the low 16 bits survive the narrowing.
      tmp[state.index] =
          (char) (0xe82378a7f3c12e8dL ^ charTable[state.index + offset]) ^
          state.index * (seed ^ 0xe82378a7f3c12e8dL) ^
          key;
      state.index++;
    }
    char[] result = new char[length];
    state.index = 0;
    while (state.index < length) {
      result[state.index] = (char) tmp[state.index];
      state.index++;
    }
    args[0] = new String(result);
  }

  /** Decodes a string from {@link #tableA}. */
  private static String decodeFromTableA(int start, byte initialKey, byte lengthKey) {
    // The first byte is initialKey * 46 + 73, and each later byte subtracts the next table byte,
    // read from start * 19 + 4 onward; the output has lengthKey * 15 + 5 bytes, e.g. 20 for
    // lengthKey 1.
    byte[] table = tableA;
    int index = start * 19 + 4;
    int length = lengthKey * 15 + 5;
    int value = initialKey * 46 + 73;
    byte[] array = new byte[length];
    int position = -1;
    int last = length - 1;
    if (table == null) {
      value = index + -value;
      index++;
    }
    while (true) {
      position++;
      array[position] = (byte) value;
      if (position == last) {
        // The hibyte constructor maps each byte to a char with a zero high byte, giving exactly
        // length chars.
        return new String(array, 0);
      }
      value += -table[index];
      index++;
    }
  }

  /** Decodes a string from {@link #tableD}. */
  private static String decodeFromTableB(short start, short lengthKey, short initialKey) {
    // The first byte is initialKey * 20 + 99, and the output has lengthKey * 43 + 5 bytes. The
    // index is incremented before each read, so the first delta comes from start + 5, and each
    // byte is the previous minus that delta plus 3.
    int value = initialKey * 20 + 99;
    int length = lengthKey * 43 + 5;
    byte[] table = tableD;
    int index = start + 4;
    byte[] array = new byte[length];
    int last = length - 1;
    int position;
    if (table == null) {
      value = last + -index + 3;
      position = 0;
    } else {
      position = 0;
    }
    while (true) {
      array[position] = (byte) value;
      if (position == last) {
        return new String(array, 0);
      }
      position++;
      index++;
      value = value + -table[index] + 3;
    }
  }

  /** Decodes a string from {@link #altTable} and stores it in {@code args[0]}. */
  private static void decodeFromAltTable(int initialKey, int lengthKey, byte start, Object[] args) {
    byte[] table = altTable;
    // Produces lengthKey * 7 + 16 bytes starting at initialKey + 97; deltas are read from 41 -
    // start onward, and each byte is the previous minus the delta minus 4.
    int length = lengthKey * 7 + 16;
    int value = initialKey + 97;
    int index = 40 - start;
    byte[] array = new byte[length];
    int last = length - 1;
    int position;
    if (table == null) {
      value = index - last - 4;
      position = 0;
    } else {
      position = 0;
    }
    while (true) {
      index++;
      array[position] = (byte) value;
      int next = position + 1;
      if (position == last) {
        args[0] = new String(array, 0);
        return;
      }
      byte delta = table[index];
      position = next;
      value = value - delta - 4;
    }
  }

  /**
   * Rethrows any throwable unchanged and unchecked, so callers can write throw sneakyThrow(th).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable param) throws T {
    throw (T) param;
  }
}
