/*
 * Builder for ItemDecorationAtProto messages that sets the layout and listener sub-messages and
 * returns itself, so calls can be chained.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ItemDecorationAtBuilder extends zzdw<ItemDecorationAtProto, ItemDecorationAtBuilder> implements zzfm {
    private ItemDecorationAtBuilder() {
        super(ItemDecorationAtProto.DEFAULT_INSTANCE);
    }

    public final ItemDecorationAtBuilder setLayout(LayoutProtoBuilder layout) {
        // While zzb is set, zzo runs and the flag is cleared before writing. This way the first
        // mutation after the flag is set goes through zzo once, and later ones skip it.
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        ItemDecorationAtProto.access$5100((ItemDecorationAtProto) this.zza, (LayoutProto) layout.zzj());
        return this;
    }

    public final ItemDecorationAtBuilder setListener(ListenerProtoBuilder listener) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        ItemDecorationAtProto.access$5200((ItemDecorationAtProto) this.zza, (ListenerProto) listener.zzj());
        return this;
    }

    ItemDecorationAtBuilder(byte b) {

        super(ItemDecorationAtProto.DEFAULT_INSTANCE);
    }
}
