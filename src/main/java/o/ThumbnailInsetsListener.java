/*
 * Hands window insets received for a view to ThumbnailBarAccess, together with the thumbnail bar
 * given at construction.
 */
package o;

import android.view.View;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

public final class ThumbnailInsetsListener implements InsetsCallback {
    private PdfStaticThumbnailBar thumbnailBar;

    public ThumbnailInsetsListener(PdfStaticThumbnailBar pdfStaticThumbnailBar) {
        this.thumbnailBar = pdfStaticThumbnailBar;
    }

    @Override
    public final FontResolverLocal onApplyWindowInsets(View view, FontResolverLocal fontResolverLocal) {
        // The view argument is unused; the returned value comes from that helper.
        return ThumbnailBarAccess.access$5200(this.thumbnailBar, fontResolverLocal);
    }
}
