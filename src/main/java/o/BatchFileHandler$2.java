/*
 * Callable that computes one or two results through the PdfStaticThumbnailBar's
 * RemoteActionCompatParcelizer and stores them on the bar, using RatingCompat for the second one.
 * The second result is produced only for a valid second page index, and a bar flag can swap the
 * two indices. It returns Observable.just(new Object()).
 */
package o;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public final class BatchFileHandler$2 implements Callable {
    private PdfStaticThumbnailBar AudioAttributesCompatParcelizer;

    public BatchFileHandler$2(PdfStaticThumbnailBar pdfStaticThumbnailBar) {
        this.AudioAttributesCompatParcelizer = pdfStaticThumbnailBar;
    }

    public final Object call() {
        boolean hasSecond;
        int primaryIndex;
        int secondaryIndex;
        PdfStaticThumbnailBar pdfStaticThumbnailBar = this.AudioAttributesCompatParcelizer;
        // The second index counts only when RatingCompat is set, the index is not -1 and the index
        // is below getPageCount(), so index 5 in a 5-page document is out.
        if (pdfStaticThumbnailBar.RatingCompat == null || pdfStaticThumbnailBar.IconCompatParcelizer == -1 || pdfStaticThumbnailBar.IconCompatParcelizer >= pdfStaticThumbnailBar.AudioAttributesImplApi26Parcelizer.getPageCount()) {
            hasSecond = false;
        } else {
            hasSecond = true;
        }
        // With the flag set and a valid second index, the indices swap: write 3 and
        // IconCompatParcelizer 4 give primary 4 and secondary 3.
        if (pdfStaticThumbnailBar.MediaBrowserCompat$CustomActionResultReceiver && hasSecond) {
            primaryIndex = pdfStaticThumbnailBar.IconCompatParcelizer;
            secondaryIndex = pdfStaticThumbnailBar.write;
        } else {
            primaryIndex = pdfStaticThumbnailBar.write;
            secondaryIndex = pdfStaticThumbnailBar.IconCompatParcelizer;
        }
        pdfStaticThumbnailBar.MediaBrowserCompat$ItemReceiver = pdfStaticThumbnailBar.RemoteActionCompatParcelizer(pdfStaticThumbnailBar.AudioAttributesImplBaseParcelizer, primaryIndex, false, true);
        if (hasSecond) {
            pdfStaticThumbnailBar.MediaBrowserCompat$MediaItem = pdfStaticThumbnailBar.RemoteActionCompatParcelizer(pdfStaticThumbnailBar.RatingCompat, secondaryIndex, false, true);
        }
        return Observable.just(new Object());
    }
}
