/*
 * StreamKey holds three int indices naming a stream and orders keys by period, then group, then
 * stream. It writes them to a Parcel as three ints in that same order. Parcel reads go through
 * CREATOR, whose createFromParcel first gets a shared state array through reflection. If the
 * stored timestamp is unset or past its deadline, it rebuilds that state and stores a new
 * timestamp. It then compares two counters held in the state, and only when they match does it
 * read the key from the Parcel.
 */
package com.google.android.exoplayer2.offline;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import java.util.ArrayList;

import o.FailureCounts;
import o.ReflectionHelper;

/**
 * Identifies a single stream by its period, group and stream index.
 */
public final class StreamKey implements Comparable<StreamKey>, Parcelable {

  /**
   * The period index. Always 0 for single-period manifests.
   */
  public final int periodIndex;
  /**
   * The group index.
   */
  public final int groupIndex;
  /**
   * The chosen stream index within the group.
   */
  public final int streamIndex;
  /**
   * The chosen stream index within the group.
   *
   * @deprecated Use {@link #streamIndex}.
   */
  @Deprecated public final int trackIndex;

  /**
   * Equivalent to {@code StreamKey(0, groupIndex, streamIndex)}.
   *
   * @param groupIndex The group index.
   * @param streamIndex The chosen stream index within the group.
   */
  public StreamKey(int groupIndex, int streamIndex) {
    // Fixes the period index at 0 and keeps the given group and stream indices.
    this(0, groupIndex, streamIndex);
  }

  /**
   * @param periodIndex The period index. Always 0 for single-period manifests.
   * @param groupIndex The group index.
   * @param streamIndex The chosen stream index within the group.
   */
  public StreamKey(int periodIndex, int groupIndex, int streamIndex) {
    this.periodIndex = periodIndex;
    this.groupIndex = groupIndex;
    this.streamIndex = streamIndex;
    // The deprecated trackIndex always mirrors streamIndex, so old and new readers see the same
    // value.
    this.trackIndex = streamIndex;
  }

  /* package */ StreamKey(Parcel in) {
    // The reads must follow the write order in writeToParcel (period, group, stream); any other
    // order would swap indices without an error.
    periodIndex = in.readInt();
    groupIndex = in.readInt();
    streamIndex = in.readInt();
    trackIndex = streamIndex;
  }

  @Override
  public final String toString() {
    // For example, StreamKey(1, 2, 3) prints as "1.2.3".
    return periodIndex + "." + groupIndex + "." + streamIndex;
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same class; trackIndex is left out of the comparison because it always
    // equals streamIndex.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    StreamKey other = (StreamKey) o;
    return periodIndex == other.periodIndex
        && groupIndex == other.groupIndex
        && streamIndex == other.streamIndex;
  }

  @Override
  public final int hashCode() {
    // Folds the fields with multiplier 31; for (1, 2, 3) the result is 1*31+2 = 33, then 33*31+3 =
    // 1026.
    int result = periodIndex;
    result = 31 * result + groupIndex;
    result = 31 * result + streamIndex;
    return result;
  }

  @Override
  public final int compareTo(StreamKey other) {
    // Each later field breaks a tie left by the one before; (0, 1, 5) against (0, 1, 2) ties on
    // period and group and returns 5-2 = 3, so the first key sorts after the second.
    int result = this.periodIndex - other.periodIndex;
    if (result == 0) {
      result = this.groupIndex - other.groupIndex;
      if (result == 0) {
        result = this.streamIndex - other.streamIndex;
      }
    }
    return result;
  }

  // Parcelable implementation.

