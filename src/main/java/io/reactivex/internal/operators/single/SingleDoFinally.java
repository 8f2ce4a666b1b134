/*
 * Wraps a single-value source so that a supplied action runs once after the consumer has received
 * the success value or the error, or after the consumer disposes. read subscribes the source with
 * a fresh DoFinallyObserver. That observer forwards each signal downstream first and then runs the
 * action, and its AtomicInteger value is the once-guard shared by onSuccess, onError and dispose.
 * Before it stores the upstream disposable, onSubscribe runs a reflective check. The check reuses
 * a cached state array while a stored timestamp is recent, and otherwise rebuilds the array and
 * stores a new timestamp. It then compares two ints held in that array.
 */
package io.reactivex.internal.operators.single;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import o.AudioAttributesImplApi26Parcelizer;
import o.ErrorEvent$ErrorEventSource$Companion;
import o.ErrorEvent$ErrorSource;
import o.ErrorEvent$Handling;
import o.ErrorEvent$Handling$Companion;
import o.ErrorEvent$Os;
import o.RealImageLoader$enqueue$job$1;
import o.RumResourceInputStream$read$1;
import o.WorkManagerInitializer;

/**
 * The operator keeps no per-subscriber state; everything that changes lives in the observer
 * created for each subscription.
 */
public final class SingleDoFinally<T> extends ErrorEvent$ErrorEventSource$Companion<T> {
    private ErrorEvent$Handling<T> source;
    private ErrorEvent$Os onFinally;

