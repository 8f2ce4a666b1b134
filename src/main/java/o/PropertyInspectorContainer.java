/*
 * Hosts one PropertyInspector at a time inside a bottom sheet that is kept as a child of this
 * layout, and tells registered listeners when an inspector is prepared, displayed and removed.
 * showPropertyInspector stores the new inspector and can put a transparent touch-catching view
 * beneath the sheet. It then sets the insets and content and passes the animation flag to the
 * sheet. The sheet's onShow and onHide callbacks send the listener events, and onHide ends in
 * detachInspector, which resets the children and state. Bottom padding combines the system inset
 * from fitSystemWindows with an extra inset from setBottomInset, and is recomputed whenever either
 * value or drawUnderBottomInset changes.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pspdfkit.internal.ce;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.mg;
import com.pspdfkit.internal.qb;
import com.pspdfkit.internal.qq;
import com.pspdfkit.internal.ve;
import com.pspdfkit.internal.views.inspector.bottomsheet.a;
import com.pspdfkit.ui.inspector.PropertyInspector;

public class PropertyInspectorContainer extends CoordinatorLayout implements InspectorHost {
  /**
   * Created once in init; detachInspector makes it the only child again.
   */
  a<PropertyInspector> bottomSheet;
  /**
   * The inspector currently in the sheet, or null when none; callers compare against it by
   * identity.
   */
  PropertyInspector inspector;

  /**
   * Set by each showPropertyInspector call; detachInspector calls d() on it but leaves the
   * reference in place.
   */
  private ce.d inspectorBinding;

  /**
   * Extra inset from setBottomInset, added to systemBottomInset; reset to 0 on detach.
   */
  private int bottomInset;
  private int systemBottomInset;

  public final ve<InspectorListener> listeners = new ve<>();
  /**
   * When true, updateInsets still pads the sheet but leaves this layout's own bottom padding at 0.
   */
  private boolean drawUnderBottomInset = false;

  public PropertyInspectorContainer(Context context) {
    super(context);
    init(context, null, 0);
  }

  public PropertyInspectorContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public PropertyInspectorContainer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  /**
   * Runs from the sheet's onHide and from onDetachedFromWindow; sends no listener events itself.
   */
  private void detachInspector() {
    if (this.inspectorBinding != null) {
      this.inspectorBinding.d();
    }

    ce.f(this);

    // Remove all views except our bottom sheet.
    if (getChildCount() > 1 || getChildAt(0) != this.bottomSheet) {
      removeAllViews();
      addView(this.bottomSheet);
    }

    // Remove the cancel listener before we detach the inspector.
    if (this.inspector != null) {
      this.inspector.RemoteActionCompatParcelizer();
      this.inspector.setCancelListener(null);
      this.inspector = null;
    }

    // Zeroing means a later setBottomInset with the old value is not skipped by its equality
    // check.
    this.bottomInset = 0;
  }

  /**
   * Does nothing without an inspector. Example: bottomInset 40 and systemBottomInset 96 give the
   * sheet and the inspector's read field 136.
   */
  private void updateInsets() {
    if (this.inspector == null) {
      return;
    }

    // Hide instead of making allowance for the navbar if we're in immersive mode.
    int bottomMargin = this.systemBottomInset;
    final int bottomSheetPadding = this.bottomInset + bottomMargin;

    this.bottomSheet.setBottomInset(bottomSheetPadding);
    // Layout is requested only when the value changes, so repeated inset callbacks with the same
    // numbers cost nothing.
    if (this.inspector.read != bottomSheetPadding) {
      this.inspector.read = bottomSheetPadding;
      this.inspector.requestLayout();
    }

    int paddingBottom = 0;
    if (!this.drawUnderBottomInset) {
      final Activity activity = qq.a(this);
      final boolean isVisibleNavigationBar =
          (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;

      int screenHeight = 0;
      if (isVisibleNavigationBar) {
        screenHeight = mg.a(activity);
      }

      // With the hide-navigation flag set, screenHeight stays 0, so padding is 0 for any positive
      // system inset; otherwise the system inset is used when mg.a returns at least that much.
      paddingBottom = screenHeight >= bottomMargin ? bottomMargin : 0;
    }
    setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), paddingBottom);
  }

  private void init(Context context, AttributeSet attrs, int defStyle) {
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    final int[] elevation = {android.R.attr.elevation};

    // Elevation comes from the attributes or style, with the dimension resource as fallback; the
    // array is recycled right after reading.
    final TypedArray typedArray = context.obtainStyledAttributes(attrs, elevation, defStyle, 0);
    final int defaultValue = context.getResources().getDimensionPixelOffset(2131165760);
    final int elevationValue = typedArray.getDimensionPixelOffset(0, defaultValue);
    typedArray.recycle();

    BaselineResolver.setElevation(this, elevationValue);

    this.bottomSheet = new a<>(getContext());
    this.bottomSheet.setCallback(new a.a_2() {
      // Handle returned by qb.a in onShow; onHide passes it to qb.b and clears it so it is passed
      // back at most once.
      private com.pspdfkit.internal.ui.a.b handle;

      @Override public final void onHide(a sheet) {
        if (inspector != null) {
          for (InspectorListener listener : listeners) {
            listener.onRemovePropertyInspector(inspector);
          }
          inspector.RemoteActionCompatParcelizer();

          if (handle != null) {
            qb.b(getContext(), handle);
            handle = null;
          }
        }
        // Called even when inspector is null, so every hide resets the child list.
        detachInspector();

        ce.f(PropertyInspectorContainer.this);
      }

      @Override public final void onShow(a sheet) {
        if (inspector != null) {
          for (InspectorListener listener : listeners) {
            listener.onDisplayPropertyInspector(inspector);
          }

          handle = qb.a(getContext(), handle);
        }
        if (inspector != null) {
          inspector.requestFocus();
        }
      }
    });
    // The sheet starts hidden and is the first child until a blocking view is inserted at index 0.
    this.bottomSheet.setVisibility(View.GONE);
    addView(this.bottomSheet);
  }

  @Override
  public final void addPropertyInspectorListener(InspectorListener listener) {
    this.listeners.a(listener);
  }

  @Override
  public final boolean isPropertyInspectorShown(PropertyInspector inspector) {
    ik.a(inspector, "inspector");

    return this.inspector == inspector;
  }

  @Override
  public final boolean showPropertyInspector(PropertyInspector inspector, boolean animated) {
    // Showing the instance that is already shown is a no-op that returns false.
    if (this.inspector != null && this.inspector == inspector) {
      return false;
    }

    // The previous inspector's sheet is closed without animation before the field is overwritten.
    if (this.inspector != null) {
      ce.e(this);
      this.bottomSheet.a(false);
    }

    // Must be set before updateInsets, which returns early while inspector is null.
    this.inspector = inspector;
    this.inspector.setCancelListener(new InspectorCancelListener(this));

    // Place a transparent view below the inspector that takes the touch events.
    if (this.inspector.RemoteActionCompatParcelizer) {
      final View blockingView = new View(getContext());
      blockingView.setOnTouchListener(new BackgroundTouchListener(this));
      blockingView.setBackgroundColor(Color.TRANSPARENT);
      blockingView.setSoundEffectsEnabled(false);
      addView(blockingView, 0, new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    updateInsets();
    this.bottomSheet.setContentView(inspector);

    this.inspectorBinding = ce.a(this, new InspectorBindingCallback(this, inspector));

    // Listeners are told to prepare before the sheet is asked to show.
    for (InspectorListener listener : this.listeners) {
      listener.onPreparePropertyInspector(this.inspector);
    }

    // Animation happens only when requested and inspectorBinding.b() is false.
    animated = animated && !this.inspectorBinding.b();
    this.bottomSheet.b(animated);

    return true;
  }

  @Override
  public final boolean hidePropertyInspector(boolean animated) {
    // Returns true whenever an inspector is set; the field itself is cleared later by
    // detachInspector, not here.
    if (this.inspector == null) {
      return false;
    }

    ce.e(this);
    this.bottomSheet.a(animated);

    return true;
  }

  @Override
  protected boolean fitSystemWindows(Rect insets) {
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
      marginLayoutParams.leftMargin = insets.left;
      marginLayoutParams.topMargin = insets.top;
      marginLayoutParams.rightMargin = insets.right;
      setLayoutParams(marginLayoutParams);
    }
    this.systemBottomInset = insets.bottom;
    updateInsets();
    return false;
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    detachInspector();
  }

  // region Property inspector coordinator layout interface
  @Override
  public void setBottomInset(int bottomInset) {
    // Skips the recompute when the value is unchanged.
    if (this.bottomInset == bottomInset) { return; }

    this.bottomInset = bottomInset;
    updateInsets();
  }

  @Override
  public void setDrawUnderBottomInset(boolean condition) {
    if (this.drawUnderBottomInset != condition) {
      this.drawUnderBottomInset = condition;
      updateInsets();
    }
  }

  // endregion

  @Override
  public void setFitsSystemWindows(boolean fitSystemWindows) {
    // The argument is ignored; false is always passed up.
    super.setFitsSystemWindows(false);
  }
}