  @SuppressWarnings("hiding")
  public static final Creator<StreamKey> CREATOR = new Creator<StreamKey>() {

    private static int cipherMask = -1043491648;

    private static byte[] cipherKey = {};

    public static final byte[] cipherBytes = {};

    @Override
    public StreamKey createFromParcel(Parcel in) {
      // Every failure below, checked or not, is handed unchanged to the caller through rethrow.
      try {
        Object[] state;
        // Leaving refresh by break rebuilds the state, while break resolved skips the rebuild and
        // keeps the state read from the static field.
        resolved: {
          refresh: {
            // Reuse the stored state unless its timestamp is unset or too old.
            try {
              Class<?> holderClass = (Class<?>) ReflectionHelper.loadClass(TextUtils.getTrimmedLength("") + 36,
                  (char) (ViewConfiguration.getFadingEdgeLength() >> 16), View.getDefaultSize(0, 0) + 164);
              byte first = cipherBytes[11];
              byte second = cipherBytes[15];
              long timestamp = holderClass.getField(decryptString(first, second, (byte) second)).getLong(null);
              // A timestamp of -1 marks the state as never built and forces a rebuild.
              if (timestamp == -1L) {
                break refresh;
              }
              // The deadline is the stored timestamp plus 1898 in the units of the clock method
              // read by reflection; a current reading later than that forces a rebuild.
              long deadline = timestamp + 1898L;
              char[] classChars = {};
              int classShift = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 19;
              int classOffset = 278 - (ViewConfiguration.getWindowTouchSlop() >> 8);
              int classLength = Color.rgb(0, 0, 0) + 16777238;
              Object[] className = new Object[1];
              decodeChars(classChars, true, classShift, classOffset, classLength, className);
              Class<?> clockClass = Class.forName((String) className[0]);
              char[] methodChars = {};
              int methodShift = View.getDefaultSize(0, 0) + 9;
              float complexToFloat = TypedValue.complexToFloat(0);
              int methodOffset = 282 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
              float scrollFriction = ViewConfiguration.getScrollFriction();
              int methodLength = 16 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
              Object[] methodName = new Object[1];
              decodeChars(methodChars, true, methodShift, methodOffset, methodLength, methodName);
              if (deadline < ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                break refresh;
              }
            } catch (Exception e) {
              // Any reflection failure in this check becomes a RuntimeException with no message or
              // cause.
              throw new RuntimeException();
            }
            Class<?> holderClass = (Class<?>) ReflectionHelper.loadClass(Color.rgb(0, 0, 0) + 16777252,
                (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), TextUtils.indexOf("", "") + 164);
            byte[] bytes = cipherBytes;
            // Fast path: reuses the state array held in a static field of the loaded class.
            state = (Object[]) holderClass.getField(decryptString(bytes[33], bytes[15], bytes[35])).get(null);
            break resolved;
          }
          // Rebuild path: a reflected static method takes this creator as an Object and returns an
          // int. A second reflected method takes that int and returns the new state array.
          int checksum;
          try {
            Object[] args = {this};
            byte first = (byte) -cipherKey[5];
            byte second = (byte) (first - 1);
            Object[] className = new Object[1];
            decodeBytes(first, second, second, className);
            Class<?> checksumClass = Class.forName((String) className[0]);
            byte third = (byte) (cipherKey[5] + 1);
            byte fourth = (byte) -cipherKey[5];
            Object[] methodName = new Object[1];
            decodeBytes(third, third, fourth, methodName);
            checksum = (Integer) checksumClass.getMethod((String) methodName[0], Object.class).invoke(null, args);
          } catch (Throwable e) {
            // Reflection wraps a failure thrown by the invoked method, so its cause is thrown in
            // place of the wrapper when one exists.
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          try {
            Object[] args = {checksum};
            state = (Object[]) ((Class<?>) ReflectionHelper.loadClass(36
                - (ViewConfiguration.getWindowTouchSlop() >> 8),
                (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                163 - TextUtils.lastIndexOf("", '0', 0, 0)))
                .getMethod(decryptString(cipherBytes[15], cipherBytes[11], (byte) -cipherBytes[38]), int.class)
                .invoke(null, args);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          float complexToFloat = TypedValue.complexToFloat(0);
          Class<?> holderClass = (Class<?>) ReflectionHelper.loadClass(36
              - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
              (char) Gravity.getAbsoluteGravity(0, 0), KeyEvent.keyCodeFromString("") + 164);
          byte[] bytes = cipherBytes;
          // Stores the new state in the same field the fast path reads. The timestamp written just
          // after lets calls inside the window reuse this state.
          holderClass.getField(decryptString(bytes[33], bytes[15], bytes[35])).set(null, state);
          long now;
          try {
            char[] classChars = {};
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int classShift = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 18;
            int classOffset = 278 - TextUtils.getOffsetAfter("", 0);
            float minVolume = AudioTrack.getMinVolume();
            int classLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 22;
            Object[] className = new Object[1];
            decodeChars(classChars, true, classShift, classOffset, classLength, className);
            Class<?> clockClass = Class.forName((String) className[0]);
            char[] methodChars = {};
            int methodShift = View.resolveSizeAndState(0, 0, 0) + 9;
            int methodOffset = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 282;
            long uptimeMillis = SystemClock.uptimeMillis();
            int methodLength = 16 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
            Object[] methodName = new Object[1];
            decodeChars(methodChars, true, methodShift, methodOffset, methodLength, methodName);
            now = ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
          } catch (Exception e) {
            throw new RuntimeException();
          }
          // The clock reading is boxed to a Long because Field.set takes an Object.
          Long timestamp = now;
          Class<?> timestampClass = (Class<?>) ReflectionHelper.loadClass(36 - Color.red(0),
              (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()), View.MeasureSpec.getMode(0) + 164);
          byte[] timestampBytes = cipherBytes;
          byte first = timestampBytes[11];
          byte second = timestampBytes[15];
          timestampClass.getField(decryptString(first, second, (byte) second)).set(null, timestamp);
        }
        // Deliberately crashes when the two counters in the state differ.
        int expected = ((int[]) state[1])[0];
        // Both counters are the first elements of int arrays held in state[0] and state[1]. The
        // crash comes from the index -1: for actual = 3, last = 2 and 3*2 % 2 - 1 = -1. Since
        // actual*(actual-1) is always even, every positive actual gives -1. Zero also gets there,
        // because values[-1] is out of range. A negative actual fails earlier, when the array is
        // created.
        int actual = ((int[]) state[0])[0];
        if (actual != expected) {
          new ArrayList<>().add((String) state[2]);
          int[] values = new int[actual];
          int last = actual - 1;
          values[last] = 1;
          Toast.makeText(null, values[actual * last % 2 - 1], 1).show();
        }
        // Reached only when the counters match; the Parcel is read by the package constructor.
        return new StreamKey(in);
      } catch (Throwable thrown) {
        // Throws rather than returns, so the method needs no return value on this path.
        throw rethrow(thrown);
      }
    }

    public static final int cipherSeed = 122;

    public static final int cipherOffset = 112;

    @Override
    public StreamKey[] newArray(int size) {
      // Returns a new array of the requested size with every slot null.
      return new StreamKey[size];
    }

    // Builds a string of key3 chars. Each input char gets key2 added and a constant derived from
    // cipherMask subtracted. The result is rotated left by key1 when key1 is positive, then
    // reversed when matchCase is true. The string is stored in target[0]. For example, with key3 =
    // 5 and key1 = 2, "abcde" rotates to "cdeab" and reverses to "baedc".
    private static void decodeChars(char[] data, boolean matchCase, int key1, int key2, int key3, Object[] target) {
      FailureCounts tracker = new FailureCounts();
      char[] targetChars = new char[key3];
      tracker.index = 0;
      while (tracker.index < key3) {
        tracker.current = data[tracker.index];
        targetChars[tracker.index] = (char) (tracker.current + key2);
        targetChars[tracker.index] = (char) (targetChars[tracker.index] - (int) (cipherMask ^ 0x3049bbf7c1cd9473L));
        tracker.index++;
      }
      if (key1 > 0) {
        tracker.shift = key1;
        char[] tempShift = new char[key3];
        System.arraycopy(targetChars, 0, tempShift, 0, key3);
        // The first key1 chars move to the end, and the next copy fills the front with the rest.
        System.arraycopy(tempShift, 0, targetChars, key3 - tracker.shift, tracker.shift);
        System.arraycopy(tempShift, tracker.shift, targetChars, 0, key3 - tracker.shift);
      }
      if (matchCase) {
        char[] tempReverse = new char[key3];
        for (tracker.index = 0; tracker.index < key3; tracker.index++) {
          tempReverse[tracker.index] = targetChars[(key3 - tracker.index) - 1];
        }
        targetChars = tempReverse;
      }
      target[0] = new String(targetChars);
    }

    // Produces 3*length+28 bytes. The first byte is 17*n+65, and each next byte is the previous
    // one minus the next cipherBytes entry minus 1. The walk starts just past position
    // 63-3*offset. For length 2 the result has 34 chars.
    private static String decryptString(byte length, byte n, short offset) {
      int offset1 = 63;

      byte[] targetBytes = new byte[3 * length + 28];
      int index = -1;
      byte[] arr = cipherBytes;
      int offset2 = offset1 - (offset * 3);
      int n2 = 17 * n + 65;
      if (arr == null) {
        n2 = offset2 + -n2 - 1;
      }
      int key;
      while (true) {
        targetBytes[++index] = (byte) n2;
        offset2++;
        if (index != 3 * length + 27) {
          key = arr[offset2];
          n2 = n2 + (-key) - 1;
        } else {
          // The two-argument byte constructor sets each char's high byte to 0, so each byte maps
          // straight to one char.
          return new String(targetBytes, 0);
        }
      }
    }

    // Produces 3*n2+16 bytes. The first byte is 105+n, and each next byte adds the next cipherKey
    // entry plus 2, with the walk starting at index 19-15*n3. The string is stored in target[0].
    private static void decodeBytes(short n, byte n2, short n3, Object[] target) {

      byte[] dataBytes = new byte[3 * n2 + 16];
      int index = -1;
      byte[] dataBytesTemp = cipherKey;
      int n4 = 105 + n;
      int key = 19 - n3 * 15;
      if (dataBytesTemp == null) {
        n4 = key + (3 * n2 + 15) + 2;
        key++;
      }
      while (true) {
        dataBytes[++index] = (byte) n4;
        if (index != 3 * n2 + 15) {
          n4 = n4 + dataBytesTemp[key] + 2;
          key++;
        } else {
          target[0] = new String(dataBytes, 0);
          return;
        }
      }
    }

    // Throws a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Type erasure makes the cast unchecked, so the throwable leaves as is. The RuntimeException
      // return type lets callers write "throw rethrow(e)", even though the method never returns.
      throw (T) thrown;
    }
  };

  @Override
  public final int describeContents() {
    // No file descriptors are written, so no content flags are set.
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // This order must match the reads in the Parcel constructor.
    dest.writeInt(periodIndex);
    dest.writeInt(groupIndex);
    dest.writeInt(streamIndex);
  }
}
