/*
 * A RelativeLayout that inflates an icon and a label child and styles both from theme attributes.
 * Every constructor builds a TypedArray and hands it to init, which reads the activated flag, a
 * tint list, an icon resource and label text, then recycles the array. One tint list colors both
 * the icon and the label text, and setEnabled and setIcon keep that pairing in step.
 */
package app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class IconLabelView extends RelativeLayout {
    private ColorStateList iconTint;
    ImageView icon;
    private LabelTextView label;

    public IconLabelView(Context context) {
        super(context, null, 2130969718);
        // No AttributeSet is passed here, so only theme-level values for the styleable are read.
        this.init(context.getTheme().obtainStyledAttributes(ViewResources.Styleable.ICON_LABEL_VIEW));
    }

    private void init(TypedArray attributes) {
        // Inflating with attachToRoot true adds the children to this view, which the findViewById
        // calls below depend on.
        LayoutInflater.from(this.getContext()).inflate(2131624345, this, true);
        this.icon = (ImageView) findViewById(com.lpl.lpleventsv2.R.id.pspdf__icon);
        this.label = (LabelTextView) findViewById(com.lpl.lpleventsv2.R.id.pspdf__label);
        setFocusable(true);
        int activatedIndex = ViewResources.Styleable.ICON_LABEL_VIEW_ACTIVATED;
        setActivated(attributes.getBoolean(0, false));
        int iconTintIndex = ViewResources.Styleable.ICON_LABEL_VIEW_ICON_TINT;
        ColorStateList tint = attributes.getColorStateList(2);
        // Without a tint attribute, a fallback color state list from resources is used instead.
        if (tint != null) {
            this.iconTint = tint;
        } else {
            this.iconTint = ColorResolver.getColorStateList(this.getContext(), 2131100025);
        }
        int iconIndex = ViewResources.Styleable.ICON_LABEL_VIEW_ICON;
        int resource = attributes.getResourceId(1, -1);
        // -1 is the default passed to getResourceId and means no icon attribute was set; the icon
        // view is then left as inflated.
        if (resource == -1) {
        } else {
            Drawable drawable = ResourceDrawables.getDrawable(this.getContext(), resource);
            if (drawable != null) {
                // mutate gives this drawable its own state, so applying the tint does not recolor
                // other users of the same resource.
                drawable.mutate();
                Drawable wrapped = BackgroundDrawableHelper.wrap(drawable);
                BackgroundDrawableHelper.setTintList(wrapped, this.iconTint);
                this.icon.setImageDrawable(wrapped);
            }
        }
        this.label.setTextColor(this.iconTint);
        CharSequence text = attributes.getText(ViewResources.Styleable.ICON_LABEL_VIEW_LABEL);
        if (text != null) {
            this.label.setText(text);
        }
        // The TypedArray must not be used after recycle, so init owns it and each constructor
        // calls init once.
        attributes.recycle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Children get the enabled state too, so the shared tint list resolves to its disabled
        // colors on both the icon and the label.
        this.icon.setEnabled(enabled);
        this.label.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void setIcon(Drawable drawable) {
        // drawable must not be null; it is mutated, wrapped and tinted the same way as the icon
        // attribute in init.
        drawable.mutate();
        Drawable wrapped = BackgroundDrawableHelper.wrap(drawable);
        BackgroundDrawableHelper.setTintList(wrapped, this.iconTint);
        this.icon.setImageDrawable(wrapped);
    }

    public IconLabelView(Context context, AttributeSet attrs) {
        super(context, attrs, 2130969718);
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attrs, ViewResources.Styleable.ICON_LABEL_VIEW, 2130969718, 0);
        this.init(obtainStyledAttributes);
    }

    public IconLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attrs, ViewResources.Styleable.ICON_LABEL_VIEW, defStyleAttr, 0);
        this.init(obtainStyledAttributes);
    }
}
