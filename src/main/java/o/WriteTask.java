/*
 * Holds two tasks that capture an ItemSync.Worker and a batch of items, then act on the worker's
 * store when execute runs, always returning null. WriteTask passes the items to handleItems and
 * schedules a target relative to the worker's time source. ReadTask passes the items to
 * completeItems. The no-argument constructors leave every field null, so the argument-taking
 * constructors must be used before execute.
 */
package o;

import android.content.ComponentCallbacks2;

public class WriteTask implements TaskRunner.Task, Operations.Operation {
    private ItemSync.Worker source;
    private Iterable items;
    private ItemTarget target;
    private long delay;

    public WriteTask(ItemSync.Worker source, Iterable items, ItemTarget target, long delay) {
        this.source = source;
        this.items = items;
        this.target = target;
        this.delay = delay;
    }

    public WriteTask() {
    }

    // Hands the items to the store, then schedules the target at the current time plus the delay.
    @Override
    public Object execute() {
        ItemSync.Worker source = this.source;
        Iterable items = this.items;
        ItemTarget target = this.target;
        long delay = this.delay;

        source.store.handleItems(items);
        // getTimeMillis returns an int that is widened to long before delay is added. Example:
        // 1000 plus a delay of 250 schedules at 1250.
        source.store.scheduleAt(target, source.timeSource.getTimeMillis() + delay);
        return null;
    }

    /**
     * Besides running as a task, it registers as ComponentCallbacks2, but its configuration and
     * trim callbacks have empty bodies.
     */
    public static class ReadTask implements TaskRunner.Task, ComponentCallbacks2, Operations.Operation {
        private ItemSync.Worker source;
        private Iterable items;

        public ReadTask(ItemSync.Worker source, Iterable items) {
            this.source = source;
            this.items = items;
        }

        public ReadTask() {
        }

        @Override
        public Object execute() {
            ItemSync.Worker source = this.source;
            Iterable items = this.items;

            source.store.completeItems(items);
            return null;
        }

        @Override
        public final void onConfigurationChanged(android.content.res.Configuration configuration) {
        }

        @Override
        public final void onLowMemory() {
            // This forwards TRIM_MEMORY_UI_HIDDEN to onTrimMemory, whose body is empty, so
            // low-memory events have no effect here.
            onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
        }

        @Override
        public final void onTrimMemory(int level) {
        }
    }
}
