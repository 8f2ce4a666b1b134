/*
 * Click listener bound to one thumbnail bar and one item. A click passes the bar and item.a() to
 * onPageChanged on the bar's AudioAttributesImplApi21Parcelizer listener, and does nothing while
 * that listener is null.
 */
package o;

import android.view.View;

import com.pspdfkit.internal.up;
import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

public final class BatchFileHandler$MetaTooBigException implements View.OnClickListener {
    private PdfStaticThumbnailBar RemoteActionCompatParcelizer;
    private up write;

    public BatchFileHandler$MetaTooBigException(PdfStaticThumbnailBar pdfStaticThumbnailBar, up item) {
        this.RemoteActionCompatParcelizer = pdfStaticThumbnailBar;
        this.write = item;
    }

    public final void onClick(View view) {
        PdfStaticThumbnailBar pdfStaticThumbnailBar = this.RemoteActionCompatParcelizer;
        up item = this.write;
        if (pdfStaticThumbnailBar.AudioAttributesImplApi21Parcelizer != null) {
            pdfStaticThumbnailBar.AudioAttributesImplApi21Parcelizer.onPageChanged(pdfStaticThumbnailBar, item.a());
        }
    }
}
