/*
 * Two zzeg verifiers for the bundled ML Kit runtime: one accepts only 0, 1 and 2, and the other
 * accepts numbers for which EnumMappings.Codes.forNumber returns nonzero.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg;

final class EnumValueVerifier implements zzeg {
    static final zzeg INSTANCE = new EnumValueVerifier();

    private EnumValueVerifier() {
    }

    // Accepts the values 0, 1 and 2.
    @Override  // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg
    public final boolean zza(int value) {
        // Accepted values are remapped to a nonzero code, so the final test returns valid; for 5,
        // valid becomes false, value stays 5, and the method returns false.
        boolean valid = true;
        if(value != 0) {
            if(value != 1) {
                if(value != 2) {
                    valid = false;
                }
                else {
                    value = 3;
                }
            }
            else {
                value = 1;
            }
        }
        else {
            value = 2;
        }

        if(value != 0) {
            return valid;
        }

        return false;
    }
}

final class EnumMappingsCodeVerifier implements zzeg {
    static final zzeg INSTANCE = new EnumMappingsCodeVerifier();

    private EnumMappingsCodeVerifier() {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg
    public final boolean zza(int i) {
        // A zero result from forNumber rejects the number.
        return EnumMappings.Codes.forNumber(i) != 0;
    }
}
