/*
 * Base coordinator-layout behavior that positions a view directly below a dependency view, called
 * the header, and shifts it up by a scroll offset. Subclasses choose the header from the
 * dependency list and may supply an overlap ratio or a header height. Measuring and layout both
 * use this header. `layoutChild` records how far the child sits below the header, and subclasses
 * read that value through `getChildOffset`.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.List;

public abstract class DependentBehavior extends OffsetBehavior<View> {
   public int maxOffset;
   public final Rect tempRect = new Rect();
   private Rect outRect = new Rect();
   private int childOffset = 0;

   public DependentBehavior() {
   }

   public DependentBehavior(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   protected abstract View findFirstDependency(List<View> views);

   public int getChildHeight(View child) {
      return child.getMeasuredHeight();
   }

   protected final int getChildOffset() {
      return this.childOffset;
   }

   /**
    * Scales `maxOffset` by the overlap ratio and clamps the result to the range 0 to `maxOffset`.
    * For example, with `maxOffset` 200, a ratio of 0.4 gives 80, a ratio of 1.5 is capped at 200,
    * and -0.1 gives -20, which becomes 0.
    */
   protected final int getScrollOffset(View header) {
      int limit = this.maxOffset;
      if (limit == 0) {
         return 0;
      } else {
         int offset = (int)(this.getOverlapRatio(header) * (float)limit);
         if (offset >= 0) {
            if (offset > limit) {
               offset = limit;
            }
         } else {
            offset = 0;
         }

         return offset;
      }
   }

   /**
    * The default ratio of 1 makes the offset equal to `maxOffset`.
    */
   protected float getOverlapRatio(View header) {
      return 1.0F;
   }

   @Override
   protected final void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
      View header = this.findFirstDependency(parent.IconCompatParcelizer(child));
      if (header != null) {
         CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams)child.getLayoutParams();
         Rect available = this.tempRect;
         // The area starts at the header's bottom edge, and its bottom is pushed down by the
         // header's bottom as well. This keeps the available height near the parent's full height
         // even though it begins below the header.
         available.set(parent.getPaddingLeft() + lp.leftMargin, header.getBottom() + lp.topMargin, parent.getWidth() - parent.getPaddingRight() - lp.rightMargin, parent.getHeight() + header.getBottom() - parent.getPaddingBottom() - lp.bottomMargin);
         WindowInsetsWrapper insets = parent.IconCompatParcelizer;
         // Horizontal insets are removed only when the parent fits system windows but the child
         // does not; otherwise the child handles those insets itself.
         if (insets != null && ViewHelper.getFitsSystemWindows(parent) && !ViewHelper.getFitsSystemWindows(child)) {
            available.left += insets.getInsetLeft();
            available.right -= insets.getInsetRight();
         }

         Rect out = this.outRect;
         int gravity = lp.IconCompatParcelizer;
         int resolvedGravity = gravity;
         if (gravity == 0) {
            // Gravity.TOP | Gravity.START
            resolvedGravity = 8388659;
         }

         GravityUtils.apply(resolvedGravity, child.getMeasuredWidth(), child.getMeasuredHeight(), available, out, layoutDirection);
         // The offset is subtracted from the child's top and bottom after gravity has placed it,
         // which slides the child up over the header's area.
         int offset = this.getScrollOffset(header);
         child.layout(out.left, out.top - offset, out.right, out.bottom - offset);
         // This is the gap between the header's bottom and the child's top before scrolling, such
         // as the child's top margin. It is reset to 0 when there is no header.
         this.childOffset = out.top - header.getBottom();
      } else {
         super.layoutChild(parent, child, layoutDirection);
         this.childOffset = 0;
      }

   }

   /**
    * Only match-parent and wrap-content children that have a header are measured here; returning
    * false hands every other case back to the parent.
    */
   @Override
   public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
      int childLpHeight = child.getLayoutParams().height;
      // MATCH_PARENT or WRAP_CONTENT
      if (childLpHeight == -1 || childLpHeight == -2) {
         View header = this.findFirstDependency(parent.IconCompatParcelizer(child));
         if (header != null) {
            int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
            int height;
            // A zero spec size falls back to the parent's current height. When the header fits
            // system windows, the top and bottom insets are added back, so a size of 1000 with a
            // top inset of 50 gives 1050.
            if (availableHeight > 0) {
               height = availableHeight;
               if (ViewHelper.getFitsSystemWindows(header)) {
                  WindowInsetsWrapper insets = parent.IconCompatParcelizer;
                  height = availableHeight;
                  if (insets != null) {
                     height = availableHeight + insets.getInsetTop() + insets.getInsetBottom();
                  }
               }
            } else {
               height = parent.getHeight();
            }

            // EXACTLY for MATCH_PARENT, AT_MOST otherwise
            parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(height + this.getChildHeight(header) - header.getMeasuredHeight(), childLpHeight == -1 ? 1073741824 : Integer.MIN_VALUE), heightUsed);
            return true;
         }
      }

      return false;
   }
}
