/*
 * Fluent builder for OuterMessage that starts from OuterMessage.DEFAULT_INSTANCE and returns
 * itself from each setter for chaining. Before writing, each setter calls zzo() and clears zzb if
 * zzb is set, then stores the value into the message held in zza through OuterMessage's static
 * access methods.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class Builder extends zzdw implements zzfm {
    private Builder() {
        super(OuterMessage.DEFAULT_INSTANCE);
    }

    public final Builder setInner(InnerMessageBuilder innerBuilder) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        // innerBuilder.zjj is not used here: zzj() is called on innerBuilder at this moment, and
        // its result is cast to InnerMessage before it is stored.
        OuterMessage.access$5100((OuterMessage) this.zza, (InnerMessage) innerBuilder.zzj());
        return this;
    }

    public final Builder setData(zzdb value) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        OuterMessage.access$5200((OuterMessage) this.zza, value);
        return this;
    }

    /**
     * The byte argument is ignored, so this constructor does exactly what the private no-argument
     * one does.
     */
    Builder(byte b) {
        this();
    }
}
