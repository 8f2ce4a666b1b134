/*
 * Two protocol-buffer message classes built on the bundled ML Kit runtime base zzec. Each
 * registers a default instance in a static initializer and answers the runtime's zzg dispatch. By
 * request number, zzg returns an initialization flag, schema info, a new instance, a new
 * BarcodeProtoMessageBuilder or the default instance. BarcodeItemListProtoMessage adds parseFrom
 * and runs a check before every dispatch: it reads a cached state array and timestamp through
 * reflectively loaded classes and refreshes both when the timestamp is unset or too old. It throws
 * when two stored integers disagree; helper decoders turn keys and the byte table into the names
 * used for reflection.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdn;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzen;
import java.util.ArrayList;

/**
 * Message with an int zzf and three string fields, described to the runtime by the object array in
 * case 2 of zzg.
 */
public final class BarcodeProtoMessage extends zzec implements zzfm {
    /**
     * Created before the static block runs, since static initializers execute in textual order.
     */
    static final BarcodeProtoMessage defaultInstance = new BarcodeProtoMessage();
    private int zze;
    public int zzf;
    public String zzg = "";
    public String zzh = "";
    public String zzi = "";

    static {
        // Runs once at class load, after defaultInstance has been assigned above.
        zzec.zzS(BarcodeProtoMessage.class, defaultInstance);
    }

    private BarcodeProtoMessage() {
    }

    @Override
    public final Object zzg(int method, Object first, Object second) {
        // Request numbers start at 1; subtracting 1 maps them to cases 0 to 5, and request 2, like
        // any number outside the cases, falls through to return null.
        switch (method - 1) {
            case 0: {
                // Request 1 always answers 1; this class keeps no initialization state.
                return (byte) 1;
            }
            case 2: {
                // Schema objects passed to zzR together with the default instance, with
                // EnumValueVerifier in third position.
                Object[] objects = {"", "", EnumValueVerifier.INSTANCE, "", "", ""};
                return zzR(
                        defaultInstance, "", objects);
            }
            case 3: {
                return new BarcodeProtoMessage();
            }
            case 4: {
                return new BarcodeProtoMessageBuilder((byte) 0);
            }
            case 5: {
                return BarcodeProtoMessage.defaultInstance;
            }
        }

        return null;
    }

    public static BarcodeProtoMessage getDefaultInstance() {
        return BarcodeProtoMessage.defaultInstance;
    }
}

/**
 * Message whose schema in zzg lists BarcodeProtoItem.class and ProtoEnumVerifier; zzj caches the
 * initialization flag that request 1 returns.
 */
final class BarcodeItemListProtoMessage extends zzec<BarcodeItemListProtoMessage, BarcodeProtoMessageBuilder> implements zzfm {
    private static long keySeed;
    public static final byte[] encodedTable = {};
    public static final int encodedOffset;
    static final BarcodeItemListProtoMessage zza;
    private int zze;
    private int zzg;
    /**
     * Starts at 2; the fall-through branch of zzg overwrites it with 1 or 0.
     */
    private byte zzj = 2;
    public zzek zzf = zzO();
    private String zzh = "";
    private zzdb zzi = zzdb.zzb;

    static {
        // Order matters: keySeed must be set before any decodeString call, and zza must exist
        // before it is registered.
        encodedOffset = 43;
        initKey();
        zza = new BarcodeItemListProtoMessage();
        zzec.zzS(BarcodeItemListProtoMessage.class, zza);
    }

    private BarcodeItemListProtoMessage() {}

    /**
     * Parses via the runtime's zzJ against the default instance; a zzen from parsing propagates to
     * the caller.
     */
    public static BarcodeItemListProtoMessage parseFrom(byte[] data, zzdn registry) throws zzen {
        return (BarcodeItemListProtoMessage) zzec.zzJ(zza, data, registry);
    }

