package o;

import android.view.View;

/** A nav view whose layout has a loading view (the sessions screen's loader hides it when done). */
public interface NavViewBinding {

    Layout layout();

    final class Layout {
        /** Null when the layout has none. */
        public final View loadingView;

        public Layout(View loadingView) {
            this.loadingView = loadingView;
        }
    }
}
