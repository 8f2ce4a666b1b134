/*
 * Applies a stored outline source to one host's outline view, then passes OutlineHost::refresh to
 * the controller's hosts.
 */
package o;

import com.pspdfkit.internal.je;

public final class OutlineProviderApplier implements je.a {
    private OutlineController controller;
    private OutlineController.OutlineSource outlineSource;

    public OutlineProviderApplier(OutlineController scheduling, OutlineController.OutlineSource configurationProvider) {
        this.controller = scheduling;
        this.outlineSource = configurationProvider;
    }

    @Override
    public final void apply(Object o) {
        OutlineController scheduling = this.controller;
        OutlineController.OutlineSource conf = this.outlineSource;
        ((OutlineController.OutlineHost) o).outlineView.setDocumentOutlineProvider(conf);
        scheduling.hosts.a(OutlineController.OutlineHost::refresh);
    }
}
