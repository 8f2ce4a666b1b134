/*
 * Holds a message of four thresholds, a mode, two named byte-data fields and a presence bit mask,
 * registering a shared default instance when the class loads; zzg dispatches on an operation code
 * to supply that default, a fresh instance, a new getOnFlingListener builder or the field schema.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class hasNestedScrollingParent extends zzec<hasNestedScrollingParent, getOnFlingListener> implements zzfm {
    static final hasNestedScrollingParent defaultInstance;
    /**
     * Bit 2 marks primaryData as set and bit 8 marks secondaryData; the setters OR these in, so
     * bits set earlier are kept.
     */
    int bitField;
    private float lowThreshold = 0.25f;
    private float highThreshold = 0.25f;
    private float maxThreshold = 0.85f;
    private int mode = 1;
    zzdb primaryData = zzdb.zzb;
    private String primaryName = "";
    zzdb secondaryData = zzdb.zzb;
    private String secondaryName = "";
    private float midThreshold = 0.5f;

    static {
        hasNestedScrollingParent hasnestedscrollingparent = new hasNestedScrollingParent();
        defaultInstance = hasnestedscrollingparent;
        zzec.zzS(hasNestedScrollingParent.class, hasnestedscrollingparent);
    }

    private hasNestedScrollingParent() {
    }

    /**
     * Obtains a builder by calling zzF on the shared default instance and casting the result to
     * getOnFlingListener.
     */
    public static getOnFlingListener AudioAttributesCompatParcelizer() {
        return (getOnFlingListener) defaultInstance.zzF();
    }

    static void setPrimaryData(hasNestedScrollingParent parent, zzdb data) {
        parent.bitField |= 2;
        parent.primaryData = data;
    }

    static void setSecondaryData(hasNestedScrollingParent parent, zzdb data) {
        parent.bitField |= 8;
        parent.secondaryData = data;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec
    public final Object zzg(int i, Object obj, Object obj2) {
        // The code is shifted down by one, so 1 yields the byte 1, 3 the schema, 4 a new message,
        // 5 a builder, 6 the default instance and any other value null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            return null;
                        }
                        return defaultInstance;
                    }
                    return new getOnFlingListener((byte) 0);
                }
                return new hasNestedScrollingParent();
            }
            return zzR(defaultInstance, "", new Object[]{"", "", "", "", "", "", "", "", "", ""});
        }
        return (byte) 1;
    }
}
