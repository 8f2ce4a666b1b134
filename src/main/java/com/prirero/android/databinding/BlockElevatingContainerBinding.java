/*
 * Wraps an inflated FrameLayout in a binding whose getRoot runs a cached check before returning
 * the view. The static inflate and bind factories create instances. getRoot reads a long stamp and
 * an Object[] result pair from static fields of classes obtained through ReflectionHelper. It
 * recomputes and rewrites both when the stamp is -1 or too old, then compares the pair's two
 * slots. Member and class names for the reflection come from decodeName over NAME_BYTES and from
 * decryptString over packed int blocks keyed by cipherKeys.
 */
package com.prirero.android.databinding;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import o.CipherState;
import android.widget.FrameLayout;
import o.ReflectionHelper;
import o.IntegrityReport;

public final class BlockElevatingContainerBinding {
  /**
   * decodeName walks this table as a running sum, and getRoot also reads single entries from it as
   * seeds and as length and offset arguments.
   */
  public static final byte[] NAME_BYTES = {};

  public static final int NAME_SEED;

  /**
   * Masked round keys for decryptString, which only reads this array and unmasks it into a fresh
   * one on each call.
   */
  private static int[] cipherKeys;

  static {
    NAME_SEED = 198;
    cipherKeys = new int[]{};
  }

  @NonNull
  private final FrameLayout rootView;

