/*
 * Keeps a screen's header and footer content holders, creating each lazily from subclass
 * factories, and passes bind and recycle events to them, header first. Subclasses also supply the
 * item count, title, content view and empty view.
 */
package o;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class ScreenHolder {
    private ContentHolder footer;
    private ContentHolder header;
    public ScreenContainer container;

    public abstract int getCount();

    public abstract TextView createTitle();

    public abstract View createView(ViewGroup parent);

    public final void prepareHolders() {
        ensureHeaderHolder();
        ensureFooterHolder();
    }

    /**
     * Runs the same two create-if-null steps as prepareHolders.
     */
    public final void ensureHolders() {
        ensureHeaderHolder();
        ensureFooterHolder();
    }

    public final void onBindHolders() {
        ensureHeaderHolder();
        // Read only after the ensure step, so a holder created by this call is bound at once; a
        // null means the factory supplied none, and the bind is skipped.
        ContentHolder contentHolderCreateHeaderHolder = this.header;
        if (contentHolderCreateHeaderHolder != null) {
            ensureHeaderHolder();
            contentHolderCreateHeaderHolder.onBind();
        }
        ensureFooterHolder();
        ContentHolder contentHolderCreateFooterHolder = this.footer;
        if (contentHolderCreateFooterHolder != null) {
            ensureFooterHolder();
            contentHolderCreateFooterHolder.onBind();
        }
    }

    public final void onRecycleHolders() {
        ensureHeaderHolder();
        // Recycling also creates missing holders first, so a holder may be made here even if never
        // bound.
        ContentHolder contentHolderCreateHeaderHolder = this.header;
        if (contentHolderCreateHeaderHolder != null) {
            ensureHeaderHolder();
            contentHolderCreateHeaderHolder.onRecycle();
        }
        ensureFooterHolder();
        ContentHolder contentHolderCreateFooterHolder = this.footer;
        if (contentHolderCreateFooterHolder != null) {
            ensureFooterHolder();
            contentHolderCreateFooterHolder.onRecycle();
        }
    }

    public abstract View createEmptyView();

    protected abstract ContentHolder createHeaderHolder();

    protected abstract ContentHolder createFooterHolder();

    // Lazily creates the header holder on first use.
    private void ensureHeaderHolder() {
        // A factory returning null leaves the field null, so creation is retried on every later
        // call.
        if (this.header == null) {
            this.header = createHeaderHolder();
        }
    }

    // Lazily creates the footer holder on first use.
    private void ensureFooterHolder() {
        if (this.footer == null) {
            this.footer = createFooterHolder();
        }
    }
}
