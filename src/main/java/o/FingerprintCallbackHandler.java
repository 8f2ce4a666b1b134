/*
 * Drives the fingerprint prompt UI from system authentication callbacks. Errors, help text and
 * failed matches swap in an error icon, text and colour, then a shared reset runnable restores the
 * idle look 1600 ms later. Success and final errors are forwarded to the listener. Views are held
 * weakly, and each UI step is skipped once they are collected.
 */
package o;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.lpl.lpleventsv2.R;
import java.lang.ref.WeakReference;

public class FingerprintCallbackHandler extends FingerprintManager.AuthenticationCallback {
    /**
     * Weak references keep this callback from holding the views alive after their screen is gone.
     */
    public final WeakReference<ImageView> iconView;
    private WeakReference<TextView> textView;
    public CancellationSignal cancellationSignal;
    /**
     * While true, onAuthenticationError ignores later errors entirely.
     */
    public boolean errorHandled;
    public final FingerprintManager fingerprintManager;
    final private FingerprintAuthListener listener;
    private Translator strings = ServiceLocator.translator();
    // Restores the idle icon, colour and hint after an error was shown
    private Runnable resetRunnable = new Runnable() {
        @Override
        public final void run() {
            // Both views must still exist; otherwise the reset silently does nothing.
            if (FingerprintCallbackHandler.this.textView.get() != null && FingerprintCallbackHandler.this.iconView.get() != null) {
                FingerprintCallbackHandler.this.textView.get().setTextColor(FingerprintCallbackHandler.this.textView.get().getResources().getColor(R.color.fingerprint_hint, null));
                FingerprintCallbackHandler.this.textView.get().setText(FingerprintCallbackHandler.this.strings.translate("app_lock.label.touch_sensor"));
                FingerprintCallbackHandler.this.iconView.get().setImageResource(R.drawable.ic_fp_40px);
            }
        }
    };

    public interface FingerprintAuthListener {
        void onAuthenticated();

        void onError();
    }

    public static final class ManagerWrapper {
        public final FingerprintManager manager;

        public ManagerWrapper(FingerprintManager manager) {
            this.manager = manager;
        }
    }

    // The byte parameter is unused; it only marks this public entry point
    public FingerprintCallbackHandler(FingerprintManager manager, ImageView imageView, TextView label, FingerprintAuthListener authListener, byte b) {
        this(manager, imageView, label, authListener);
    }

    private FingerprintCallbackHandler(FingerprintManager manager, ImageView imageView, TextView label, FingerprintAuthListener authListener) {
        this.fingerprintManager = manager;
        this.iconView = new WeakReference<>(imageView);
        this.textView = new WeakReference<>(label);
        this.listener = authListener;
    }

    @Override
    public void onAuthenticationError(int i, CharSequence charSequence) {
        // The listener's onError runs 1600 ms after the error is shown, so the message stays
        // visible first. It is only scheduled when the icon view still exists.
        if (!this.errorHandled && this.iconView.get() != null) {
            showError(charSequence);
            this.iconView.get().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    FingerprintCallbackHandler.this.listener.onError();
                }
            }, 1600);
        }
    }

    @Override
    public void onAuthenticationHelp(int i, CharSequence charSequence) {
        // Help messages use the same error styling and reset timer as real errors.
        showError(charSequence);
    }

    @Override
    public void onAuthenticationFailed() {
        showError(this.strings.translate("app_lock.error.fingerprint_not_recognized"));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
        // If the text view is gone, the listener is never told about success.
        if (this.textView.get() != null) {
            // Cancels any pending reset so the idle hint is not restored after success.
            this.textView.get().removeCallbacks(this.resetRunnable);
            this.listener.onAuthenticated();
        }
    }

    private void showError(CharSequence charSequence) {
        if (!(this.textView.get() == null || this.iconView.get() == null)) {
            this.iconView.get().setImageResource(R.drawable.ic_fingerprint_error);
            this.textView.get().setText(charSequence);
            this.textView.get().setTextColor(this.textView.get().getResources().getColor(R.color.fingerprint_error, null));
            // Removing before reposting restarts the 1600 ms timer, so repeated errors stay
            // visible until 1600 ms after the last one.
            this.textView.get().removeCallbacks(this.resetRunnable);
            this.textView.get().postDelayed(this.resetRunnable, 1600);
        }
    }
}
