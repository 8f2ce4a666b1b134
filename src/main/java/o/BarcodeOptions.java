/*
 * Builds BarcodeOptionsProto messages; both constructors hand the proto's default instance to the
 * zzdw superclass, and the byte argument is ignored.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

/**
 * Builder for {@link BarcodeOptionsProto}.
 */
public final class BarcodeOptions extends zzdw implements zzfm {

  private BarcodeOptions() {
    super(BarcodeOptionsProto.DEFAULT_INSTANCE);
  }

  BarcodeOptions(byte unused) {
    super(BarcodeOptionsProto.DEFAULT_INSTANCE);
  }
}
