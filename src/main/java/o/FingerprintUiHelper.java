/*
 * Drives a fingerprint prompt's icon and status text from FingerprintManager callbacks and reports
 * the outcome through Callback. Help, failure and errors that are not self-cancelled show an error
 * icon and red text. After 1600 ms, resetRunnable restores the hint colour, the translated
 * touch-sensor prompt and the default icon. Success drops any pending reset and calls
 * onAuthenticated. An error that is not self-cancelled also calls onError after 1600 ms.
 */
package o;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;
import com.lpl.lpleventsv2.R;

public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {
    public CancellationSignal cancellationSignal;
    public final FingerprintManager fingerprintManager;
    public final ImageView iconView;
    private final TextView statusText;
    private final Callback callback;
    /**
     * When true, onAuthenticationError does nothing at all, so neither a message nor onError
     * follows; this is the only place it is read.
     */
    public boolean selfCancelled;
    private Translator proxy = ServiceLocator.translator();
    /**
     * Kept as a single instance so removeCallbacks can cancel a reset that is still pending.
     */
    private Runnable resetRunnable = new Runnable() {

        @Override
        public final void run() {
            FingerprintUiHelper.this.statusText.setTextColor(FingerprintUiHelper.this.statusText.getResources().getColor(R.color.fingerprint_hint, null));
            FingerprintUiHelper.this.statusText.setText(FingerprintUiHelper.this.proxy.translate("event_lock.label.touch_sensor"));
            FingerprintUiHelper.this.iconView.setImageResource(R.drawable.ic_fp_40px);
        }
    };

    // Accessor constructor for callers that cannot reach the private one.
    public FingerprintUiHelper(FingerprintManager fingerprintManager, ImageView imageView, TextView textView, Callback callback, byte b) {
        this(fingerprintManager, imageView, textView, callback);
    }

    /**
     * The proxy field is filled from ServiceLocator by its initializer, which runs before this
     * body.
     */
    private FingerprintUiHelper(FingerprintManager fingerprintManager, ImageView imageView, TextView textView, Callback callback) {
        this.fingerprintManager = fingerprintManager;
        this.iconView = imageView;
        this.statusText = textView;
        this.callback = callback;
    }

    @Override
    public void onAuthenticationError(int i, CharSequence charSequence) {
        if (!this.selfCancelled) {
            showMessage(charSequence);
            // Uses the same 1600 ms as the message reset, so the error text stays on screen for
            // that span before onError runs.
            this.iconView.postDelayed(new Runnable() {

                @Override
                public final void run() {
                    FingerprintUiHelper.this.callback.onError();
                }
            }, 1600);
        }
    }

    @Override
    public void onAuthenticationHelp(int i, CharSequence charSequence) {
        showMessage(charSequence);
    }

    @Override
    public void onAuthenticationFailed() {
        showMessage(this.proxy.translate("event_lock.error.fingerprint_not_recognized"));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
        // Without this, a reset posted by an earlier failure could repaint the hint after the user
        // is already authenticated.
        this.statusText.removeCallbacks(this.resetRunnable);
        this.callback.onAuthenticated();
    }

    private void showMessage(CharSequence charSequence) {
        this.iconView.setImageResource(R.drawable.ic_fingerprint_error);
        this.statusText.setText(charSequence);
        this.statusText.setTextColor(this.statusText.getResources().getColor(R.color.fingerprint_error, null));
        // Cancelling before reposting restarts the window; failures at 0 and 1000 ms give one
        // reset at 2600 ms, not 1600.
        this.statusText.removeCallbacks(this.resetRunnable);
        this.statusText.postDelayed(this.resetRunnable, 1600);
    }

    public interface Callback {
        void onAuthenticated();

        void onError();
    }

    public static final class FingerprintManagerHolder {
        public final FingerprintManager fingerprintManager;

        public FingerprintManagerHolder(FingerprintManager fingerprintManager) {
            this.fingerprintManager = fingerprintManager;
        }
    }
}
