/*
 * A message type on the same zzec base, describing a scale animation by duration, interval, start
 * and end values, and two zzeh lists of X and Y scale factors. bitField records which of duration
 * and interval have been set, and ScaleAnimationSpecBuilder writes both the bits and the lists.
 * The default instance is registered in the static block, and zzg answers numbered requests.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ScaleAnimationSpec extends zzec implements zzfm {
    static final ScaleAnimationSpec DEFAULT_INSTANCE;
    /**
     * Bit 1 marks durationMs as set and bit 2 marks intervalMs, as written by the builder setters.
     */
    int bitField;
    int durationMs;
    int intervalMs;
    private int startValue;
    private int endValue;
    /**
     * Both lists start from zzL(); the builder swaps a list for a zzec.zzM copy before appending
     * whenever zzc() on it returns false.
     */
    zzeh scaleXValues = zzL();
    zzeh scaleYValues = zzL();

    private ScaleAnimationSpec() {
    }

    public static ScaleAnimationSpecBuilder newBuilder() {
        return (ScaleAnimationSpecBuilder) DEFAULT_INSTANCE.zzF();
    }

    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        // The codes map as in AnimatorSettings: 1 gives the byte 1, 3 a descriptor with seven
        // entries, 4 a new instance, 5 a builder and 6 the default instance; all other codes give
        // null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return zzR(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
        } else if (i2 == 3) {
            return new ScaleAnimationSpec();
        } else {
            if (i2 == 4) {
                return new ScaleAnimationSpecBuilder((byte) 0);
            }
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
    }

    static {
        ScaleAnimationSpec instance = new ScaleAnimationSpec();
        DEFAULT_INSTANCE = instance;
        zzec.zzS(ScaleAnimationSpec.class, instance);
    }
}
