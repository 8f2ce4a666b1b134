package app;

import java.util.concurrent.Executor;

public final class TelemetryEventHandlerProvider implements Injection.Factory<TelemetryEvents.Handler> {
    private final InstanceProvider<Executor> executorProvider;
    private final InstanceProvider<Dimensions> dimensionsProvider;
    private final InstanceProvider<DrawListener> drawProvider;
    private final InstanceProvider<SwipeListener> swipedProvider;
    private final InstanceProvider<LayoutSpace> spaceProvider;

    public TelemetryEventHandlerProvider(InstanceProvider<Executor> executorProvider, InstanceProvider<Dimensions> dimensionsProvider, InstanceProvider<DrawListener> drawProvider, InstanceProvider<SwipeListener> swipedProvider, InstanceProvider<LayoutSpace> spaceProvider) {
        this.executorProvider = executorProvider;
        this.dimensionsProvider = dimensionsProvider;
        this.drawProvider = drawProvider;
        this.swipedProvider = swipedProvider;
        this.spaceProvider = spaceProvider;
    }

    @Override
    public final Object get() {
        return new TelemetryEvents.Handler(this.executorProvider.get(), this.dimensionsProvider.get(), this.drawProvider.get(), this.swipedProvider.get(), this.spaceProvider.get());
    }
}
