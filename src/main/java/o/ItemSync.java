package o;

/**
 * Syncs items: a Worker hands them to its Store, which keeps them and schedules their target at a
 * time of the worker's clock (WriteTask), or marks them done (WriteTask.ReadTask).
 */
public final class ItemSync {
    private ItemSync() {
    }

    public interface Store {
        void handleItems(Iterable items);

        void scheduleAt(ItemTarget target, long timeMillis);

        void completeItems(Iterable items);
    }

    public static class Worker {
        public final Store store;
        public final TimeSource timeSource;

        public Worker(Store store, TimeSource timeSource) {
            this.store = store;
            this.timeSource = timeSource;
        }
    }
}
