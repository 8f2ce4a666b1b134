/*
 * Reads a single theme attribute as a color or a ColorStateList, and derives a disabled color from
 * it. Each lookup puts the attribute into a shared one-element array, obtains a styled TypedArray
 * wrapped in PlaybackStateCompat.read, and reads index 0. The TypedArray is recycled in finally,
 * so it is released even if the read throws.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public final class ThemeUtils {
    /**
     * State sets that are passed to getColorForState when picking a color for a state.
     */
    static final int[] DISABLED_STATE_SET = {-16842910};
    static final int[] FOCUSED_STATE_SET = {16842908};
    static final int[] PRESSED_STATE_SET = {16842919};
    static final int[] CHECKED_STATE_SET = {16842912};
    static final int[] EMPTY_STATE_SET = new int[0];
    /**
     * Shared across calls. Each lookup overwrites its one slot just before obtaining attributes.
     */
    private static final int[] TEMP_ARRAY = new int[1];
    /**
     * One TypedValue per thread, created on first use in getDisabledThemeColor.
     */
    private static final ThreadLocal<TypedValue> TYPED_VALUE = new ThreadLocal<>();

    public static int getColor(Context context, int i) {
        int[] iArr = TEMP_ARRAY;
        iArr[0] = i;
        PlaybackStateCompat.read read = new PlaybackStateCompat.read(context, context.obtainStyledAttributes(null, iArr));
        try {
            // Returns 0 when index 0 holds no color.
            return read.read.getColor(0, 0);
        } finally {
            read.read.recycle();
        }
    }

    public static ColorStateList getColorStateList(Context context, int i) {
        int[] iArr = TEMP_ARRAY;
        iArr[0] = i;
        PlaybackStateCompat.read read = new PlaybackStateCompat.read(context, context.obtainStyledAttributes(null, iArr));
        try {
            return read.IconCompatParcelizer(0);
        } finally {
            read.read.recycle();
        }
    }

    public static int getDisabledThemeColor(Context context, int i) {
        ColorStateList colorStateList = getColorStateList(context, i);
        // A stateful list already defines the disabled color. Its default color is the fallback.
        if (colorStateList != null && colorStateList.isStateful()) {
            return colorStateList.getColorForState(DISABLED_STATE_SET, colorStateList.getDefaultColor());
        }
        ThreadLocal<TypedValue> threadLocal = TYPED_VALUE;
        TypedValue typedValue = threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        // Otherwise a theme float attribute scales the plain color's alpha. For example, alpha 255
        // and a factor of 0.5 give round(127.5) = 128.
        context.getTheme().resolveAttribute(16842803, typedValue, true);
        float f = typedValue.getFloat();
        int color = getColor(context, i);
        return ColorMath.AudioAttributesCompatParcelizer(color, Math.round(Color.alpha(color) * f));
    }

    public static void applyStyle(View view, Context context) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(PlaybackStateCompat.CustomActionResultReceiver.startIntentSenderForResult);
        try {
            obtainStyledAttributes.hasValue(PlaybackStateCompat.CustomActionResultReceiver.ActivityResult);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }
}
