/*
 * Reads note-hinter styling from the context's theme once, at construction: an enabled flag,
 * paddings, color, alpha, corner radius and two icon resources. Each value falls back to a
 * resource dimension, a resolved color or a fixed default when the theme leaves it unset. The
 * TypedArray is recycled once every value has been read.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.lpl.lpleventsv2.R;

public final class NoteHinterStyle {

    public final int alpha;
    public final int color;
    public final boolean enabled;
    public final int horizontalPadding;
    public final int verticalPadding;
    public final int cornerRadius;
    /**
     * Unlike the other fields these are not final, so the icons can be replaced after
     * construction.
     */
    public int iconRes;
    public int secondaryIconRes;

    public NoteHinterStyle(Context context) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        // With a null AttributeSet no XML attributes take part, so values come only from the
        // default style attribute and the fallback style.
        TypedArray typedArray = theme.obtainStyledAttributes(null, ResourceIds.Styleable.noteHinter, 2130969488, R.style.PSPDFKit_AnnotationNoteHinter);

        // Each styleable index field is read before its attribute is fetched by a fixed index.
        int enabledIndex = ResourceIds.Styleable.noteHinterEnabled;
        // Defaults to false, so the hinter stays off unless a theme turns it on.
        enabled = typedArray.getBoolean(7, false);
        int horizontalPaddingIndex = ResourceIds.Styleable.noteHinterHorizontalPadding;
        horizontalPadding = typedArray.getDimensionPixelSize(6, resources.getDimensionPixelSize(2131165698));
        int verticalPaddingIndex = ResourceIds.Styleable.noteHinterVerticalPadding;
        verticalPadding = typedArray.getDimensionPixelSize(2, resources.getDimensionPixelSize(2131165696));
        int colorIndex = ResourceIds.Styleable.noteHinterColor;
        color = typedArray.getColor(1, ColorResolver.resolveColor(context, 2131099915));
        int alphaIndex = ResourceIds.Styleable.noteHinterAlpha;
        // Alpha is 128 when the theme does not set it.
        alpha = typedArray.getInteger(0, 128);
        int cornerRadiusIndex = ResourceIds.Styleable.noteHinterCornerRadius;
        cornerRadius = typedArray.getDimensionPixelSize(5, resources.getDimensionPixelSize(2131165697));
        int iconIndex = ResourceIds.Styleable.noteHinterIcon;
        iconRes = typedArray.getResourceId(3, R.drawable.pspdf__ic_replies);
        int secondaryIconIndex = ResourceIds.Styleable.noteHinterSecondaryIcon;
        secondaryIconRes = typedArray.getResourceId(4, R.drawable.pspdf__ic_instant_comment);
        // Must follow the last read, since the array cannot be used once recycled.
        typedArray.recycle();
    }
}
