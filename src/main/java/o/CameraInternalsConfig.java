/*
 * Builds an encoder configuration for one camera and size at a fixed 30 fps. Its bitrate is scaled
 * by BitrateCalculator from the given profile's bitrate, frame rate, width and height to the
 * target size, with the encoder's bitrate range passed along.
 */
package o;

import android.util.Range;
import android.util.Size;

public final class CameraInternalsConfig implements ConfigSupplier
{
    private final String cameraId;
    private final EncoderRanges characteristics;
    private final Size size;
    private final EncoderProfile profile;
    
    public CameraInternalsConfig(final String cameraId, final EncoderRanges characteristics, final Size size, final EncoderProfile profile) {
        this.cameraId = cameraId;
        this.characteristics = characteristics;
        this.size = size;
        this.profile = profile;
    }
    
    @Override
    public final Object get() {
        final Range iso = this.characteristics.getFrameRateRange();
        if (!EncoderRanges.UNSPECIFIED.equals(iso)) {
            iso.contains(Integer.valueOf(30));
        }
        // Arguments pair each target value with its profile counterpart: 30 with the profile frame
        // rate, target width with profile width, and target height with profile height.
        return ImageProcessingUtil.builder().setId(this.cameraId).setResolution(this.size).setBitrate(BitrateCalculator.scale(this.profile.getBitrate(), 30, this.profile.getFrameRate(), this.size.getWidth(), this.profile.getWidth(), this.size.getHeight(), this.profile.getHeight(), this.characteristics.getBitrateRange())).setFrameRate(30).build();
    }
}
