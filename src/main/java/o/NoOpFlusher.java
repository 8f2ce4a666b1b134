/*
 * Runs a deferred action on a document view: it binds the fragment's document to the view and then
 * moves the fragment to a page index fixed when the action was built.
 */
package o;

import com.pspdfkit.internal.kj;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.ui.PdfFragment;

public final class NoOpFlusher implements kj.c {
    private PdfFragment.write holder;
    private int pageIndex;

    public NoOpFlusher(PdfFragment.write holder, int pageIndex) {
        this.holder = holder;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void a(DocumentView documentView) {
        PdfFragment.write holder = this.holder;
        int i = this.pageIndex;
        // The document is bound before the page index is set.
        documentView.b(holder.this$0.document, holder.this$0);
        holder.this$0.setPageIndex(i, false);
    }
}
