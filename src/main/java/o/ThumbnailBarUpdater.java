/*
 * Flushes pending updates of a PdfScrollableThumbnailBar when run. It notifies the bar's adapter
 * for each queued position and empties that queue. Then it removes each stored Runnable from the
 * bar's pending callbacks and empties that collection too.
 */
package o;

import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.ui.thumbnail.PdfScrollableThumbnailBar;

import java.util.Iterator;

public final class ThumbnailBarUpdater implements Runnable {
    private PdfScrollableThumbnailBar thumbnailBar;

    public ThumbnailBarUpdater(PdfScrollableThumbnailBar pdfScrollableThumbnailBar) {
        this.thumbnailBar = pdfScrollableThumbnailBar;
    }

    @Override
    public final void run() {
        PdfScrollableThumbnailBar pdfScrollableThumbnailBar = this.thumbnailBar;
        for (Integer num : pdfScrollableThumbnailBar.RemoteActionCompatParcelizer) {
            int intValue = num.intValue();
            RecyclerView.Adapter adapter = pdfScrollableThumbnailBar.IconCompatParcelizer;
            // With no adapter the positions are skipped, but they are still cleared below.
            if (adapter != null) {
                adapter.notifyItemChanged(intValue);
            }
        }
        pdfScrollableThumbnailBar.RemoteActionCompatParcelizer.clear();
        Iterator<Runnable> callbacks = pdfScrollableThumbnailBar.AudioAttributesCompatParcelizer.iterator();
        while (callbacks.hasNext()) {
            pdfScrollableThumbnailBar.removeCallbacks(callbacks.next());
        }
        pdfScrollableThumbnailBar.AudioAttributesCompatParcelizer.clear();
    }
}
