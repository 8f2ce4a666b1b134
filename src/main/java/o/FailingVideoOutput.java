/*
 * A video output that never supplies a surface: it fails each surface request with a
 * SurfaceUnavailableException and ignores source state changes. Its two observables are fixed, one
 * built from a single null value and one a StreamInfo constant.
 */
package o;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.video.StreamInfo;
import androidx.camera.video.VideoOutput;

public final class FailingVideoOutput implements VideoOutput {
    @Override
    public final void onSourceStateChanged(VideoOutput.SourceState sourceState) {
    }

    // Rejects every surface request.
    @Override
    public final void onSurfaceRequested(SurfaceRequest surfaceRequest) {
        // The request gets no surface, only this exception.
        surfaceRequest.AudioAttributesImplApi21Parcelizer.AudioAttributesCompatParcelizer(new DeferrableSurface.SurfaceUnavailableException(
                    "Surface request will not complete."));
    }

    @Override
    public final Observable write() {
        return Observables.of((Object) null);
    }

    @Override
    public final Observable AudioAttributesCompatParcelizer() {
        return StreamInfo.IconCompatParcelizer;
    }
}
