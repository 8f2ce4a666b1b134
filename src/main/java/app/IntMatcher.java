/*
 * Stateless singleton predicate that accepts an int when ActionBarHost.fromNumber maps it to
 * something nonzero.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg;

final class IntMatcher implements zzeg {
    static final zzeg INSTANCE = new IntMatcher();

    private IntMatcher() {
    }

    @Override
    public final boolean zza(int n) {
        if (ActionBarHost.fromNumber(n) != 0) {
            return true;
        }
        return false;
    }
}
