/*
 * Runnable bound to an AudioView.write and an expected AudioViewState. When it runs, it compares
 * the outer view's current state with the expected one and picks one of two AudioView calls.
 */
package app;

import com.pspdfkit.ui.audio.AudioView;

public final class AudioViewResetTask implements Runnable {
    private AudioViewState expected;
    private AudioView.write writer;

    @Override
    public final void run() {
        AudioView.write audioViewWrite = this.writer;
        AudioViewState expectedState = this.expected;
        // If the view still reports the expected state, AudioView.write is called on it; otherwise
        // read is called with that state.
        if (AudioView.AudioAttributesCompatParcelizer(audioViewWrite.this$0) == expectedState) {
            AudioView.write(audioViewWrite.this$0);
        } else {
            audioViewWrite.this$0.read(expectedState);
        }
    }

    public AudioViewResetTask(AudioView.write audioViewWrite, AudioViewState expectedState) {
        this.writer = audioViewWrite;
        this.expected = expectedState;
    }
}
