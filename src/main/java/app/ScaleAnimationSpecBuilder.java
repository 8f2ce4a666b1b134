/*
 * A builder that edits the ScaleAnimationSpec held in zza, starting from the default instance.
 * Every mutator first checks zzb and, when it is set, calls zzo and clears the flag before
 * touching the spec. The setters record presence in bitField, and the add methods append to the X
 * or Y list after replacing it if needed. Each method returns the builder for chaining.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ScaleAnimationSpecBuilder extends zzdw implements zzfm {
    private ScaleAnimationSpecBuilder() {
        super(ScaleAnimationSpec.DEFAULT_INSTANCE);
    }

    public final ScaleAnimationSpecBuilder addScaleX(float value) {
        // zzb is cleared right after zzo, so later calls in the same chain skip zzo until the flag
        // is set again.
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        ScaleAnimationSpec spec = (ScaleAnimationSpec) this.zza;
        zzeh values = spec.scaleXValues;
        // When zzc() reports false, the list is replaced with the zzec.zzM result before zzg
        // appends, so the value goes into the replacement.
        if (!values.zzc()) {
            spec.scaleXValues = zzec.zzM(values);
        }
        spec.scaleXValues.zzg(value);
        return this;
    }

    public final ScaleAnimationSpecBuilder addScaleY(float value) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        ScaleAnimationSpec spec = (ScaleAnimationSpec) this.zza;
        zzeh values = spec.scaleYValues;
        if (!values.zzc()) {
            spec.scaleYValues = zzec.zzM(values);
        }
        spec.scaleYValues.zzg(value);
        return this;
    }

    public final ScaleAnimationSpecBuilder setDurationMs(int durationMs) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        ScaleAnimationSpec spec = (ScaleAnimationSpec) this.zza;
        // Bit 1 is set even when durationMs is 0, so an explicit zero can be told apart from an
        // unset duration by bitField.
        spec.bitField |= 1;
        spec.durationMs = durationMs;
        return this;
    }

    public final ScaleAnimationSpecBuilder setIntervalMs(int intervalMs) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        ScaleAnimationSpec spec = (ScaleAnimationSpec) this.zza;
        // Bit 2 is independent of bit 1, so duration and interval can be set in either order.
        spec.bitField |= 2;
        spec.intervalMs = intervalMs;
        return this;
    }

    /**
     * The constructor that zzg case 5 of ScaleAnimationSpec calls; the byte is ignored and only
     * sets this signature apart from the private constructor.
     */
    ScaleAnimationSpecBuilder(byte ignored) {
        this();
    }
}
