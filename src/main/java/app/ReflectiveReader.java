package app;

import android.content.Context;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class ReflectiveReader extends SpanHandler {
    public static final byte[] STRINGS_D = {};
    public static final int SEED_E = 102;
    public static final byte[] STRINGS_A = {};
    public static final int SEED_B = 9;
    private static byte[] encodedBytes = {};
    public static final int STRING_OFFSET = 74;
    private static char[] encodedChars = {};

    @Override
    public final void handle(SpanVisitor visitor, SpanRenderer renderer, SpanTag tag) {
        if (tag.hasChildren()) {
            handle(visitor, renderer, tag.children());
        }
        SpanUtils.setSpans(visitor.builder(), new UnderlineSpan(), tag.start(), tag.end());
    }

    @Override
    public final Collection<String> supportedNames() {
        try {
            Object[] state;
            resolved: {
                refresh: {
                    // The stored state is reused unless it was never set or has gone stale.
                    try {
                        int classIndex = ExpandableListView.getPackedPositionChild(0L) + 35;
                        float complexToFloat = TypedValue.complexToFloat(0);
                        Class holderClass = (Class) ReflectionHelper.loadClass(classIndex,
                                (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                TextUtils.indexOf("", "", 0, 0) + 200);
                        byte timeKey = (byte) (STRINGS_A[6] + 1);
                        long lastUpdate = holderClass.getField(decodeStringA(timeKey, timeKey, timeKey)).getLong(null);
                        if (lastUpdate == -1L) {
                            break refresh;
                        }
                        Object[] clockClassName = new Object[1];
                        decodeEncodedString(false, new int[]{}, new byte[]{}, clockClassName);
                        Class<?> clockClass = Class.forName((String) clockClassName[0]);
                        Object[] clockMethodName = new Object[1];
                        decodeEncodedString(false, new int[]{}, new byte[]{}, clockMethodName);
                        if (lastUpdate + 1924L < ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class holderClass = (Class) ReflectionHelper.loadClass(34 - KeyEvent.getDeadChar(0, 0),
                            (char) (KeyEvent.getMaxKeyCode() >> 16), 199 - (byte) KeyEvent.getModifierMetaStateMask());
                    byte stateKey = (byte) -STRINGS_A[6];
                    state = (Object[]) holderClass.getField(decodeStringA(stateKey, stateKey, stateKey)).get(null);
                    break resolved;
                }
                Object[] contextClassName = new Object[1];
                decodeEncodedString(true, new int[]{}, new byte[]{}, contextClassName);
                Class<?> contextClass = Class.forName((String) contextClassName[0]);
                Object[] contextMethodName = new Object[1];
                decodeEncodedString(true, new int[]{}, new byte[]{}, contextMethodName);
                Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    return Arrays.asList(new String[]{"", ""});
                }
                int hash;
                try {
                    Object[] hashArgs = {this};
                    byte classFirst = encodedBytes[9];
                    byte classSecond = encodedBytes[25];
                    Object[] hashClassName = new Object[1];
                    decodeSymbolName(classFirst, classSecond, (byte) (classSecond | 0x25), hashClassName);
                    Class<?> hashClass = Class.forName((String) hashClassName[0]);
                    byte methodFirst = encodedBytes[9];
                    byte methodThird = (byte) -encodedBytes[35];
                    Object[] hashMethodName = new Object[1];
                    decodeSymbolName(methodFirst, methodFirst, methodThird, hashMethodName);
                    hash = ((Integer) hashClass.getMethod((String) hashMethodName[0], Object.class).invoke(null, hashArgs)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] computeArgs = {context, hash, 4};
                    byte classSeed = STRINGS_D[39];
                    Class<?> computeClass = Class.forName(decodeStringD(classSeed, (byte) (classSeed - 1), STRINGS_D[39]));
                    byte methodFirst = (byte) (STRINGS_D[39] - 1);
                    byte methodSecond = STRINGS_D[39];
                    String computeMethodName = decodeStringD(methodFirst, methodSecond, (byte) (methodSecond - 1));
                    Class[] parameterTypes = new Class[3];
                    byte typeFirst = encodedBytes[25];
                    byte typeSecond = (byte) -encodedBytes[32];
                    byte typeThird = encodedBytes[25];
                    Object[] contextTypeName = new Object[1];
                    decodeSymbolName(typeFirst, typeSecond, typeThird, contextTypeName);
                    parameterTypes[0] = Class.forName((String) contextTypeName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    state = (Object[]) computeClass.getMethod(computeMethodName, parameterTypes).invoke(null, computeArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                float minVolume = AudioTrack.getMinVolume();
                Class stateHolder = (Class) ReflectionHelper.loadClass(34
                        - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), (char) (TextUtils.indexOf("", '0') + 1),
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 200);
                byte stateKey = (byte) -STRINGS_A[6];
                stateHolder.getField(decodeStringA(stateKey, stateKey, stateKey)).set(null, state);
                long now;
                try {
                    Object[] clockClassName = new Object[1];
                    decodeEncodedString(false, new int[]{}, new byte[]{}, clockClassName);
                    Class<?> clockClass = Class.forName((String) clockClassName[0]);
                    Object[] clockMethodName = new Object[1];
                    decodeEncodedString(false, new int[]{}, new byte[]{}, clockMethodName);
                    now = ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                Class timeHolder = (Class) ReflectionHelper.loadClass(34
                        - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                        (char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
                        TextUtils.lastIndexOf("", '0', 0, 0) + 201);
                byte timeKey = (byte) (STRINGS_A[6] + 1);
                timeHolder.getField(decodeStringA(timeKey, timeKey, timeKey)).set(null, timestamp);
            }
            int expected = ((int[]) state[1])[0];
            int actual = ((int[]) state[0])[0];
            if (actual != expected) {
                List list = new ArrayList<>();
                Object first;
                try {
                    Object[] args = {state};
                    first = ((Class) ReflectionHelper.loadClass(TextUtils.indexOf("", "") + 17,
                            (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            View.getDefaultSize(0, 0) + 1640)).getMethod("RemoteActionCompatParcelizer", Object[].class)
                            .invoke(null, args);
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
                    Object[] args = {state};
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    second = ((Class) ReflectionHelper.loadClass((packedPositionForGroup < 0L ? -1
                            : packedPositionForGroup == 0L ? 0 : 1) + 17, (char) KeyEvent.getDeadChar(0, 0),
                            (android.os.Process.myPid() >> 22) + 1640))
                            .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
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
            return Arrays.asList(new String[]{"", ""});
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static void decodeEncodedString(boolean reverse, int[] params, byte[] lowBits, Object[] out) {
        IntHolder counter = new IntHolder();
        int offset = params[0];
        int length = params[1];
        int delta = params[2];
        int rotation = params[3];
        char[] table = encodedChars;
        if (table != null) {
            char[] decoded = new char[table.length];
            for (int index = 0; index < decoded.length; index++) {
                decoded[index] = (char) (table[index] ^ 0xbb53aef1dc744119L);
            }
            table = decoded;
        }
        char[] chars = new char[length];
        System.arraycopy(table, offset, chars, 0, length);
        char previous = 0;
        if (lowBits != null) {
            table = new char[length];
            counter.value = 0;
            while (counter.value < length) {
                if (lowBits[counter.value] == 1) {
                    table[counter.value] = (char) (((chars[counter.value] << 1) + 1) - previous);
                } else {
                    table[counter.value] = (char) ((chars[counter.value] << 1) - previous);
                }
                previous = table[counter.value];
                counter.value++;
            }
            chars = table;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }
        if (reverse) {
            table = new char[length];
            counter.value = 0;
            while (counter.value < length) {
                table[counter.value] = chars[(length - counter.value) - 1];
                counter.value++;
            }
            chars = table;
        }
        if (delta > 0) {
            counter.value = 0;
            while (counter.value < length) {
                chars[counter.value] = (char) (chars[counter.value] - params[2]);
                counter.value++;
            }
        }
        out[0] = new String(chars);
    }

    private static String decodeStringA(short indexSeed, short lengthSeed, byte valueSeed) {
        int value = 73 + (valueSeed * 46);
        int index = 4 + (indexSeed * 19);
        byte[] table = STRINGS_A;
        byte[] out = new byte[(20 - (lengthSeed * 15))];
        if (table == null) {
            value += index;
            index++;
        }
        int position = 0;
        while (true) {
            out[position] = (byte) value;
            position++;
            if (position == out.length) {
                return new String(out, 0);
            }
            value += table[index];
            index++;
        }
    }

    private static String decodeStringD(int valueSeed, byte lengthSeed, byte indexSeed) {
        int value = 119 - (valueSeed * 20);
        int index = 50 - (indexSeed * 47);
        int length = 48 - (lengthSeed * 43);
        byte[] table = STRINGS_D;
        byte[] out = new byte[length];
        int last = length - 1;
        if (table == null) {
            value = value - last + 3;
        }
        int position = 0;
        while (true) {
            index++;
            out[position] = (byte) value;
            if (position == last) {
                return new String(out, 0);
            }
            value = value - table[index] + 3;
            position++;
        }
    }

    private static void decodeSymbolName(int lengthSeed, int valueSeed, short indexSeed, Object[] out) {
        int index = indexSeed + 4;
        byte[] table = encodedBytes;
        int value = 106 - valueSeed;
        int length = 23 - (lengthSeed * 7);
        byte[] bytes = new byte[length];
        int position = -1;
        int last = length - 1;
        if (table == null) {
            value = value - index - 4;
            index++;
        }
        while (true) {
            position++;
            bytes[position] = (byte) value;
            if (position == last) {
                out[0] = new String(bytes, 0);
                return;
            }
            value = value - table[index] - 4;
            index++;
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
