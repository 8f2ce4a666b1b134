/*
 * Applies a hide listener, document and configuration to a HideCoordinator.Binding. It stores the
 * document on the binding, gives each of the binding's views the document, configuration and
 * listener, then runs refresh on every binding the listener holds.
 */
package app;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.di;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.je;
import com.pspdfkit.internal.ld;

public final class HideListenerBinder implements je.a
{
    private PdfConfiguration configuration;
    private DocumentHandle document;
    private HideCoordinator onHideListener;
    
    public HideListenerBinder(final HideCoordinator onHideListener, final DocumentHandle document, final PdfConfiguration configuration) {
        this.onHideListener = onHideListener;
        this.document = document;
        this.configuration = configuration;
    }
    
    @Override
    public final void apply(final Object o) {
        final HideCoordinator onHideListener = this.onHideListener;
        final DocumentHandle document = this.document;
        final PdfConfiguration configuration = this.configuration;
        final HideCoordinator.Binding binding = (HideCoordinator.Binding)o;
        ik.a(onHideListener, "onHideListener");
        binding.document = document;
        for (final di di : binding.views) {
            // The document is cast to ld here, so it must be an ld at runtime.
            di.a((ld)document, configuration);
            di.setOnHideListener(onHideListener);
        }
        onHideListener.bindings.a(HideCoordinator.Binding::refresh);
    }
}
