/*
 * Runs on demand against one AudioView: it replaces the view's RemoteActionCompatParcelizer with
 * the qb.a result, then calls onPrepareAudioInspector on each IconCompatParcelizer listener.
 */
package o;

import com.pspdfkit.internal.qb;
import com.pspdfkit.ui.audio.AudioView;

public final class AudioInspectorUpdater implements Runnable {

    private AudioView view;

    public AudioInspectorUpdater(AudioView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        AudioView view = this.view;
        // This is reassigned before any listener is called, so every listener sees the new value.
        view.RemoteActionCompatParcelizer = qb.a(view.getContext(), view.RemoteActionCompatParcelizer);
        for (AudioView.IconCompatParcelizer listener : view.IconCompatParcelizer) {
            listener.onPrepareAudioInspector(view);
        }
    }
}
