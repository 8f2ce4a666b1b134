package o;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Tracks when capture starts, for devices that have the {@link CaptureStartQuirk}.
 */
public final class CaptureSessionHolder {

    /**
     * Completes at the first capture start when the quirk is present. Otherwise it is already
     * complete with null.
     */
    public final ResultFuture<Void> future;
    /**
     * Held while wrapping the callback and issuing the request, so both happen together.
     */
    public final Object lock = new Object();
    
    public final boolean hasCallbackListSupport;
    /**
     * Set to null once used, so only the first start or abort settles the future.
     */
    public CallbackToFutureAdapter.Completer<Void> completer;
    public boolean callbacksAdded;
    
    private final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public final void onCaptureStarted(final CameraCaptureSession session, final CaptureRequest request, final long timestamp, final long frameNumber) {
            // Capture has started: complete the pending completer.
            if (CaptureSessionHolder.this.completer != null) {
                CaptureSessionHolder.this.completer.set(null);
                // Later capture starts then leave the completed future alone.
                CaptureSessionHolder.this.completer = null;
            }
        }
        
        @Override
        public final void onCaptureSequenceAborted(final CameraCaptureSession session, final int sequenceId) {
            // The capture sequence was aborted: cancel the pending completer.
            if (CaptureSessionHolder.this.completer != null) {
                CaptureSessionHolder.this.completer.setCancelled();
                CaptureSessionHolder.this.completer = null;
            }
        }
    };
    
    public CaptureSessionHolder(final QuirkRegistry.Quirks cameraSpecs) {
        this.hasCallbackListSupport = cameraSpecs.contains(CaptureStartQuirk.class);
        if (this.hasCallbackListSupport) {
            this.future = CallbackToFutureAdapter.getFuture(new CaptureStartResolver(this));
        } else {
            this.future = ImmediateFutures.immediate((Object)null);
        }
    }
    
    public final int capture(final CaptureRequest request, CameraCaptureSession.CaptureCallback captureCallback, final CaptureRequester captureRequester) throws CameraAccessException {
        synchronized (this.lock) {
            if (this.hasCallbackListSupport) {
                // Runs the internal callback first and then the caller's, so capture start is
                // observed while the caller still gets every callback.
                captureCallback = new CaptureCallbacks.ComboCaptureCallback(Arrays.asList(new CameraCaptureSession.CaptureCallback[] { this.captureCallback, captureCallback }));
                // Records that at least one request carried the internal callback.
                this.callbacksAdded = true;
            }
            return captureRequester.capture(request, captureCallback);
        }
    }
    
    /**
     * Opens a capture session from a {@link CameraDevice}, a
     * {@link CaptureSessionConfig} and a list of deferrable surfaces.
     */
    @FunctionalInterface
    public interface SessionOpener
    {
        /**
         * @param cameraDevice          The {@link CameraDevice} to open the
         *                              {@link CameraCaptureSession} from.
         * @param config                The {@link CaptureSessionConfig} of the new session.
         * @param deferrableSurfaceList The {@link DeferrableSurface}s of the session.
         */
        ResultFuture<Void> open(CameraDevice cameraDevice, CaptureSessionConfig config, List<DeferrableSurface> deferrableSurfaceList);
    }
    
    /**
     * Issues a capture request with a capture callback.
     */
    @FunctionalInterface
    public interface CaptureRequester
    {
        /**
         * @param request  The request to be captured.
         * @param callback The callback for the capture.
         * @throws CameraAccessException if the camera cannot be accessed.
         */
        int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback) throws CameraAccessException;
    }
}