    @Override
    public final Object zzg(int method, Object arg0, Object arg1) {
        // Every throwable, checked or not, reaches the caller unchanged through rethrowUnchecked.
        try {
            // Value stored into zzj when the argument is null.
            int notInitialized = 0;
            Object[] state;
            loaded: {
                // Reuses the cached check state unless it is missing or stale.
                reload: {
                    try {
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        // Loads the class holding the cached timestamp through HiddenClassLoader;
                        // the field name comes from decodeChars over the byte table.
                        Class stateClass = (Class) HiddenClassLoader.load((complexToFraction > 0.0F
                                ? 1 : complexToFraction == 0.0F ? 0 : -1) + 36,
                                (char) (-1 - TextUtils.lastIndexOf("", '0')),
                                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 164);
                        byte first = (byte) encodedTable[10];
                        byte second = (byte) encodedTable[15];
                        long lastCheck = stateClass.getField(decodeChars(first, second, (byte) second)).getLong(null);
                        // -1 marks the timestamp as never set, which forces a reload.
                        if (lastCheck == -1L) {
                            break reload;
                        }
                        int clockKey = 50909 - View.resolveSizeAndState(0, 0, 0);
                        char[] clockChars = {};
                        Object[] clockClassName = new Object[1];
                        decodeString(clockKey, clockChars, clockClassName);
                        Class<?> clockClass = Class.forName((String) clockClassName[0]);
                        float maxVolume = AudioTrack.getMaxVolume();
                        int methodKey = 54332 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                        char[] methodChars = {};
                        Object[] methodName = new Object[1];
                        decodeString(methodKey, methodChars, methodName);
                        // Reloads when the current reading exceeds lastCheck by more than 1872:
                        // with lastCheck 1000, a reading of 3000 passes 2872 and reloads, while a
                        // reading of 2872 keeps the cache.
                        if (lastCheck + 1872L < ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break reload;
                        }
                    } catch (Exception e) {
                        // Any reflection failure becomes a RuntimeException with no message or
                        // cause.
                        throw new RuntimeException();
                    }
                    // Cache is fresh: reads the state array from the holder class and skips the
                    // reload block.
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Class cachedClass = (Class) HiddenClassLoader.load((elapsedRealtimeNanos < 0L ? -1
                            : elapsedRealtimeNanos == 0L ? 0 : 1) + 35, (char) TextUtils.indexOf("", "", 0, 0),
                            -16777052 - Color.rgb(0, 0, 0));
                    byte[] table = encodedTable;
                    state = (Object[]) cachedClass.getField(decodeChars((byte) -table[33], (byte) table[15], (byte) table[14])).get(null);
                    break loaded;
                }
                try {
                    Object[] args = {method};
                    // Fetches fresh state by invoking a static method that takes the request
                    // number.
                    state = (Object[]) ((Class) HiddenClassLoader.load(TextUtils.lastIndexOf("",
                            '0', 0) + 37, (char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                            TextUtils.lastIndexOf("", '0', 0) + 165))
                            .getMethod(decodeChars((byte) encodedTable[15], (byte) encodedTable[10], (byte) encodedTable[38]), int.class).invoke(null, args);
                } catch (Throwable e) {
                    // Reflective calls wrap the target's exception, so the cause is rethrown to
                    // surface the original throwable.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                Class storeClass = (Class) HiddenClassLoader.load((elapsedCpuTime < 0L ? -1
                        : elapsedCpuTime == 0L ? 0 : 1) + 35,
                        (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 164);
                byte[] table = encodedTable;
                // Stores the new state in the same field the fresh-cache path reads.
                storeClass.getField(decodeChars((byte) -table[33], (byte) table[15], (byte) table[14])).set(null, state);
                long longValue;
                try {
                    int clockKey = 50909 - TextUtils.indexOf("", "", 0, 0);
                    char[] clockChars = {};
                    Object[] clockClassName = new Object[1];
                    decodeString(clockKey, clockChars, clockClassName);
                    Class<?> clockClass = Class.forName((String) clockClassName[0]);
                    int methodKey = TextUtils.getOffsetBefore("", 0) + 54331;
                    char[] methodChars = {};
                    Object[] methodName = new Object[1];
                    decodeString(methodKey, methodChars, methodName);
                    // Takes the current reading from a reflectively resolved static clock method.
                    longValue = ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long checkTime = longValue;
                long uptimeMillis = SystemClock.uptimeMillis();
                Class timeClass = (Class) HiddenClassLoader.load((uptimeMillis < 0L ? -1
                        : uptimeMillis == 0L ? 0 : 1) + 35, (char) (ViewConfiguration.getTapTimeout() >> 16),
                        163 - TextUtils.indexOf("", '0'));
                byte[] timeTable = encodedTable;
                byte first = (byte) timeTable[10];
                byte second = (byte) timeTable[15];
                // Saves the reading as the new timestamp, so calls within 1872 units afterwards
                // reuse this state.
                timeClass.getField(decodeChars(first, second, (byte) second)).set(null, checkTime);
            }
            // state[1] and state[0] each hold an int array whose first element is compared.
            int expected = ((int[]) state[1])[0];
            int actual = ((int[]) state[0])[0];
            // Fails on purpose when the check values disagree.
            if (actual != expected) {
                new ArrayList<>().add((String) state[2]);
                // This branch always throws: a negative actual fails on allocation, actual 0 gives
                // trap[-1], and a positive actual makes actual*last even, so the index is again -1
                // before Toast runs.
                int[] trap = new int[actual];
                int last = actual - 1;
                trap[last] = 1;
                Toast.makeText(null, trap[actual * last % 2 - 1], 1).show();
            }
            // Same dispatch as BarcodeProtoMessage written as nested ifs: requests 1, 3, 4, 5 and
            // 6 return the flag, schema, new message, new builder and default instance; request 2
            // and any other number store into zzj and return null.
            int operation = method - 1;
            if (operation != 0) {
                if (operation != 2) {
                    if (operation != 3) {
                        if (operation != 4) {
                            if (operation != 5) {
                                // A non-null argument sets the flag to 1, a null one to 0.
                                zzj = arg0 != null ? (byte) 1 : (byte) notInitialized;
                                return null;
                            }
                            return zza;
                        }
                        return new BarcodeProtoMessageBuilder((byte) 0);
                    }
                    return new BarcodeItemListProtoMessage();
                }
                Object[] fieldInfo = {"", "", BarcodeProtoItem.class, "", ProtoEnumVerifier.INSTANCE, "", ""};
                return zzR(zza,
                        "",
                        fieldInfo);
            }
            return zzj;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Each char is XORed with its index times key and with keySeed XOR a fixed mask, and only the
     * low 16 bits survive the cast back to char; the string goes into result[0] instead of being
     * returned.
     */
    private static void decodeString(int key, char[] encoded, Object[] result) {
        DecodeState state = new DecodeState();
        state.key = key;
        int length = encoded.length;
        long[] mixed = new long[length];
        state.index = 0;
        while (state.index < encoded.length) {
            mixed[state.index] = encoded[state.index] ^ (long) state.index * state.key
                    ^ (keySeed ^ 0xf40360c32ba3adc4L);
            state.index++;
        }
        char[] decoded = new char[length];
        state.index = 0;
        while (state.index < encoded.length) {
            decoded[state.index] = (char) (int) mixed[state.index];
            state.index++;
        }
        result[0] = new String(decoded);
    }

    /**
     * Builds length*3 + 28 bytes: the first is start*17 + 65, and each next one adds
     * table[position] - 1, with position starting at 64 - offset*3 and moving one step per byte.
     * For length 1, start 0 and offset 0, it emits 31 bytes starting at 65 and reads table[64]
     * onward.
     */
    private static String decodeChars(short length, byte start, byte offset) {
        int current = start * 17 + 65;
        int size = length * 3 + 28;
        int position = 64 - offset * 3;
        byte[] table = encodedTable;
        byte[] out = new byte[size];
        int last = size - 1;
        int index;
        if (table == null) {
            index = 0;
            current = position + current - 1;
            position++;
        } else {
            index = 0;
        }
        while (true) {
            out[index] = (byte) current;
            if (index == last) {
                // The String(byte[], int) constructor uses high byte 0, mapping each byte to a
                // char directly with no charset.
                return new String(out, 0);
            }
            byte delta = table[position];
            index++;
            position++;
            current = current + delta - 1;
        }
    }

    static void initKey() {
        // decodeString XORs with this seed, so it must be set before any decode; the static
        // initializer calls this first.
        keySeed = 2042398056283275166L;
    }

    /**
     * The unchecked cast to T is erased, so a checked Throwable escapes without a throws clause;
     * the RuntimeException return type only lets callers write throw before the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
