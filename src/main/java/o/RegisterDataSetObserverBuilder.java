package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

/**
 * Builds a CountLimitProto message through chained count and limit setters, starting from the
 * proto's default instance.
 */
public final class RegisterDataSetObserverBuilder extends zzdw implements zzfm {
    private RegisterDataSetObserverBuilder() {
        super(CountLimitProto.DEFAULT_INSTANCE);
    }

    public final RegisterDataSetObserverBuilder setCount(int i) {
        // When zzb is set, zzo() runs once and the flag is cleared before the message in zza
        // changes; setLimit keeps the same order.
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        ((CountLimitProto) this.zza).setCount(i);
        return this;
    }

    public final RegisterDataSetObserverBuilder setLimit(int i) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        ((CountLimitProto) this.zza).setLimit(i);
        return this;
    }

    RegisterDataSetObserverBuilder(byte b) {
        super(CountLimitProto.DEFAULT_INSTANCE);
    }
}
