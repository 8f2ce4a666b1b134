/*
 * Measures and lays out a dialog's vertical stack of an optional top panel, one middle content or
 * custom panel, and an optional button panel. The top panel gets its natural height and the button
 * panel is held at its minimum while the middle panel fills what remains. Any leftover then grows
 * the button panel toward its natural height, and the rest goes back to the middle. Any other
 * visible child, or a second middle panel, hands measuring to the standard parent logic.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lpl.lpleventsv2.R;

public class DialogLayout extends CompatLinearLayout {
    public DialogLayout(Context context) {
        super(context);
    }

    public DialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        View topPanel = null;
        View buttonPanel = null;
        View middlePanel = null;
        boolean recycleOnMeasure = true;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // 8 is View.GONE; gone children take no part in the panel roles or sizes.
            if (child.getVisibility() != 8) {
                int id = child.getId();
                if (id == R.id.topPanel) {
                    topPanel = child;
                    continue;
                } else if (id == R.id.buttonPanel) {
                    buttonPanel = child;
                    continue;
                } else {
                    if (id == R.id.contentPanel || id == R.id.customPanel) {
                        if (middlePanel != null) {
                            recycleOnMeasure = false;
                            break;
                        }
                        middlePanel = child;
                        continue;
                    } else {
                        recycleOnMeasure = false;
                        break;
                    }
                }
            }
        }
        if (!recycleOnMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int usedHeight = getPaddingTop() + getPaddingBottom();
        int childState;
        if (topPanel != null) {
            // A height spec of 0 is UNSPECIFIED, so the top panel reports the height it wants.
            topPanel.measure(widthMeasureSpec, 0);
            usedHeight += topPanel.getMeasuredHeight();
            childState = View.combineMeasuredStates(0, topPanel.getMeasuredState());
        } else {
            childState = 0;
        }
        int minHeight;
        int buttonWantsToShrink;
        if (buttonPanel != null) {
            buttonPanel.measure(widthMeasureSpec, 0);
            // Looks for a minimum height through nested single-child groups.
            View minHeightView = buttonPanel;
            // Walks down while each view has no minimum of its own and is a group with a single
            // child; otherwise the minimum ends at 0.
            while (true) {
                minHeight = BaselineResolver.getMinimumHeight(minHeightView);
                if (minHeight > 0) {
                    break;
                }
                if (minHeightView instanceof ViewGroup && ((ViewGroup) minHeightView).getChildCount() == 1) {
                    minHeightView = ((ViewGroup) minHeightView).getChildAt(0);
                    continue;
                }
                minHeight = 0;
                break;
            }
            // Extra height the button panel wants above its minimum; measured at 120 with a
            // minimum of 48, that is 72, while only 48 is counted in usedHeight for now.
            buttonWantsToShrink = buttonPanel.getMeasuredHeight() - minHeight;
            usedHeight += minHeight;
            childState = View.combineMeasuredStates(childState, buttonPanel.getMeasuredState());
        } else {
            buttonWantsToShrink = 0;
            minHeight = 0;
        }
        int middleHeight;
        if (middlePanel != null) {
            // In UNSPECIFIED mode the middle panel is unbounded; otherwise it gets what is left in
            // the parent's mode, e.g. 800 minus a 100 top and a 48 button minimum, with no
            // padding, is 652.
            middlePanel.measure(widthMeasureSpec, mode == 0 ? 0 : MeasureSpec.makeMeasureSpec(Math.max(0, size - usedHeight), mode));
            middleHeight = middlePanel.getMeasuredHeight();
            usedHeight += middleHeight;
            childState = View.combineMeasuredStates(childState, middlePanel.getMeasuredState());
        } else {
            middleHeight = 0;
        }
        int remainingHeight = size - usedHeight;
        if (buttonPanel != null) {
            // Continuing the example, a 600 middle leaves 52; min(52, 72) is 52, so the button
            // panel is measured at exactly 100 and nothing remains.
            int heightToGive = Math.min(remainingHeight, buttonWantsToShrink);
            int buttonHeight;
            if (heightToGive > 0) {
                remainingHeight -= heightToGive;
                buttonHeight = heightToGive + minHeight;
            } else {
                buttonHeight = minHeight;
            }
            buttonPanel.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(buttonHeight, 1073741824));
            // Swaps the provisional minimum for the button panel's final measured height.
            usedHeight = (usedHeight - minHeight) + buttonPanel.getMeasuredHeight();
            childState = View.combineMeasuredStates(childState, buttonPanel.getMeasuredState());
        }
        // Height still unused after the button panel reaches its natural size goes back to the
        // middle panel, which is measured again in the parent's mode.
        if (middlePanel != null && remainingHeight > 0) {
            middlePanel.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(remainingHeight + middleHeight, mode));
            usedHeight -= middleHeight;
            usedHeight += middlePanel.getMeasuredHeight();
            childState = View.combineMeasuredStates(childState, middlePanel.getMeasuredState());
        }
        int maxWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != 8) {
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            }
        }
        setMeasuredDimension(View.resolveSizeAndState(maxWidth + (getPaddingLeft() + getPaddingRight()), widthMeasureSpec, childState), View.resolveSizeAndState(usedHeight, heightMeasureSpec, 0));
        // 1073741824 is MeasureSpec.EXACTLY. When the width was not exact, children whose width is
        // -1 (MATCH_PARENT) are measured again at this view's final width.
        if (widthMode != 1073741824) {
            int exactWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), 1073741824);
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != 8) {
                    CompatLinearLayout.LayoutParams layoutParams = (CompatLinearLayout.LayoutParams) child.getLayoutParams();
                    if (layoutParams.width == -1) {
                        // The height is pinned to the current measured height during the second
                        // pass so only the width changes, then restored so the layout params keep
                        // their declared value.
                        int oldHeight = layoutParams.height;
                        layoutParams.height = child.getMeasuredHeight();
                        measureChildWithMargins(child, exactWidthSpec, 0, heightMeasureSpec, 0);
                        layoutParams.height = oldHeight;
                    }
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int width = r - l;
        int paddingRight = getPaddingRight();
        int rightPadding = getPaddingRight();
        int measuredHeight = getMeasuredHeight();
        int childCount = getChildCount();
        int gravity = getLayoutGravity();
        // 112 is the vertical gravity mask; 16 centers vertically and 80 aligns to the bottom, and
        // anything else starts at the top padding.
        int majorGravity = gravity & 112;
        // Centering example: bounds 1000 tall, measured height 800 and top padding 10 give 10 +
        // 100 = 110.
        int childTop = majorGravity != 16 ? majorGravity != 80 ? getPaddingTop() : ((getPaddingTop() + b) - t) - measuredHeight : getPaddingTop() + ((b - t) - measuredHeight) / 2;
        Drawable divider = getDividerDrawable();
        int intrinsicHeight = divider == null ? 0 : divider.getIntrinsicHeight();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt != null && childAt.getVisibility() != 8) {
                int measuredWidth = childAt.getMeasuredWidth();
                int childHeight = childAt.getMeasuredHeight();
                CompatLinearLayout.LayoutParams layoutParams = (CompatLinearLayout.LayoutParams) childAt.getLayoutParams();
                int childGravity = layoutParams.gravity;
                if (childGravity < 0) {
                    // A negative gravity means none was set, so the child takes the layout's
                    // start/end horizontal gravity.
                    childGravity = gravity & 8388615;
                }
                int childLeft;
                // After start/end is resolved for the layout direction, the low 3 bits give 1 for
                // horizontal center and 5 for right, with left for anything else.
                switch (GravityUtils.getAbsoluteGravity(childGravity, BaselineResolver.getLayoutDirection(this)) & 7) {
                    case 1:
                        childLeft = (((((width - paddingLeft) - rightPadding) - measuredWidth) / 2) + paddingLeft) + layoutParams.leftMargin - layoutParams.rightMargin;
                        break;
                    case 5:
                        childLeft = ((width - paddingRight) - measuredWidth) - layoutParams.rightMargin;
                        break;
                    default:
                        childLeft = paddingLeft + layoutParams.leftMargin;
                        break;
                }
                // Space for a divider before this child moves it down by the divider's intrinsic
                // height.
                if (hasDividerBeforeChildAt(i)) {
                    childTop += intrinsicHeight;
                }
                childTop += layoutParams.topMargin;
                childAt.layout(childLeft, childTop, childLeft + measuredWidth, childTop + childHeight);
                childTop += layoutParams.bottomMargin + childHeight;
            }
        }
    }
}
