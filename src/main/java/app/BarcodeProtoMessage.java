package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BarcodeProtoMessage extends zzec implements zzfm {
    static final BarcodeProtoMessage defaultInstance = new BarcodeProtoMessage();
    private int zze;
    public int zzf;
    public String zzg = "";
    public String zzh = "";
    public String zzi = "";

    static {
        zzec.zzS(BarcodeProtoMessage.class, defaultInstance);
    }

    private BarcodeProtoMessage() {
    }

    @Override
    public final Object zzg(int method, Object first, Object second) {
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", "", EnumValueVerifier.INSTANCE, "", "", ""};
                return zzR(
                        defaultInstance, "", objects);
            }
            case 3: {
                return new BarcodeProtoMessage();
            }
            case 4: {
                return new BarcodeProtoMessageBuilder((byte) 0);
            }
            case 5: {
                return BarcodeProtoMessage.defaultInstance;
            }
        }

        return null;
    }

    public static BarcodeProtoMessage getDefaultInstance() {
        return BarcodeProtoMessage.defaultInstance;
    }
}
