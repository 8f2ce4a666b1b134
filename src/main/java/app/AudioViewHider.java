/*
 * Runnable that hides its AudioView and hands any pending RemoteActionCompatParcelizer value, with
 * the view's context, to qb.b before clearing it.
 */
package app;

import com.pspdfkit.internal.qb;
import com.pspdfkit.ui.audio.AudioView;

public final class AudioViewHider implements Runnable {
    private AudioView audioView;

    @Override // java.lang.Runnable
    public final void run() {
        // 8 is View.GONE, so the view also stops taking layout space.
        this.audioView.setVisibility(8);
        if (this.audioView.RemoteActionCompatParcelizer != null) {
            qb.b(this.audioView.getContext(), this.audioView.RemoteActionCompatParcelizer);
            // Clearing the field keeps a repeated run from passing the same value twice.
            this.audioView.RemoteActionCompatParcelizer = null;
        }
    }

    public AudioViewHider(AudioView audioView) {
        this.audioView = audioView;
    }
}
