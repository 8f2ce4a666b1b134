/*
 * Click listener that forwards every click to the static click handler of the video player view it
 * was built with.
 */
package o;

import android.view.View;

public final class NoOpFragmentLifecycleCallbacks implements View.OnClickListener {
    private VideoPlayerView callbacks;

    public NoOpFragmentLifecycleCallbacks(VideoPlayerView callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerView.onViewClicked(this.callbacks);
    }
}
