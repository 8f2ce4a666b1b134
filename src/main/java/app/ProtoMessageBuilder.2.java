package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ProtoMessageBuilder extends zzdw implements zzfm {
    private ProtoMessageBuilder() {
        super(ProtoMessage.defaultInstance);
    }

    ProtoMessageBuilder(byte marker) {
        this();
    }
}
