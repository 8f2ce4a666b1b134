package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg;

/**
 * Accepts a number only when EnumMappings.Codes.forNumber maps it to a nonzero result.
 */
final class EnumValueVerifier implements zzeg {
    static final zzeg INSTANCE = new EnumValueVerifier();

    private EnumValueVerifier() {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg
    public final boolean zza(int i) {
        return EnumMappings.Codes.forNumber(i) != 0;
    }
}
