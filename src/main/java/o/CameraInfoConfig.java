/*
 * Builds an encoder configuration for one camera and size at a fixed 30 fps. Its bitrate comes
 * from BitrateCalculator, which scales a 14,000,000 baseline taken at 1280x720 and 30 fps to the
 * target size and is also given the encoder's bitrate range.
 */
package o;

import android.util.Range;
import android.util.Size;

public final class CameraInfoConfig implements ConfigSupplier
{
    private static final Size DEFAULT_SIZE;
    private final String cameraId;
    private final EncoderRanges characteristics;
    private final Size size;
    
    public CameraInfoConfig(final String cameraId, final EncoderRanges characteristics, final Size size) {
        this.cameraId = cameraId;
        this.characteristics = characteristics;
        this.size = size;
    }
    
    @Override
    public final Object get() {
        final Range iso = this.characteristics.getFrameRateRange();
        if (!EncoderRanges.UNSPECIFIED.equals(iso)) {
            iso.contains(Integer.valueOf(30));
        }
        return ImageProcessingUtil.builder().setId(this.cameraId).setResolution(this.size).setBitrate(BitrateCalculator.scale(14000000, 30, 30, this.size.getWidth(), CameraInfoConfig.DEFAULT_SIZE.getWidth(), this.size.getHeight(), CameraInfoConfig.DEFAULT_SIZE.getHeight(), this.characteristics.getBitrateRange())).setFrameRate(30).build();
    }

    static {
        // Reference resolution that the 14,000,000 baseline bitrate in get() is tied to.
        DEFAULT_SIZE = new Size(1280, 720);
    }
}
