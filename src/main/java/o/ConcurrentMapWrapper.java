/*
 * Forwards ConcurrentMap operations to the map that subclasses supply through getDelegateMap.
 * Before delegate() hands out that map, it runs a reflective check. It reads a stored long and a
 * cached state array from static fields of classes found by ReflectionHelper, and decodes field,
 * class and method names at run time from the static byte and char tables. When the stored long is
 * -1 or too old, it rebuilds the state through a loader call that needs a Context, then writes the
 * state and a fresh long back to those fields. It then compares two counters in the state.
 * Throwables from the reflective calls leave through sneakyThrow without being declared.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.CheckForNull;

public abstract class ConcurrentMapWrapper<K, V> extends MapWrapper<K, V> implements ConcurrentMap<K, V> {
   /**
    * Seed mixed into each character by decodeName.
    */
   private static long seedLong = -8890430497565180709L;
   /**
    * Step table read by decodeNameB; an index past its end throws ArrayIndexOutOfBoundsException.
    */
   private static byte[] keyBytes = new byte[]{};
   /**
    * Source characters for decodeName, read from the offset argument onward.
    */
   private static char[] charData = new char[]{};
   /**
    * Step table read by decodeKeyB and indexed directly in delegate() for name keys.
    */
   public static final byte[] emptyBytes = new byte[]{};
   public static final int keyLengthA = 155;
   /**
    * Step table read by decodeKeyA; delegate() also takes single entries from it as name keys.
    */
   public static final byte[] keyBytesA = new byte[]{};
   public static final int keyLengthB = 79;
   public static final int keyOffset = 207;

   // Reads cached state through reflection, or rebuilds and stores it when it is missing or stale,
   // then compares two of its counters before handing out the backing map.
   @Override
   protected Object delegate() {
      try {
         Object[] state;
         // Breaking out of refresh leads to the rebuild code below it. Breaking out of resolved
         // skips the rebuild and goes straight to the counter comparison.
         resolved: {
            refresh: {
               try {
                  Class holderClass = (Class) ReflectionHelper.resolve(82
                        - AndroidCharacter.getMirror('0'), (char) TextUtils.getTrimmedLength(""),
                        200 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                  byte fieldKey = (byte) -keyBytesA[6];
                  long storedValue = holderClass.getField(decodeKeyA(fieldKey, (byte) (fieldKey - 1), (byte) keyBytesA[6])).getLong(null);
                  // A stored value of -1 forces a rebuild before the cache is ever read.
                  if (storedValue == -1L) {
                     break refresh;
                  }
                  int nameLength = 22 - ExpandableListView.getPackedPositionType(0L);
                  int nameOffset = ViewConfiguration.getTapTimeout() >> 16;
                  char nameKey = (char) (TextUtils.lastIndexOf("", '0') + 1);
                  Object[] className = new Object[1];
                  decodeName(nameLength, nameOffset, nameKey, className);
                  Class<?> valueClass = Class.forName((String) className[0]);
                  int methodLength = 15 - TextUtils.getOffsetAfter("", 0);
                  int methodOffset = 22 - Color.argb(0, 0, 0, 0);
                  char methodKey = (char) (View.getDefaultSize(0, 0) + 980);
                  Object[] methodName = new Object[1];
                  decodeName(methodLength, methodOffset, methodKey, methodName);
                  // Rebuilds when the current value from the decoded static method exceeds the
                  // stored one by more than 1908. With a stored value of 1000, a current value of
                  // 3000 gives 2908 < 3000 and a rebuild, while 2500 keeps the cache.
                  if (storedValue + 1908L < ((Long) valueClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                     break refresh;
                  }
               } catch (Exception e) {
                  // Any reflective failure here becomes a bare RuntimeException, and its cause is
                  // dropped.
                  throw new RuntimeException();
               }
               // Cache path: the state array is read from a static field that the rebuild path
               // also writes.
               int cacheLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 34;
               char cacheKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
               long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
               Class cacheClass = (Class) ReflectionHelper.resolve(cacheLength, cacheKey,
                     (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 199);
               byte[] bytes = keyBytesA;
               state = (Object[]) cacheClass.getField(decodeKeyA((byte) (bytes[6] + 1), (byte) -bytes[6], (byte) (bytes[12] - 1))).get(null);
               break resolved;
            }
            // Rebuild path: a Context comes from a static getter on a decoded class and is
            // narrowed to the application context when one is returned.
            int providerLength = android.os.Process.getGidForName("") + 27;
            int providerOffset = 37 - (android.os.Process.myTid() >> 22);
            long uptimeMillis = SystemClock.uptimeMillis();
            char providerKey = (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
            Object[] providerName = new Object[1];
            decodeName(providerLength, providerOffset, providerKey, providerName);
            Class<?> providerClass = Class.forName((String) providerName[0]);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int getterLength = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 17;
            int getterOffset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 63;
            char getterKey = (char) Drawable.resolveOpacity(0, 0);
            Object[] getterName = new Object[1];
            decodeName(getterLength, getterOffset, getterKey, getterName);
            Context context = (Context) providerClass.getMethod((String) getterName[0]).invoke(null, (Object[]) null);
            if (context != null) {
               context = context.getApplicationContext();
            }
            // With no Context the state cannot be rebuilt, so the backing map is returned with
            // nothing cached and no counter check.
            if (context == null) {
               return getDelegateMap();
            }
            int code;
            try {
               // A decoded helper method derives an int from this instance, and that int is passed
               // to the loader as its second argument.
               Object[] codeArgs = {this};
               byte helperStart = (byte) keyBytes[25];
               byte helperKey = (byte) -keyBytes[32];
               Object[] helperName = new Object[1];
               decodeNameB(helperStart, (byte) (helperStart | 0x24), helperKey, helperName);
               Class<?> helperClass = Class.forName((String) helperName[0]);
               byte codeStart = (byte) keyBytes[25];
               byte codeKey = (byte) (keyOffset & 0x38);
               Object[] codeMethodName = new Object[1];
               decodeNameB(codeStart, (byte) (codeStart | 0x15), codeKey, codeMethodName);
               code = ((Integer) helperClass.getMethod((String) codeMethodName[0], Object.class).invoke(null, codeArgs)).intValue();
            } catch (Throwable e) {
               // Method.invoke wraps the callee's exception in InvocationTargetException. Throwing
               // getCause passes on the callee's own throwable, or the original one if there is no
               // cause.
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            try {
               // The loader is called with the context, the derived int and 4 as arguments. Its
               // first parameter type is resolved by a decoded name, and its result becomes the
               // new state array.
               Object[] loadArgs = new Object[3];
               loadArgs[2] = 4;
               loadArgs[1] = code;
               loadArgs[0] = context;
               byte loaderKey = (byte) emptyBytes[8];
               byte loaderKeyCopy = (byte) loaderKey;
               Class<?> loaderClass = Class.forName(decodeKeyB(loaderKey, loaderKeyCopy, (byte) loaderKeyCopy));
               byte loadKey = (byte) (emptyBytes[8] - 1);
               byte loadKeyCopy = (byte) loadKey;
               String loadName = decodeKeyB(loadKey, loadKeyCopy, (byte) loadKeyCopy);
               Class[] loadTypes = new Class[3];
               byte typeStart = (byte) keyBytes[9];
               byte typeOffset = (byte) keyBytes[7];
               byte typeKey = (byte) keyBytes[25];
               Object[] typeName = new Object[1];
               decodeNameB(typeStart, typeOffset, typeKey, typeName);
               loadTypes[0] = Class.forName((String) typeName[0]);
               loadTypes[1] = int.class;
               loadTypes[2] = int.class;
               state = (Object[]) loaderClass.getMethod(loadName, loadTypes).invoke(null, loadArgs);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            int stateLength = (ViewConfiguration.getTapTimeout() >> 16) + 34;
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Class stateHolder = (Class) ReflectionHelper.resolve(stateLength,
                  (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                  200 - Drawable.resolveOpacity(0, 0));
            byte[] bytes = keyBytesA;
            // Writes the rebuilt state to the same static field the cache path reads, so later
            // calls within the age limit reuse it.
            stateHolder.getField(decodeKeyA((byte) (bytes[6] + 1), (byte) -bytes[6], (byte) (bytes[12] - 1))).set(null, state);
            long refreshedValue;
            try {
               long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
               int nameLength = 22 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
               int nameOffset = View.resolveSizeAndState(0, 0, 0);
               char nameKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
               Object[] className = new Object[1];
               decodeName(nameLength, nameOffset, nameKey, className);
               Class<?> valueClass = Class.forName((String) className[0]);
               int methodLength = 15 - View.resolveSize(0, 0);
               long elapsedRealtime = SystemClock.elapsedRealtime();
               int methodOffset = 23 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
               char methodKey = (char) (View.resolveSize(0, 0) + 980);
               Object[] methodName = new Object[1];
               decodeName(methodLength, methodOffset, methodKey, methodName);
               // Fetches a fresh value from the same static method used in the age test. It is
               // stored next so that the next call measures age from this rebuild.
               refreshedValue = ((Long) valueClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
            } catch (Exception e) {
               throw new RuntimeException();
            }
            Long boxedValue = refreshedValue;
            int valueLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 34;
            char valueKey = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
            long laterUptimeMillis = SystemClock.uptimeMillis();
            Class valueHolder = (Class) ReflectionHelper.resolve(valueLength, valueKey,
                  201 - (laterUptimeMillis < 0L ? -1 : laterUptimeMillis == 0L ? 0 : 1));
            byte[] valueBytes = keyBytesA;
            byte valueFieldKey = (byte) -valueBytes[6];
            valueHolder.getField(decodeKeyA(valueFieldKey, (byte) (valueFieldKey - 1), (byte) valueBytes[6])).set(null, boxedValue);
         }
         // state[1] and state[0] are int arrays, and the check passes only when their first
         // elements are equal.
         int expected = ((int[]) state[1])[0];
         int actual = ((int[]) state[0])[0];
         if (actual != expected) {
            // On a mismatch, the state array is passed to two static methods on resolved classes,
            // and each result is added to a list.
            List list = new ArrayList<>();
            Object firstResult;
            try {
               Object[] args = {state};
               firstResult = ((Class) ReflectionHelper.resolve(TextUtils.lastIndexOf("", '0') + 18,
                     (char) TextUtils.getCapsMode("", 0, 0), 1640 - (ViewConfiguration.getTouchSlop() >> 8)))
                     .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, args);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            list.add(firstResult);
            Object secondResult;
            try {
               Object[] args = {state};
               secondResult = ((Class) ReflectionHelper.resolve(16 - TextUtils.indexOf("", '0', 0),
                     (char) (ViewConfiguration.getTouchSlop() >> 8), TextUtils.lastIndexOf("", '0', 0) + 1641))
                     .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            list.add(secondResult);
            Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
         }
         // The map is fetched again from the subclass on every call, and delegate() keeps no
         // reference to it.
         return getDelegateMap();
      } catch (Throwable thrown) {
         // Lets checked throwables from the reflective calls leave a method that declares none.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   protected Map delegateMap() {
      // Returns the subclass map directly, so the check in delegate() does not run on this path.
      return this.getDelegateMap();
   }

   /**
    * Like the other ConcurrentMap operations below, this goes straight to getDelegateMap and skips
    * delegate() and its check.
    */
   @Override
   public boolean remove(@CheckForNull Object key, @CheckForNull Object value) {
      return this.getDelegateMap().remove(key, value);
   }

   @Override
   @CheckForNull
   public V putIfAbsent(K key, V value) {
      return this.getDelegateMap().putIfAbsent(key, value);
   }

   @Override
   @CheckForNull
   public V replace(K key, V value) {
      return this.getDelegateMap().replace(key, value);
   }

   @Override
   public boolean replace(K key, V oldValue, V newValue) {
      return this.getDelegateMap().replace(key, oldValue, newValue);
   }

   /**
    * Must not return null, since every forwarding method dereferences the result.
    */
   protected abstract ConcurrentMap<K, V> getDelegateMap();

   /**
    * Builds lengthKey*15+5 bytes. The first byte is startKey*46+73, and each later byte adds
    * keyBytesA[offset+5+i] to the previous one. For lengthKey 1 this gives 20 bytes read from
    * indices offset+5 to offset+23. Each byte becomes a char via the hibyte-0 String constructor.
    */
   private static String decodeKeyA(byte lengthKey, byte startKey, int offset) {
      int length = lengthKey * 15 + 5;
      int position = offset + 4;
      byte[] source = keyBytesA;
      int value = startKey * 46 + 73;
      byte[] result = new byte[length];
      int index = -1;
      int last = length - 1;
      if (source == null) {
         value += position;
         index = -1;
      }

      while (true) {
         ++index;
         ++position;
         result[index] = (byte) value;
         if (index == last) {
            return new String(result, 0);
         }

         // The sum is cut to 8 bits when stored, so overflow wraps instead of failing.
         value += source[position];
      }
   }

   /**
    * Builds lengthKey*28+5 bytes starting from 119-startKey*8. Each later byte subtracts
    * emptyBytes[position] after position advances from 35-offsetKey*32, so for offsetKey 1 the
    * reads begin at index 4.
    */
   private static String decodeKeyB(byte lengthKey, int startKey, int offsetKey) {
      byte[] source = emptyBytes;
      int length = lengthKey * 28 + 5;
      int value = 119 - startKey * 8;
      int position = 35 - offsetKey * 32;
      byte[] result = new byte[length];
      int last = length - 1;
      int index;
      if (source == null) {
         value = -last + position;
         index = 0;
      } else {
         index = 0;
      }

      while (true) {
         result[index] = (byte) value;
         if (index == last) {
            return new String(result, 0);
         }

         ++position;
         ++index;
         value = -source[position] + value;
      }
   }

   /**
    * Each output char is the low 16 bits of charData[offset+i] XOR a constant, XOR i times the
    * constant mixed with seedLong, XOR key. The loop index lives in a LoopCounter shared by both
    * passes.
    */
   private static void decodeName(int length, int offset, char key, Object[] out) {
      LoopCounter counter = new LoopCounter();
      long[] values = new long[length];
      counter.index = 0;
      while (counter.index < length) {
         values[counter.index] = (char) (int) (charData[counter.index + offset]
               ^ 0xe82378a7f3c12e8dL) ^ counter.index * (0xe82378a7f3c12e8dL ^ seedLong) ^ key;
         counter.index++;
      }

      char[] chars = new char[length];
      counter.index = 0;
      while (counter.index < length) {
         chars[counter.index] = (char) (int) values[counter.index];
         counter.index++;
      }

      out[0] = new String(chars);
   }

   /**
    * Builds lengthKey*7+16 bytes starting from startKey+97. Each later byte is the previous one
    * minus keyBytes[offset+5+i] minus 4, and the result goes into out[0].
    */
   private static void decodeNameB(short lengthKey, int offset, byte startKey, Object[] out) {
      byte[] source = keyBytes;
      int value = startKey + 97;
      int position = offset + 4;
      int length = lengthKey * 7 + 16;
      byte[] result = new byte[length];
      int index;
      if (source == null) {
         index = 0;
         value = length - position - 4;
      } else {
         index = 0;
      }

      while (true) {
         ++position;
         int next = index + 1;
         result[index] = (byte) value;
         if (next == length) {
            out[0] = new String(result, 0);
            return;
         }

         byte step = source[position];
         index = next;
         value = value - step - 4;
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
