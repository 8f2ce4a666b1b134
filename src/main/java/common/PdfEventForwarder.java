/*
 * Receives callbacks from a PSPDFKit internal di source, casts each payload to PdfEvent and
 * forwards it to the subscription's outer listener.
 */
package common;

import com.pspdfkit.internal.di;

public final class PdfEventForwarder implements di.b {
    private PdfViewComponent.Subscription subscription;

    public PdfEventForwarder(PdfViewComponent.Subscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public final void a(di source, Object obj) {
        PdfEvent event = (PdfEvent) obj;
        // The listener is read on every call, so events that arrive while it is null are dropped.
        PdfViewComponent.Listener listener = this.subscription.outer.listener;
        if (listener != null) {
            listener.onEvent(event);
        }
    }
}
