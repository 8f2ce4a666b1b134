/*
 * Fans CaptureSession state events out to several listeners. The outer class copies a list of
 * CaptureSession callbacks when it is built and forwards every event to each of them in list
 * order. The nested Adapter goes the other way. It wraps platform CameraCaptureSession callbacks
 * and, for each event, turns the CaptureSession into a CameraCaptureSession through
 * getSessionCompat().toCameraCaptureSession() before calling them.
 */
package o;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public final class CompositeSessionStateCallback extends CaptureSession.StateCallback {
    /**
     * Filled once by the constructor. No method adds or removes entries afterwards, so the
     * dispatch order stays fixed.
     */
    private final List<CaptureSession.StateCallback> callbacks = new ArrayList<>();

    public static final class Adapter extends CaptureSession.StateCallback {
        private final CameraCaptureSession.StateCallback stateCallback;

        public Adapter(List<CameraCaptureSession.StateCallback> list) {
            // Collapses the list to one platform callback. An empty list becomes a NoOpCallback, a
            // single entry is used as it is, and two or more are wrapped in a CompositeCallback.
            this(list.isEmpty() ? new SessionStateCallbacks.NoOpCallback() : list.size() == 1 ? list.get(0) : new SessionStateCallbacks.CompositeCallback(list));
        }

        private Adapter(CameraCaptureSession.StateCallback stateCallback) {
            this.stateCallback = stateCallback;
        }

        @Override
        public final void onSurfacePrepared(CaptureSession cameraCaptureSession, Surface surface) {
            // Goes through a StateCallbackCompat helper instead of calling the callback directly,
            // as onCaptureQueueEmpty does below. The other events call the wrapped callback
            // themselves.
            StateCallbackCompat.Api23Impl.onSurfacePrepared(this.stateCallback, cameraCaptureSession.getSessionCompat().toCameraCaptureSession(), surface);
        }

        @Override
        public final void onReady(CaptureSession cameraCaptureSession) {
            this.stateCallback.onReady(cameraCaptureSession.getSessionCompat().toCameraCaptureSession());
        }

        @Override
        public final void onActive(CaptureSession cameraCaptureSession) {
            this.stateCallback.onActive(cameraCaptureSession.getSessionCompat().toCameraCaptureSession());
        }

        @Override
        public final void onCaptureQueueEmpty(CaptureSession cameraCaptureSession) {
            StateCallbackCompat.Api26Impl.onCaptureQueueEmpty(this.stateCallback, cameraCaptureSession.getSessionCompat().toCameraCaptureSession());
        }

        @Override
        public final void onConfigured(CaptureSession cameraCaptureSession) {
            this.stateCallback.onConfigured(cameraCaptureSession.getSessionCompat().toCameraCaptureSession());
        }

        @Override
        public final void onConfigureFailed(CaptureSession cameraCaptureSession) {
            this.stateCallback.onConfigureFailed(cameraCaptureSession.getSessionCompat().toCameraCaptureSession());
        }

        @Override
        public final void onClosed(CaptureSession cameraCaptureSession) {
            this.stateCallback.onClosed(cameraCaptureSession.getSessionCompat().toCameraCaptureSession());
        }

        /**
         * Left empty, so the wrapped platform callbacks never see this event.
         */
        @Override
        final void onSessionFinished(CaptureSession cameraCaptureSession) {
        }
    }

    public CompositeSessionStateCallback(List<CaptureSession.StateCallback> list) {
        // Copies the entries, so later changes to the caller's list do not change who is notified.
        // An empty list turns every event into a no-op.
        this.callbacks.addAll(list);
    }

    @Override
    public final void onSurfacePrepared(CaptureSession cameraCaptureSession, Surface surface) {
        // Listeners run one after another on the calling thread. An exception from one stops the
        // rest from being called.
        for (CaptureSession.StateCallback callback : this.callbacks) {
            callback.onSurfacePrepared(cameraCaptureSession, surface);
        }
    }

    @Override
    public final void onReady(CaptureSession cameraCaptureSession) {
        for (CaptureSession.StateCallback callback : this.callbacks) {
            callback.onReady(cameraCaptureSession);
        }
    }

    @Override
    public final void onActive(CaptureSession cameraCaptureSession) {
        for (CaptureSession.StateCallback callback : this.callbacks) {
            callback.onActive(cameraCaptureSession);
        }
    }

    @Override
    public final void onConfigured(CaptureSession cameraCaptureSession) {
        for (CaptureSession.StateCallback callback : this.callbacks) {
            callback.onConfigured(cameraCaptureSession);
        }
    }

    @Override
    public final void onCaptureQueueEmpty(CaptureSession cameraCaptureSession) {
        for (CaptureSession.StateCallback callback : this.callbacks) {
            callback.onCaptureQueueEmpty(cameraCaptureSession);
        }
    }

    @Override
    public final void onConfigureFailed(CaptureSession cameraCaptureSession) {
        for (CaptureSession.StateCallback callback : this.callbacks) {
            callback.onConfigureFailed(cameraCaptureSession);
        }
    }

    @Override
    public final void onClosed(CaptureSession cameraCaptureSession) {
        for (CaptureSession.StateCallback callback : this.callbacks) {
            callback.onClosed(cameraCaptureSession);
        }
    }

    @Override
    final void onSessionFinished(CaptureSession cameraCaptureSession) {
        // Unlike the Adapter, the composite does pass this event on to each listener.
        for (CaptureSession.StateCallback callback : this.callbacks) {
            callback.onSessionFinished(cameraCaptureSession);
        }
    }
}