  /**
   * Private, so instances come only from bind.
   */
  private BlockElevatingContainerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  // Refreshes the cached check result when it is missing or stale, then aborts when its two values differ.
  @NonNull
  public FrameLayout getRoot() {
    // Labeled blocks route control: break cached jumps to the recompute path after that block, and
    // break resolved jumps straight to the comparison with results read from the cache.
    try {
      Object[] results;
      resolved: {
        byte storedValueSeed;
        cached: {
          try {
            // Some arguments reduce to fixed values. TextUtils.lastIndexOf on an empty string
            // returns -1, so the char is 0, and a pid is below 2^22, so myPid() >> 22 is 0 and the
            // last argument is 129.
            Class holder = (Class) ReflectionHelper.resolve(3
                - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1),
                (android.os.Process.myPid() >> 22) + 129);
            // Declared outside the try because the recompute path writes the stamp back under this
            // same decoded name at the end.
            storedValueSeed = (byte) 54;
            long storedValue = holder.getField(decodeName(storedValueSeed, (byte) NAME_BYTES[6],
                (byte) NAME_BYTES[14])).getLong(null);
            // -1 marks a stamp that was never set, which forces recomputation.
            if (storedValue == -1L) {
              break cached;
            }
            // Thread priority lies in -20..19, so adding 20 and shifting right by 6 gives 0 and
            // the length is 22.
            int targetClassLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 22;
            int[] targetClassData = {};
            Object[] targetClassName = new Object[1];
            decryptString(targetClassLength, targetClassData, targetClassName);
            Class<?> targetClass = Class.forName((String) targetClassName[0]);
            int targetMethodLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 15;
            int[] targetMethodData = {};
            Object[] targetMethodName = new Object[1];
            decryptString(targetMethodLength, targetMethodData, targetMethodName);
            // Staleness test: with a stamp of 5000 and a current value of 6000, 5000 + 1930 = 6930
            // is not below 6000, so the cached pair is reused. At 7000 the stamp is stale and
            // control jumps to recomputation.
            if (storedValue + 1930L < ((Long) targetClass.getDeclaredMethod((String) targetMethodName[0])
                .invoke(null)).longValue()) {
              break cached;
            }
          } catch (Exception e) {
            // Any reflection failure here becomes a bare RuntimeException with no message or
            // cause.
            throw new RuntimeException();
          }
          // Fresh stamp: reuse the result pair already stored in the static field and skip to the
          // comparison.
          Class holder = (Class) ReflectionHelper.resolve((ViewConfiguration.getTapTimeout()
              >> 16) + 3, (char) View.getDefaultSize(0, 0),
              (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 129);
          byte[] nameBytes = NAME_BYTES;
          byte resultsSeed = (byte) nameBytes[35];
          results = (Object[]) holder.getField(decodeName(resultsSeed, (byte) (resultsSeed | 0x1b),
              (byte) nameBytes[35])).get(null);
          break resolved;
        }
        Object instance;
        try {
          // Builds the argument through a no-arg constructor of a resolved class. The catch
          // rethrows a wrapped cause, such as the target exception of an
          // InvocationTargetException, so the underlying error surfaces.
          instance = ((Class) ReflectionHelper.resolve(TextUtils.lastIndexOf("", '0', 0,
              0) + 37, (char) (KeyEvent.keyCodeFromString("") + 3217), 234 - TextUtils.indexOf("", "", 0)))
              .getDeclaredConstructor(null).newInstance(null);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        int computed;
        try {
          Object[] arguments = {instance};
          long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
          // Invokes a static method found by decoded name whose single parameter type is another
          // resolved class, and unboxes its Integer result. The nested ternary reduces
          // packedPosition to its sign: -1, 0 or 1.
          computed = (Integer) ((Class) ReflectionHelper.resolve((packedPosition
              < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 3, (char) Color.argb(0, 0, 0, 0),
              177 - AndroidCharacter.getMirror('0')))
              .getMethod(decodeName((byte) NAME_BYTES[16], (byte) NAME_BYTES[35], (byte) -NAME_BYTES[7]),
                  (Class) ReflectionHelper.resolve((ViewConfiguration.getScrollBarFadeDuration()
                      >> 16) + 32, (char) (android.os.Process.myTid() >> 22),
                      132 - Gravity.getAbsoluteGravity(0, 0))).invoke(null, arguments);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        // Slot 0 holds the observed value and slot 1 the expected one. On this path slot 0 is 0,
        // so the check below fails whenever the computed value is not 0.
        results = new Object[]{new int[1], new int[1]};
        ((int[]) results[0])[0] = 0;
        ((int[]) results[1])[0] = computed;
        Class holder = (Class) ReflectionHelper.resolve((ViewConfiguration.getDoubleTapTimeout()
            >> 16) + 3, (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1),
            TextUtils.getCapsMode("", 0, 0) + 129);
        byte[] nameBytes = NAME_BYTES;
        byte resultsSeed = (byte) nameBytes[35];
        // The pair is stored before the stamp, so if anything below throws, the old stamp remains
        // and the next call recomputes.
        holder.getField(decodeName(resultsSeed, (byte) (resultsSeed | 0x1b), (byte) nameBytes[35]))
            .set(null, results);
        long currentValue;
        try {
          long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
          // elapsedRealtimeNanos is positive once the device is running, so the sign is 1 and the
          // length is 23 - 1 = 22, the same as on the first path.
          int targetClassLength = 23 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
          int[] targetClassData = {};
          Object[] targetClassName = new Object[1];
          decryptString(targetClassLength, targetClassData, targetClassName);
          Class<?> targetClass = Class.forName((String) targetClassName[0]);
          int targetMethodLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 15;
          int[] targetMethodData = {};
          Object[] targetMethodName = new Object[1];
          decryptString(targetMethodLength, targetMethodData, targetMethodName);
          currentValue = ((Long) targetClass.getDeclaredMethod((String) targetMethodName[0]).invoke(null))
              .longValue();
        } catch (Exception e) {
          throw new RuntimeException();
        }
        // Boxed for Field.set, which unboxes it into the static long field.
        Long storedValue = currentValue;
        Class storedValueHolder = (Class) ReflectionHelper.resolve(2 - TextUtils.lastIndexOf("", '0'),
            (char) (ViewConfiguration.getLongPressTimeout() >> 16),
            View.MeasureSpec.makeMeasureSpec(0, 0) + 129);
        byte[] storedValueNameBytes = NAME_BYTES;
        // Uses storedValueSeed from the first try block, so this writes the same field that was
        // read at the start.
        storedValueHolder.getField(decodeName(storedValueSeed, (byte) storedValueNameBytes[6],
            (byte) storedValueNameBytes[14])).set(null, storedValue);
      }
      int expected = ((int[]) results[1])[0];
      int actual = ((int[]) results[0])[0];
      if (actual != expected) {
        new IntegrityReport(actual, expected, 4096);
        // (actual - 1) * actual is a product of consecutive ints and stays even after overflow, so
        // the divisor is 0 and the division throws ArithmeticException before any Toast is built.
        Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
      }
      return rootView;
    } catch (Throwable thrown) {
      // T is erased, so the cast in sneakyThrow does nothing at runtime and any Throwable, checked
      // ones included, leaves getRoot unchanged. The throw keyword only tells the compiler the
      // method ends here.
      throw sneakyThrow(thrown);
    }
  }

  @NonNull
  public static BlockElevatingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockElevatingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can create layout params, and attaching is done by
    // hand. Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.block_elevating_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockElevatingContainerBinding bind(@NonNull View rootView) {
    // Checked explicitly because @NonNull is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new BlockElevatingContainerBinding((FrameLayout) rootView);
  }

  // Decodes the packed block data with the 16-round cipher into a string of the given length.
  private static void decryptString(int length, int[] data, Object[] out) {
    CipherState state = new CipherState();
    char[] block = new char[4];
    // Each int yields two chars. The final length must not exceed 2 * data.length, or new String
    // throws.
    char[] chars = new char[data.length << 1];
    int[] keys = cipherKeys;
    if (keys != null) {
      int count = keys.length;
      int[] unmasked = new int[count];
      for (int i = 0; i < count; i++) {
        // XOR with the long widens keys[i], and the int cast keeps only the low 32 bits, so only
        // the low half of the mask has any effect.
        unmasked[i] = (int) (keys[i] ^ 0x8d2a81b0bb4680ddL);
      }
      keys = unmasked;
    }
    // Cloned so permuteKeys works on a private copy of the keys.
    int[] roundKeys = (int[]) keys.clone();
    state.index = 0;
    // Consumes two ints per step as one 64-bit block. data.length must be even, or data[index + 1]
    // runs past the end.
    while (state.index < data.length) {
      block[0] = (char) (data[state.index] >> 16);
      block[1] = (char) data[state.index];
      block[2] = (char) (data[state.index + 1] >> 16);
      block[3] = (char) data[state.index + 1];
      // Rebuilds each 32-bit half from its two 16-bit chars, keeping every bit.
      state.left = (block[0] << 16) + block[1];
      state.right = (block[2] << 16) + block[3];
      CipherState.permuteKeys(roundKeys);
      // Rounds use roundKeys 0 to 15, and keys 16 and 17 are XORed in afterwards, so roundKeys
      // needs at least 18 entries.
      for (int round = 0; round < 16; round++) {
        state.left ^= roundKeys[round];
        state.right = CipherState.roundFunction(state.left)
            ^ state.right;
        int swap = state.left;
        state.left = state.right;
        state.right = swap;
      }
      // Undoes the swap made at the end of the last round.
      int swap = state.left;
      state.left = state.right;
      state.right = swap;
      state.right ^= roundKeys[16];
      state.left ^= roundKeys[17];
      int leftHalf = state.left;
      int rightHalf = state.right;
      block[0] = (char) (state.left >>> 16);
      block[1] = (char) state.left;
      block[2] = (char) (state.right >>> 16);
      block[3] = (char) state.right;
      CipherState.permuteKeys(roundKeys);
      // The block starting at data index 2i lands at chars 4i to 4i+3, because index << 1 is 4i.
      chars[state.index << 1] = block[0];
      chars[(state.index << 1) + 1] = block[1];
      chars[(state.index << 1) + 2] = block[2];
      chars[(state.index << 1) + 3] = block[3];
      state.index += 2;
    }
    out[0] = new String(chars, 0, length);
  }

  // Builds a member name from running offsets into NAME_BYTES.
  private static String decodeName(int start, short lengthBase, short offsetBase) {
    // The first output byte is start + 65, and each later byte adds the next source byte plus 2 to
    // the previous value.
    int value = start + 65;
    byte[] source = NAME_BYTES;
    // position is incremented before each read, so the first byte consumed is source[11 -
    // offsetBase]; an offsetBase of 8 reads source[3] first.
    int position = 10 - offsetBase;
    // Output length is lengthBase + 4, so a lengthBase of -3 yields a one-byte name that reads
    // nothing from source.
    int length = lengthBase + 4;
    byte[] out = new byte[length];
    int count;
    if (source == null) {
      value = position + value + 2;
      count = 0;
    } else {
      count = 0;
    }
    while (true) {
      int next = count + 1;
      // Only the low 8 bits are kept, so values past 127 wrap.
      out[count] = (byte) value;
      if (next == length) {
        // With hibyte 0 this constructor maps each byte b to char (b & 0xff), giving characters 0
        // to 255.
        return new String(out, 0);
      }
      position++;
      value = value + source[position] + 2;
      count = next;
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
