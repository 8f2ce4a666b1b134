/*
 * Holds a list of AnimatorItem values in a type built on zzec. One shared default instance is
 * registered with zzec when the class loads. It is the template that builder copies from, and zzg
 * returns it for its last case. addAnimator appends items, replacing any list that zzc reports as
 * not mutable with a copy first.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class AnimatorList extends zzec implements zzfm {
    static final AnimatorList DEFAULT_INSTANCE = new AnimatorList();

    static {
        zzec.zzS(AnimatorList.class, DEFAULT_INSTANCE);
    }

    private AnimatorList() {
        this.animators = zzO();
    }

    public static AnimatorListBuilder builder() {
        return (AnimatorListBuilder) DEFAULT_INSTANCE.zzF();
    }

    zzek animators;

    // Copies the list first when it is not mutable.
    static void addAnimator(AnimatorList list, AnimatorItem item) {
        zzek current = list.animators;
        if (!current.zzc()) {
            list.animators = zzec.zzP(current);
        }
        list.animators.add(item);
    }

    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        // The case is chosen by i minus 1. For example, i of 1 returns the byte 1, i of 6 returns
        // the default instance, and any value without a case returns null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objArr = {"", AnimatorItem.class};
                return zzR(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new AnimatorList();
            case 4:
                return new AnimatorListBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
