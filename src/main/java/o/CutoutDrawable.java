/*
 * Draws the superclass content and then erases the rectangle held in `bounds` from it, using an
 * opaque DST_OUT paint inside an offscreen layer. Each `draw` call first runs a reflective check.
 * A stored timestamp and a stored array of values are read, or recomputed when the timestamp is -1
 * or more than 1973 below the current value of a reflectively invoked clock method, and the first
 * ints of two array elements must match. The class, method and field names used for these calls
 * are built at run time by the three decoding helpers from the static tables. Any Throwable raised
 * in `draw` leaves it unchecked through `rethrow`.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class CutoutDrawable extends BaseDrawable {
  // Decodes a string from encodedChars using the offset, length, shift and rotation given in params.
  private static void decodeString(boolean isReceivedProducer, int[] params, byte[] bits, Object[] out) {
    // One cursor is reused by every loop below, so each loop resets `index` to 0 before it starts.
    IndexHolder cursor = new IndexHolder();
    int offset = params[0];
    int length = params[1];
    int shift = params[2];
    int rotation = params[3];
    char[] source = encodedChars;
    if (source != null)
    {
      int count = source.length;
      char[] unmasked = new char[count];
      for (int i = 0; i < count; i++)
      {
        // Only the low 16 bits of the XOR survive the narrowing to char.
        unmasked[i] = (char) (int) (source[i] ^ 0xBB53AEF1DC744119L);
      }
      source = unmasked;
    }
    char[] result = new char[length];
    // Requires offset + length to fit inside the unmasked table, or `arraycopy` throws
    // ArrayIndexOutOfBoundsException.
    System.arraycopy(source, offset, result, 0, length);
    if (bits != null)
    {
      char[] expanded = new char[length];
      cursor.index = 0;
      char previous = '\000';
      while (cursor.index < length)
      {
        // Each output char is twice the input char plus the bit, minus the previous output char.
        // For example, input 5 with bit 1 and previous 3 gives 10 + 1 - 3 = 8.
        if (bits[cursor.index] == 1)
        {
          expanded[cursor.index] = (char) ((result[cursor.index] << 1) + 1 - previous);
        }
        else
        {
          expanded[cursor.index] = (char) ((result[cursor.index] << 1) - previous);
        }
        previous = expanded[cursor.index];
        cursor.index++;
      }
      result = expanded;
    }
    // Rotates left by `rotation`: with length 5 and rotation 2, "abcde" becomes "cdeab", since
    // copy[2..4] goes to the front and copy[0..1] to the end.
    if (rotation > 0)
    {
      char[] copy = new char[length];
      System.arraycopy(result, 0, copy, 0, length);
      int split = length - rotation;
      System.arraycopy(copy, 0, result, split, rotation);
      System.arraycopy(copy, rotation, result, 0, split);
    }
    if (isReceivedProducer)
    {
      char[] reversed = new char[length];
      cursor.index = 0;
      while (cursor.index < length)
      {
        reversed[cursor.index] = result[length - cursor.index - 1];
        cursor.index++;
      }
      result = reversed;
    }
    // The shift runs last, after masking, expansion, rotation and reversal, so changing the step
    // order changes every decoded string.
    if (shift > 0)
    {
      cursor.index = 0;
      while (cursor.index < length)
      {
        result[cursor.index] = (char) (result[cursor.index] - params[2]);
        cursor.index++;
      }
    }
    out[0] = new String(result);
  }
  
  // Decodes a string from altBytes; each byte of the result is derived from the previous one.
  private static void decodeWithAltKey(int seed, int offset, short lengthKey, Object[] out)
  {
    byte[] source = altBytes;
    // `index` is incremented before each read, so the first table byte consumed is source[offset +
    // 5].
    int index = offset + 4;
    int current = seed + 105;
    // For example, a lengthKey of 2 yields 2 * 3 + 16 = 22 output bytes.
    int length = lengthKey * 3 + 16;
    byte[] result = new byte[length];
    int written;

    if (source == null)
    {
      current = current - index + 2;
      written = 0;
    }
    else
    {
      written = 0;
    }

    for (; ; )
    {
      index++;
      int next = written + 1;
      result[written] = (byte) current;
      if (next == length)
      {
        // The hibyte constructor maps each byte to a char with a zero high byte, giving chars 0 to
        // 255.
        out[0] = new String(result, 0);
        return;
      }
      // Each next byte is the previous one minus the table byte plus 2, truncated to a byte when
      // it is stored.
      current = current - source[index] + 2;
      written = next;
    }
  }

  // Decodes a string from ENCODED_BYTES; each byte of the result is derived from the previous one.
  private static String decodeName(short lengthKey, byte offsetKey, int seed)
  {
    int current = seed + 82;
    // lengthKey 23 gives 5 bytes and lengthKey 24 gives 4, the two values `draw` passes.
    int length = 28 - lengthKey;
    // With offsetKey 10 the start is 33 - 30 = 3, and the first byte read is source[4].
    int index = 33 - offsetKey * 3;
    byte[] source = ENCODED_BYTES;
    byte[] result = new byte[length];
    int written;
    if (source == null)
    {
      int start;
      index = start = index;
      written = 0;
      current = length + -start;
    }
    else
    {
      written = 0;
    }
    for (;;)
    {
      index++;
      int next = written + 1;
      result[written] = (byte) current;
      if (next == length) {
        return new String(result, 0);
      }
      byte delta = source[index];
      written = next;
      current += -delta;
    }
  }

  /**
   * The cast to the erased type parameter is unchecked, so a checked Throwable can leave `draw`
   * without being declared.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
          throws T
  {
    throw (T) thrown;
  }

  /**
   * Supplies the bytes that `decodeName` subtracts and the key bytes `draw` reads at indices 17
   * and 35.
   */
  public static final byte[] ENCODED_BYTES = {};

  /**
   * Masked in `draw`: 111 & 0x1a = 10 and 111 & 0xb0 = 32, which become the offset and seed keys
   * for `decodeName`.
   */
  public static final int KEY_B = 111;
  public static final int KEY_C = 165;

  private static char[] encodedChars;
  private static byte[] altBytes;

  static
  {
    altBytes = new byte[]{};
    encodedChars = new char[]{};
  }

  private final Paint paint;
  public final RectF bounds;
  /**
   * Holds the level returned by `saveLayer`; it is meaningful only when the callback is not a
   * View.
   */
  private int saveCount;
  CutoutDrawable()
  {
    this(null);
  }
  
  public CutoutDrawable(final DrawableState layout)
  {
    // A null state is replaced with a fresh DrawableState, so the superclass always receives one.
    super(layout == null ? new DrawableState(): layout);
    // Flag 1 is ANTI_ALIAS_FLAG, which smooths the edges of the erased rectangle.
    this.paint = new Paint(1);
    this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
    this.paint.setColor(-1);
    // With DST_OUT only the paint's alpha matters, and the opaque color clears the covered pixels
    // completely.
    this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    this.bounds = new RectF();
  }

  public final void setBounds(float left, float top, float right, float bottom)
  {
    // Compares before setting, so an unchanged rectangle causes no invalidation.
    if ((left != this.bounds.left) || (top != this.bounds.top) || (right != this.bounds.right) || (bottom != this.bounds.bottom))
    {
      this.bounds.set(left, top, right, bottom);
      // Asks the callback to redraw, so the new cut-out shows on the next frame.
      invalidateSelf();
    }
  }

  @Override
  public final void draw(Canvas paramCanvas)
  {
    try
    {
      // Compares the stored check values, refreshing them first when the stored timestamp is unset or outdated.
      verify:
      {
        Object[] checksums;
        load:
        {
          byte fieldKey;
          readStored:
          {
            try
            {
              // The class lookup arguments are built from platform calls with fixed inputs.
              Class stateClass = (Class) ReflectionHelper.lookupClass(ExpandableListView.getPackedPositionType(0L)
                      + 36, (char) (-1 - ImageFormat.getBitsPerPixel(0)),
                      KeyEvent.keyCodeFromString("") + 164);
              fieldKey = (byte) 23;
              byte nameKey = (byte) (ENCODED_BYTES[17] - 1);
              long timestamp = stateClass.getField(decodeName(fieldKey, nameKey, (byte) (nameKey | 0x25))).getLong(null);
              // A stored value of -1 marks the timestamp as unset and sends control to the refresh
              // path.
              if (timestamp == -1L)
              {
                break readStored;
              }
              int[] classParams = {};
              byte[] classBits = {};
              Object[] className = new Object[1];
              decodeString(false, classParams, classBits, className);
              Class<?> clockClass = Class.forName((String) className[0]);
              int[] methodParams = {};
              byte[] methodBits = {};
              Object[] methodName = new Object[1];
              decodeString(false, methodParams, methodBits, methodName);
              // Values are refreshed once the clock passes the stored time by more than 1973;
              // otherwise the stored array is reused.
              if (timestamp + 1973L < ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue())
              {
                break readStored;
              }
            }
            catch (Exception e)
            {
              // A failure while reading the stored values surfaces as a bare RuntimeException.
              throw new RuntimeException();
            }
            Class stateClass = (Class) ReflectionHelper.lookupClass(KeyEvent.normalizeMetaState(0)
                    + 36, (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1),
                    164 - (ViewConfiguration.getJumpTapTimeout() >> 16));
            int mask = KEY_B;
            checksums = (Object[]) stateClass.getField(decodeName((byte) 24, (byte) (mask & 0x1a), (byte) (mask & 0xb0))).get(null);
            break load;
          }
          int[] classParams = {};
          Object[] className = new Object[1];
          // Both names here decode with the reversal step enabled.
          decodeString(true, classParams, null, className);
          Class<?> contextSource = Class.forName((String) className[0]);
          int[] methodParams = {};
          byte[] methodBits = {};
          Object[] methodName = new Object[1];
          decodeString(true, methodParams, methodBits, methodName);
          Context context = (Context) contextSource.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
          if (context != null)
          {
            context = context.getApplicationContext();
          }
          if (context == null)
          {
            // Without an application context, the check is skipped and drawing proceeds.
            break verify;
          }
          int token;
          try
          {
            // The token is computed from this drawable by a reflected static method that takes one
            // Object.
            Object[] tokenArgs = {this};
            byte first = (byte) altBytes[5];
            byte second = (byte) (altBytes[8] + 1);
            byte third = (byte) (altBytes[5] - 1);
            Object[] tokenClassName = new Object[1];
            decodeWithAltKey(first, second, third, tokenClassName);
            Class<?> tokenClass = Class.forName((String) tokenClassName[0]);
            byte fourth = (byte) (altBytes[5] - 1);
            byte fifth = (byte) -altBytes[5];
            Object[] tokenMethodName = new Object[1];
            decodeWithAltKey(fourth, fifth, (byte) (fifth + 1), tokenMethodName);
            token = (Integer) tokenClass.getMethod((String) tokenMethodName[0], Object.class).invoke(null, tokenArgs);
          }
          catch (Throwable e)
          {
            // Unwraps the reflective wrapper, so the invoked method's own exception propagates
            // rather than InvocationTargetException.
            Throwable cause = e.getCause();
            if (cause != null)
            {
              throw cause;
            }
            throw e;
          }
          try
          {
            Object[] computeArgs = new Object[2];
            // Argument order must match the Context and int parameter types given to `getMethod`.
            computeArgs[1] = token;
            computeArgs[0] = context;
            int classKey = View.combineMeasuredStates(0, 0) + 36;
            char charKey = (char) View.resolveSizeAndState(0, 0, 0);
            long threadTime = SystemClock.currentThreadTimeMillis();
            checksums = (Object[]) ((Class) ReflectionHelper.lookupClass(classKey, charKey,
                    165 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)))
                    .getMethod(decodeName((byte) (ENCODED_BYTES[17] - 1), (byte) ENCODED_BYTES[35], (byte) (ENCODED_BYTES[17] - 1)),
                    Context.class, int.class).invoke(null, computeArgs);
          }
          catch (Throwable e)
          {
            Throwable cause = e.getCause();
            if (cause != null)
            {
              throw cause;
            }
            throw e;
          }
          int classKey = ExpandableListView.getPackedPositionType(0L) + 36;
          long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
          Class stateClass = (Class) ReflectionHelper.lookupClass(classKey,
                  (char) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1),
                  164 - (ViewConfiguration.getScrollBarSize() >> 8));
          int mask = KEY_B;
          stateClass.getField(decodeName((byte) 24, (byte) (mask & 0x1a), (byte) (mask & 0xb0))).set(null, checksums);
          long now;
          try
          {
            int[] clockParams = {};
            byte[] clockBits = {};
            Object[] clockClassName = new Object[1];
            decodeString(false, clockParams, clockBits, clockClassName);
            Class<?> clockClass = Class.forName((String) clockClassName[0]);
            int[] clockMethodParams = {};
            byte[] clockMethodBits = {};
            Object[] clockMethodName = new Object[1];
            decodeString(false, clockMethodParams, clockMethodBits, clockMethodName);
            now = ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue();
          }
          catch (Exception e)
          {
            throw new RuntimeException();
          }
          Long timestamp = now;
          int timeClassKey = TextUtils.indexOf("", "", 0, 0) + 36;
          char timeCharKey = (char) KeyEvent.normalizeMetaState(0);
          float scrollFriction = ViewConfiguration.getScrollFriction();
          Class timeClass = (Class) ReflectionHelper.lookupClass(timeClassKey, timeCharKey,
                  165 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
          byte nameKey = (byte) (ENCODED_BYTES[17] - 1);
          timeClass.getField(decodeName(fieldKey, nameKey, (byte) (nameKey | 0x25))).set(null, timestamp);
        }
        // The first int of element 1 is the expected value and the first int of element 0 is the
        // actual one.
        int expected = ((int[]) checksums[1])[0];
        int actual = ((int[]) checksums[0])[0];
        if (actual != expected)
        {
          // The IntegrityFailure is only constructed; the RuntimeException carrying the actual
          // value is what gets thrown.
          new IntegrityFailure(actual, expected, 4);
          throw new RuntimeException(String.valueOf(actual));
        }
      }

      Drawable.Callback callback = getCallback();
      if (callback instanceof View)
      {
        View view = (View) callback;
        // Type 2 is LAYER_TYPE_HARDWARE. It gives the view an offscreen buffer, so DST_OUT clears
        // only this drawable's pixels instead of what lies beneath.
        if (view.getLayerType() != 2)
        {
          view.setLayerType(2, null);
        }
      }
      else if (Build.VERSION.SDK_INT >= 21)
      {
        this.saveCount = paramCanvas.saveLayer(0.0F, 0.0F, paramCanvas.getWidth(), paramCanvas.getHeight(), null);
      }
      else
      {
        // Before API 21 the flags overload is used, and 31 is ALL_SAVE_FLAG.
        this.saveCount = paramCanvas.saveLayer(0.0F, 0.0F, paramCanvas.getWidth(), paramCanvas.getHeight(), null, 31);
      }

      super.draw(paramCanvas);
      // Runs after the superclass draw, so the rectangle erases content that was just painted.
      paramCanvas.drawRect(this.bounds, this.paint);

      if (!(getCallback() instanceof View))
      {
        // Restores only when a canvas layer was saved, which matches the non-View branch above.
        paramCanvas.restoreToCount(this.saveCount);
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }
}
