/*
 * An image-load callback for a row's sender image. When loading fails, it runs the base failure
 * handling first. Then it gives the sender view a placeholder background built from the row's
 * label.
 */
package o;

import android.widget.ImageView;

import com.prirero.android.ui.inflaters.rowinfo.MessageRowInfo;

final class RowImageLoadCallback
        extends ImageLoader.LoadCallback {
    private MessageRowInflater outer;
    private ImageView view;
    private MessageRowInfo info;

    RowImageLoadCallback(MessageRowInflater outer,
                              ImageView view, MessageRowInfo info) {
        super();
        this.outer = outer;
        this.view = view;
        this.info = info;
    }

    @Override
    public final void onLoadingFailed(Exception e) {
        super.onLoadingFailed(e);
        MessageRowInflater.setPlaceholderBackground(this.view, this.info);
    }
}
