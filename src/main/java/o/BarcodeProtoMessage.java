/*
 * A message class built on the bundled barcode library's base zzec, with a single default instance
 * that the static block creates and registers under this class. zzg is an int-keyed dispatcher
 * that returns the memoized init flag, a schema built by zzR from a field table, a new empty
 * instance, a builder, or the default instance. List fields start from zzO(). setItem copies items
 * before writing to it whenever zzc() returns false. Most other fields are public and are set and
 * read directly by other classes.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzci;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzei;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BarcodeProtoMessage extends zzec implements zzfm {
    static final BarcodeProtoMessage DEFAULT_INSTANCE;
    public zzci extraData;
    private ScrollPositionMessage scrollPosition;
    private double weight;
    /**
     * Starts at 2. Only the default branch of zzg overwrites it, with 1 or 0. The first branch of
     * zzg returns it boxed.
     */
    private byte memoizedIsInitialized = 2;
    public int bitField0;
    public int mode;
    public int index;
    public ScrollTargetMessage scrollTarget;
    public zzdb payload = zzdb.zzb;
    public String title = "";
    public zzek items = zzO();
    private zzei options = zzN();
    private String label = "";
    private zzek entries = zzO();
    private boolean enabled = true;
    private zzdb data = zzdb.zzb;
    public AdapterListenerMessage adapterListener;
    public PagerAdapter adapter;
    public PageSelectedMessage pageSelectedDispatcher;
    public DisallowInterceptMessage disallowIntercept;
    public ScrollCompletionMessage scrollCompletion;
    public PageOffsetsMessage pageOffsets;
    public ScrollingCacheMessage scrollingCache;

    private BarcodeProtoMessage() {
    }

    // Copies the list first if it is not modifiable, then replaces the element.
    static void setItem(BarcodeProtoMessage message, int index, ItemMessage item) {
        zzek items = message.items;
        if (!items.zzc()) {
            // Storing the copy back in the field means this write, and later ones, go to the copy
            // rather than the original list.
            message.items = zzec.zzP(items);
        }
        // index must already be inside the list, because set replaces an element and does not
        // append one.
        message.items.set(index, item);
    }

    @Override
    public final Object zzg(int method, Object arg, Object arg2) {
        // The switch works on method - 1. Method 1 returns the flag, 3 the schema, 4 a new
        // instance, 5 a builder and 6 the default instance. Method 2 and any unmatched value fall
        // to default.
        switch (method - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                // The field table handed to zzR holds enum verifiers at slots 2 and 6 and
                // ItemMessage.class at slots 14 and 17. Every other slot holds a string.
                Object[] objArr = new Object[26];
                objArr[0] = "";
                objArr[1] = "";
                objArr[2] = PrimaryEnumVerifier.INSTANCE;
                objArr[3] = "";
                objArr[4] = "";
                objArr[5] = "";
                objArr[6] = SecondaryEnumVerifier.INSTANCE;
                objArr[7] = "";
                objArr[8] = "";
                objArr[9] = "";
                objArr[10] = "";
                objArr[11] = "";
                objArr[12] = "";
                objArr[13] = "";
                objArr[14] = ItemMessage.class;
                objArr[15] = "";
                objArr[16] = "";
                objArr[17] = ItemMessage.class;
                objArr[18] = "";
                objArr[19] = "";
                objArr[20] = "";
                objArr[21] = "";
                objArr[22] = "";
                objArr[23] = "";
                objArr[24] = "";
                objArr[25] = "";
                return zzR(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new BarcodeProtoMessage();
            case 4:
                return new BarcodeProtoMessageBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // A non-null arg sets the flag to 1 and a null arg sets it to 0. This branch
                // always returns null.
                int initialized = 1;
                if (arg == null) {
                    initialized = 0;
                }
                this.memoizedIsInitialized = (byte) initialized;
                return null;
        }
    }

    static {
        // DEFAULT_INSTANCE is assigned before zzS registers it, so the default-instance branch of
        // zzg never returns null once the class is loaded.
        BarcodeProtoMessage defaultInstance = new BarcodeProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        zzec.zzS(BarcodeProtoMessage.class, defaultInstance);
    }
}
