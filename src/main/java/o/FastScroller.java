/*
 * A fast-scroll track placed beside a RecyclerView. A ScrollerViewProvider supplies the bubble and
 * handle views, a FastScrollListener on the list moves the handle as the list scrolls, and a
 * ScrollTouchListener on the handle scrolls the list while it is dragged. Colours and the bubble
 * text appearance come from XML or from setters, and are applied on each layout pass. The view
 * stays INVISIBLE whenever the list has no adapter, no items or no laid-out child, or when its
 * content fits without scrolling. updateVisibility reads recyclerView without a null check, so
 * setRecyclerView must be called before setVisibility.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lpl.lpleventsv2.R;

public class FastScroller extends LinearLayout {
    private View bubbleContainer;
    private int bubbleColor;
    private boolean bubbleColorSet;
    TextView bubbleText;
    private int bubbleTextAppearance;
    /**
     * A value of 1 means vertical scrolling, with positions along Y; any other value is treated as
     * horizontal.
     */
    public int orientation;
    View handle;
    private int handleColor;
    private boolean handleColorSet;
    /**
     * This offset is read from the provider on each layout and is added to the handle's travel
     * when the bubble is placed.
     */
    private int handleOffset;
    /**
     * ScrollTouchListener sets this on press or move and clears it on release.
     */
    boolean isDragging;
    RecyclerView recyclerView;
    private final FastScrollListener scrollListener = new FastScrollListener(this);
    SectionTitleProvider sectionAdapter;
    /**
     * This holds the visibility that callers asked for; the real visibility can be INVISIBLE even
     * when this is VISIBLE.
     */
    private int requestedVisibility;
    ScrollerViewProvider viewProvider;

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FastScroller(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setClipChildren(false);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.FastScroller, R.attr.fastscroll__style, 0);
        try {
            // -1 means an unset text appearance, and onLayout skips it; colours are applied only
            // when they were given.
            this.bubbleColor = obtainStyledAttributes.getColor(R.styleable.FastScroller_fastscroll__bubbleColor, -1);
            this.bubbleColorSet = obtainStyledAttributes.hasValue(R.styleable.FastScroller_fastscroll__bubbleColor);
            this.handleColor = obtainStyledAttributes.getColor(R.styleable.FastScroller_fastscroll__handleColor, -1);
            this.handleColorSet = obtainStyledAttributes.hasValue(R.styleable.FastScroller_fastscroll__handleColor);
            this.bubbleTextAppearance = obtainStyledAttributes.getResourceId(R.styleable.FastScroller_fastscroll__bubbleTextAppearance, -1);
        } finally {
            obtainStyledAttributes.recycle();
        }
        // Starting from the view's current visibility lets updateVisibility respect a hidden state
        // that was set before any setVisibility call.
        this.requestedVisibility = getVisibility();
        setViewProvider(new FastScrollThumb());
    }

    public void setViewProvider(ScrollerViewProvider provider) {
        // Any previous provider's views are removed first. The provider gets its back-reference
        // before its provide methods run, and the bubble is added before the handle, which fixes
        // their order in the linear layout.
        removeAllViews();
        this.viewProvider = provider;
        provider.scroller = this;
        this.bubbleContainer = provider.provideBubbleView(this);
        this.handle = provider.provideHandleView();
        this.bubbleText = provider.provideBubbleTextView();
        addView(this.bubbleContainer);
        addView(this.handle);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The adapter is checked only here, so if a SectionTitleProvider adapter is set on the
        // list later, it is never picked up for bubble titles.
        if (recyclerView.getAdapter() instanceof SectionTitleProvider) {
            this.sectionAdapter = (SectionTitleProvider) recyclerView.getAdapter();
        }
        recyclerView.addOnScrollListener(this.scrollListener);
        updateVisibility();
        // This replaces any hierarchy listener already on the list. Re-checking on each child add
        // or remove catches the first child appearing, which contentFits needs.
        recyclerView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public final void onChildViewAdded(View view, View view2) {
                FastScroller.this.updateVisibility();
            }

            public final void onChildViewRemoved(View view, View view2) {
                FastScroller.this.updateVisibility();
            }
        });
    }

    public void setOrientation(int i) {
        this.orientation = i;
        // The bubble and handle are laid out across the scroll direction.
        super.setOrientation(i == 0 ? 1 : 0);
    }

    public void setBubbleColor(int i) {
        this.bubbleColor = i;
        this.bubbleColorSet = true;
        // The colour is only stored and a redraw is requested; the tint itself is applied in
        // onLayout, so it shows at the next layout pass.
        invalidate();
    }

    public void setHandleColor(int i) {
        this.handleColor = i;
        this.handleColorSet = true;
        invalidate();
    }

    public void setBubbleTextAppearance(int i) {
        this.bubbleTextAppearance = i;
        invalidate();
    }

    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // A new touch listener is attached on every layout pass and replaces the previous one.
        this.handle.setOnTouchListener(new ScrollTouchListener(this));
        this.handleOffset = this.viewProvider.getBubbleOffset();
        int i5 = this.bubbleColor;
        if (this.bubbleColorSet) {
            setBackgroundTint(this.bubbleText, i5);
        }
        int i6 = this.handleColor;
        if (this.handleColorSet) {
            setBackgroundTint(this.handle, i6);
        }
        int i7 = this.bubbleTextAppearance;
        if (i7 != -1) {
            TextViewCompat.setTextAppearance(this.bubbleText, i7);
        }
        // The handle is re-synced with the list's scroll position after layout, once the sizes
        // that updateHandlePosition uses are known.
        this.scrollListener.syncHandlePosition(this.recyclerView);
    }

    private static void setBackgroundTint(View view, int i) {
        Drawable drawable = DrawableCompat.wrap(view.getBackground());
        if (drawable != null) {
            // mutate gives this view's drawable its own state, so tinting it does not also tint
            // other views that share the same background.
            DrawableCompat.setTint(drawable.mutate(), i);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        }
    }

    public void setVisibility(int i) {
        // Only the caller's request is recorded here; updateVisibility decides the actual
        // visibility.
        this.requestedVisibility = i;
        updateVisibility();
    }

    private void updateVisibility() {
        if (this.recyclerView.getAdapter() == null || this.recyclerView.getAdapter().getItemCount() == 0 || this.recyclerView.getChildAt(0) == null || contentFits() || this.requestedVisibility != View.VISIBLE) {
            // INVISIBLE is used rather than GONE, so the scroller keeps its space in the parent
            // layout.
            super.setVisibility(View.INVISIBLE);
        } else {
            super.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The total content size is estimated from the first child alone, assuming all items are the
     * same size. For example, 20 items 100px high in an 1800px list total 2000px, which does not
     * fit, so the scroller shows; 18 such items total 1800px, which fits, so it hides.
     */
    private boolean contentFits() {
        if (this.orientation == 1) {
            return this.recyclerView.getChildAt(0).getHeight() * this.recyclerView.getAdapter().getItemCount() <= this.recyclerView.getHeight();
        }
        return this.recyclerView.getChildAt(0).getWidth() * this.recyclerView.getAdapter().getItemCount() <= this.recyclerView.getWidth();
    }

    /**
     * f is the scroll fraction from 0 to 1. The handle travels over the track length minus its own
     * size, and the bubble follows at handleOffset, both clamped inside the view. For example,
     * with height 1000, a 100px handle and f 0.5, the handle goes to 450; with handleOffset -50
     * and a 200px bubble, the bubble goes to 400, capped at 800.
     */
    final void updateHandlePosition(float f) {
        if (this.orientation == 1) {
            View view = this.bubbleContainer;
            view.setY(Math.min(Math.max(0.0f, ((float) this.handleOffset) + (((float) (getHeight() - this.handle.getHeight())) * f)), (float) (getHeight() - this.bubbleContainer.getHeight())));
            this.handle.setY(Math.min(Math.max(0.0f, ((float) (getHeight() - this.handle.getHeight())) * f), (float) (getHeight() - this.handle.getHeight())));
            return;
        }
        View view2 = this.bubbleContainer;
        view2.setX(Math.min(Math.max(0.0f, ((float) this.handleOffset) + (((float) (getWidth() - this.handle.getWidth())) * f)), (float) (getWidth() - this.bubbleContainer.getWidth())));
        this.handle.setX(Math.min(Math.max(0.0f, ((float) (getWidth() - this.handle.getWidth())) * f), (float) (getWidth() - this.handle.getWidth())));
    }
}
