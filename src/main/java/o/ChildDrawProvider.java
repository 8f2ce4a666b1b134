/*
 * Builds a ChildDraw on each get() call from one instance taken from each of the four injected
 * providers: an Executor, a RecordStore, a DragCallback and a SyncGuard, in that order.
 */
package o;

import java.util.concurrent.Executor;

/**
 * Factory that creates a {@link ChildDraw} from its providers.
 */
public final class ChildDrawProvider implements Injection.Factory<ChildDraw> {

    private final InstanceProvider<Executor> executorProvider;
    private final InstanceProvider<RecordStore> swipedProvider;
    private final InstanceProvider<DragCallback> drawProvider;
    private final InstanceProvider<SyncGuard> spaceProvider;

    public ChildDrawProvider(InstanceProvider<Executor> executorProvider, InstanceProvider<RecordStore> swipedProvider, InstanceProvider<DragCallback> drawProvider, InstanceProvider<SyncGuard> spaceProvider) {
        this.executorProvider = executorProvider;
        this.swipedProvider = swipedProvider;
        this.drawProvider = drawProvider;
        this.spaceProvider = spaceProvider;
    }

    @Override
    public final ChildDraw get() {
        // Each provider is queried again on every call, so whether two ChildDraw objects share
        // these parts depends only on what those providers return.
        return new ChildDraw(this.executorProvider.get(), this.swipedProvider.get(), this.drawProvider.get(), this.spaceProvider.get());
    }
}
