/*
 * A message type built on the zzec base class that holds an AnimatorConfig, a TimingConfig and an
 * int bitField. The static block creates one default instance and passes it to zzec.zzS.
 * newBuilder derives builders from that instance, and zzg answers numbered requests from the base
 * class.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class AnimatorSettings extends zzec<AnimatorSettings, AnimatorSettingsBuilder> implements zzfm {
    /**
     * The single default instance, assigned in the static block; newBuilder and case 5 of zzg both
     * return or use it, so it must be set before either runs.
     */
    static final AnimatorSettings DEFAULT_INSTANCE;
    int bitField;
    AnimatorConfig animatorConfig;
    TimingConfig timingConfig;

    private AnimatorSettings() {
    }

    public static AnimatorSettingsBuilder newBuilder() {
        // zzF is called on the default instance and its result is cast to AnimatorSettingsBuilder;
        // case 4 of zzg is what constructs that builder type.
        return (AnimatorSettingsBuilder) DEFAULT_INSTANCE.zzF();
    }

    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        // The request code is shifted down by one, so i = 1 returns the byte 1, i = 3 the zzR
        // descriptor, i = 4 a new empty instance, i = 5 a new builder and i = 6 the default
        // instance; i = 2 and every other code return null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return zzR(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        } else if (i2 == 3) {
            return new AnimatorSettings();
        } else {
            if (i2 == 4) {
                return new AnimatorSettingsBuilder((byte) 0);
            }
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
    }

    static {
        AnimatorSettings instance = new AnimatorSettings();
        DEFAULT_INSTANCE = instance;
        // DEFAULT_INSTANCE is assigned before zzec.zzS is called, so the object registered here is
        // the same one zzg later returns for code 6.
        zzec.zzS(AnimatorSettings.class, instance);
    }
}
