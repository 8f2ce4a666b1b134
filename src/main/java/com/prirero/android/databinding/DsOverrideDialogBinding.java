/*
 * Binds a layout whose root view is itself an EditText, exposing that one view both as the root
 * and as the address field. Before getRoot returns the view, it runs a reflective check. It reads
 * a cached Object[] holder and a stored long from static fields of classes resolved through
 * ReflectionHelper. It rebuilds and re-caches both when the stored long is -1 or has fallen more
 * than 1944 behind a value read through another reflected method, and then compares the first ints
 * of the holder's two arrays. Every class, field and method name on that path is built at run time
 * by the four decoding helpers below.
 */
package com.prirero.android.databinding;

import android.content.Context;
import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.lpl.lpleventsv2.R;

import java.util.ArrayList;
import java.util.List;

import o.DecodeState;
import o.ReflectionHelper;

public final class DsOverrideDialogBinding {

    /**
     * Byte table read by buildKeyStringA, whose output names the static fields getRoot reads and
     * writes; getRoot also derives its own key bytes from the element at index 6.
     */
    public static final byte[] keyBytesA = new byte[]{};
    /**
     * Byte table read by buildKeyStringD to build the factory class and method names used when the
     * holder is rebuilt.
     */
    public static final byte[] keyBytesD = new byte[]{};
    /**
     * Byte table read by decodeNameBytes; getRoot also picks its key bytes for those calls from
     * entries of this table.
     */
    private static byte[] nameBytes = new byte[]{};
    /**
     * Combined with a fixed 64-bit constant inside decodeName, so the same mask applies to every
     * character.
     */
    private static long xorKey = 3856289102402336631L;
    public static final int keyLengthE = 187;
    public static final int keyOffsetB = 104;
    /**
     * Only use here is readOffset - 4, which gives 37, the first key passed to decodeNameBytes
     * when the factory's parameter class is named; decodeNameBytes then starts reading nameBytes
     * at 41 - 37 = 4.
     */
    public static final int readOffset = 41;
    /**
     * Always the same EditText instance as address, because bind passes the root in for both.
     */
    private final EditText rootView;

    public final EditText address;

