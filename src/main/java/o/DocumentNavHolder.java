/*
 * Ties a DocumentNavDoc and its DocumentNavFragment to the shared BaseNavView base, passing the
 * view group straight through; getHolder supplies no holder of its own.
 */
package o;

import android.view.ViewGroup;

import com.prirero.android.fragments.DocumentNavFragment;
import com.prirero.android.models.navdoc.DocumentNavDoc;

public final class DocumentNavHolder extends BaseNavView<DocumentNavDoc, DocumentNavFragment> {
    public DocumentNavHolder(DocumentNavFragment fragment, DocumentNavDoc document, ViewGroup resourceCache) {
        super(fragment, document, resourceCache);
    }

    @Override
    public final BaseNavView.Holder getHolder() {
        return null;
    }
}
