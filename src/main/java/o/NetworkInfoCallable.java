/*
 * Callable that asks a ListProvider for a list built from a tracker and count and emits its items
 * as an RxJava Observable.
 */
package o;

import android.content.Context;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

public final class NetworkInfoCallable implements Callable {
    private Context context;
    private ListProvider technology;
    private Tracker tracker;
    private int count;

    @Override
    public final Object call() {
        List list = this.technology.getList(this.tracker, this.count);
        // A null list becomes an empty Observable, so subscribers complete without items instead
        // of failing.
        return list != null ? Observable.fromIterable(list) : Observable.empty();
    }

    public NetworkInfoCallable(ListProvider technology, Context context, Tracker tracker, int count) {
        this.technology = technology;
        this.context = context;
        this.tracker = tracker;
        this.count = count;
    }
}
