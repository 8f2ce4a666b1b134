/*
 * Relays a document's page events to the owning viewer's listeners: a page change dispatches a
 * callback that sets a holder's pager to the new index, and an update is dispatched as a
 * PageUpdatedEvent.
 */
package app;

final class PageEventForwarder extends PageChangeListener {
    private ImageViewer owner;

    PageEventForwarder(ImageViewer img) {
        this.owner = img;
    }

    @Override // app.PageChangeListener
    public final void onPageChanged(PageDocument document, int pageIndex) {
        this.owner.listeners.dispatch(holder -> {
            holder.pager.setCurrentPageIndex(pageIndex);
        });
    }

    @Override // app.PageChangeListener
    public final void onPageUpdated(PageDocument document, int pageIndex) {
        this.owner.listeners.dispatch(new PageUpdatedEvent(document, pageIndex));
    }
}
