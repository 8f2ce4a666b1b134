/*
 * Builds NavDeepLinkComponents.Runner instances for a provider-based binding setup. Seven
 * providers are stored at construction time. Each get() call pulls one value from each provider
 * and passes them, in the same order, to the Runner constructor.
 */
package o;

import android.content.Context;

import java.util.concurrent.Executor;

public final class NavDeepLinkProvider implements Bindings.InstanceFactory<NavDeepLinkComponents.Runner> {
    /**
     * These seven providers are read only in get(). Their order there matches the Runner
     * constructor's parameter order, so that order must be kept if the Runner constructor changes.
     */
    private final InstanceProvider<Context> contextProvider;
    private final InstanceProvider<ScrollbarDimensions> dimensionsProvider;
    private final InstanceProvider<SwipeCallback> swipedProvider;
    private final InstanceProvider<DrawCallback> drawProvider;
    private final InstanceProvider<Executor> executorProvider;
    private final InstanceProvider<ExtraLayoutSpace> spaceProvider;
    private final InstanceProvider<FillStartState> startProvider;

    public NavDeepLinkProvider(
            InstanceProvider<Context> contextProvider,
            InstanceProvider<ScrollbarDimensions> dimensionsProvider,
            InstanceProvider<SwipeCallback> swipedProvider,
            InstanceProvider<DrawCallback> drawProvider,
            InstanceProvider<Executor> executorProvider,
            InstanceProvider<ExtraLayoutSpace> spaceProvider,
            InstanceProvider<FillStartState> startProvider) {
        this.contextProvider = contextProvider;
        this.dimensionsProvider = dimensionsProvider;
        this.swipedProvider = swipedProvider;
        this.drawProvider = drawProvider;
        this.executorProvider = executorProvider;
        this.spaceProvider = spaceProvider;
        this.startProvider = startProvider;
    }

    /**
     * Every call creates a new Runner and asks each provider again. Whether the dependencies are
     * shared between Runners depends only on what the providers return.
     */
    @Override
    public final NavDeepLinkComponents.Runner get() {
        Context context = this.contextProvider.get();
        ScrollbarDimensions dimensions = this.dimensionsProvider.get();
        SwipeCallback swiped = this.swipedProvider.get();
        DrawCallback draw = this.drawProvider.get();
        Executor executor = this.executorProvider.get();
        ExtraLayoutSpace space = this.spaceProvider.get();
        FillStartState start = this.startProvider.get();
        return new NavDeepLinkComponents.Runner(context, dimensions, swiped, draw, executor, space, start);
    }
}
