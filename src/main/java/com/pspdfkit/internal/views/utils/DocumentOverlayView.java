package com.pspdfkit.internal.views.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import support.CipherState;
import o.DocumentConfig;
import support.DocumentHandle;
import support.DocumentListener;
import support.PageElement;
import o.ReflectionHelper;

public abstract class DocumentOverlayView extends ViewGroup implements DocumentListener {
   public static final byte[] emptyBytes = {};
   public static final int cipherKeyE;
   public static final byte[] cipherBytesA;
   public static final int cipherKeyB;
   private static byte[] cipherBytesC;
   public static final int cipherKeyD;
   private static char[] cipherTable;
   private static char cipherKeyChar;

   static {
      cipherKeyE = 138;
      cipherBytesA = new byte[]{};
      cipherKeyB = 190;
      cipherBytesC = new byte[]{};
      cipherKeyD = 138;
      cipherTable = new char[]{};
      cipherKeyChar = '\ufe42';
   }

   protected DocumentOverlayView(Context context) {
      super(context);
   }

   protected DocumentOverlayView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public DocumentOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   protected DocumentOverlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
   }

   // Decodes character pairs with a grid substitution over the decoded table.
   private static void initSegmentD(byte offset, char[] input, int length, Object[] result) {
      CipherState state = new CipherState();
      char[] table = cipherTable;
      if (table != null) {
         int tableLength = table.length;
         char[] decodedTable = new char[tableLength];
         for (int i = 0; i < tableLength; i++) {
            decodedTable[i] = (char) (int) (table[i] ^ 0x65443b8eae4ffe47L);
         }
         table = decodedTable;
      }
      char size = (char) (int) (0x65443b8eae4ffe47L ^ cipherKeyChar);
      char[] output = new char[length];
      int pairedLength;
      if (length % 2 != 0) {
         pairedLength = length - 1;
         output[pairedLength] = (char) (input[pairedLength] - offset);
      } else {
         pairedLength = length;
      }
      if (pairedLength > 1) {
         state.index = 0;
         while (state.index < pairedLength) {
            state.first = input[state.index];
            state.second = input[state.index + 1];
            if (state.first == state.second) {
               output[state.index] = (char) (state.first - offset);
               output[state.index + 1] = (char) (state.second - offset);
            } else {
               state.firstRow = state.first / size;
               state.firstColumn = state.first % size;
               state.secondRow = state.second / size;
               state.secondColumn = state.second % size;
               if (state.firstColumn == state.secondColumn) {
                  state.firstRow = (state.firstRow + size - 1) % size;
                  state.secondRow = (state.secondRow + size - 1) % size;
                  int firstIndex = state.firstRow * size + state.firstColumn;
                  int secondIndex = state.secondRow * size + state.secondColumn;
                  output[state.index] = table[firstIndex];
                  output[state.index + 1] = table[secondIndex];
               } else if (state.firstRow == state.secondRow) {
                  state.firstColumn = (state.firstColumn + size - 1) % size;
                  state.secondColumn = (state.secondColumn + size - 1) % size;
                  int firstIndex = state.firstRow * size + state.firstColumn;
                  int secondIndex = state.secondRow * size + state.secondColumn;
                  output[state.index] = table[firstIndex];
                  output[state.index + 1] = table[secondIndex];
               } else {
                  int firstIndex = state.firstRow * size + state.secondColumn;
                  int secondIndex = state.secondRow * size + state.firstColumn;
                  output[state.index] = table[firstIndex];
                  output[state.index + 1] = table[secondIndex];
               }
            }
            state.index += 2;
         }
      }
      for (int i = 0; i < length; i++) {
         output[i] ^= 0x359a;
      }
      result[0] = new String(output);
   }

   private static String decodeStringA(short lengthKey, short positionKey, short valueKey) {
      int position = 22 - positionKey * 19;
      byte[] source = cipherBytesA;
      int value = 119 - valueKey * 46;
      int length = lengthKey * 15 + 5;
      byte[] output = new byte[length];
      int last = length - 1;
      int index;
      if (source == null) {
         value = position + -last;
         index = 0;
      } else {
         index = 0;
      }
      while (true) {
         position++;
         output[index] = (byte) value;
         int next = index + 1;
         if (index == last) {
            return new String(output, 0);
         }
         value += -source[position];
         index = next;
      }
   }

   private static String decodeStringB(int valueKey, short lengthKey, int positionKey) {
      int position = 46 - positionKey * 43;
      int length = lengthKey * 24 + 20;
      byte[] source = emptyBytes;
      int value = 111 - valueKey * 38;
      byte[] output = new byte[length];
      int index;
      if (source == null) {
         value = value + length - 3;
         index = 0;
      } else {
         index = 0;
      }
      while (true) {
         position++;
         int next = index + 1;
         output[index] = (byte) value;
         if (next == length) {
            return new String(output, 0);
         }
         value = value + source[position] - 3;
         index = next;
      }
   }

   private static void decodeStringC(int positionKey, short valueKey, int lengthKey, Object[] result) {
      byte[] source = cipherBytesC;
      int value = valueKey + 97;
      int length = 23 - lengthKey * 7;
      int position = positionKey + 4;
      byte[] output = new byte[length];
      int last = length - 1;
      int index;
      if (source == null) {
         value = last - position - 4;
         index = 0;
      } else {
         index = 0;
      }
      while (true) {
         position++;
         output[index] = (byte) value;
         if (index == last) {
            result[0] = new String(output, 0);
            return;
         }
         index++;
         value = value - source[position] - 4;
      }
   }

   @Override
   public boolean onDocumentClick() {
      return false;
   }

   @Override
   public void onDocumentLoadFailed(Throwable exception) {
      try {
         Object[] values;
         resolved: {
            // Reuses the stored values while the stored stamp is set and recent enough; otherwise recomputes and stores them.
            refresh: {
               try {
                  float maxVolume = AudioTrack.getMaxVolume();
                  Class stampHolder = (Class) ReflectionHelper.lookupClass((maxVolume > 0.0F ? 1
                        : maxVolume == 0.0F ? 0 : -1) + 33,
                        (char) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                        200 - ExpandableListView.getPackedPositionType(0L));
                  byte stampKey = cipherBytesA[6];
                  long stamp = stampHolder.getField(decodeStringA(stampKey, stampKey, stampKey)).getLong(null);
                  if (stamp == -1L) {
                     break refresh;
                  }
                  long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                  byte sourceNameOffset = (byte) (44 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                  char[] sourceNameChars = {};
                  int sourceNameLength = 22 - (ViewConfiguration.getTouchSlop() >> 8);
                  Object[] sourceName = new Object[1];
                  initSegmentD(sourceNameOffset, sourceNameChars, sourceNameLength, sourceName);
                  Class<?> stampSource = Class.forName((String) sourceName[0]);
                  byte methodNameOffset = (byte) (View.getDefaultSize(0, 0) + 30);
                  char[] methodNameChars = {};
                  float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                  int methodNameLength = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 15;
                  Object[] methodName = new Object[1];
                  initSegmentD(methodNameOffset, methodNameChars, methodNameLength, methodName);
                  if (stamp + 1906L < ((Long) stampSource.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                     break refresh;
                  }
               } catch (Exception error) {
                  throw new RuntimeException();
               }
               Class cacheHolder = (Class) ReflectionHelper.lookupClass(34 - TextUtils.indexOf("", ""),
                     (char) (ImageFormat.getBitsPerPixel(0) + 1), 200 - View.MeasureSpec.makeMeasureSpec(0, 0));
               byte valuesKey = (byte) (cipherBytesA[6] - 1);
               values = (Object[]) cacheHolder.getField(decodeStringA(valuesKey, valuesKey, valuesKey)).get(null);
               break resolved;
            }
            byte providerNameOffset = (byte) (45 - (ViewConfiguration.getWindowTouchSlop() >> 8));
            char[] providerNameChars = {};
            float minVolume = AudioTrack.getMinVolume();
            int providerNameLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 26;
            Object[] providerName = new Object[1];
            initSegmentD(providerNameOffset, providerNameChars, providerNameLength, providerName);
            Class<?> provider = Class.forName((String) providerName[0]);
            byte accessorNameOffset = (byte) ((android.os.Process.myTid() >> 22) + 47);
            char[] accessorNameChars = {};
            int accessorNameLength = (android.os.Process.myPid() >> 22) + 18;
            Object[] accessorName = new Object[1];
            initSegmentD(accessorNameOffset, accessorNameChars, accessorNameLength, accessorName);
            Context context = (Context) provider.getMethod((String) accessorName[0]).invoke(null, (Object[]) null);
            if (context != null) {
               context = context.getApplicationContext();
            }
            if (context == null) {
               return;
            }
            int viewValue;
            try {
               Object[] viewArgs = {this};
               byte helperValueKey = (byte) -cipherBytesC[32];
               byte helperLengthKey = cipherBytesC[9];
               Object[] helperName = new Object[1];
               decodeStringC(36, helperValueKey, helperLengthKey, helperName);
               Class<?> helper = Class.forName((String) helperName[0]);
               byte methodValueKey = (byte) (cipherKeyD & 0x3c);
               byte methodLengthKey = cipherBytesC[9];
               Object[] methodName = new Object[1];
               decodeStringC(21, methodValueKey, methodLengthKey, methodName);
               viewValue = ((Integer) helper.getMethod((String) methodName[0], Object.class).invoke(null, viewArgs)).intValue();
            } catch (Throwable error) {
               Throwable cause = error.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw error;
            }
            try {
               Object[] computeArgs = new Object[3];
               computeArgs[2] = 4;
               computeArgs[1] = viewValue;
               computeArgs[0] = context;
               byte computeClassValueKey = emptyBytes[29];
               byte computeClassLengthKey = emptyBytes[41];
               Class<?> computeClass = Class.forName(decodeStringB(computeClassValueKey, computeClassLengthKey, computeClassLengthKey));
               byte computeMethodValueKey = emptyBytes[41];
               byte computeMethodLengthKey = emptyBytes[29];
               String computeMethod = decodeStringB(computeMethodValueKey, computeMethodLengthKey, computeMethodLengthKey);
               Class[] parameterTypes = new Class[3];
               byte typePositionKey = cipherBytesC[7];
               byte typeValueKey = cipherBytesC[25];
               Object[] typeName = new Object[1];
               decodeStringC(typePositionKey, typeValueKey, typeValueKey, typeName);
               parameterTypes[0] = Class.forName((String) typeName[0]);
               parameterTypes[1] = int.class;
               parameterTypes[2] = int.class;
               values = (Object[]) computeClass.getMethod(computeMethod, parameterTypes).invoke(null, computeArgs);
            } catch (Throwable error) {
               Throwable cause = error.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw error;
            }
            Class cacheHolder = (Class) ReflectionHelper.lookupClass(34
                  - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                  (char) (ViewConfiguration.getWindowTouchSlop() >> 8), TextUtils.indexOf("", '0', 0, 0) + 201);
            byte valuesKey = (byte) (cipherBytesA[6] - 1);
            cacheHolder.getField(decodeStringA(valuesKey, valuesKey, valuesKey)).set(null, values);
            long currentStamp;
            try {
               long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
               byte sourceNameOffset = (byte) (43 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
               char[] sourceNameChars = {};
               int sourceNameLength = Drawable.resolveOpacity(0, 0) + 22;
               Object[] sourceName = new Object[1];
               initSegmentD(sourceNameOffset, sourceNameChars, sourceNameLength, sourceName);
               Class<?> stampSource = Class.forName((String) sourceName[0]);
               byte methodNameOffset = (byte) (30 - View.MeasureSpec.makeMeasureSpec(0, 0));
               char[] methodNameChars = {};
               int methodNameLength = 15 - TextUtils.getOffsetAfter("", 0);
               Object[] methodName = new Object[1];
               initSegmentD(methodNameOffset, methodNameChars, methodNameLength, methodName);
               currentStamp = ((Long) stampSource.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
            } catch (Exception error) {
               throw new RuntimeException();
            }
            Long boxedStamp = currentStamp;
            Class stampHolder = (Class) ReflectionHelper.lookupClass(33
                  - MotionEvent.axisFromString(""), (char) Gravity.getAbsoluteGravity(0, 0),
                  200 - View.resolveSize(0, 0));
            byte stampKey = cipherBytesA[6];
            stampHolder.getField(decodeStringA(stampKey, stampKey, stampKey)).set(null, boxedStamp);
         }
         int expected = ((int[]) values[1])[0];
         int actual = ((int[]) values[0])[0];
         if (actual != expected) {
            List<Object> details = new ArrayList<>();
            Object firstDetail;
            try {
               Object[] detailArgs = {values};
               firstDetail = ((Class) ReflectionHelper.lookupClass((KeyEvent.getMaxKeyCode() >> 16)
                     + 17, (char) Color.green(0), 1640 - (ViewConfiguration.getScrollBarSize() >> 8)))
                     .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, detailArgs);
            } catch (Throwable error) {
               Throwable cause = error.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw error;
            }
            details.add(firstDetail);
            Object secondDetail;
            try {
               Object[] detailArgs = {values};
               secondDetail = ((Class) ReflectionHelper.lookupClass(Drawable.resolveOpacity(0, 0) + 17,
                     (char) KeyEvent.keyCodeFromString(""), View.MeasureSpec.makeMeasureSpec(0, 0) + 1640))
                     .getMethod("IconCompatParcelizer", Object[].class).invoke(null, detailArgs);
            } catch (Throwable error) {
               Throwable cause = error.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw error;
            }
            details.add(secondDetail);
            Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
         }
      } catch (Throwable thrown) {
         throw normalizeImpl(thrown);
      }
   }

   @Override
   public void onDocumentLoaded(DocumentHandle document) {
   }

   @Override
   public boolean onDocumentSave(DocumentHandle document, DocumentConfig config) {
      return true;
   }

   @Override
   public void onDocumentSaveCancelled(DocumentHandle document) {
   }

   @Override
   public void onDocumentSaveFailed(DocumentHandle document, Throwable exception) {
   }

   @Override
   public void onDocumentSaved(DocumentHandle document) {
   }

   @Override
   public void onDocumentZoomed(DocumentHandle document, int pageIndex, float scale) {
   }

   @Override
   public void onPageChanged(DocumentHandle document, int pageIndex) {
   }

   @Override
   public boolean onPageClick(DocumentHandle document, int pageIndex, MotionEvent event, PointF point, PageElement element) {
      return false;
   }

   @Override
   public void onPageUpdated(DocumentHandle document, int pageIndex) {
   }

   private static <T extends Throwable> RuntimeException normalizeImpl(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
