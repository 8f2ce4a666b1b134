/*
 * Exposes a database query as LiveData that recomputes when any of the given tables change. A
 * table observer, registered once on the first refresh, marks the data invalid on the main thread
 * and schedules the refresh runnable on one of two database executors, chosen by inTransaction.
 * The computing flag lets one thread at a time run the callable. The invalid flag makes changes
 * that arrive during a computation trigger another pass. One overridden hook adds this instance to
 * the container and the other removes it.
 */
package o;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class QueryLiveData<T> extends LiveData<T> {
    final Callable<T> callable;
    final Runnable refreshRunnable;
    final TableChangeTracker.TableObserver observer;
    /**
     * Starts true so the first refresh always runs the callable.
     */
    final AtomicBoolean invalid;
    final AtomicBoolean computing;
    /**
     * Ensures observer registration happens once, on the first refresh rather than in the
     * constructor.
     */
    final AtomicBoolean observerRegistered;
    final RoomDatabase database;
    final boolean inTransaction;
    final Runnable invalidationRunnable;
    private final LiveDataContainer container;

    public QueryLiveData(RoomDatabase database, LiveDataContainer container, boolean inTransaction, Callable<T> callable, String[] tableNames) {
        this.invalid = new AtomicBoolean(true);
        this.computing = new AtomicBoolean(false);
        this.observerRegistered = new AtomicBoolean(false);
        this.refreshRunnable = new Runnable() {
            @Override
            public final void run() {
                boolean computed = false;
                if (observerRegistered.compareAndSet(false, true)) {
                    database.MediaBrowserCompat$CustomActionResultReceiver.addObserver(new TableChangeTracker.WeakTableObserver(database.MediaBrowserCompat$CustomActionResultReceiver, observer));
                }
                // Recompute while the data stays invalid, unless another thread is already computing it
                do {
                    if (computing.compareAndSet(false, true)) {
                        try {
                            computed = false;
                            T value = null;
                            // Clearing the flag before each call means an invalidation during the
                            // call sets it again and the loop runs once more; only the last value
                            // is published.
                            while (invalid.compareAndSet(true, false)) {
                                try {
                                    value = callable.call();
                                    computed = true;
                                }
                                catch (Exception exception) {
                                    // The failure is rethrown unchecked after the finally block
                                    // clears computing.
                                    throw new RuntimeException("Exception while computing database live data.", exception);
                                }
                            }
                            // Publishes only when at least one call ran.
                            if (computed) {
                                IconCompatParcelizer(value);
                            }
                        }
                        finally {
                            // Released before the outer loop rechecks invalid. An invalidation
                            // that arrived while another thread was locked out therefore still
                            // gets computed on the next pass.
                            computing.set(false);
                        }
                    }
                    else {
                        // Losing the race ends this thread's loop; the winning thread picks up
                        // later invalidations.
                        computed = false;
                    }
                } while (computed && invalid.get());
            }
        };
        this.invalidationRunnable = new Runnable() {
            @Override
            public final void run() {
                boolean isActive = read > 0;
                // Marks the data invalid only on a false-to-true change and schedules a refresh
                // only when read is positive; otherwise the flag stays set for the next
                // activation.
                if (invalid.compareAndSet(false, true) && isActive) {
                    (inTransaction ? database.MediaMetadataCompat : database.AudioAttributesImplBaseParcelizer).execute(refreshRunnable);
                }
            }
        };
        this.database = database;
        this.inTransaction = inTransaction;
        this.callable = callable;
        this.container = container;
        this.observer = new TableChangeTracker.TableObserver(tableNames) {
            @Override
            public final void onTablesInvalidated(final Set<String> set) {
                final ThreadExecutor taskExecutor = ThreadExecutors.getInstance();
                final Runnable invalidationRunnable = QueryLiveData.this.invalidationRunnable;
                // The invalidation runnable always runs on the main thread and is posted there
                // when the tracker reports from another thread.
                if (taskExecutor.isMainThread()) {
                    invalidationRunnable.run();
                }
                else {
                    taskExecutor.postToMainThread(invalidationRunnable);
                }
            }
        };
    }
    
    @Override
    public final void RemoteActionCompatParcelizer() {
        super.RemoteActionCompatParcelizer();
        // Registers in the container, then schedules a refresh; since invalid starts true, the
        // first refresh always queries.
        this.container.liveDataSet.add(this);
        (this.inTransaction ? this.database.MediaMetadataCompat : this.database.AudioAttributesImplBaseParcelizer).execute(this.refreshRunnable);
    }
    
    @Override
    public final void AudioAttributesCompatParcelizer() {
        super.AudioAttributesCompatParcelizer();
        // Undoes the container registration made in the other hook.
        this.container.liveDataSet.remove(this);
    }
}
