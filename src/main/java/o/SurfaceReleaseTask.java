/*
 * Holds a Surface and SurfaceTexture and, when run, passes both to
 * Camera2CameraImpl.RemoteActionCompatParcelizer, alongside static argument checks and two
 * attribute resource ids. The fields are public and mutable, so run uses whatever values they hold
 * at that moment.
 */
package o;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.camera2.internal.Camera2CameraImpl;

public final class SurfaceReleaseTask
        implements Runnable {

    public Surface surface;

    public SurfaceTexture texture;

    @Override
    public final void run() {
        Camera2CameraImpl.RemoteActionCompatParcelizer(this.surface, this.texture);
    }

    public SurfaceReleaseTask(Surface surface, SurfaceTexture texture) {
        this.surface = surface;
        this.texture = texture;
    }

    /**
     * Leaves both fields null until they are assigned.
     */
    SurfaceReleaseTask() {}

    /** Attribute resource ids and the indices into them. */
    public static final class ResourceIds {

        public static final int FIRST_INDEX;

        public static final int[] IDS;

        public static final int SECOND_INDEX;

        static {
            // FIRST_INDEX and SECOND_INDEX are positions into IDS.
            FIRST_INDEX = 0;
            SECOND_INDEX = 1;
            IDS = new int[]{2130969118, 2130969845};
        }
    }

    /**
     * The key is tested first, so when both are null the message reads "null key in entry:
     * null=null".
     */
    public static void checkEntry(Object key, Object value) {
        if (key == null) {
            String valueString = String.valueOf(value);
            // The 24 added to the capacity is the length of the fixed prefix "null key in entry:
            // null=".
            throw new NullPointerException(new StringBuilder(String.valueOf(valueString).length() + 24).append("null key in entry: null=").append(valueString).toString());
        } else if (value == null) {
            String keyString = String.valueOf(key);
            throw new NullPointerException(new StringBuilder(String.valueOf(keyString).length() + 26).append("null value in entry: ").append(keyString).append("=null").toString());
        }
    }

    /**
     * Zero passes and v is returned unchanged; -3 with "size" throws "size cannot be negative but
     * was: -3".
     */
    public static int checkNonNegative(int v, String paramName) {
        if (v >= 0) {
            return v;
        }
        throw new IllegalArgumentException(new StringBuilder(String.valueOf(paramName).length() + 40).append(paramName).append(" cannot be negative but was: ").append(v).toString());
    }
}
