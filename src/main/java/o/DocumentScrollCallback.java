/*
 * Receives a PdfFragment's scroll position, maximum and visible extent on each axis, and separate
 * notice of scroll state changes.
 */
package o;

import com.pspdfkit.listeners.scrolling.ScrollState;
import com.pspdfkit.ui.PdfFragment;

public interface DocumentScrollCallback {
    void onDocumentScrolled(PdfFragment pdfFragment, int currentX, int currentY, int maxX, int maxY, int extentX, int extentY);

    void onScrollStateChanged(PdfFragment pdfFragment, ScrollState scrollState);
}
