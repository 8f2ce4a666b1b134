/*
 * Holds two public text fields and one default instance, which is registered with zzec at class
 * load; zzg answers numbered requests about instances, builders and initialization state.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class TextPairMessage
        extends zzec
        implements zzfm {

    static final TextPairMessage DEFAULT_INSTANCE;

    private int bitField;
    /**
     * Starts at 2; zzg sets it to 1 when given a non-null argument and to 0 for null.
     */
    private byte memoizedIsInitialized = 2;
    public String firstText = "";
    public String secondText = "";

    private TextPairMessage() {
    }

    static {
        DEFAULT_INSTANCE = new TextPairMessage();
        zzec.zzS(TextPairMessage.class, DEFAULT_INSTANCE);
    }

    public static TextPairMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Message dispatch: the method code selects the requested operation.
    @Override
    public final Object zzg(final int method, final Object arg0, final Object arg1) {
        // Codes are shifted down by one: 1 reads the flag, 2 sets it, 3 returns zzec.zzR's result,
        // 4 a new message, 5 a builder and 6 the default instance; any other code also sets the
        // flag.
        switch (method - 1) {
            case 0:
                return memoizedIsInitialized;

            case 1:
                memoizedIsInitialized = arg0 == null ? (byte) 0 : 1;
                return null;

            case 2:
                final Object[] objects;
                objects = new Object[]{"", "", ""};
                return zzec.zzR(DEFAULT_INSTANCE, "", objects);

            case 3:
                return new TextPairMessage();

            case 4:
                return new TextPairMessageBuilder((byte) 0);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                memoizedIsInitialized = arg0 == null ? (byte) 0 : 1;
                return null;
        }
    }
}
