/*
 * Builds the default config CameraX requests for one use case type and capture mode. A session
 * config and a capture config each get a camera template chosen by use case, and each is paired
 * with an option unpacker. Preview also gets a high-quality tonemap request when the device quirk
 * is present, plus a target size from the display provider. Every config gets the current display
 * rotation and is returned as an immutable copy.
 */
package o;

import android.content.Context;
import android.hardware.camera2.CaptureRequest;
import android.util.Size;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;

public final class CameraUseCaseConfigFactory implements UseCaseConfigFactory {
    final DisplayInfoProvider displayInfoProvider;

    public CameraUseCaseConfigFactory(Context context) {
        this.displayInfoProvider = DisplayInfoProvider.getInstance(context);
    }

    @Override
    public final Config write(UseCaseConfigFactory.CaptureType captureType, int captureMode) {
        MutableConfig config = MutableConfig.create();
        SessionConfig.IconCompatParcelizer sessionBuilder = new SessionConfig.IconCompatParcelizer();
        // Values are CameraDevice template ids
        switch (captureType) {
            case IMAGE_CAPTURE:
                // Template 5 (zero shutter lag) applies only for captureMode 2; any other mode
                // gets template 1.
                sessionBuilder.AudioAttributesCompatParcelizer.AudioAttributesImplApi21Parcelizer = captureMode == 2 ? 5 : 1;
                break;
            case PREVIEW:
            case IMAGE_ANALYSIS:
                sessionBuilder.AudioAttributesCompatParcelizer.AudioAttributesImplApi21Parcelizer = 1;
                break;
            case VIDEO_CAPTURE:
                sessionBuilder.AudioAttributesCompatParcelizer.AudioAttributesImplApi21Parcelizer = 3;
                break;
        }
        // Runs only when DeviceQuirkLookup reports the quirk; otherwise preview keeps the
        // template's default tonemap.
        if (captureType == UseCaseConfigFactory.CaptureType.PREVIEW) {
            PreviewTonemapQuirk quirk = (PreviewTonemapQuirk) DeviceQuirkLookup.get(PreviewTonemapQuirk.class);
            if (quirk != null) {
                RequestOptionsConfig.Builder optionsBuilder = new RequestOptionsConfig.Builder();
                CaptureRequest.Key<Integer> key = CaptureRequest.TONEMAP_MODE;
                // 2 is CaptureRequest.TONEMAP_MODE_HIGH_QUALITY
                Integer value = 2;
                Config.write option = RequestOptionsConfig.createOption(key);
                optionsBuilder.options.put(option, value);
                // Attaches the single tonemap request to the session builder before it is built at
                // the next step, so the stored session config includes it.
                sessionBuilder.AudioAttributesCompatParcelizer.IconCompatParcelizer(new RequestOptionsConfig(ImmutableConfig.from(optionsBuilder.options)));
            }
        }
        config.put(UseCaseConfigOptions.SESSION_CONFIG, sessionBuilder.RemoteActionCompatParcelizer());
        config.put(UseCaseConfigOptions.SESSION_CONFIG_UNPACKER, SessionConfigUnpacker.INSTANCE);
        CaptureSettings.Builder captureBuilder = new CaptureSettings.Builder();
        switch (captureType) {
            case IMAGE_CAPTURE:
                // Unlike the session template above, image capture here defaults to template 2
                // (still capture); only mode 2 gives 5.
                captureBuilder.templateType = captureMode != 2 ? 2 : 5;
                break;
            case PREVIEW:
            case IMAGE_ANALYSIS:
                captureBuilder.templateType = 1;
                break;
            case VIDEO_CAPTURE:
                captureBuilder.templateType = 3;
                break;
        }
        config.put(UseCaseConfigOptions.CAPTURE_CONFIG, captureBuilder.build());
        // Only image capture gets its own unpacker; preview, analysis and video share the default
        // one.
        config.put(UseCaseConfigOptions.CAPTURE_CONFIG_UNPACKER, captureType == UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE ? ImageCaptureOptionUnpacker.INSTANCE : DefaultCaptureOptionUnpacker.INSTANCE);
        if (captureType == UseCaseConfigFactory.CaptureType.PREVIEW) {
            Config.write option = ImageOutputOptions.TARGET_SIZE;
            DisplayInfoProvider provider = this.displayInfoProvider;
            Size size;
            // Computed on the first preview request and kept on the provider, so later calls
            // return that same size without recomputing it.
            if (provider.cachedSize != null) {
                size = provider.cachedSize;
            } else {
                provider.cachedSize = provider.computeSize();
                size = provider.cachedSize;
            }
            config.put(option, size);
        }
        // Read on every call, unlike the cached size, so each config reflects the rotation at that
        // moment.
        config.put(ImageOutputOptions.TARGET_ROTATION, Integer.valueOf(this.displayInfoProvider.getDisplay().getRotation()));
        return ImmutableConfig.from(config);
    }
}
