/*
 * Protocol-buffer-lite message type on the bundled zzec base, with one shared default instance
 * that is registered when the class loads. Its zzg method answers the base class's requests by
 * operation number, returning the initialization flag, the message info, a new instance, a new
 * removeNonDecorViews, or the default instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzcb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzcd;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzci;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class scrollToItem extends zzec implements zzfm {
    static final scrollToItem DEFAULT_INSTANCE;
    // Field names are resolved reflectively through the message info passed to zzR.
    private int zze;
    public zzcd zzf;
    private byte memoizedIsInitialized;
    public String zzg = "";
    public String zzh = "";
    public zzek zzi;
    public zzek zzj;
    public zzek zzk;
    public zzek zzl;
    private String zzm = "";

    private scrollToItem() {
        // 2 differs from the 0 and 1 that zzg's default branch stores, so it marks that no flag
        // has been recorded yet.
        this.memoizedIsInitialized = (byte) 2;
        this.zzi = zzec.zzO();
        this.zzj = zzec.zzO();
        this.zzk = zzec.zzO();
        this.zzl = zzec.zzO();
    }

    static {
        // The static block creates the default instance and registers it with zzS under this class
        // before RemoteActionCompatParcelizer can return it.
        scrollToItem scrolltoitem = new scrollToItem();
        DEFAULT_INSTANCE = scrolltoitem;
        zzec.zzS(scrollToItem.class, scrolltoitem);
    }

    public static scrollToItem RemoteActionCompatParcelizer() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zzg(int operation, Object input, Object extra) {
        // Because operation is shifted down by one, operation 1 returns the flag, 3 the message
        // info, 4 a new message, 5 a new removeNonDecorViews and 6 the default instance.
        switch (operation - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                return zzR(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", zzci.class, "", addOnAdapterChangeListener.class, "", "", zzcb.class, ""});
            case 3:
                return new scrollToItem();
            case 4:
                return new removeNonDecorViews((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            case 1:
            default:
                // Operation 2 and any unknown value record the flag, storing 0 when input is null
                // and 1 otherwise.
                this.memoizedIsInitialized = input == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
