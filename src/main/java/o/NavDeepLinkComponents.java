/*
 * Groups deep-link navigation types; Runner is an immutable holder of seven values, set once
 * through its constructor and read through public final fields.
 */
package o;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Components of deep-link navigation.
 */
public final class NavDeepLinkComponents {
    /**
     * Private and empty, so the class serves only as a namespace and is never instantiated.
     */
    private NavDeepLinkComponents() {
    }

    /**
     * Holds what a NavDeepLinkProvider builds it from.
     */
    public static final class Runner {
        public final Context context;
        public final ScrollbarDimensions dimensions;
        public final SwipeCallback swiped;
        public final DrawCallback draw;
        public final Executor executor;
        public final ExtraLayoutSpace space;
        public final FillStartState start;

        /**
         * Stores each argument as given, with no null checks or copies.
         */
        public Runner(Context context, ScrollbarDimensions dimensions, SwipeCallback swiped, DrawCallback draw,
                      Executor executor, ExtraLayoutSpace space, FillStartState start) {
            this.context = context;
            this.dimensions = dimensions;
            this.swiped = swiped;
            this.draw = draw;
            this.executor = executor;
            this.space = space;
            this.start = start;
        }
    }
}
