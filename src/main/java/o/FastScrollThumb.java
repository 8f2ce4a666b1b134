/*
 * Supplies the fast scroller's handle and bubble views. The handle is a plain View whose
 * background is the default handle drawable with an inset, sized from dimension resources
 * according to the scroller's orientation. The bubble is inflated from a layout, then used
 * directly as the bubble text view. It gets a show/hide animator behavior, and the handle gets no
 * behavior. provideBubbleView must run before provideBubbleBehavior and provideBubbleTextView, and
 * provideHandleView must run before getBubbleOffset, because each of these reads a field that the
 * provider fills.
 */
package o;

import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lpl.lpleventsv2.R;

/**
 * Provides the default fast-scroll handle and a bubble that is a {@link TextView}.
 */
public final class FastScrollThumb extends ScrollerViewProvider {
    /**
     * Both stay null until the matching provide...View call creates them.
     */
    private View bubble;
    private View track;

    @Override
    protected final ViewBehavior provideHandleBehavior() {
        return null;
    }

    @Override
    protected final ViewBehavior provideBubbleBehavior() {
        return new ViewBehaviors.AnimatorBehavior(new VisibilityAnimator.Builder(this.bubble)
            .withShowAnimator().withHideAnimator().build());
    }

    @Override
    public final View provideHandleView() {
        this.track = new View(this.scroller.getContext());
        // The inset always goes on the thickness axis: left and right when orientation is 1, top
        // and bottom for any other value.
        final boolean horizontal = this.scroller.orientation != 1;
        final int barMargin = horizontal ? this.scroller.getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll_handle_inset) : 0;
        final boolean vertical = this.scroller.orientation == 1;
        final int barWidthInset = vertical ? this.scroller.getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll_handle_inset) : 0;
        final InsetDrawable drawable = new InsetDrawable(androidx.core.content.ContextCompat.getDrawable(this.scroller.getContext(), R.drawable.fastscroll__default_handle), barWidthInset, barMargin, barWidthInset, barMargin);
        final View track = this.track;
        // setBackground is available from API 16; older versions fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            track.setBackground(drawable);
        }
        else {
            track.setBackgroundDrawable(drawable);
        }
        // With orientation 1 the view is thickness wide and length tall; otherwise the two sizes
        // swap.
        final boolean verticalForWidth = this.scroller.orientation == 1;
        int width;
        if (verticalForWidth) {
            width = R.dimen.fastscroll_handle_thickness;
        }
        else {
            width = R.dimen.fastscroll_handle_length;
        }
        final int barWidth = this.scroller.getContext().getResources().getDimensionPixelSize(width);
        final boolean vertical2 = this.scroller.orientation == 1;
        int height;
        if (vertical2) {
            height = R.dimen.fastscroll_handle_length;
        }
        else {
            height = R.dimen.fastscroll_handle_thickness;
        }
        final int barHeight = this.scroller.getContext().getResources().getDimensionPixelSize(height);
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(barWidth, barHeight);
        this.track.setLayoutParams(layoutParams);
        return this.track;
    }

    @Override
    public final View provideBubbleView(final ViewGroup viewGroup) {
        // attachToRoot is false, so the view takes its layout params from viewGroup but is not
        // added to it.
        this.bubble = LayoutInflater.from(this.scroller.getContext()).inflate(R.layout.fastscroll__default_bubble, viewGroup, false);
        return this.bubble;
    }

    @Override
    public final TextView provideBubbleTextView() {
        // The root of the inflated layout must itself be a TextView, otherwise this cast throws
        // ClassCastException.
        return (TextView)this.bubble;
    }

    @Override
    public final int getBubbleOffset() {
        // Computes half the handle's extent minus the bubble's extent along the scroll axis,
        // truncated toward zero. For example, a 41 px handle and a 60 px bubble give 20.5 - 60 =
        // -39.5, which is returned as -39. Before layout both extents are 0, so the result is 0.
        final boolean vertical = this.scroller.orientation == 1;
        float n;
        int n2;
        if (vertical) {
            n = this.track.getHeight() / 2.0f;
            n2 = this.bubble.getHeight();
        }
        else {
            n = this.track.getWidth() / 2.0f;
            n2 = this.bubble.getWidth();
        }
        return (int)(n - n2);
    }
}
