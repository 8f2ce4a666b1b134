package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class NumberAdapter extends setProgressBackgroundColorSchemeResource {
    public static final byte[] reflectBytes = {};
    public static final int reflectTag;
    public static final byte[] fieldBytes;
    public static final int fieldTag;
    private static byte[] keyBytes;
    public static final int keyTag;
    private static char charKey;
    private static long longKey;
    private static int intKey;

    static {
        reflectTag = 120;
        fieldBytes = new byte[]{};
        fieldTag = 201;
        keyBytes = new byte[]{};
        keyTag = 107;
        charKey = '\ua663';
        longKey = 1105041732286261378L;
        intKey = -890787710;
    }

    @Override
    public final void RemoteActionCompatParcelizer(setProgressBackgroundColorSchemeColor writer, Object value)
            throws IOException {
        writer.read((Number) value);
    }

    @Override
    public final Object read(setProgressViewOffset reader) throws IOException {
        return readNumber(reader);
    }

    private Number readNumber(setProgressViewOffset reader) throws IOException {
        try {
            verify: {
                Object[] state;
                stateReady: {
                    // The cached state is reused unless its stamp is unset or behind the current value
                    refreshState: {
                        try {
                            Class holder = (Class) ClassResolver.resolve(TextUtils.getOffsetAfter("",
                                    0) + 34, (char) (TextUtils.indexOf("", '0', 0) + 1),
                                    200 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                            byte first = (byte) (fieldBytes[6] - 1);
                            byte second = (byte) fieldBytes[6];
                            long stamp = holder.getField(decodeFieldBytes(first, second, (byte) second)).getLong(null);
                            if (stamp == -1L) {
                                break refreshState;
                            }
                            long limit = stamp + 1988L;
                            char[] classInput = {};
                            char[] classKey = {};
                            int classShift = TextUtils.indexOf("", "", 0);
                            char[] classSeed = {};
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            char classMask = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
                            Object[] className = new Object[1];
                            decodeChars(classInput, classKey, classShift, classSeed, classMask, className);
                            Class<?> sourceClass = Class.forName((String) className[0]);
                            char[] methodInput = {};
                            char[] methodKey = {};
                            int methodShift = -684831569 - ExpandableListView.getPackedPositionChild(0L);
                            char[] methodSeed = {};
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            char methodMask = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 35324);
                            Object[] methodName = new Object[1];
                            decodeChars(methodInput, methodKey, methodShift, methodSeed, methodMask, methodName);
                            if (limit < ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                                break refreshState;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holder = (Class) ClassResolver.resolve((ViewConfiguration.getScrollBarFadeDuration()
                                >> 16) + 34, (char) (-1 - TextUtils.lastIndexOf("", '0')),
                                TextUtils.indexOf("", '0', 0, 0) + 201);
                        byte first = (byte) fieldBytes[6];
                        byte second = (byte) (first - 1);
                        state = (Object[]) holder.getField(decodeFieldBytes(first, second, (byte) second)).get(null);
                        break stateReady;
                    }
                    char[] classInput = {};
                    char[] classKey = {};
                    int classShift = ViewConfiguration.getMaximumFlingVelocity() >> 16;
                    char[] classSeed = {};
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    char classMask = (char) (52552 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                    Object[] className = new Object[1];
                    decodeChars(classInput, classKey, classShift, classSeed, classMask, className);
                    Class<?> contextSource = Class.forName((String) className[0]);
                    char[] methodInput = {};
                    char[] methodKey = {};
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    int methodShift = packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1;
                    char[] methodSeed = {};
                    long uptimeMillis = SystemClock.uptimeMillis();
                    char methodMask = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 4636);
                    Object[] methodName = new Object[1];
                    decodeChars(methodInput, methodKey, methodShift, methodSeed, methodMask, methodName);
                    Context context = (Context) contextSource.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break verify;
                    }
                    int code;
                    try {
                        Object[] codeArgs = {this};
                        byte first = (byte) keyBytes[25];
                        byte second = (byte) keyBytes[9];
                        Object[] codeClassName = new Object[1];
                        decodeKeyBytes(37, first, second, codeClassName);
                        Class<?> codeClass = Class.forName((String) codeClassName[0]);
                        byte third = (byte) -keyBytes[35];
                        byte fourth = (byte) keyBytes[9];
                        Object[] codeMethodName = new Object[1];
                        decodeKeyBytes(third, fourth, (byte) fourth, codeMethodName);
                        code = ((Integer) codeClass.getMethod((String) codeMethodName[0], Object.class).invoke(null, codeArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] stateArgs = new Object[3];
                        stateArgs[2] = 4;
                        stateArgs[1] = code;
                        stateArgs[0] = context;
                        byte first = (byte) (reflectBytes[39] - 1);
                        byte second = (byte) first;
                        Class<?> stateClass = Class.forName(decodeNameBytes(first, second, (byte) second));
                        byte third = (byte) reflectBytes[39];
                        byte fourth = (byte) third;
                        String stateMethodName = decodeNameBytes(third, fourth, (byte) fourth);
                        Class[] parameterTypes = new Class[3];
                        byte fifth = (byte) keyBytes[25];
                        byte sixth = (byte) -keyBytes[32];
                        byte seventh = (byte) keyBytes[25];
                        Object[] contextClassName = new Object[1];
                        decodeKeyBytes(fifth, sixth, seventh, contextClassName);
                        parameterTypes[0] = Class.forName((String) contextClassName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        state = (Object[]) stateClass.getMethod(stateMethodName, parameterTypes).invoke(null, stateArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    Class stateHolder = (Class) ClassResolver.resolve((elapsedRealtime < 0L ? -1
                            : elapsedRealtime == 0L ? 0 : 1) + 33, (char) View.combineMeasuredStates(0, 0),
                            (KeyEvent.getMaxKeyCode() >> 16) + 200);
                    byte first = (byte) fieldBytes[6];
                    byte second = (byte) (first - 1);
                    stateHolder.getField(decodeFieldBytes(first, second, (byte) second)).set(null, state);
                    long stampValue;
                    try {
                        char[] stampClassInput = {};
                        char[] stampClassKey = {};
                        int stampClassShift = -1 - TextUtils.indexOf("", '0', 0);
                        char[] stampClassSeed = {};
                        char stampClassMask = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                        Object[] stampClassName = new Object[1];
                        decodeChars(stampClassInput, stampClassKey, stampClassShift, stampClassSeed, stampClassMask, stampClassName);
                        Class<?> stampSource = Class.forName((String) stampClassName[0]);
                        char[] stampMethodInput = {};
                        char[] stampMethodKey = {};
                        int stampMethodShift = -684831569 - ExpandableListView.getPackedPositionChild(0L);
                        char[] stampMethodSeed = {};
                        float length = PointF.length(0.0F, 0.0F);
                        char stampMethodMask = (char) (35325 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
                        Object[] stampMethodName = new Object[1];
                        decodeChars(stampMethodInput, stampMethodKey, stampMethodShift, stampMethodSeed, stampMethodMask, stampMethodName);
                        stampValue = ((Long) stampSource.getDeclaredMethod((String) stampMethodName[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = stampValue;
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Class stampHolder = (Class) ClassResolver.resolve(35
                            - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                            (char) View.MeasureSpec.getSize(0), KeyEvent.getDeadChar(0, 0) + 200);
                    byte[] bytes = fieldBytes;
                    byte third = (byte) (bytes[6] - 1);
                    byte fourth = (byte) bytes[6];
                    stampHolder.getField(decodeFieldBytes(third, fourth, (byte) fourth)).set(null, stamp);
                }
                int expected = ((int[]) state[1])[0];
                int actual = ((int[]) state[0])[0];
                if (actual != expected) {
                    List list = new ArrayList<>();
                    Object primary;
                    try {
                        Object[] args = {state};
                        primary = ((Class) ClassResolver.resolve(17 - KeyEvent.getDeadChar(0, 0),
                                (char) Color.argb(0, 0, 0, 0), 1688 - AndroidCharacter.getMirror('0')))
                                .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(primary);
                    Object secondary;
                    try {
                        Object[] args = {state};
                        int classIndex = TextUtils.lastIndexOf("", '0', 0, 0) + 18;
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        secondary = ((Class) ClassResolver.resolve(classIndex,
                                (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                TextUtils.lastIndexOf("", '0') + 1641))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(secondary);
                    Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
                }
            }
            JsonToken token = reader.MediaBrowserCompat$MediaItem();
            switch (token) {
                case NUMBER:
                case STRING:
                    return new LazilyParsedNumber(reader.MediaBrowserCompat$ItemReceiver());
                case NULL:
                    reader.MediaBrowserCompat$CustomActionResultReceiver();
                    return null;
                default:
                    {
                        StringBuilder sb = new StringBuilder().append("Expecting number, got: ").append(token);
                        throw new JsonSyntaxException(sb.toString());
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes a string from the given char arrays and writes it to out[0]
    private static void decodeChars(char[] input, char[] key, int shift, char[] seed, char mask, Object[] out) {
        CipherState state = new CipherState();
        char[] mixed = (char[]) seed.clone();
        char[] carry = (char[]) key.clone();
        mixed[0] = (char) (mask ^ mixed[0]);
        carry[2] += (char) shift;
        int length = input.length;
        char[] result = new char[length];
        state.index = 0;
        while (state.index < length) {
            int next = (state.index + 2) % 4;
            int last = (state.index + 3) % 4;
            state.current = (char) ((mixed[state.index % 4] * 32718 + carry[next]) % 65535);
            carry[last] = (char) ((mixed[last] * 32718 + carry[next]) / 65535);
            mixed[last] = state.current;
            int position = state.index;
            char c = input[state.index];
            result[position] = (char) (int) (mixed[last] ^ c ^ (longKey ^ 0xf55e599cae7a882L)
                    ^ (int) (intKey ^ 0xf55e599cae7a882L) ^ (char) (int) (charKey ^ 0xf55e599cae7a882L));
            state.index++;
        }
        out[0] = new String(result);
    }

    // Decodes a string from fieldBytes
    private static String decodeFieldBytes(short lengthSeed, short valueSeed, short offsetSeed) {
        byte[] source = fieldBytes;
        int length = 20 - lengthSeed * 15;
        int value = 119 - valueSeed * 46;
        int offset = 22 - offsetSeed * 19;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (source == null) {
            value = -last + offset;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            int nextIndex = index + 1;
            offset++;
            if (index == last) {
                return new String(result, 0);
            }
            byte delta = source[offset];
            index = nextIndex;
            value = -delta + value;
        }
    }

    // Decodes a string from reflectBytes
    private static String decodeNameBytes(int offsetSeed, short lengthSeed, short valueSeed) {
        int value = valueSeed * 20 + 99;
        byte[] source = reflectBytes;
        int length = 48 - lengthSeed * 43;
        int offset = offsetSeed * 47 + 4;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (source == null) {
            int previous = offset;
            offset++;
            value = previous + -last + 3;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            if (index == last) {
                return new String(result, 0);
            }
            index++;
            byte delta = source[offset];
            offset++;
            value = value + -delta + 3;
        }
    }

    // Decodes a string from keyBytes and writes it to out[0]
    private static void decodeKeyBytes(int offsetSeed, int valueSeed, int lengthSeed, Object[] out) {
        int length = 23 - lengthSeed * 7;
        byte[] source = keyBytes;
        int value = 106 - valueSeed;
        int offset = offsetSeed + 4;
        byte[] result = new byte[length];
        int index;
        if (source == null) {
            offset++;
            value = value - length - 4;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            if (++index == length) {
                out[0] = new String(result, 0);
                return;
            }
            byte delta = source[offset];
            offset++;
            value = value - delta - 4;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
