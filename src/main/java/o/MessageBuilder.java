/*
 * Builder that passes BarcodeMessage.DEFAULT_INSTANCE to its superclass; both constructors do
 * exactly that, and the byte argument only gives a second signature.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class MessageBuilder extends zzdw implements zzfm {
    private MessageBuilder() {
        super(BarcodeMessage.DEFAULT_INSTANCE);
    }

    MessageBuilder(byte b) {
        super(BarcodeMessage.DEFAULT_INSTANCE);
    }
}
