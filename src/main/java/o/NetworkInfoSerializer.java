/*
 * Vertical container that stacks InspectorItemView children, surrounding each with offsets summed
 * from the inspector's write decorations and with its margins. Measuring and layout both call
 * getItemDecorations for each child and then read the shared decorations rect straight away, so
 * the call order matters. Drawing runs each decoration's onDraw before the children are drawn and
 * its onDrawOver afterwards. After a measure pass in which the height was not exact,
 * decorationHeight holds the total vertical decoration space.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.pspdfkit.ui.inspector.PropertyInspector;

public final class NetworkInfoSerializer extends ViewGroup {
    /**
     * Scratch rect holding the summed offsets of the child most recently passed to
     * getItemDecorations.
     */
    private final Rect decorations = new Rect();
    /**
     * Sum of the top and bottom offsets of all children; recomputed only when the height spec is
     * not EXACTLY.
     */
    public int decorationHeight = 0;
    /**
     * Per-decoration scratch; it is zeroed before each call, so a decoration that leaves it
     * untouched adds nothing.
     */
    private final Rect itemOffsets = new Rect();
    private final PropertyInspector inspector;

    public NetworkInfoSerializer(Context context, PropertyInspector propertyInspector) {
        super(context);
        this.inspector = propertyInspector;
    }

    // Sums the offsets of all item decorations for the given view
    private void getItemDecorations(InspectorItemView itemView, Rect rect) {
        // Offsets accumulate, so the rect starts at zero; with no decorations it stays zero.
        rect.set(0, 0, 0, 0);
        for (PropertyInspector.AudioAttributesCompatParcelizer decoration : this.inspector.write) {
            this.itemOffsets.set(0, 0, 0, 0);
            decoration.getItemOffsets(this.itemOffsets, itemView, this.inspector);
            rect.left += this.itemOffsets.left;
            rect.top += this.itemOffsets.top;
            rect.right += this.itemOffsets.right;
            rect.bottom += this.itemOffsets.bottom;
        }
    }

    /**
     * i and i3 are the parent width and height specs, and i2 and i4 the space already used.
     * Example: width EXACTLY 400, padding 32, left plus right offsets 16, MATCH_PARENT with no
     * margins gives the child EXACTLY 352. Any child that is not an InspectorItemView fails the
     * cast.
     */
    private void measureDecoratedChild(View view, int i, int i2, int i3, int i4) {
        android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        getItemDecorations((InspectorItemView) view, this.decorations);
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
            i2 += marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            i4 += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
        }
        view.measure(getChildMeasureSpec(i, (this.decorations.left + this.decorations.right) + i2, layoutParams.width), getChildMeasureSpec(i3, i4 + (this.decorations.top + this.decorations.bottom), layoutParams.height));
    }

    // Children are stacked vertically, each surrounded by its decoration offsets
    @Override
    protected final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        // Running top edge for the next child.
        int i5 = 0;
        for (int i6 = 0; i6 < getChildCount(); i6++) {
            View childAt = getChildAt(i6);
            getItemDecorations((InspectorItemView) childAt, this.decorations);
            int childLeft = this.decorations.left;
            if (childAt.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) childAt.getLayoutParams();
                childLeft += marginLayoutParams.leftMargin;
                i5 += marginLayoutParams.topMargin;
            }
            i5 += this.decorations.top;
            childAt.layout(childLeft, i5, childAt.getMeasuredWidth() + childLeft, childAt.getMeasuredHeight() + i5);
            // Example: offsets top 8 and bottom 8 with a child 40 tall place the first child at
            // 8..48; the next child then starts at 64.
            i5 += this.decorations.bottom + childAt.getMeasuredHeight();
        }
    }

    @Override
    protected final void onMeasure(int i, int i2) {
        int size = MeasureSpec.getSize(i2);
        int mode = MeasureSpec.getMode(i2);
        int size2 = MeasureSpec.getSize(i);
        int mode2 = MeasureSpec.getMode(i);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        // 1073741824 is MeasureSpec.EXACTLY; otherwise the width becomes the widest child plus its
        // horizontal offsets, or the padding if that is larger.
        if (mode2 != 1073741824) {
            size2 = horizontalPadding;
            for (int i6 = 0; i6 < getChildCount(); i6++) {
                View childAt = getChildAt(i6);
                measureDecoratedChild(childAt, i, horizontalPadding, i2, 0);
                size2 = Math.max((childAt.getMeasuredWidth() + this.decorations.left) + this.decorations.right, size2);
            }
        }
        // Each child is measured with the height used so far, so under an AT_MOST spec later
        // children get less room.
        if (mode != 1073741824) {
            size = getPaddingTop() + getPaddingBottom();
            this.decorationHeight = 0;
            for (int i7 = 0; i7 < getChildCount(); i7++) {
                View childAt2 = getChildAt(i7);
                measureDecoratedChild(childAt2, i, horizontalPadding, i2, size);
                size += childAt2.getMeasuredHeight() + this.decorations.top + this.decorations.bottom;
                this.decorationHeight += this.decorations.bottom + this.decorations.top;
            }
        }
        // When both specs are exact, neither loop above ran, so the children are measured here
        // instead.
        if (mode2 == 1073741824 && mode == 1073741824) {
            for (int i8 = 0; i8 < getChildCount(); i8++) {
                measureDecoratedChild(getChildAt(i8), i, horizontalPadding, i2, 0);
            }
        }
        setMeasuredDimension(size2, size);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // Drawing before super.dispatchDraw places decorations behind the children; onDrawOver
        // below paints on top of them.
        for (PropertyInspector.AudioAttributesCompatParcelizer decoration : this.inspector.write) {
            decoration.onDraw(canvas, this.inspector);
        }
        super.dispatchDraw(canvas);
        for (PropertyInspector.AudioAttributesCompatParcelizer decoration : this.inspector.write) {
            decoration.onDrawOver(canvas, this.inspector);
        }
    }
}
