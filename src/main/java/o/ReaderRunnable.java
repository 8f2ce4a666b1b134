/*
 * Action2 whose run calls c() on the write field of the wrapped PdfReaderView.
 */
package o;

import com.pspdfkit.ui.PdfReaderView;

public final class ReaderRunnable implements Action2 {
    private PdfReaderView readerView;

    @Override // o.Action2
    public final void run() {
        this.readerView.write.c();
    }

    public ReaderRunnable(PdfReaderView pdfReaderView) {
        this.readerView = pdfReaderView;
    }
}
