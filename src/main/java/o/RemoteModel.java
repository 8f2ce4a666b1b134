/*
 * Describes a model by name, base model and type, and derives equality, hashing and naming from
 * those three fields. Its toString first runs a cached check. It reads a stored timestamp through
 * reflection and reuses a stored Object[] result while that stamp is recent. Otherwise it calls
 * two static methods found by reflection to rebuild the result, then stores it with a fresh stamp.
 * The class, method and field names for these calls are built at run time by three private
 * decoders. Each decoder walks a static byte table and keeps a running sum. If the two integers in
 * the result differ, toString throws; otherwise it returns a listing of the fields.
 */
package o;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.mlkit_common.zzv;
import com.google.android.gms.internal.mlkit_common.zzw;
import com.google.mlkit.common.sdkinternal.ModelType;
import com.google.mlkit.common.sdkinternal.model.BaseModel;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

public abstract class RemoteModel {
    /**
     * Set only by initKeys; decodeName XORs each key with a long constant and narrows it to int
     * before using it as an index base, length offset or first character.
     */
    private static int keyA;
    private static int keyB;
    private static short[] encodedShorts;
    /**
     * Keyed by BaseModel; consulted by baseModelName and uniqueName only when modelName is null.
     */
    private static Map nameMap;
    private static int keyC;
    private static byte[] encodedBytes;
    private static byte[] mediaBytes;

    public static final int SHIFT = 68;
    public static final int xorMask = 143;
    public static final byte[] cipherBytes = new byte[]{};

    private String modelName;

    private String legacyName;

    private BaseModel baseModel;

    private ModelType modelType;

    static {
        mediaBytes = new byte[]{};
        // Keys and encodedBytes must be set here before decodeName runs, since it reads them
        // without checks.
        initKeys();
        new EnumMap<>(BaseModel.class);
        nameMap = new EnumMap<>(BaseModel.class);
    }

