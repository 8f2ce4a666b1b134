/*
 * Defines a bottom navigation bar on top of NavigationBarView that supplies its own
 * BottomNavigationMenu as the menu view. The constructor reads two styled attributes, horizontal
 * item translation and minimum height, and adds a divider view only on older platforms. It also
 * registers a window-insets listener that adds the system insets to the padding. onMeasure later
 * turns that minimum height plus padding into a fixed height. The deprecated listener interfaces
 * and setters simply forward to the newer item selected and reselected API.
 */
package o;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.navigation.NavigationBarView;

public class BottomNavigationBar extends NavigationBarView {
    @Deprecated
    public interface OnNavigationItemReselectedListener extends NavigationBarView.OnItemReselectedListener {
    }

    @Deprecated
    public interface OnNavigationItemSelectedListener extends NavigationBarView.OnItemSelectedListener {
    }

    /**
     * The superclass builds its items into the view returned here, and
     * setItemHorizontalTranslationEnabled casts its menu view to BottomNavigationMenu, so the two
     * must stay the same type.
     */
    @Override
    public final NavigationBarMenu createNavigationBarMenuView(Context context) {
        return new BottomNavigationMenu(context);
    }

    public BottomNavigationBar(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Passes a fixed default style attribute on to the three-argument constructor.
     */
    public BottomNavigationBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 2130968696);
    }

    public BottomNavigationBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, com.lpl.lpleventsv2.R.style.Widget_Design_BottomNavigationView);
    }

    private BottomNavigationBar(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, com.lpl.lpleventsv2.R.style.Widget_Design_BottomNavigationView);
        Context context2 = getContext();
        ThemeAttributes.StyledValues attributes = ((ThemeAttributes.Obtainer) null).obtainStyledAttributes(context2, attributeSet, StyleableArrays.Views.BOTTOM_NAVIGATION_VIEW, defStyleAttr, com.lpl.lpleventsv2.R.style.Widget_Design_BottomNavigationView);
        // Index 1 defaults to true, so horizontal translation is on unless the style turns it off.
        setItemHorizontalTranslationEnabled(attributes.typedArray.getBoolean(1, true));
        // The minimum height is set only when index 0 is present; otherwise any minimum height
        // already in place is kept.
        if (attributes.typedArray.hasValue(0)) {
            setMinimumHeight(attributes.typedArray.getDimensionPixelSize(0, 0));
        }
        // Recycling must come after the last read, because the typed array may not be used once it
        // is returned.
        attributes.typedArray.recycle();
        boolean z = false;
        // z is true on API 21 and above, or when the background is already a
        // ThemedBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 21 || (getBackground() instanceof ThemedBackgroundDrawable)) {
            z = true;
        }
        // Older platforms without a themed background get an extra divider view on top.
        if (!z) {
            View view = new View(context2);
            view.setBackgroundColor(ColorResolver.getColor(context2, 2131099735));
            // The divider matches the parent's width and takes its height from a dimension
            // resource.
            view.setLayoutParams(new FrameLayout.LayoutParams(-1, getResources().getDimensionPixelSize(2131165328)));
            addView(view);
        }
        // Adds the bottom inset and the side inset matching the layout direction to the relative padding.
        WindowInsetsHelper.doOnApplyWindowInsets((View) this, (WindowInsetsHelper.OnApplyWindowInsetsListener) new WindowInsetsHelper.OnApplyWindowInsetsListener() {
            @Override
            public final BehaviorParams onApplyWindowInsets(View view, BehaviorParams behaviorParams, WindowInsetsHelper.RelativePadding padding) {
                // The insets are added to the relative padding passed in, not to the view's
                // current padding.
                padding.bottom += behaviorParams.getBottomInset();
                // Layout direction 1 means right-to-left, where start is the right edge. For
                // example, with a left inset of 10 and a right inset of 0 under RTL, start gains 0
                // and end gains 10.
                boolean z = BaselineResolver.getLayoutDirection(view) == 1;
                int leftInset = behaviorParams.getLeftInset();
                int rightInset = behaviorParams.getRightInset();
                padding.start += z ? rightInset : leftInset;
                padding.end += z ? leftInset : rightInset;
                BaselineResolver.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
                // Returns the same insets object it received.
                return behaviorParams;
            }
        });
    }

    /**
     * Works only when the value changes, so repeating the same setting skips the menu update and
     * the presenter refresh.
     */
    public void setItemHorizontalTranslationEnabled(boolean enabled) {
        BottomNavigationMenu menu = (BottomNavigationMenu) IconCompatParcelizer;
        if (menu.itemHorizontalTranslationEnabled != enabled) {
            menu.setItemHorizontalTranslationEnabled(enabled);
            // The presenter redraws the items so the new translation setting shows without a new
            // layout pass being triggered from here.
            getPresenter().updateMenuView(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int suggestedMinimumHeight = getSuggestedMinimumHeight();
        // When the height is not already fixed, it is pinned to padding plus the minimum height,
        // capped by the available size; an unspecified height has no cap. With at most 200,
        // padding 8+8 and a minimum of 56, the height becomes exactly 72.
        if (View.MeasureSpec.getMode(heightMeasureSpec) != 1073741824 && suggestedMinimumHeight > 0) {
            int minHeight = getPaddingTop() + suggestedMinimumHeight + getPaddingBottom();
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? minHeight : Math.min(View.MeasureSpec.getSize(heightMeasureSpec), minHeight), 1073741824);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Kept for older callers; the listener is passed on as the newer OnItemSelectedListener it
     * extends.
     */
    @Deprecated
    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener onItemSelectedListener) {
        setOnItemSelectedListener(onItemSelectedListener);
    }

    @Deprecated
    public void setOnNavigationItemReselectedListener(OnNavigationItemReselectedListener onItemReselectedListener) {
        setOnItemReselectedListener(onItemReselectedListener);
    }
}
