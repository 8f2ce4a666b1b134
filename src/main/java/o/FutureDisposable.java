/*
 * Runs a task through an executor and tracks two futures, runFuture and cancelFuture, that can be
 * cancelled as a unit. Each slot ends at the shared DISPOSED marker once dispose runs. execute
 * runs preStart, submits this object to the executor, and then stores the returned future in
 * cancelFuture unless disposal came first, in which case it cancels that future. setFuture does
 * the same for runFuture, and dispose swaps both slots to DISPOSED and cancels whatever they held.
 * Each cancel asks for an interrupt only when runner differs from the Thread returned by a
 * reflective lookup.
 */
package o;

import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

final class FutureDisposable implements Callable, ErrorEvent$Handling$Companion {
    /**
     * Runs at the start of execute, before submission; if it throws, execute's inner catch handles
     * the exception and nothing is submitted.
     */
    private Runnable preStart;
    /**
     * Holds the future passed to setFuture, or DISPOSED after dispose; isDisposed reads only this
     * slot.
     */
    private AtomicReference<Future<?>> runFuture;
    /**
     * Holds the future the executor returns inside execute, or DISPOSED; whichever of execute and
     * dispose reaches this slot second cancels that future.
     */
    private AtomicReference<Future<?>> cancelFuture;
    private ExecutorService executor;
    /**
     * Set when execute begins and cleared when it ends; a cancel asks for an interrupt only when
     * this differs from a freshly looked-up Thread.
     */
    private Thread runner;
    /**
     * Marker future stored once the task is disposed.
     */
    private static FutureTask<Void> DISPOSED = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);

    FutureDisposable(Runnable preStart, ExecutorService executor) {
        this.preStart = preStart;
        this.runFuture = new AtomicReference<Future<?>>();
        this.cancelFuture = new AtomicReference<Future<?>>();
        this.executor = executor;
    }

    @Override
    public final Object call() throws Exception {
        return execute();
    }

    /**
     * Failures in the reflective lookup are rethrown unchecked through sneakyThrow; failures after
     * runner is set clear runner, go to RumResourceInputStream$read$1.read, and end with a null
     * return.
     */
    private Void execute() throws Exception {
        try {
            Thread thread;
            try {
                // Gets a Thread by reflectively invoking a no-argument static method whose class
                // and method names come from decode; on failure the cause is rethrown when
                // present, which unwraps the InvocationTargetException that Method.invoke adds.
                byte first = (byte) (ENCODED[15] - 1);
                Object[] className = new Object[1];
                decode(first, first, ENCODED[15], className);
                Class<?> type = Class.forName((String) className[0]);
                Object[] methodName = new Object[1];
                decode(ENCODED[15], ENCODED[15], (byte) (ENCODED[15] - 1), methodName);
                thread = (Thread) type.getMethod((String) methodName[0], null).invoke(null, null);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw throwable;
                }
            }
            runner = thread;
            try {
                preStart.run();
                // Submits this same object, so the executor later calls call and therefore
                // execute.
                Future<?> f = executor.submit(this);
                // Compare-and-set loop that retries only when another thread changed cancelFuture
                // between the read and the swap.
                for (;;) {
                    Future<?> current = cancelFuture.get();
                    if (current == DISPOSED) {
                        Thread now;
                        try {
                            byte first = (byte) (ENCODED[15] - 1);
                            Object[] className = new Object[1];
                            decode(first, first, ENCODED[15], className);
                            Class<?> type = Class.forName((String) className[0]);
                            Object[] methodName = new Object[1];
                            decode(ENCODED[15], ENCODED[15], (byte) (ENCODED[15] - 1), methodName);
                            now = (Thread) type.getMethod((String) methodName[0], null).invoke(null, null);
                        } catch (Throwable throwable) {
                            Throwable cause = throwable.getCause();
                            if (cause != null) {
                                throw cause;
                            } else {
                                throw throwable;
                            }
                        }
                        // Same lookup as above; the interrupt flag is true only when runner is a
                        // different Thread from the one returned.
                        boolean mayInterrupt = runner != now;
                        f.cancel(mayInterrupt);
                    } else if (!cancelFuture.compareAndSet(current, f)) {
                        continue;
                    }
                    // Both the cancel path and the store path end here and clear runner before
                    // returning.
                    runner = null;
                    return null;
                }
            } catch (Throwable ex) {
                runner = null;
                RumResourceInputStream$read$1.read(ex);
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void dispose() {
        try {
            // getAndSet hands each held future to at most one dispose call; a second call finds
            // DISPOSED in both slots and cancels nothing.
            Future<?> f = runFuture.getAndSet(DISPOSED);
            if (f != null && f != DISPOSED) {
                Thread now;
                try {
                    byte first = (byte) (ENCODED[15] - 1);
                    Object[] className = new Object[1];
                    decode(first, first, ENCODED[15], className);
                    Class<?> type = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decode(ENCODED[15], ENCODED[15], (byte) (ENCODED[15] - 1), methodName);
                    now = (Thread) type.getMethod((String) methodName[0], null).invoke(null, null);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    } else {
                        throw throwable;
                    }
                }
                boolean mayInterrupt = runner != now;
                f.cancel(mayInterrupt);
            }
            // This slot is swapped and cancelled even when the first slot held nothing.
            f = cancelFuture.getAndSet(DISPOSED);
            if (f != null && f != DISPOSED) {
                Thread now;
                try {
                    byte first = (byte) (ENCODED[15] - 1);
                    Object[] className = new Object[1];
                    decode(first, first, ENCODED[15], className);
                    Class<?> type = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decode(ENCODED[15], ENCODED[15], (byte) (ENCODED[15] - 1), methodName);
                    now = (Thread) type.getMethod((String) methodName[0], null).invoke(null, null);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    } else {
                        throw throwable;
                    }
                }
                boolean mayInterrupt = runner != now;
                f.cancel(mayInterrupt);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean isDisposed() {
        // Ignores cancelFuture and turns true once dispose has swapped runFuture.
        return runFuture.get() == DISPOSED;
    }

    /**
     * Stores the future of the running task, cancelling it if already disposed.
     * @param f the future to set
     */
    final void setFuture(Future<?> f) {
        try {
            // Retries until f is stored by compare-and-set; if disposal is seen first, f gets a
            // cancel call instead, so a future that arrives late is still cancelled.
            for (;;) {
                Future<?> current = runFuture.get();
                if (current == DISPOSED) {
                    Thread now;
                    try {
                        byte first = (byte) (ENCODED[15] - 1);
                        Object[] className = new Object[1];
                        decode(first, first, ENCODED[15], className);
                        Class<?> type = Class.forName((String) className[0]);
                        Object[] methodName = new Object[1];
                        decode(ENCODED[15], ENCODED[15], (byte) (ENCODED[15] - 1), methodName);
                        now = (Thread) type.getMethod((String) methodName[0], null).invoke(null, null);
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) {
                            throw cause;
                        } else {
                            throw throwable;
                        }
                    }
                    boolean mayInterrupt = runner != now;
                    f.cancel(mayInterrupt);
                    return;
                }
                if (runFuture.compareAndSet(current, f)) {
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Byte table read by decode; its element at index 15 also sets the arguments of every decode
     * call.
     */
    private static byte[] ENCODED = new byte[]{
            30, -112, 121, -48, 16, -5, -2, -15, 7, 4, -34, 18, 8, -15, -6, 1,
            -11, 19, -23, -53, 60, -13, 11, -9, -59, 36, 18, 8, -15, -6, 1
    };
    public static final int KEY;

    static {
        KEY = 171;
    }

    /**
     * Decodes a string from ENCODED into out[0].
     */
    private static void decode(int index, short lengthKey, short seed, Object[] out) {
        byte[] data = ENCODED;
        // pos is incremented before each read, so reading starts just past this offset; index 1
        // gives 3, so the first byte read is data[4].
        int pos = 15 - index * 12;
        // Value of the first character; for example, seed 2 gives 2*7+99 = 113.
        int value = seed * 7 + 99;
        // Output length; for example, lengthKey 2 gives 10 bytes. It must stay positive, and pos
        // must stay inside the table.
        int length = 16 - lengthKey * 3;
        byte[] chars = new byte[length];
        int last = length - 1;
        int i;
        if (data == null) {
            i = 0;
            value = last + value + 2;
        } else {
            i = 0;
        }
        // Each output byte is the low eight bits of the running value, which then grows by the
        // next table byte plus 2; for example, 113 and a table byte of -5 give 110.
        while (true) {
            chars[i] = (byte) value;
            int next = i + 1;
            if (i == last) {
                // With a high byte of 0, this String constructor turns each byte into the char of
                // its unsigned value, from 0 to 255.
                out[0] = new String(chars, 0);
                return;
            }
            pos++;
            byte b = data[pos];
            i = next;
            value = value + b + 2;
        }
    }

    /**
     * The cast to T is erased, so checked throwables pass through without a throws clause; the
     * RuntimeException return type lets callers write throw sneakyThrow(x).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
