/*
 * Runnable that calls AudioView.write on the view reached through owner.this$0 when that view's
 * token is the captured one, and otherwise passes the captured token to the view's
 * IconCompatParcelizer.
 */
package o;

import com.pspdfkit.ui.audio.AudioView;

public final class NoOpDataUploader implements Runnable {
    private AudioView.RemoteActionCompatParcelizer owner;

    private AudioSessionToken token;

    public NoOpDataUploader(
        final AudioView.RemoteActionCompatParcelizer owner,
        final AudioSessionToken token
    ) {
        this.owner = owner;

        this.token = token;
    }

    @Override
    public void run() {
        final AudioView.RemoteActionCompatParcelizer owner = this.owner;
        final AudioSessionToken token = this.token;

        // This is an identity comparison, so an equal but distinct token takes the else branch.
        if (AudioView.IconCompatParcelizer(owner.this$0) == token) {
            AudioView.write(owner.this$0);
        } else {
            owner.this$0.IconCompatParcelizer(token);
        }
    }
}