    public SingleDoFinally(ErrorEvent$Handling<T> source, ErrorEvent$Os onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override // o.ErrorEvent$ErrorEventSource$Companion
    public final void read(ErrorEvent$ErrorSource<? super T> observer) {
        // A new observer per call means each subscriber gets its own once-flag, so the action runs
        // once per subscription rather than once overall.
        this.source.IconCompatParcelizer(new DoFinallyObserver<>(observer, this.onFinally));
    }

    /**
     * The inherited int moves from 0 to 1 at most once through compareAndSet, and whichever of
     * onSuccess, onError or dispose wins that race runs the action; the others skip it.
     */
    static final class DoFinallyObserver<T> extends AtomicInteger implements ErrorEvent$ErrorSource<T>, ErrorEvent$Handling$Companion {
        private static final long serialVersionUID = 4109457741734051389L;
        public static final byte[] stringTableA = {};
        public static final int keyA = 196;
        public static final byte[] stringTableB = {};
        public static final int keyB = 117;
        private static byte[] stringTableC = {};
        public static final int keyC = 141;
        private static char[] charTable = {};
        private static char charKey = '\ufe42';
        /**
         * This is assigned only inside onSubscribe, after validation, so dispose and isDisposed
         * may be called only once onSubscribe has stored it.
         */
        private ErrorEvent$Handling$Companion upstream;
        private ErrorEvent$ErrorSource<? super T> downstream;
        private ErrorEvent$Os onFinally;

        DoFinallyObserver(ErrorEvent$ErrorSource<? super T> downstream2, ErrorEvent$Os onFinally2) {
            this.downstream = downstream2;
            this.onFinally = onFinally2;
        }

        @Override // o.ErrorEvent$ErrorSource
        public final void onSubscribe(ErrorEvent$Handling$Companion d) {
            // Everything, including checked exceptions from reflection and rethrown invocation
            // causes, is caught here and rethrown through sneakyThrow, so onSubscribe needs no
            // throws clause.
            try {
                // Reflective state check; the state is rebuilt when no timestamp is stored or it is too old.
                verify: {
                    // Filled either from the cached static field or from the factory call on the
                    // rebuild path; either way it is read at the comparison below.
                    Object[] state;
                    // Leaving by break loaded jumps straight to the comparison with the cached
                    // array, break refresh falls through to the rebuild code, and break verify
                    // skips the comparison and goes to subscription.
                    loaded: {
                        refresh: {
                            try {
                                Class stampHolder = (Class) RealImageLoader$enqueue$job$1.IconCompatParcelizer(Color.rgb(0, 0, 0)
                                        + 16777250, (char) (ViewConfiguration.getTapTimeout() >> 16),
                                        199 - TextUtils.indexOf("", '0'));
                                byte stampKey0 = (byte) (stringTableB[6] - 1);
                                byte stampKey1 = (byte) stringTableB[6];
                                // The timestamp is a static long read reflectively, so the null
                                // receiver is required.
                                long stamp = stampHolder.getField(decodeStringA(stampKey0, stampKey1, (byte) (stampKey1 - 1))).getLong(null);
                                // A stored value of -1 is the sentinel for no timestamp yet, which
                                // forces a rebuild.
                                if (stamp == -1L) {
                                    break refresh;
                                }
                                byte classKey = (byte) (23 - View.MeasureSpec.getSize(0));
                                char[] classChars = {};
                                int classLength = TextUtils.lastIndexOf("", '0', 0, 0) + 23;
                                Object[] className = new Object[1];
                                decodeCharString(classKey, classChars, classLength, className);
                                Class<?> clockClass = Class.forName((String) className[0]);
                                byte methodKey = (byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 85);
                                char[] methodChars = {};
                                int methodLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 15;
                                Object[] methodName = new Object[1];
                                decodeCharString(methodKey, methodChars, methodLength, methodName);
                                // The cache is stale once the current reading passes the stamp by
                                // more than 2048: with a stamp of 10000, a reading of 12049
                                // rebuilds (12048 < 12049), while a reading of 12048 reuses the
                                // cache.
                                if (stamp + 2048L < ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                                    break refresh;
                                }
                            } catch (Exception e) {
                                // Any reflection failure here becomes a bare RuntimeException
                                // without its cause.
                                throw new RuntimeException();
                            }
                            Class stateHolder = (Class) RealImageLoader$enqueue$job$1.IconCompatParcelizer(34
                                    - TextUtils.indexOf("", "", 0, 0), (char) View.MeasureSpec.makeMeasureSpec(0, 0),
                                    200 - TextUtils.indexOf("", "", 0, 0));
                            byte[] table = stringTableB;
                            byte key = (byte) table[6];
                            // Reads the same static field that the rebuild path writes, so the
                            // fresh-cache path sees the array from the last rebuild.
                            state = (Object[]) stateHolder.getField(decodeStringA(key, (byte) (key - 1), (byte) table[6])).get(null);
                            break loaded;
                        }
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        // The sign term is 1 for any positive clock reading, which gives a key of
                        // 45; the same sign-of-a-call pattern sets the other keys and lengths
                        // below.
                        byte classKey = (byte) (46 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
                        char[] classChars = {};
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        int classLength = 26 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                        Object[] className = new Object[1];
                        decodeCharString(classKey, classChars, classLength, className);
                        Class<?> contextSource = Class.forName((String) className[0]);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        byte methodKey = (byte) (64
                                - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
                        char[] methodChars = {};
                        int methodLength = 18 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                        Object[] methodName = new Object[1];
                        decodeCharString(methodKey, methodChars, methodLength, methodName);
                        // A static no-argument method supplies the Context; the application
                        // context is preferred when one is returned.
                        Context context = (Context) contextSource.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                        if (context != null) {
                            context = context.getApplicationContext();
                        }
                        // Without a context the state cannot be built, so the comparison is
                        // skipped and subscription proceeds normally.
                        if (context == null) {
                            break verify;
                        }
                        int intValue;
                        try {
                            Object[] valueArgs = {this};
                            byte valueClassKey0 = (byte) stringTableC[25];
                            byte valueClassKey1 = (byte) stringTableC[32];
                            Object[] valueClassName = new Object[1];
                            decodeStringC(valueClassKey0, (byte) valueClassKey0, valueClassKey1, valueClassName);
                            Class<?> valueClass = Class.forName((String) valueClassName[0]);
                            byte valueMethodKey0 = (byte) stringTableC[31];
                            byte valueMethodKey1 = (byte) stringTableC[25];
                            Object[] valueMethodName = new Object[1];
                            decodeStringC(valueMethodKey0, valueMethodKey1, (byte) (valueMethodKey1 | 8), valueMethodName);
                            // A static method that takes an Object is called with this observer,
                            // and its Integer result becomes the second factory argument.
                            intValue = ((Integer) valueClass.getMethod((String) valueMethodName[0], Object.class).invoke(null, valueArgs))
                                    .intValue();
                        } catch (Throwable e) {
                            // Reflective invocation wraps the real failure, so its cause is
                            // rethrown when present and the original throwable otherwise.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        try {
                            // Argument order must match the parameter types built below: the
                            // context-typed parameter first, then the computed int, then the
                            // constant 4.
                            Object[] stateArgs = new Object[3];
                            stateArgs[2] = 4;
                            stateArgs[1] = intValue;
                            stateArgs[0] = context;
                            Class<?> stateFactory = Class.forName(decodeStringB((byte) -stringTableA[41], (byte) stringTableA[41], (byte) stringTableA[29]));
                            String factoryMethod = decodeStringB((byte) stringTableA[29], (byte) stringTableA[10], (byte) -stringTableA[41]);
                            Class[] parameterTypes = new Class[3];
                            byte typeKey0 = (byte) stringTableC[7];
                            byte typeKey1 = (byte) stringTableC[25];
                            Object[] typeName = new Object[1];
                            decodeStringC((byte) 37, typeKey0, typeKey1, typeName);
                            parameterTypes[0] = Class.forName((String) typeName[0]);
                            parameterTypes[1] = int.class;
                            parameterTypes[2] = int.class;
                            // The factory is a static method, so the receiver is null; its
                            // Object[] result becomes the new cached state.
                            state = (Object[]) stateFactory.getMethod(factoryMethod, parameterTypes).invoke(null, stateArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        Class stateHolder = (Class) RealImageLoader$enqueue$job$1.IconCompatParcelizer(TextUtils.indexOf("", '0')
                                + 35, (char) (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                200 - View.combineMeasuredStates(0, 0));
                        byte[] table = stringTableB;
                        byte key = (byte) table[6];
                        // Writes back to the field read on the fresh-cache path, so later
                        // subscriptions within the window reuse this array instead of rebuilding.
                        stateHolder.getField(decodeStringA(key, (byte) (key - 1), (byte) table[6])).set(null, state);
                        long longValue;
                        try {
                            byte clockClassKey = (byte) ((KeyEvent.getMaxKeyCode() >> 16) + 23);
                            char[] clockClassChars = {};
                            int clockClassLength = TextUtils.indexOf("", "", 0) + 22;
                            Object[] clockClassName = new Object[1];
                            decodeCharString(clockClassKey, clockClassChars, clockClassLength, clockClassName);
                            Class<?> clockClass = Class.forName((String) clockClassName[0]);
                            byte clockMethodKey = (byte) (84 - ExpandableListView.getPackedPositionChild(0L));
                            char[] clockMethodChars = {};
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            int clockMethodLength = 16 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                            Object[] clockMethodName = new Object[1];
                            decodeCharString(clockMethodKey, clockMethodChars, clockMethodLength, clockMethodName);
                            // The current reading comes from the same reflective call pattern used
                            // for the staleness test, so the stored stamp and later readings are
                            // comparable.
                            longValue = ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue();
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Long stamp = longValue;
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        float stampFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        Class stampHolder = (Class) RealImageLoader$enqueue$job$1.IconCompatParcelizer(33
                                - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                                (stampFraction > 0.0F ? 1 : stampFraction == 0.0F ? 0 : -1) + 200);
                        byte[] stampTable = stringTableB;
                        byte stampKey0 = (byte) (stampTable[6] - 1);
                        byte stampKey1 = (byte) stampTable[6];
                        // Storing the new stamp restarts the 2048-unit window counted by the
                        // staleness test.
                        stampHolder.getField(decodeStringA(stampKey0, stampKey1, (byte) (stampKey1 - 1))).set(null, stamp);
                    }
                    // state[1] and state[0] are expected to be int arrays, and only their first
                    // elements are compared.
                    int expected = ((int[]) state[1])[0];
                    int actual = ((int[]) state[0])[0];
                    // When the two ints differ, two static methods are called with the state array
                    // and their results are collected before the line that follows them.
                    if (actual != expected) {
                        List list = new ArrayList<>();
                        Object first;
                        try {
                            Object[] args = {state};
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            first = ((Class) RealImageLoader$enqueue$job$1.IconCompatParcelizer((currentThreadTimeMillis
                                    < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 16,
                                    (char) Color.argb(0, 0, 0, 0), View.getDefaultSize(0, 0) + 1640))
                                    .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, args);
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
                            second = ((Class) RealImageLoader$enqueue$job$1.IconCompatParcelizer(65
                                    - AndroidCharacter.getMirror('0'),
                                    (char) ExpandableListView.getPackedPositionGroup(0L),
                                    1639 - MotionEvent.axisFromString("")))
                                    .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        list.add(second);
                        // Unboxing the null Integer throws NullPointerException before makeText
                        // runs; the outer catch rethrows it, so on this branch the downstream is
                        // never subscribed.
                        Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
                    }
                }
                // validate, from RxJava's DisposableHelper, accepts only the first non-null
                // disposable; on a repeated subscription the new one is not stored and the
                // downstream is not told again.
                if (DisposableHelper.validate(this.upstream, d)) {
                    this.upstream = d;
                    // Passing this rather than d routes the consumer's dispose through the
                    // wrapper, so disposal also triggers the action.
                    this.downstream.onSubscribe(this);
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @Override // o.ErrorEvent$ErrorSource
        public final void onSuccess(T t) {
            // The value is delivered before the action runs, so the consumer sees the result even
            // if the action then fails.
            this.downstream.onSuccess(t);
            if (compareAndSet(0, 1)) {
                try {
                    this.onFinally.run();
                } catch (Throwable ex) {
                    // A failure in the action is not thrown back to the caller; it is handed to
                    // these two handlers instead.
                    AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(ex);
                    RumResourceInputStream$read$1.read(ex);
                }
            }
        }

        @Override // o.ErrorEvent$ErrorSource
        public final void onError(Throwable e) {
            // As with success, the error reaches the consumer first, and the action runs only if
            // no other path has already claimed the flag.
            this.downstream.onError(e);
            if (compareAndSet(0, 1)) {
                try {
                    this.onFinally.run();
                } catch (Throwable ex) {
                    AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(ex);
                    RumResourceInputStream$read$1.read(ex);
                }
            }
        }

        @Override // o.ErrorEvent$Handling$Companion
        public final void dispose() {
            // Upstream is cancelled first, then the action runs under the same once-guard;
            // disposing after a terminal signal does not run it again.
            this.upstream.dispose();
            if (compareAndSet(0, 1)) {
                try {
                    this.onFinally.run();
                } catch (Throwable ex) {
                    AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(ex);
                    RumResourceInputStream$read$1.read(ex);
                }
            }
        }

        @Override // o.ErrorEvent$Handling$Companion
        public final boolean isDisposed() {
            // Disposal state is whatever the upstream reports; the once-flag is not consulted.
            return this.upstream.isDisposed();
        }

        // Decodes a string from the char table, pair by pair, and stores it in out[0].
        private static void decodeCharString(byte key, char[] input, int length, Object[] out) {
            // The helper object's fields serve as scratch registers for the pair loop: the current
            // index, the two input chars, and their quotients and remainders.
            WorkManagerInitializer workManagerInitializer = new WorkManagerInitializer();
            char[] table = charTable;
            if (table != null) {
                int tableLength = table.length;
                char[] decodedTable = new char[tableLength];
                for (int index = 0; index < tableLength; index++) {
                    // The table is first XORed elementwise with the constant, keeping the low 16
                    // bits, into a fresh array, so the static table itself is left unchanged.
                    decodedTable[index] = (char) ((int) (table[index] ^ 0x65443b8eae4ffe47L));
                }
                table = decodedTable;
            }
            // c is the grid width: each value is split into a row (value / c) and a column (value
            // % c) for the table lookups below.
            char c = (char) ((int) (0x65443b8eae4ffe47L ^ charKey));
            char[] result = new char[length];
            int pairEnd;
            // For an odd length the last char is decoded on its own by subtracting the key. With
            // length 5, result[4] comes from input[4], and the pairs (0,1) and (2,3) are decoded
            // in the loop.
            if (length % 2 != 0) {
                pairEnd = length - 1;
                result[pairEnd] = (char) (input[pairEnd] - key);
            } else {
                pairEnd = length;
            }
            if (pairEnd > 1) {
                workManagerInitializer.AudioAttributesCompatParcelizer = 0;
                while (workManagerInitializer.AudioAttributesCompatParcelizer < pairEnd) {
                    workManagerInitializer.RemoteActionCompatParcelizer = (int) input[workManagerInitializer.AudioAttributesCompatParcelizer];
                    workManagerInitializer.write = (int) input[workManagerInitializer.AudioAttributesCompatParcelizer + 1];
                    // A pair of equal chars skips the table and has the key subtracted from both.
                    if (workManagerInitializer.RemoteActionCompatParcelizer == workManagerInitializer.write) {
                        result[workManagerInitializer.AudioAttributesCompatParcelizer] = (char) (workManagerInitializer.RemoteActionCompatParcelizer - key);
                        result[workManagerInitializer.AudioAttributesCompatParcelizer + 1] = (char) (workManagerInitializer.write - key);
                    } else {
                        // The static field of that class is written here as the first char's
                        // column, so this method depends on shared static state.
                        workManagerInitializer.IconCompatParcelizer = workManagerInitializer.RemoteActionCompatParcelizer / c;
                        o.AudioAttributesImplApi26Parcelizer = workManagerInitializer.RemoteActionCompatParcelizer % c;
                        workManagerInitializer.read = workManagerInitializer.write / c;
                        workManagerInitializer.AudioAttributesImplBaseParcelizer = workManagerInitializer.write % c;
                        // Same column: each row steps back one with wraparound. If c were 5, row 0
                        // would become (0 + 5 - 1) % 5 = 4.
                        if (o.AudioAttributesImplApi26Parcelizer == workManagerInitializer.AudioAttributesImplBaseParcelizer) {
                            workManagerInitializer.IconCompatParcelizer = ((workManagerInitializer.IconCompatParcelizer + c) - 1) % c;
                            workManagerInitializer.read = ((workManagerInitializer.read + c) - 1) % c;
                            int firstIndex = (workManagerInitializer.IconCompatParcelizer * c) + o.AudioAttributesImplApi26Parcelizer;
                            int secondIndex = (workManagerInitializer.read * c) + workManagerInitializer.AudioAttributesImplBaseParcelizer;
                            result[workManagerInitializer.AudioAttributesCompatParcelizer] = table[firstIndex];
                            result[workManagerInitializer.AudioAttributesCompatParcelizer + 1] = table[secondIndex];
                        } else if (workManagerInitializer.IconCompatParcelizer == workManagerInitializer.read) {
                            o.AudioAttributesImplApi26Parcelizer = ((o.AudioAttributesImplApi26Parcelizer + c) - 1) % c;
                            workManagerInitializer.AudioAttributesImplBaseParcelizer = ((workManagerInitializer.AudioAttributesImplBaseParcelizer + c) - 1) % c;
                            int firstIndex = (workManagerInitializer.IconCompatParcelizer * c) + o.AudioAttributesImplApi26Parcelizer;
                            int secondIndex = (workManagerInitializer.read * c) + workManagerInitializer.AudioAttributesImplBaseParcelizer;
                            result[workManagerInitializer.AudioAttributesCompatParcelizer] = table[firstIndex];
                            result[workManagerInitializer.AudioAttributesCompatParcelizer + 1] = table[secondIndex];
                        } else {
                            int firstIndex = (workManagerInitializer.IconCompatParcelizer * c) + workManagerInitializer.AudioAttributesImplBaseParcelizer;
                            int secondIndex = (workManagerInitializer.read * c) + o.AudioAttributesImplApi26Parcelizer;
                            result[workManagerInitializer.AudioAttributesCompatParcelizer] = table[firstIndex];
                            result[workManagerInitializer.AudioAttributesCompatParcelizer + 1] = table[secondIndex];
                        }
                    }
                    // The loop advances by pairs and stops at pairEnd, so it never reads past an
                    // odd trailing char.
                    workManagerInitializer.AudioAttributesCompatParcelizer += 2;
                }
            }
            for (int index = 0; index < length; index++) {
                // Every char, including the trailing odd one, is finally XORed with 13722.
                result[index] = (char) (result[index] ^ 13722);
            }
            out[0] = new String(result);
        }

        // Builds a string from running differences in stringTableB.
        private static String decodeStringA(int first, int second, short third) {
            // Length, start index and first byte are all linear in the arguments. For example,
            // third = 1 gives 20 - 15 = 5 bytes and first = 0 gives a first byte of 73.
            int length = 20 - third * 15;
            byte[] table = stringTableB;
            int index = 23 - second * 19;
            int value = first * 46 + 73;
            byte[] result = new byte[length];
            int last = length - 1;
            int position;
            // With a null table the start value and index are recomputed from the index and
            // length; the loop still reads from the table afterwards.
            if (table == null) {
                int next = index;
                next++;
                value = -index + last;
                position = 0;
                index = next;
            } else {
                position = 0;
            }
            while (true) {
                result[position] = (byte) value;
                // The check comes before the next table read, so exactly length bytes are written
                // and length - 1 deltas are consumed.
                if (position == last) {
                    // The hibyte-0 String constructor maps each byte to a char with a zero high
                    // byte.
                    return new String(result, 0);
                }
                position++;
                byte delta = table[index];
                index++;
                // Each next byte is the previous one minus the table delta.
                value = -delta + value;
            }
        }

        // Builds a string from running differences in stringTableA.
        private static String decodeStringB(int first, short second, int third) {
            // Same scheme as decodeStringA with other coefficients: 44 - third * 24 bytes, each
            // following byte being the previous one minus the delta minus 3.
            int value = first * 38 + 73;
            byte[] table = stringTableA;
            int length = 44 - third * 24;
            int index = second + 4;
            byte[] result = new byte[length];
            int last = length - 1;
            int position;
            if (table == null) {
                value = last + -index - 3;
                position = 0;
            } else {
                position = 0;
            }
            while (true) {
                // The index is incremented before its byte is used, so the first delta read is at
                // second + 5.
                index++;
                result[position] = (byte) value;
                int next = position + 1;
                if (position == last) {
                    return new String(result, 0);
                }
                byte delta = table[index];
                position = next;
                value = value + -delta - 3;
            }
        }

        // Builds a string from running differences in stringTableC and stores it in out[0].
        private static void decodeStringC(byte first, byte second, byte third, Object[] out) {
            // Same scheme again: 41 - first is the first delta's index, second * 7 + 16 the
            // length, and each following byte is the previous one plus the delta minus 4.
            int index = 41 - first;
            int length = second * 7 + 16;
            byte[] table = stringTableC;
            int value = third + 97;
            byte[] result = new byte[length];
            int last = length - 1;
            int position;
            if (table == null) {
                position = 0;
                // With a null table the start value is shifted by the original index minus 4, and
                // the index moves one further.
                value = index++ + value - 4;
            } else {
                position = 0;
            }
            while (true) {
                result[position] = (byte) value;
                if (position == last) {
                    // The result goes out through out[0], matching how decodeCharString returns
                    // its string.
                    out[0] = new String(result, 0);
                    return;
                }
                position++;
                byte delta = table[index];
                index++;
                value = value + delta - 4;
            }
        }

        // Rethrows any throwable without declaring it.
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
            // The unchecked cast to the type variable is erased at runtime, so the throwable
            // propagates unchanged, checked or not. The RuntimeException return type exists only
            // so callers can write throw and satisfy the compiler.
            throw (E) thrown;
        }
    }
}
