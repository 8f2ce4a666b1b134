package o;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

/**
 * Runs work on a scheduler and reports its outcome to a ResultObserver.
 */
public final class Observables {
    private Observables() {
    }

    public static void subscribe(Completable completable, ResultObserver observer, Scheduler scheduler) {
        completable.subscribeOn(scheduler).subscribe(() -> observer.onSuccess(null), observer::onError);
    }
}
