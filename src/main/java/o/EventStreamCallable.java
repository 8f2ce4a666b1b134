/*
 * Builds, on each call, a Flowable of tracking events for one event name. A blank name, or the
 * name "pspdf:info" while ii.a() returns true, gives an empty Flowable. Otherwise a
 * TrackingEmitter built from the tracker, config and name feeds a buffered Flowable, subscribed on
 * what uf.u() yields for 5, and the stream is capped at config.maxEvents items.
 */
package o;

import com.pspdfkit.internal.ii;
import com.pspdfkit.internal.t;
import com.pspdfkit.internal.uf;

import io.reactivex.BackpressureStrategy;

import java.util.concurrent.Callable;

public final class EventStreamCallable implements Callable {
    private String eventName;
    private LogConfig logConfig;
    private RumTracker rumTracker;

    public EventStreamCallable(RumTracker rumTracker, String eventName, LogConfig logConfig) {
        this.rumTracker = rumTracker;
        this.eventName = eventName;
        this.logConfig = logConfig;
    }

    @Override
    public final Object call() {
        RumTracker tracker = this.rumTracker;
        String name = this.eventName;
        LogConfig config = this.logConfig;
        Flowable flowable;
        // Trimming first means a name of only spaces, such as "   ", also counts as blank.
        if (name.trim().length() == 0) {
            return Flowable.empty();
        }
        if (name.equals("pspdf:info") && ii.a()) {
            return Flowable.empty();
        }
        Flowable bufferedFlowable = Flowable.create(new TrackingEmitter(tracker, config, name), BackpressureStrategy.BUFFER).subscribeOn(((t) uf.u()).a(5));
        int maxEvents = config.maxEvents;
        // Integer.MAX_VALUE means no limit on the number of events
        if (maxEvents == Integer.MAX_VALUE) {
            flowable = bufferedFlowable;
        } else {
            // take completes the stream after maxEvents items, so a value of 10 stops it after the
            // tenth event.
            flowable = bufferedFlowable.take(maxEvents);
        }
        return flowable;
    }
}
