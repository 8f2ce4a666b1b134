/*
 * Holds model settings with fixed defaults, backed by one shared default instance that is
 * registered when the class loads. New objects come from newBuilder, which asks that shared
 * instance for a builder. The static setters write a field and set its bit in flags, so presence
 * can be tracked. zzg picks what to return from an integer code.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzhj;

public final class ModelOptions extends zzec implements zzfm {
    static final ModelOptions DEFAULT_INSTANCE;
    /**
     * Presence bits: 0x20 marks fallbackConfig and 2 marks encoding, as set by the two static
     * setters; no other bit is set in this class.
     */
    int flags;
    FallbackConfig fallbackConfig;
    private zzhj info;
    private String modelName = "";
    zzdb encoding = zzdb.zzb;
    private int maxResults = 10;
    private float confidenceThreshold = 0.5F;
    private float minDeltaThreshold = 0.05F;
    private zzeh sampling = zzL();
    private int mode = 1;
    private int imageWidth = 320;
    private int threadCount = 4;
    private int retryCount = 2;

    static {
        // The instance is built before it is registered, so newBuilder and zzg both reach that one
        // object.
        DEFAULT_INSTANCE = new ModelOptions();
        zzec.zzS(ModelOptions.class, DEFAULT_INSTANCE);
    }

    private ModelOptions() {
    }

    // Sets the fallback config and marks it as present.
    static void setFallbackConfig(ModelOptions options, FallbackConfig fallbackConfig) {
        options.fallbackConfig = fallbackConfig;
        options.flags |= 0x20;
    }

    public static ModelOptionsBuilder newBuilder() {
        // The cast throws ClassCastException if zzF returns anything other than a
        // ModelOptionsBuilder.
        return (ModelOptionsBuilder)DEFAULT_INSTANCE.zzF();
    }

    // Sets the encoding and marks it as present.
    static void setEncoding(ModelOptions options, zzdb encoding) {
        options.flags |= 2;
        options.encoding = encoding;
    }

    @Override
    public final Object zzg(final int n, final Object o, final Object o2) {
        // Codes are shifted down by one. An n of 6 reaches case 5 and returns the shared instance,
        // an n of 1 returns the byte 1, and an n of 2, 7 or any other unmatched value falls to
        // default and returns null.
        switch (n - 1) {
            default: {
                return null;
            }
            case 5: {
                return ModelOptions.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ModelOptionsBuilder((byte)0);
            }
            case 3: {
                // A fresh instance starts from the field initializers, for example maxResults 10
                // and threadCount 4, not from the shared instance's values.
                return new ModelOptions();
            }
            case 2: {
                return zzR(ModelOptions.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "", "", "", "", "", "", "", "", "" });
            }
            case 0: {
                return (byte)1;
            }
        }
    }
}
