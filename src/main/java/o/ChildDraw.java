package o;

import java.util.concurrent.Executor;

/**
 * What ChildDrawProvider creates: its executor, record store, drag callback and guard, held together.
 */
public final class ChildDraw {
    public final Executor executor;
    public final RecordStore store;
    public final DragCallback dragCallback;
    public final SyncGuard guard;

    public ChildDraw(Executor executor, RecordStore store, DragCallback dragCallback, SyncGuard guard) {
        this.executor = executor;
        this.store = store;
        this.dragCallback = dragCallback;
        this.guard = guard;
    }
}
