package o;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Runs a TaskChain over the source with the given thread count, queue size and interpolator plus a
 * fixed 150 ms delay, then reports completion to the listener.
 */
public final class InterpolatedSubscriber implements SubscribeHandler {
    private final TaskSource source;
    private final int threads;
    private final int queueSize;
    private final long delayMillis = 150;
    /**
     * The linear default is always overwritten by the constructor's argument.
     */
    private Interpolator interpolator = new LinearInterpolator();

    public InterpolatedSubscriber(TaskSource source, int threads, int queueSize, Interpolator interpolator) {
        this.source = source;
        this.threads = threads;
        this.queueSize = queueSize;
        this.interpolator = interpolator;
    }

    @Override
    public final void subscribe(final CompletionListener listener) throws Exception {
        // The Exception declared on subscribe lets checked failures from the chain reach the
        // caller.
        TaskChain.of(this.source)
                .threads(this.threads)
                .queueSize(this.queueSize)
                .delay(this.delayMillis)
                .interpolator(this.interpolator)
                .run(listener::complete);
    }
}
