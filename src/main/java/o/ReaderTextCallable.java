/*
 * Returns the reader's stored text when it is set; otherwise builds an extractor from two reader
 * fields and returns its result. As a Callable, it can be submitted to an executor.
 */
package o;

import com.pspdfkit.internal.jl;
import com.pspdfkit.ui.PdfReaderView;

import java.util.concurrent.Callable;

public final class ReaderTextCallable implements Callable {
    private PdfReaderView reader;

    public ReaderTextCallable(PdfReaderView reader) {
        this.reader = reader;
    }

    @Override
    public final Object call() {
        PdfReaderView reader = this.reader;
        String text = reader.read_3;
        if (text != null) {
            return text;
        }
        jl textExtractor = new jl(reader.IconCompatParcelizer, reader);
        return textExtractor.a();
    }
}
