/*
 * Implements zzeg as a stateless singleton whose zza check accepts only the values 0, 1 and 2 and
 * rejects every other int.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg;

final class ProtoEnumVerifier implements zzeg {
    static final zzeg INSTANCE;

    static {
        ProtoEnumVerifier verifier = new ProtoEnumVerifier();
        INSTANCE = verifier;
    }

    private ProtoEnumVerifier() {
        super();
    }

    @Override
    public final boolean zza(int value) {
        return value == 0 || value == 1 || value == 2;
    }
}
