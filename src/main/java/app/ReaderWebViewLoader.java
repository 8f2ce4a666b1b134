/*
 * Action that installs a client built from the reader view on a WebView, then loads the reader's
 * read_3 string as HTML.
 */
package app;

import android.webkit.WebView;

import com.pspdfkit.ui.PdfReaderView;
import com.pspdfkit.ui.PdfReaderView$2;

public final class ReaderWebViewLoader implements Action2 {
    private PdfReaderView readerView;
    private WebView webView;

    public ReaderWebViewLoader(PdfReaderView pdfReaderView, WebView webView2) {
        this.readerView = pdfReaderView;
        this.webView = webView2;
    }

    @Override // o.Action2
    public final void run() {
        PdfReaderView pdfReaderView = this.readerView;
        WebView webView2 = this.webView;
        // The client is set before loading so that it receives callbacks for this load from the
        // start.
        webView2.setWebViewClient(new PdfReaderView$2(pdfReaderView));
        webView2.loadDataWithBaseURL(null, pdfReaderView.read_3, "text/html", null, null);
    }
}
