/*
 * Handles a loaded thumbnail drawable by setting it on an ImageView that is held only weakly. In
 * right-to-left mode it also sets the view's FrameLayout gravity, choosing it from the page index
 * compared against the state's start page, end page and page count.
 */
package o;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pspdfkit.internal.ge;

import java.lang.ref.WeakReference;

public final class ThumbnailImageCallback implements ValueConsumer {

    private ThumbnailState state;
    private WeakReference imageViewRef;
    private int pageIndex;

    public ThumbnailImageCallback(ThumbnailState thumbnailState, WeakReference weakReference, int i) {
        state = thumbnailState;
        imageViewRef = weakReference;
        pageIndex = i;
    }

    @Override
    public final void accept(Object obj) {
        ThumbnailState thumbnailState = state;
        WeakReference weakReference = imageViewRef;
        int i = pageIndex;
        // The cast throws ClassCastException if the consumer is handed anything other than a
        // Drawable.
        Drawable drawable = (Drawable) obj;
        // The view may already have been collected; the drawable is then dropped and nothing else
        // happens.
        ImageView imageView = (ImageView) weakReference.get();
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
            // Gravity is left unchanged outside right-to-left mode. Inside it, the view's layout
            // params must be FrameLayout params, or the casts below fail.
            if (thumbnailState.isRtl) {
                // Centered, right-aligned (end) or left-aligned (start) depending on the page's position
                if (ge.a(i, thumbnailState.startPage, thumbnailState.document.getPageCount())) {
                    ((FrameLayout.LayoutParams) imageView.getLayoutParams()).gravity = 17;
                } else if (ge.a(i, thumbnailState.startPage, thumbnailState.endPage)) {
                    ((FrameLayout.LayoutParams) imageView.getLayoutParams()).gravity = 8388629;
                } else {
                    ((FrameLayout.LayoutParams) imageView.getLayoutParams()).gravity = 8388627;
                }
            }
        }
    }
}
