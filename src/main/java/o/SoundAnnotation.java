/*
 * Sound annotation whose type is always SOUND, with resizing and rotation turned off and bounds
 * changes ignored. Its audio sits in a z holder that is also registered with resourceManager.
 * setAudioConfig replaces or clears that holder, and getAudioData reads bytes from it, returning
 * null when nothing is available. getSoundFlags runs a reflective check: it keeps computed values
 * and a stamp in static fields of a class it loads, recomputes them when the stamp is missing or
 * out of range, throws when two entries differ and otherwise returns properties.a(10002, 0). The
 * private helpers build the name strings for those lookups from char arrays and the two byte
 * tables, and sneakyThrow rethrows any throwable without wrapping it.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.RectF;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.z;
import com.pspdfkit.utils.PdfLog;

import java.io.IOException;

public class SoundAnnotation extends AbstractAnnotation {
    /**
     * Byte table that decodeString reads; getSoundFlags also takes single entries of it as
     * decodeString arguments.
     */
    public static final byte[] keyTable = {};
    /**
     * Set to 16 in the static block and combined with keyTable entries to form decodeString
     * arguments.
     */
    public static final int keyLength;
    /**
     * Byte table that decodeTableString reads; its entries also supply that helper's arguments in
     * getSoundFlags.
     */
    private static byte[] decodeTable = {};
    public static final int baseOffset;
    /**
     * XORed with a long constant and cut to an int in decodeName; the result is taken off every
     * decoded char.
     */
    private static int xorKey = -1043491801;
    /**
     * Holder for this annotation's audio; the same object is registered with resourceManager, and
     * null means the annotation has no audio.
     */
    public z audioHolder;

    /**
     * Synchronized so that the holder field and the resourceManager registration change together
     * for other synchronized callers. A null config clears both. Otherwise a new holder is
     * registered first, and then the config's audioData is passed on only when it is present.
     */
    public final synchronized void setAudioConfig(AudioConfig config) {
        if (config == null) {
            audioHolder = null;
            resourceManager.setAnnotationResource(null);
        } else {
            audioHolder = new z(this, config);
            resourceManager.setAnnotationResource(this.audioHolder);
            if (config.audioData != null) {
                setAudioData(config.audioData);
            }
        }
    }

    @Override
    public final AnnotationType getAnnotationType() {
        return AnnotationType.SOUND;
    }

    public final int getSoundFlags() {
        try {
            Object[] checkValues;
            // Reuses the cached check values while the stored stamp is set and not exceeded;
            // otherwise computes them again and stores them together with a new stamp.
            cached: {
                byte stampNameSeed;
                refresh: {
                    try {
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        // Maps the sign of a runtime value to -1, 0 or 1 and adds it to a base.
                        // For example, a timeout of 500 gives 1 + 35 = 36.
                        int cacheClassId = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 35;
                        char cacheClassKey = (char) Color.alpha(0);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class cacheClass = (Class) ReflectionHelper.loadClass(cacheClassId, cacheClassKey,
                                165 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                        stampNameSeed = (byte) 37;
                        // Reads a static long from the loaded class. A stored value of -1 means no
                        // stamp exists yet, so the values are computed again.
                        long storedStamp = cacheClass.getField(decodeString(stampNameSeed, (byte) (keyLength | 0xd), (byte) -keyTable[17])).getLong(null);
                        if (storedStamp == -1L) {
                            break refresh;
                        }
                        // The cached values expire once the current value from the reflective call
                        // passes the stored stamp plus 1854. For example, stamp 1000 gives limit
                        // 2854, and a current value of 3000 forces a refresh.
                        long stampLimit = storedStamp + 1854L;
                        char[] sourceClassChars = {};
                        int sourceClassShift = 13 - (byte) KeyEvent.getModifierMetaStateMask();
                        int sourceClassOffset = 183 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                        int sourceClassLength = AndroidCharacter.getMirror('0') - 26;
                        Object[] sourceClassName = new Object[1];
                        decodeName(sourceClassChars, false, sourceClassShift, sourceClassOffset, sourceClassLength, sourceClassName);
                        Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
                        char[] sourceMethodChars = {};
                        int sourceMethodShift = 13 - ExpandableListView.getPackedPositionType(0L);
                        int sourceMethodOffset = View.resolveSizeAndState(0, 0, 0) + 187;
                        int sourceMethodLength = View.resolveSize(0, 0) + 15;
                        Object[] sourceMethodName = new Object[1];
                        decodeName(sourceMethodChars, false, sourceMethodShift, sourceMethodOffset, sourceMethodLength, sourceMethodName);
                        if (stampLimit < ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflective failure in this block is replaced by a bare
                        // RuntimeException with no cause attached.
                        throw new RuntimeException();
                    }
                    // Cache hit: the stored values array is read from a static field and the
                    // recompute block is skipped through break cached.
                    Class valuesClass = (Class) ReflectionHelper.loadClass(36 - View.resolveSize(0, 0),
                            (char) KeyEvent.keyCodeFromString(""),
                            164 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                    byte valuesNameSeed = (byte) (keyLength << 1);
                    byte valuesNameIndex = (byte) keyTable[17];
                    checkValues = (Object[]) valuesClass.getField(decodeString(valuesNameSeed, valuesNameIndex, (byte) (valuesNameIndex + 1))).get(null);
                    break cached;
                }
                // Recompute path: a Context is obtained by invoking a no-argument static method of
                // a class looked up by name.
                char[] contextClassChars = {};
                int contextClassShift = 15 - (ViewConfiguration.getLongPressTimeout() >> 16);
                int contextClassOffset = 182 - TextUtils.indexOf("", '0', 0);
                int contextClassLength = ExpandableListView.getPackedPositionType(0L) + 26;
                Object[] contextClassName = new Object[1];
                decodeName(contextClassChars, true, contextClassShift, contextClassOffset, contextClassLength, contextClassName);
                Class<?> contextClass = Class.forName((String) contextClassName[0]);
                char[] contextMethodChars = {};
                int contextMethodShift = KeyEvent.keyCodeFromString("") + 7;
                int contextMethodOffset = AndroidCharacter.getMirror('0') + 142;
                float contextLengthFloat = TypedValue.complexToFloat(0);
                int contextMethodLength = (contextLengthFloat > 0.0F ? 1 : contextLengthFloat == 0.0F ? 0 : -1) + 18;
                Object[] contextMethodName = new Object[1];
                decodeName(contextMethodChars, true, contextMethodShift, contextMethodOffset, contextMethodLength, contextMethodName);
                Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                // Narrows the result to the application context when one was returned.
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a context the check is skipped and the property value is returned
                // directly.
                if (context == null) {
                    return properties.a(10002, 0).intValue();
                }
                int checkValue;
                try {
                    // First reflective call: it passes this annotation as its only argument and
                    // expects an Integer back.
                    Object[] checkArgs = {this};
                    byte helperClassIndex = (byte) decodeTable[2];
                    byte helperClassSize = (byte) (decodeTable[5] - 1);
                    Object[] helperClassName = new Object[1];
                    decodeTableString(helperClassIndex, helperClassSize, (byte) helperClassSize, helperClassName);
                    Class<?> helperClass = Class.forName((String) helperClassName[0]);
                    byte helperMethodIndex = (byte) -decodeTable[5];
                    byte helperMethodSeed = (byte) decodeTable[5];
                    Object[] helperMethodName = new Object[1];
                    decodeTableString(helperMethodIndex, (byte) (helperMethodIndex + 1), helperMethodSeed, helperMethodName);
                    checkValue = ((Integer) helperClass.getMethod((String) helperMethodName[0], Object.class).invoke(null, checkArgs)).intValue();
                } catch (Throwable e) {
                    // Unwraps the cause of a reflective failure so the invoked method's own
                    // throwable propagates; with no cause, the original is rethrown.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // Second reflective call: it passes the context and the first call's result,
                    // and gets the new values array back.
                    Object[] computeArgs = new Object[2];
                    computeArgs[1] = checkValue;
                    computeArgs[0] = context;
                    int computeClassId = 36 - (android.os.Process.myTid() >> 22);
                    char computeClassKey = (char) View.resolveSizeAndState(0, 0, 0);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    checkValues = (Object[]) ((Class) ReflectionHelper.loadClass(computeClassId, computeClassKey,
                            165 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)))
                            .getMethod(decodeString((byte) (keyTable[17] + 1), (byte) keyTable[9], (byte) (keyLength | 8)), Context.class,
                            int.class).invoke(null, computeArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int storeClassId = 36 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                char storeClassKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                float storeClassFloat = TypedValue.complexToFloat(0);
                Class storeClass = (Class) ReflectionHelper.loadClass(storeClassId, storeClassKey,
                        (storeClassFloat > 0.0F ? 1 : storeClassFloat == 0.0F ? 0 : -1) + 164);
                byte valuesNameSeed = (byte) (keyLength << 1);
                byte valuesNameIndex = (byte) keyTable[17];
                // Stores the new values in the same static field that the cache hit path reads.
                storeClass.getField(decodeString(valuesNameSeed, valuesNameIndex, (byte) (valuesNameIndex + 1))).set(null, checkValues);
                long newStamp;
                try {
                    char[] stampClassChars = {};
                    int stampClassShift = 13 - ImageFormat.getBitsPerPixel(0);
                    int stampClassOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 183;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    int stampClassLength = 22 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                    Object[] stampClassName = new Object[1];
                    decodeName(stampClassChars, false, stampClassShift, stampClassOffset, stampClassLength, stampClassName);
                    Class<?> stampClass = Class.forName((String) stampClassName[0]);
                    char[] stampMethodChars = {};
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    int stampMethodShift = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 12;
                    int stampMethodOffset = View.resolveSizeAndState(0, 0, 0) + 187;
                    int stampMethodLength = 15 - View.MeasureSpec.getMode(0);
                    Object[] stampMethodName = new Object[1];
                    decodeName(stampMethodChars, false, stampMethodShift, stampMethodOffset, stampMethodLength, stampMethodName);
                    // The new stamp is the Long returned by a no-argument static method found
                    // through another decoded name.
                    newStamp = ((Long) stampClass.getDeclaredMethod((String) stampMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long boxedStamp = newStamp;
                int stampStoreId = 36 - Color.alpha(0);
                char stampStoreKey = (char) KeyEvent.keyCodeFromString("");
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                ((Class) ReflectionHelper.loadClass(stampStoreId, stampStoreKey,
                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 165))
                        .getField(decodeString(stampNameSeed, (byte) (keyLength | 0xd), (byte) -keyTable[17])).set(null, boxedStamp);
            }
            // Compares the first int of entry 1 with the first int of entry 0. On a mismatch it
            // builds a MismatchReport and throws with the actual value as the message.
            int expected = ((int[]) checkValues[1])[0];
            int actual = ((int[]) checkValues[0])[0];
            if (actual != expected) {
                new MismatchReport(actual, expected, 4);
                throw new RuntimeException(String.valueOf(actual));
            }
            return properties.a(10002, 0).intValue();
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, leaves unwrapped through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    public final byte[] getAudioData() {
        boolean available = false;
        // Calls i() only when a holder exists and its j() returns true; otherwise the result is
        // null.
        if (this.audioHolder != null && this.audioHolder.j()) {
            available = true;
        }
        if (!available) {
            return null;
        }
        try {
            return this.audioHolder.i();
        } catch (IOException e) {
            // An IOException from reading is logged and turned into a null result, so callers only
            // ever see bytes or null.
            PdfLog.e("", e, "Can't retrieve audio data.");
            return null;
        }
    }

    public SoundAnnotation(int i, RectF rectF) {
        super(i);
        ik.a(rectF, "boundingBox");
        ik.a(rectF, "newBoundingBox");
        // Stores a copy of the rectangle under property key 9, so later changes to the caller's
        // RectF do not touch the annotation.
        RectF rectF2 = new RectF(rectF);
        properties.a(9, rectF2);
        ik.a("Speaker", "Speaker", "Annotation icon name must not be null.");
        // Stores the string "Speaker" under property key 4000.
        properties.a(4000, "Speaker");
    }

    public SoundAnnotation(q1 documentSource, boolean flag, String str) {
        super(documentSource, flag);
        // A holder is created and registered only for a non-null str; otherwise the annotation
        // starts without audio.
        if (!(str == null)) {
            this.audioHolder = new z(this, str);
            resourceManager.setAnnotationResource(this.audioHolder);
        }
    }

    /**
     * Always passes true to the superclass. Unlike setAudioConfig, it does not copy the config's
     * audioData.
     */
    public SoundAnnotation(q1 documentSource, AudioConfig audioConfig) {
        super(documentSource, true);
        if (!(audioConfig == null)) {
            this.audioHolder = new z(this, audioConfig);
            resourceManager.setAnnotationResource(this.audioHolder);
        }
    }

    @Override
    public final boolean isResizable() {
        // Fixed at false whatever the annotation's state.
        return false;
    }

    @Override
    public final boolean isRotatable() {
        return false;
    }

    /**
     * Empty override, so bounds changes have no effect here.
     */
    @Override
    public final void onBoundsChanged(RectF rectF, RectF rectF2) {
    }

    // Decodes an obfuscated name from chars into str[0]: offset, rotate by shift, optionally reverse.
    private static void decodeName(char[] chars, boolean is_class, int shift, int msb_xor_key, int counter, Object[] str) {
        FailureCounts counts = new FailureCounts();
        // counter is the output length; chars must hold at least counter entries.
        char[] chars2 = new char[counter];
        counts.index = 0;
        while (counts.index < counter) {
            counts.value = chars[counts.index];
            // Each char is moved up by the offset argument and then reduced by the key derived
            // from xorKey.
            chars2[counts.index] = (char) (counts.value + msb_xor_key);
            chars2[counts.index] = (char) (chars2[counts.index] - ((int) (xorKey ^ 0x3049bbf7c1cd9473L)));
            counts.index++;
        }
        // Rotates left by shift, which must not exceed counter. For example, counter 5 and shift 2
        // turn abcde into cdeab.
        if (shift > 0) {
            counts.shift = shift;
            char[] chars3 = new char[counter];
            System.arraycopy(chars2, 0, chars3, 0, counter);
            System.arraycopy(chars3, 0, chars2, counter - counts.shift, counts.shift);
            System.arraycopy(chars3, counts.shift, chars2, 0, counter - counts.shift);
        }
        // Only the is_class case reverses the chars; otherwise the rotated array is used as it is.
        if (is_class) {
            chars = new char[counter];
            counts.index = 0;
            while (counts.index < counter) {
                chars[counts.index] = chars2[(counter - counts.index) - 1];
                counts.index++;
            }
        } else {
            chars = chars2;
        }
        str[0] = new String(chars);
    }

    // Builds a name by accumulating entries of keyTable, starting at the given index.
    private static String decodeString(int i, short counter, short msb_xor_key) {
        // The output is the third argument plus 4 bytes long and starts at the first argument plus
        // 82. For example, 0, 0, 0 gives 4 bytes starting at 82 and then adds keyTable[5], [6] and
        // [7] in turn.
        int length = msb_xor_key + 4;
        int value = i + 82;
        byte[] keyTable = SoundAnnotation.keyTable;
        int index = counter + 4;
        byte[] keyTables = new byte[length];
        int i2;
        // With a null table the start value also takes in the starting index.
        if (keyTable == null) {
            value += index;
            i2 = 0;
        } else {
            i2 = 0;
        }
        while (true) {
            int i3 = i2 + 1;
            keyTables[i2] = (byte) value;
            index++;
            if (i3 == length) {
                // The String(byte[], int) constructor with high byte 0 turns each byte into one
                // char.
                return new String(keyTables, 0);
            }
            // Each next byte is the running sum of the previous byte and the next table entry.
            value = keyTable[index] + value;
            i2 = i3;
        }
    }

    // Builds a name from decodeTable into str[0].
    private static void decodeTableString(short i, byte msb_xor_key, short counter, Object[] str) {
        byte[] keyTable = SoundAnnotation.decodeTable;
        // The output is 16 minus three times the second argument long; for example, 2 gives 10
        // bytes. The first byte is 106 minus the third argument.
        int index = i + 4;
        int value = 106 - counter;
        int length = 16 - msb_xor_key * 3;
        byte[] keyTables = new byte[length];
        int i2;
        if (keyTable == null) {
            value = index - length + 2;
            i2 = 0;
        } else {
            i2 = 0;
        }
        while (true) {
            keyTables[i2] = (byte) value;
            index++;
            if (++i2 == length) {
                str[0] = new String(keyTables, 0);
                return;
            }
            // Each next byte is the previous one, minus the next decodeTable entry, plus 2.
            value = value - keyTable[index] + 2;
        }
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast lets a checked throwable leave without a throws clause. The method
        // never returns normally, so callers write throw sneakyThrow(...) only to end the path.
        throw (T) thrown;
    }

    static {
        // Sets the two static final fields once, when the class is initialized.
        keyLength = 16;
        baseOffset = 51;
    }
}
