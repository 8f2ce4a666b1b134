package io.reactivex.internal.operators.completable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import o.ErrorEvent$Application$Companion;
import o.ErrorEvent$Cellular;
import o.ErrorEvent$Companion;
import o.ErrorEvent$ErrorSource$Companion;
import o.ErrorEvent$Handling$Companion;
import o.ReflectionHelper;
import o.WorkInfo$State;

public final class CompletableDelay extends ErrorEvent$Application$Companion {
    private ErrorEvent$Companion observer;
    private TimeUnit unit;
    private ErrorEvent$ErrorSource$Companion scheduler;
    private long delay;
    private boolean delayError;

    public CompletableDelay(ErrorEvent$Companion errorEventObserver,
                            long delay,
                            TimeUnit unit,
                            ErrorEvent$ErrorSource$Companion scheduler,
                            boolean delayError) {
        this.observer = errorEventObserver;
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public final void IconCompatParcelizer(ErrorEvent$Cellular errorEventError) {
        observer.RemoteActionCompatParcelizer(new Delay(errorEventError, delay, unit, scheduler, delayError));
    }

    static final class Delay extends AtomicReference<ErrorEvent$Handling$Companion> implements ErrorEvent$Cellular, Runnable, ErrorEvent$Handling$Companion {

        private static final long serialVersionUID = 465972761105851022L;
        private ErrorEvent$Cellular downstream;
        private TimeUnit unit;
        private ErrorEvent$ErrorSource$Companion scheduler;
        private long delay;
        private Throwable error;
        private boolean delayError;

        public static final byte[] CLASS_NAME_BYTES = {};
        public static final int CLASS_NAME_BYTES_SEED;
        public static final byte[] FIELD_NAME_BYTES;
        public static final int FIELD_NAME_BYTES_SEED;
        private static byte[] nameBytes;
        public static final int NAME_BYTES_SEED;
        private static long charKey;
        private static char[] encodedChars;

        static {
            CLASS_NAME_BYTES_SEED = 94;
            FIELD_NAME_BYTES = new byte[]{};
            FIELD_NAME_BYTES_SEED = 15;
            nameBytes = new byte[]{};
            NAME_BYTES_SEED = 132;
            charKey = -7249804030156391155L;
            encodedChars = new char[]{};
        }

        Delay(ErrorEvent$Cellular downstream,
              long delay,
              TimeUnit unit,
              ErrorEvent$ErrorSource$Companion scheduler,
              boolean delayError) {
            this.downstream = downstream;
            this.delay = delay;
            this.unit = unit;
            this.scheduler = scheduler;
            this.delayError = delayError;
        }

        @Override
        public final void onSubscribe(ErrorEvent$Handling$Companion d) {
            if (DisposableHelper.IconCompatParcelizer(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        // Reads cached values through reflection, recomputing and storing them when missing or stale,
        // then compares two of them before scheduling completion.
        @Override
        public final void onComplete() {
            try {
                Object[] values;
                resolved: {
                    reload: {
                        try {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            Class holderClass = (Class) ReflectionHelper.IconCompatParcelizer(35
                                    - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                    (char) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                    200 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                            byte indexSeed = (byte) (FIELD_NAME_BYTES[6] + 1);
                            byte lengthSeed = (byte) -FIELD_NAME_BYTES[6];
                            long stored = holderClass.getField(decodeFieldName(indexSeed, lengthSeed, (byte) lengthSeed)).getLong(null);
                            if (stored == -1L) {
                                break reload;
                            }
                            int length = Color.green(0) + 22;
                            float complexToFloat = TypedValue.complexToFloat(0);
                            int offset = complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1;
                            char key = (char) (12869 - ExpandableListView.getPackedPositionChild(0L));
                            Object[] className = new Object[1];
                            decodeChars(length, offset, key, className);
                            Class<?> sourceClass = Class.forName((String) className[0]);
                            int methodLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 15;
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            int methodOffset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 22;
                            char methodKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                            Object[] methodName = new Object[1];
                            decodeChars(methodLength, methodOffset, methodKey, methodName);
                            if (stored + 1946L < ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                                break reload;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holderClass = (Class) ReflectionHelper.IconCompatParcelizer(34
                                - TextUtils.indexOf("", ""), (char) (TextUtils.lastIndexOf("", '0', 0) + 1),
                                200 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                        byte indexSeed = (byte) -FIELD_NAME_BYTES[6];
                        byte lengthSeed = (byte) (indexSeed - 1);
                        values = (Object[]) holderClass.getField(decodeFieldName(indexSeed, lengthSeed, (byte) lengthSeed)).get(null);
                        break resolved;
                    }
                    int length = TextUtils.indexOf("", "", 0) + 26;
                    int offset = 37 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    char key = (char) (KeyEvent.keyCodeFromString("") + 13686);
                    Object[] className = new Object[1];
                    decodeChars(length, offset, key, className);
                    Class<?> contextClass = Class.forName((String) className[0]);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int methodLength = 17 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int methodOffset = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 62;
                    char methodKey = (char) (5382 - TextUtils.indexOf("", ""));
                    Object[] methodName = new Object[1];
                    decodeChars(methodLength, methodOffset, methodKey, methodName);
                    Context context = (Context) contextClass.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        DisposableHelper.RemoteActionCompatParcelizer(this, scheduler.scheduleDirect(this, delay, unit));
                        return;
                    }
                    int objectValue;
                    try {
                        Object[] objectArgs = {this};
                        byte valueSeed = (byte) -nameBytes[32];
                        byte lengthSeed = (byte) nameBytes[25];
                        Object[] valueClassName = new Object[1];
                        decodeName(valueSeed, lengthSeed, (byte) (lengthSeed | 0x25), valueClassName);
                        Class<?> valueClass = Class.forName((String) valueClassName[0]);
                        byte valueMethodSeed = (byte) (nameBytes[30] + 1);
                        byte valueMethodLengthSeed = (byte) nameBytes[25];
                        byte valueMethodIndexSeed = (byte) -nameBytes[35];
                        Object[] valueMethodName = new Object[1];
                        decodeName(valueMethodSeed, valueMethodLengthSeed, valueMethodIndexSeed, valueMethodName);
                        objectValue = ((Integer) valueClass.getMethod((String) valueMethodName[0], Object.class).invoke(null, objectArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] providerArgs = new Object[3];
                        providerArgs[2] = 4;
                        providerArgs[1] = objectValue;
                        providerArgs[0] = context;
                        byte classSeed = (byte) CLASS_NAME_BYTES[32];
                        byte classLengthSeed = (byte) classSeed;
                        Class<?> providerClass = Class.forName(decodeClassName(classSeed, classLengthSeed, (byte) classLengthSeed));
                        byte methodSeed = (byte) (CLASS_NAME_BYTES[32] - 1);
                        byte methodLengthSeed = (byte) methodSeed;
                        String providerMethodName = decodeClassName(methodSeed, methodLengthSeed, (byte) methodLengthSeed);
                        Class[] parameterTypes = new Class[3];
                        byte typeValueSeed = (byte) nameBytes[25];
                        byte typeLengthSeed = (byte) nameBytes[9];
                        byte typeIndexSeed = (byte) nameBytes[25];
                        Object[] typeName = new Object[1];
                        decodeName(typeValueSeed, typeLengthSeed, typeIndexSeed, typeName);
                        parameterTypes[0] = Class.forName((String) typeName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        values = (Object[]) providerClass.getMethod(providerMethodName, parameterTypes).invoke(null, providerArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int valuesHolderLength = 34 - Color.argb(0, 0, 0, 0);
                    char valuesHolderKey = (char) View.combineMeasuredStates(0, 0);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Class valuesHolder = (Class) ReflectionHelper.IconCompatParcelizer(valuesHolderLength, valuesHolderKey,
                            (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 199);
                    byte valuesIndexSeed = (byte) -FIELD_NAME_BYTES[6];
                    byte valuesLengthSeed = (byte) (valuesIndexSeed - 1);
                    valuesHolder.getField(decodeFieldName(valuesIndexSeed, valuesLengthSeed, (byte) valuesLengthSeed)).set(null, values);
                    long currentValue;
                    try {
                        int sourceLength = 21 - ImageFormat.getBitsPerPixel(0);
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        int sourceOffset = convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1;
                        char sourceKey = (char) (12870 - View.combineMeasuredStates(0, 0));
                        Object[] sourceName = new Object[1];
                        decodeChars(sourceLength, sourceOffset, sourceKey, sourceName);
                        Class<?> sourceClass = Class.forName((String) sourceName[0]);
                        int readLength = Drawable.resolveOpacity(0, 0) + 15;
                        int readOffset = 22 - (ViewConfiguration.getEdgeSlop() >> 16);
                        char readKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                        Object[] readName = new Object[1];
                        decodeChars(readLength, readOffset, readKey, readName);
                        currentValue = ((Long) sourceClass.getDeclaredMethod((String) readName[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long boxedValue = currentValue;
                    int longHolderLength = 34 - (ViewConfiguration.getPressedStateDuration() >> 16);
                    long firstKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    long secondKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class longHolder = (Class) ReflectionHelper.IconCompatParcelizer(longHolderLength,
                            (char) ((firstKeyTimeout < 0L ? -1 : firstKeyTimeout == 0L ? 0 : 1) - 1),
                            (secondKeyTimeout < 0L ? -1 : secondKeyTimeout == 0L ? 0 : 1) + 199);
                    byte[] fieldBytes = FIELD_NAME_BYTES;
                    byte longIndexSeed = (byte) (fieldBytes[6] + 1);
                    byte longLengthSeed = (byte) -fieldBytes[6];
                    longHolder.getField(decodeFieldName(longIndexSeed, longLengthSeed, (byte) longLengthSeed)).set(null, boxedValue);
                }
                int secondValue = ((int[]) values[1])[0];
                int firstValue = ((int[]) values[0])[0];
                if (firstValue != secondValue) {
                    List results = new ArrayList<>();
                    Object firstResult;
                    try {
                        Object[] args = {values};
                        int length = 17 - ExpandableListView.getPackedPositionType(0L);
                        float maxVolume = AudioTrack.getMaxVolume();
                        firstResult = ((Class) ReflectionHelper.IconCompatParcelizer(length,
                                (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                                1640 - (android.os.Process.myPid() >> 22)))
                                .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(firstResult);
                    Object secondResult;
                    try {
                        Object[] args = {values};
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        secondResult = ((Class) ReflectionHelper.IconCompatParcelizer(18
                                - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                (char) (convertQuartSecToDecDegrees > 0.0 ? 1
                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1), TextUtils.lastIndexOf("", '0') + 1641))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(secondResult);
                    Toast.makeText(null, firstValue + ((Integer) null).intValue(), 1).show();
                }
                DisposableHelper.RemoteActionCompatParcelizer(this, scheduler.scheduleDirect(this, delay, unit));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public final void onError(Throwable ex) {
            error = ex;
            DisposableHelper.RemoteActionCompatParcelizer(this, scheduler.scheduleDirect(this, delayError ? delay : 0,
                    unit));
        }

        @Override
        public final void dispose() {
            DisposableHelper.AudioAttributesCompatParcelizer(this);
        }

        @Override
        public final boolean isDisposed() {
            return DisposableHelper.write(get());
        }

        @Override
        public final void run() {
            Throwable ex = error;
            error = null;
            if (ex != null) {
                downstream.onError(ex);
            } else {
                downstream.onComplete();
            }
        }

        // Decodes a string of the given length from encodedChars, starting at offset.
        private static void decodeChars(int length, int offset, char key, Object[] out) {
            WorkInfo$State counter = new WorkInfo$State();
            long[] decoded = new long[length];
            counter.IconCompatParcelizer = 0;
            while (counter.IconCompatParcelizer < length) {
                decoded[counter.IconCompatParcelizer] = (char) (int) (encodedChars[counter.IconCompatParcelizer
                        + offset] ^ 0xe82378a7f3c12e8dL) ^ counter.IconCompatParcelizer
                        * (0xe82378a7f3c12e8dL ^ charKey) ^ key;
                counter.IconCompatParcelizer++;
            }
            char[] chars = new char[length];
            counter.IconCompatParcelizer = 0;
            while (counter.IconCompatParcelizer < length) {
                chars[counter.IconCompatParcelizer] = (char) (int) decoded[counter.IconCompatParcelizer];
                counter.IconCompatParcelizer++;
            }
            out[0] = new String(chars);
        }

        // Builds a string by accumulating steps taken from FIELD_NAME_BYTES.
        private static String decodeFieldName(int indexSeed, short lengthSeed, short valueSeed) {
            int length = lengthSeed * 15 + 5;
            int value = 119 - valueSeed * 46;
            int index = indexSeed * 19 + 4;
            byte[] table = FIELD_NAME_BYTES;
            byte[] bytes = new byte[length];
            int position = -1;
            int last = length - 1;
            if (table == null) {
                value = last + index;
                index++;
                position = -1;
            }
            while (true) {
                position++;
                bytes[position] = (byte) value;
                if (position == last) {
                    return new String(bytes, 0);
                }
                value += table[index];
                index++;
            }
        }

        // Builds a string by accumulating steps taken from CLASS_NAME_BYTES.
        private static String decodeClassName(byte indexSeed, short valueSeed, short lengthSeed) {
            int value = 119 - valueSeed * 8;
            byte[] table = CLASS_NAME_BYTES;
            int length = lengthSeed * 28 + 5;
            int index = 36 - indexSeed * 32;
            byte[] bytes = new byte[length];
            int position = -1;
            int last = length - 1;
            if (table == null) {
                value += index++;
            }
            while (true) {
                position++;
                bytes[position] = (byte) value;
                if (position == last) {
                    return new String(bytes, 0);
                }
                byte step = table[index];
                index++;
                value += step;
            }
        }

        // Builds a string by subtracting steps taken from nameBytes.
        private static void decodeName(int valueSeed, byte lengthSeed, int indexSeed, Object[] out) {
            byte[] table = nameBytes;
            int length = lengthSeed * 7 + 16;
            int value = valueSeed + 97;
            int index = indexSeed + 4;
            byte[] bytes = new byte[length];
            int last = length - 1;
            int position;
            if (table == null) {
                value = index - value - 4;
                index++;
                position = 0;
            } else {
                position = 0;
            }
            while (true) {
                bytes[position] = (byte) value;
                if (position == last) {
                    out[0] = new String(bytes, 0);
                    return;
                }
                position++;
                value = value - table[index] - 4;
                index++;
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
