/*
 * A message-style class with two public double fields and one default instance, registered with
 * zzec when the class loads. zzg works as a dispatcher keyed on methodId, and
 * memoizedIsInitialized starts at 2 until zzg sets it.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class PagerAdapter extends zzec implements zzfm {
    static final PagerAdapter DEFAULT_INSTANCE;
    public double zzf;
    public double zzg;
    private byte memoizedIsInitialized;
    private int zze;

    private PagerAdapter() {
        this.memoizedIsInitialized = 2;
    }

    static {
        zzec.zzS(PagerAdapter.class, DEFAULT_INSTANCE = new PagerAdapter());
    }

    @Override
    public final Object zzg(final int methodId, final Object arg, final Object arg2) {
        // After subtracting 1: 0 reads the memoized byte, 2 returns zzec.zzR over the default
        // instance, 3 a new instance, 4 a new PagerAdapterBuilder, 5 the default instance; every
        // other value stores 1 if arg is non-null, else 0.
        final int n2 = methodId - 1;
        switch (n2) {
            default: {
                this.memoizedIsInitialized = (byte)(arg == null ? 0 : 1);
                return null;
            }
            case 5: {
                return PagerAdapter.DEFAULT_INSTANCE;
            }
            case 4: {
                return new PagerAdapterBuilder((byte) 0);
            }
            case 3: {
                return new PagerAdapter();
            }
            case 2: {
                final Object[] objects = {"", "", ""};
                return zzec.zzR(PagerAdapter.DEFAULT_INSTANCE, "", objects);
            }
            case 0: {
                return this.memoizedIsInitialized;
            }
        }
    }

    public static PagerAdapter getDefaultInstance() {
        return PagerAdapter.DEFAULT_INSTANCE;
    }
}