    /**
     * Comparison is null-safe through Objects.equal and leaves legacyName out, matching hashCode.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof RemoteModel)) {
            return false;
        } else {
            RemoteModel remoteModel = (RemoteModel) obj;
            return Objects.equal(this.modelName, remoteModel.modelName) && Objects.equal(this.baseModel, remoteModel.baseModel) && Objects.equal(this.modelType, remoteModel.modelType);
        }
    }

    public int hashCode() {
        return Objects.hashCode(this.modelName, this.baseModel, this.modelType);
    }

    static void initKeys() {
        keyA = -1832886013;
        keyC = 52866114;
        encodedBytes = new byte[]{};
        keyB = -1328974258;
    }

    public final String baseModelName() {
        // With no modelName and no map entry for baseModel this returns null.
        return this.modelName != null ? this.modelName : (String) nameMap.get(this.baseModel);
    }

    public final String uniqueName() {
        if (this.modelName != null) {
            return this.modelName;
        } else {
            // String.valueOf turns a missing entry into the text "null", so uniqueName never
            // returns null.
            String str = String.valueOf((String) nameMap.get(this.baseModel));
            return str.length() != 0 ? "COM.GOOGLE.BASE_".concat(str) : new String("COM.GOOGLE.BASE_");
        }
    }

    public String toString() {
        try {
            // Element 0 and element 1 are int arrays whose first entries are compared below;
            // element 2 is a String.
            Object[] checkData;
            // Reuses the stored check data while its timestamp is fresh; otherwise recomputes and stores it.
            loaded: {
                refresh: {
                    try {
                        // Reads a static long field as the stored stamp. Each ClassResolver
                        // argument is built from platform calls that return fixed values on empty
                        // input; for example, TextUtils.getTrimmedLength("") is 0, which makes the
                        // first argument 36.
                        long stamp = ((Class) ClassResolver.resolve(TextUtils.getTrimmedLength("")
                                + 36, (char) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                                164 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
                                .getField(decodeString((byte) cipherBytes[35], (byte) cipherBytes[15], (byte) cipherBytes[11])).getLong(null);
                        // A stamp of -1 means nothing is stored yet, so the result is rebuilt.
                        if (stamp == -1L) {
                            break refresh;
                        }
                        // Worked case: a stamp of 1000 gives a deadline of 2939, and a clock value
                        // above 2939 forces a rebuild.
                        long deadline = stamp + 1939L;
                        int classOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) - 571021099;
                        int classSeed = 1276126711 - TextUtils.getOffsetBefore("", 0);
                        byte classMask = (byte) TextUtils.indexOf("", "", 0, 0);
                        int classLength = -80 - TextUtils.getCapsMode("", 0, 0);
                        short classDelta = (short) (25 - ExpandableListView.getPackedPositionType(0L));
                        Object[] className = new Object[1];
                        decodeName(classOffset, classSeed, classMask, classLength, classDelta, className);
                        // The decoded class name is loaded here, and its decoded no-argument
                        // static method supplies the current clock value.
                        Class<?> clockClass = Class.forName((String) className[0]);
                        int methodOffset = -571021079 - TextUtils.lastIndexOf("", '0', 0, 0);
                        int methodSeed = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1276126715;
                        byte methodMask = (byte) (android.os.Process.myTid() >> 22);
                        int methodLength = View.combineMeasuredStates(0, 0) - 87;
                        short methodDelta = (short) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 77);
                        Object[] methodName = new Object[1];
                        decodeName(methodOffset, methodSeed, methodMask, methodLength, methodDelta, methodName);
                        if (deadline < ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflection failure in the freshness test becomes a RuntimeException
                        // with no cause attached.
                        throw new RuntimeException();
                    }
                    // On a fresh stamp, the cached Object[] is read from the same static field
                    // that the rebuild path writes.
                    Class holderClass = (Class) ClassResolver.resolve((ViewConfiguration.getFadingEdgeLength()
                            >> 16) + 36, (char) View.getDefaultSize(0, 0), 163 - MotionEvent.axisFromString(""));
                    byte fieldKey = (byte) cipherBytes[15];
                    byte fieldKeyCopy = (byte) fieldKey;
                    checkData = (Object[]) holderClass.getField(decodeString(fieldKey, fieldKeyCopy, (byte) fieldKeyCopy)).get(null);
                    break loaded;
                }
                int checkSeed;
                try {
                    Object[] arguments = {this};
                    byte classKey = (byte) (mediaBytes[5] - 1);
                    byte classSeed = (byte) mediaBytes[5];
                    Object[] className = new Object[1];
                    // Both decodeMedia calls take their keys from mediaBytes[5], with the index
                    // and length keys swapped, so they produce different names.
                    decodeMedia(classKey, (byte) classKey, classSeed, className);
                    Class<?> checkerClass = Class.forName((String) className[0]);
                    byte methodKey = (byte) mediaBytes[5];
                    byte methodLength = (byte) (methodKey - 1);
                    Object[] methodName = new Object[1];
                    decodeMedia(methodKey, methodLength, (byte) methodLength, methodName);
                    // The checker receives this model as its single Object argument and returns
                    // the int seed for the next call.
                    checkSeed = (Integer) checkerClass.getMethod((String) methodName[0], Object.class).invoke(null, arguments);
                } catch (Throwable e) {
                    // Reflection wraps the target's own exception, so the cause is rethrown to
                    // surface the original failure.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] arguments = {checkSeed};
                    // The seed is passed to a static int-parameter method whose name comes from
                    // decodeString, and its return value becomes the fresh result.
                    checkData = (Object[]) ((Class) ClassResolver.resolve(View.MeasureSpec.getMode(0)
                            + 36, (char) Color.red(0), ExpandableListView.getPackedPositionType(0L) + 164))
                            .getMethod(decodeString((byte) (xorMask & 0x3b), (byte) cipherBytes[11], (byte) cipherBytes[33]), int.class)
                            .invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int holderLength = 36 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                Class holderClass = (Class) ClassResolver.resolve(holderLength,
                        (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)),
                        164 - TextUtils.getCapsMode("", 0, 0));
                byte fieldKey = (byte) cipherBytes[15];
                byte fieldKeyCopy = (byte) fieldKey;
                // The result is stored before the stamp, so a stamp is recorded only after its
                // data is in place.
                holderClass.getField(decodeString(fieldKey, fieldKeyCopy, (byte) fieldKeyCopy)).set(null, checkData);
                long now;
                try {
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int classOffset = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) - 571021099;
                    int classSeed = 1276126710 - TextUtils.lastIndexOf("", '0');
                    byte classMask = (byte) Color.blue(0);
                    int classLength = TextUtils.indexOf("", '0') - 79;
                    short classDelta = (short) (25 - ExpandableListView.getPackedPositionType(0L));
                    Object[] className = new Object[1];
                    // These parameter expressions evaluate to the same values as in the freshness
                    // test, so the same class and clock method are decoded.
                    decodeName(classOffset, classSeed, classMask, classLength, classDelta, className);
                    Class<?> clockClass = Class.forName((String) className[0]);
                    int methodOffset = -571021079 - TextUtils.indexOf("", '0');
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    int methodSeed = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 1276126715;
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    byte methodMask = (byte) (degrees > 0.0 ? 1
                            : degrees == 0.0 ? 0 : -1);
                    int methodLength = Color.alpha(0) - 87;
                    short methodDelta = (short) (77 - View.MeasureSpec.getMode(0));
                    Object[] methodName = new Object[1];
                    decodeName(methodOffset, methodSeed, methodMask, methodLength, methodDelta, methodName);
                    now = ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                Class stampClass = (Class) ClassResolver.resolve(36
                        - (ViewConfiguration.getEdgeSlop() >> 16),
                        (char) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                        TextUtils.indexOf("", "", 0, 0) + 164);
                byte[] keys = cipherBytes;
                // The new clock value is boxed and written to the long field that the next call
                // reads as its stamp.
                stampClass.getField(decodeString((byte) keys[35], (byte) keys[15], (byte) keys[11])).set(null, stamp);
            }
            int expected = ((int[]) checkData[1])[0];
            int actual = ((int[]) checkData[0])[0];
            if (actual != expected) {
                new ArrayList<>().add((String) checkData[2]);
                // For any positive count, actual * lastIndex multiplies two consecutive integers
                // and is always even, so the index below is -1. For example, with actual 3: 3 * 2
                // % 2 - 1 = -1. An actual of 0 fails one line earlier at numArray[-1], and the
                // toast is never shown.
                int[] numArray = new int[actual];
                int lastIndex = actual - 1;
                numArray[lastIndex] = 1;
                // Deliberately fails with an out-of-range index when the check values differ.
                Toast.makeText(null, numArray[actual * lastIndex % 2 - 1], Toast.LENGTH_LONG).show();
            }
            // Only the three fields used by equals are listed; legacyName is left out.
            zzv helper = zzw.zzb("RemoteModel");
            helper.zza("modelName", this.modelName);
            helper.zza("baseModel", this.baseModel);
            helper.zza("modelType", this.modelType);
            return helper.toString();
        } catch (Throwable undeclared) {
            // Rethrows whatever the body threw, including checked exceptions, without wrapping it.
            throw unwrapMedia(undeclared);
        }
    }

    /**
     * Because of erasure the cast to T is unchecked, so any Throwable leaves as is; the method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException unwrapMedia(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final String getLegacyName() {
        return this.legacyName;
    }

    public final ModelType getModelType() {
        return this.modelType;
    }

    // Decodes a string from the encoded byte or short table into out[0].
    private static void decodeName(int offset, int seed, byte mask, int lengthKey, short delta, Object[] out) {
        // The length comes from lengthKey plus a key-derived offset; a result of exactly -1 means
        // the real length is stored as the first table entry at the offset.
        CipherState state = new CipherState();
        StringBuilder builder = new StringBuilder();
        int length = lengthKey + (int) (keyB ^ 0xAC7DE3FAB0C97628L);
        int lengthFromTable;
        if (length == -1) {
            lengthFromTable = 1;
        } else {
            lengthFromTable = 0;
        }
        if (lengthFromTable != 0) {
            // The XORed copy is used only to test the table for null; reads below take entries
            // from encodedBytes and XOR them in place.
            byte[] bytes = encodedBytes;
            if (bytes != null) {
                int size = bytes.length;
                byte[] decoded = new byte[size];
                for (int i = 0; i < size; i++) {
                    decoded[i] = (byte) (int) (bytes[i] ^ 0xAC7DE3FAB0C97628L);
                }
                bytes = decoded;
            }
            if (bytes != null) {
                length = (byte) ((byte) (int) (encodedBytes[offset
                        + (int) (keyA ^ 0xAC7DE3FAB0C97628L)] ^ 0xAC7DE3FAB0C97628L)
                        + (int) (keyB ^ 0xAC7DE3FAB0C97628L));
            } else {
                length = (short) ((short) (int) (encodedShorts[offset
                        + (int) (keyA ^ 0xAC7DE3FAB0C97628L)] ^ 0xAC7DE3FAB0C97628L)
                        + (int) (keyB ^ 0xAC7DE3FAB0C97628L));
            }
        }
        // A length of zero or less leaves the builder empty, so out[0] becomes an empty string.
        if (length > 0) {
            // Starts at the slot of the last entry and reads backwards, using one entry for each
            // character after the first.
            state.position = offset + length - 2 + (int) (keyA ^ 0xAC7DE3FAB0C97628L)
                    + lengthFromTable;
            // The first character comes from the seed and keyC alone and uses no table entry.
            state.current = (char) (seed
                    + (int) (keyC ^ 0xAC7DE3FAB0C97628L));
            builder.append(state.current);
            state.previous = state.current;
            byte[] bytes = encodedBytes;
            if (bytes != null) {
                int size = bytes.length;
                byte[] decoded = new byte[size];
                for (int i = 0; i < size; i++) {
                    decoded[i] = (byte) (int) (bytes[i] ^ 0xAC7DE3FAB0C97628L);
                }
                bytes = decoded;
            }
            int useBytes = bytes != null ? 1 : 0;
            state.count = 1;
            while (state.count < length) {
                if (useBytes != 0) {
                    byte value = (byte) (int) (encodedBytes[state.position--]
                            ^ 0xAC7DE3FAB0C97628L);
                    // Each character is the previous one plus (entry + delta) XOR mask, so the
                    // string is a running sum. For example, previous 'a' (97) with entry + delta =
                    // 1 and mask 0 gives 'b'.
                    state.current = (char) (state.previous + ((byte) (value + delta) ^ mask));
                } else {
                    short value = (short) (int) (encodedShorts[state.position--]
                            ^ 0xAC7DE3FAB0C97628L);
                    state.current = (char) (state.previous + ((short) (value + delta) ^ mask));
                }
                builder.append(state.current);
                state.previous = state.current;
                state.count++;
            }
        }
        out[0] = builder.toString();
    }

    // Decodes a string from cipherBytes.
    private static String decodeString(int offset, byte seed, int lengthKey) {
        // The first byte is seed * 17 + 65; the index starts at offset * 3 + 4 and moves forward
        // one entry per later byte.
        int value = seed * 17 + 65;
        int index = offset * 3 + 4;
        byte[] data = cipherBytes;
        // The length shrinks by 3 per unit of lengthKey; lengthKey 10 gives 4 bytes.
        int length = 34 - lengthKey * 3;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            value = index + -last - 1;
            index++;
            position = -1;
        } else {
            position = -1;
        }
        while (true) {
            position++;
            result[position] = (byte) value;
            if (position == last) {
                // This String constructor uses 0 as the high byte, so each char is its byte taken
                // as 0 to 255.
                return new String(result, 0);
            }
            byte next = data[index];
            index++;
            // Each later byte subtracts the next entry plus one; for example, value 70 with entry
            // 3 becomes 66.
            value = value + -next - 1;
        }
    }

    // Decodes a string from mediaBytes into out[0].
    private static void decodeMedia(byte indexKey, byte lengthKey, int seed, Object[] out) {
        // The length is 16 - lengthKey * 3, so lengthKey 4 gives 4 bytes; the first byte is seed +
        // 105.
        int length = 16 - lengthKey * 3;
        byte[] data = mediaBytes;
        int value = 19 - indexKey * 15;
        int start = seed + 105;
        byte[] result = new byte[length];
        done: {
            int step;
            int count;
            int position;
            if (data == null) {
                step = length;
                count = 0;
                position = value;
            } else {
                int slot = 0;
                // Steps are read from consecutive entries starting at 19 - indexKey * 15.
                position = value;
                value = start;
                count = slot + 1;
                result[slot] = (byte) value;
                // A length of 1 stops after the first byte and reads no step.
                if (count == length) {
                    break done;
                }
                step = data[position];
            }
            while (true) {
                // Each later byte is the previous value minus the step plus 2; for example, 105
                // with step 3 gives 104.
                value = value - step + 2;
                position++;
                int slot = count;
                count = slot + 1;
                result[slot] = (byte) value;
                if (count == length) {
                    break;
                }
                step = data[position];
            }
        }
        out[0] = new String(result, 0);
    }
}