    // Checks the shared holder, rebuilding it when it was never set or is out of date, before returning the root view.
    public final View getRoot() {
        // The outer try lets any checked throwable from the reflective calls leave getRoot through
        // rethrow without being declared.
        try {
            final Object[] decodedDecoderHolder;
            boolean refreshNeeded;
            try {
                Class<?> seedHolderClass = (Class<?>) ReflectionHelper.resolveClass(View.combineMeasuredStates(0, 0) + 34,
                        (char) TextUtils.getCapsMode("", 0, 0), View.MeasureSpec.getMode(0) + 200);
                byte seedFirst = (byte) (keyBytesA[6] + 1);
                byte seedSecond = (byte) -keyBytesA[6];
                long storedSeed = seedHolderClass.getField(buildKeyStringA(seedFirst, seedSecond, (byte) (seedSecond - 1)))
                        .getLong(null);
                if (storedSeed == -1L) {
                    refreshNeeded = true;
                } else {
                    int classKey = (ViewConfiguration.getScrollBarSize() >> 8) + 6959;
                    Object[] classNameHolder = new Object[1];
                    decodeName(classKey, new char[]{}, classNameHolder);
                    Class<?> seedSourceClass = Class.forName((String) classNameHolder[0]);
                    int methodKey = TextUtils.lastIndexOf("", '0') + 16494;
                    Object[] methodNameHolder = new Object[1];
                    decodeName(methodKey, new char[]{}, methodNameHolder);
                    // A rebuild is due only when the reflected value exceeds the stored one by
                    // more than 1944: with a stored 10000, a current 11944 keeps the cache, while
                    // 11945 forces a rebuild.
                    refreshNeeded = storedSeed + 1944L < ((Long) seedSourceClass
                            .getDeclaredMethod((String) methodNameHolder[0]).invoke(null)).longValue();
                }
            } catch (Exception error) {
                throw new RuntimeException();
            }
            // On this path the cached holder is read back from the same static field that the
            // rebuild branch writes.
            if (!refreshNeeded) {
                final Class<?> preDecoderHolderClass = (Class<?>) ReflectionHelper.resolveClass(
                        33 - android.os.Process.getGidForName(""), (char) (android.os.Process.myTid() >> 22),
                        200 - Color.argb(0, 0, 0, 0));
                byte holderKey = (byte) -keyBytesA[6];
                decodedDecoderHolder = (Object[]) preDecoderHolderClass
                        .getField(buildKeyStringA(holderKey, (byte) (holderKey - 1), (byte) -keyBytesA[6]))
                        .get(null);
            } else {
                int contextClassKey = TextUtils.getOffsetAfter("", 0) + 48029;
                Object[] contextClassName = new Object[1];
                decodeName(contextClassKey, new char[]{}, contextClassName);
                Class<?> contextSourceClass = Class.forName((String) contextClassName[0]);
                float complexToFloat = TypedValue.complexToFloat(0);
                int contextMethodKey = 3089 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                Object[] contextMethodName = new Object[1];
                decodeName(contextMethodKey, new char[]{}, contextMethodName);
                Context context = (Context) contextSourceClass.getMethod((String) contextMethodName[0])
                        .invoke(null, (Object[]) null);

                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a Context nothing is rebuilt or cached, and the root is returned at
                // once, skipping the comparison below.
                if (context == null) {
                    return getRootView();
                }
                int instanceCode;
                try {
                    // Passes this binding to a reflected static method that returns an int; that
                    // int becomes the second argument to the holder factory.
                    Object[] codeArgs = {this};
                    Object[] codeClassName = new Object[1];
                    decodeNameBytes(nameBytes[25], nameBytes[32], nameBytes[7], codeClassName);
                    Class<?> codeClass = Class.forName((String) codeClassName[0]);
                    byte codeMethodKey = nameBytes[31];
                    byte codeMethodLength = nameBytes[7];
                    Object[] codeMethodName = new Object[1];
                    decodeNameBytes(codeMethodKey, (byte) (codeMethodKey & 0x38), codeMethodLength, codeMethodName);
                    instanceCode = ((Integer) codeClass.getMethod((String) codeMethodName[0], Object.class)
                            .invoke(null, codeArgs)).intValue();
                } catch (Throwable error) {
                    // Reflection wraps exceptions thrown by the target in
                    // InvocationTargetException; rethrowing the cause lets the target's own
                    // exception escape unchanged, and a throwable with no cause is rethrown as is.
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
                try {
                    // The arguments are the Context, the int code and the constant 4, matching the
                    // parameter list built below: a decoded class, then two ints.
                    Object[] holderArgs = new Object[3];
                    holderArgs[2] = 4;
                    holderArgs[1] = instanceCode;
                    holderArgs[0] = context;
                    byte factoryClassKey = (byte) (keyBytesD[32] - 1);
                    Class<?> holderFactoryClass = Class.forName(
                            buildKeyStringD(factoryClassKey, factoryClassKey, keyBytesD[32]));
                    byte factoryMethodKey = keyBytesD[32];
                    String factoryMethodName = buildKeyStringD(factoryMethodKey, factoryMethodKey,
                            (byte) (factoryMethodKey - 1));
                    Class<?>[] parameterTypes = new Class<?>[3];
                    byte parameterKey = (byte) (readOffset - 4);
                    byte parameterOffset = nameBytes[25];
                    Object[] parameterClassName = new Object[1];
                    decodeNameBytes(parameterKey, parameterOffset, parameterOffset, parameterClassName);
                    parameterTypes[0] = Class.forName((String) parameterClassName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    // The factory's result becomes the new holder; getRoot later reads its entries
                    // 0 and 1 as int arrays.
                    decodedDecoderHolder = (Object[]) holderFactoryClass.getMethod(factoryMethodName, parameterTypes)
                            .invoke(null, holderArgs);
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
                final Class<?> postDecoderHolderClass = (Class<?>) ReflectionHelper.resolveClass(
                        33 - TextUtils.lastIndexOf("", '0', 0, 0), (char) (ViewConfiguration.getJumpTapTimeout() >> 16),
                        View.resolveSizeAndState(0, 0, 0) + 200);
                byte holderKey = (byte) -keyBytesA[6];
                // Caching the new holder in the field the other branch reads lets later calls skip
                // the factory while the stored long stays fresh.
                postDecoderHolderClass
                        .getField(buildKeyStringA(holderKey, (byte) (holderKey - 1), (byte) -keyBytesA[6]))
                        .set(null, decodedDecoderHolder);
                long currentSeed;
                try {
                    int seedClassKey = 6959 - TextUtils.indexOf("", "", 0);
                    Object[] seedClassName = new Object[1];
                    decodeName(seedClassKey, new char[]{}, seedClassName);
                    Class<?> seedSourceClass = Class.forName((String) seedClassName[0]);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    int seedMethodKey = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 16492;
                    Object[] seedMethodName = new Object[1];
                    decodeName(seedMethodKey, new char[]{}, seedMethodName);
                    currentSeed = ((Long) seedSourceClass.getDeclaredMethod((String) seedMethodName[0]).invoke(null))
                            .longValue();
                } catch (Exception error) {
                    throw new RuntimeException();
                }
                Long seedValue = currentSeed;
                int seedHolderKey = AndroidCharacter.getMirror('0') - 14;
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                Class<?> seedHolderClass = (Class<?>) ReflectionHelper.resolveClass(seedHolderKey,
                        (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1),
                        (ViewConfiguration.getEdgeSlop() >> 16) + 200);
                byte seedFirst = (byte) (keyBytesA[6] + 1);
                byte seedSecond = (byte) -keyBytesA[6];
                // The long is written last, so if any earlier step throws, it keeps its old value
                // and the next call rebuilds again.
                seedHolderClass.getField(buildKeyStringA(seedFirst, seedSecond, (byte) (seedSecond - 1)))
                        .set(null, seedValue);
            }

            // Both holder entries must be int arrays with at least one element. Unequal first ints
            // lead into the two reflected calls below, while equal values fall straight through to
            // returning the root.
            int expectedValue = ((int[]) decodedDecoderHolder[1])[0];
            int actualValue = ((int[]) decodedDecoderHolder[0])[0];
            if (actualValue != expectedValue) {
                List<Object> results = new ArrayList<>();
                Object firstResult;
                try {
                    // The holder is wrapped in a new Object[] so that invoke passes it as one
                    // Object[] argument instead of spreading its elements into separate arguments.
                    firstResult = ((Class<?>) ReflectionHelper.resolveClass(Color.blue(0) + 17,
                            (char) (ViewConfiguration.getKeyRepeatDelay() >> 16), 1640 - Color.argb(0, 0, 0, 0)))
                            .getMethod("RemoteActionCompatParcelizer", Object[].class)
                            .invoke(null, new Object[]{decodedDecoderHolder});
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
                results.add(firstResult);
                Object secondResult;
                try {
                    secondResult = ((Class<?>) ReflectionHelper.resolveClass(
                            17 - (ViewConfiguration.getKeyRepeatDelay() >> 16), (char) TextUtils.getCapsMode("", 0, 0),
                            (KeyEvent.getMaxKeyCode() >> 16) + 1640))
                            .getMethod("IconCompatParcelizer", Object[].class)
                            .invoke(null, new Object[]{decodedDecoderHolder});
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
                results.add(secondResult);
                Toast.makeText(null, actualValue + ((Integer) null).intValue(), 1).show();
            }
            return getRootView();
        } catch (Throwable thrown) {
            // rethrow always throws, so this throw is never reached; it only gives the catch block
            // a terminating statement under Java's flow rules.
            throw rethrow(thrown);
        }
    }

    /**
     * Private, so instances come only from bind, which supplies the same view for both arguments.
     */
    private DsOverrideDialogBinding(EditText rootView, EditText address) {
        this.rootView = rootView;
        this.address = address;
    }

    public final EditText getRootView() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    public static DsOverrideDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DsOverrideDialogBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent,
                                                  boolean attachToParent) {
        // Always inflates with attach set to false and adds the view afterwards, so bind receives
        // the inflated root rather than the parent that attaching during inflate would return.
        final View root = inflater.inflate(R.layout.ds_override_dialog,
                parent,
                false);
        // A true flag with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DsOverrideDialogBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must itself be an EditText; any other view type fails this cast with
        // ClassCastException.
        final EditText address = (EditText) rootView;
        return new DsOverrideDialogBinding((EditText) rootView, address);
    }

    /**
     * Decodes chars into a String stored in dataHolder[0]: each char is XORed with index times key
     * and with the fixed mask, then narrowed back to 16 bits. For example, at index 3 with key 2,
     * the char is XORed with 6 before the mask is applied.
     */
    private static void decodeName(int key, char[] chars, Object[] dataHolder) {
        DecodeState state = new DecodeState();
        state.key = key;
        long[] mixed = new long[chars.length];
        for (state.index = 0; state.index < chars.length; state.index++) {
            long position = (long) state.index;
            mixed[state.index] =
                    ((((long) chars[state.index]) ^ (position * state.key))
                            ^ (xorKey ^ 0xf40360c32ba3adc4L));
        }
        char[] decoded = new char[mixed.length];
        for (state.index = 0; state.index < chars.length; state.index++) {
            decoded[state.index] = (char) ((int) mixed[state.index]);
        }
        dataHolder[0] = new String(decoded);
    }

    /**
     * Builds a String of 20 - third * 15 bytes. The first byte is first * 46 + 73, and each later
     * byte adds keyBytesA at a cursor that starts at 22 - second * 19 and moves up before each
     * read. With first 1, second 1 and third 1, this gives 5 bytes, starting from 119, with
     * additions from indexes 4 through 7.
     */
    private static String buildKeyStringA(byte first, byte second, int third) {
        byte[] source = keyBytesA;
        int length = 20 - third * 15;
        int value = first * 46 + 73;
        int sourceIndex = 22 - second * 19;
        byte[] result = new byte[length];
        int index = 0;
        if (source == null) {
            value = sourceIndex + length;
        }
        while (true) {
            sourceIndex++;
            result[index] = (byte) value;
            if (++index == length) {
                // The two-argument String constructor uses 0 as the high byte, so each byte, even
                // one that wrapped negative, becomes one char from 0 to 255.
                return new String(result, 0);
            }
            value += source[sourceIndex];
        }
    }

    /**
     * Same scheme over keyBytesD: start value first * 8 + 111, length 33 - second * 28, and a
     * cursor at 36 - third * 32 that is read before it advances. With first 1, second 1 and third
     * 1, the result has 5 chars starting at 119, adding entries 4 through 7.
     */
    private static String buildKeyStringD(short first, byte second, short third) {
        byte[] source = keyBytesD;
        int value = first * 8 + 111;
        int length = 33 - second * 28;
        int sourceIndex = 36 - third * 32;
        byte[] result = new byte[length];
        int index = 0;
        if (source == null) {
            value += sourceIndex;
            sourceIndex++;
        }
        while (true) {
            int next = index + 1;
            result[index] = (byte) value;
            if (next == length) {
                return new String(result, 0);
            }
            value = source[sourceIndex] + value;
            sourceIndex++;
            index = next;
        }
    }

    /**
     * Writes a String of 23 - third * 7 chars into dataHolder[0]. The first char is second + 97,
     * and each later one adds the next nameBytes entry minus 4, reading upward from index 41 -
     * first; with third 2, the result has 9 chars.
     */
    private static void decodeNameBytes(byte first, byte second, byte third, Object[] dataHolder) {
        int length = 23 - third * 7;
        byte[] source = nameBytes;
        int sourceIndex = 41 - first;
        int value = second + 97;
        byte[] result = new byte[length];
        int lastIndex = length - 1;
        int index = 0;
        if (source == null) {
            sourceIndex++;
            value = value + lastIndex - 4;
        }
        while (true) {
            result[index] = (byte) value;
            if (index == lastIndex) {
                dataHolder[0] = new String(result, 0);
                return;
            }
            index++;
            byte step = source[sourceIndex];
            sourceIndex++;
            value = value + step - 4;
        }
    }

    // Rethrows any throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
