/*
 * Holds a Surface with its SurfaceTexture and, on every accept, passes both to
 * CameraUseCaseAdapter.read; the accepted value itself is ignored.
 */
package o;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.internal.CameraUseCaseAdapter;

public final class SurfaceCallback implements SurfaceConsumer {

    public final Surface surface;
    public final SurfaceTexture texture;

    public SurfaceCallback(Surface surface, SurfaceTexture texture) {
        this.surface = surface;
        this.texture = texture;
    }

    @Override
    public void accept(Object value) {
        CameraUseCaseAdapter.read(surface, texture);
    }
}
