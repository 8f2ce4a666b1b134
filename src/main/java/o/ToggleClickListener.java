/*
 * Flips the owner's preview mode on each click, refreshes the owner, and reports the new mode to
 * its listener when one is set.
 */
package o;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    private PreviewPanel owner;

    @Override
    public final void onClick(View view) {
        this.owner.previewMode = !this.owner.previewMode;
        this.owner.refresh();
        if (this.owner.previewModeListener != null) {
            this.owner.previewModeListener.onPreviewModeChanged(this.owner.previewMode);
        }
    }

    public ToggleClickListener(PreviewPanel owner) {
        this.owner = owner;
    }
}
