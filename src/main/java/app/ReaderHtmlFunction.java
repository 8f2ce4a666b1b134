/*
 * Casts the input to String, so any other type throws ClassCastException. It passes that string
 * with the reader's RemoteActionCompatParcelizer field to AudioAttributesCompatParcelizer and
 * returns the result.
 */
package app;

import com.pspdfkit.ui.PdfReaderView;

public final class ReaderHtmlFunction implements MapFunction {
    private PdfReaderView reader;

    public ReaderHtmlFunction(PdfReaderView pdfReaderView) {
        this.reader = pdfReaderView;
    }

    @Override // app.MapFunction
    public final Object apply(Object obj) {
        PdfReaderView pdfReaderView = this.reader;
        return pdfReaderView.AudioAttributesCompatParcelizer(pdfReaderView.RemoteActionCompatParcelizer, (String) obj);
    }
}
