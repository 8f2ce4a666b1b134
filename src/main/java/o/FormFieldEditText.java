/*
 * An EditText for form fields that paints its own underline and a floating hint above the input,
 * and reserves room for both by enlarging its padding. Every constructor ends in init, which loads
 * colors and sizes, reads the base padding, and adds hintOffset on top and bottomOffset below. It
 * then installs two text watchers and a focus listener. FormFieldTextWatcher clears hasError and
 * notifies editTextListener. FormFieldValueWatcher flips floatingHintActive and runs the hint
 * animator. onDraw reads the shared hasError, hintProgress and hintScale fields to pick underline
 * color, thickness and hint alpha and position. These fields are package-visible so the watchers
 * can change them.
 */
package o;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.pspdfkit.internal.qq;

public class FormFieldEditText extends BaseEditText {
  private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
  private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final TextPaint hintPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
  /**
   * When true, onDraw uses errorColor for both the underline and the hint, and draws the underline
   * with the thicker width. FormFieldTextWatcher clears it on the next text change.
   */
  public boolean hasError;
  private ValueAnimator focusAnimator;
  private ValueAnimator hintAnimator;
  /**
   * Internal listener set in init; once it is non-null, setOnFocusChangeListener stores callers'
   * listeners in externalFocusListener instead of replacing it.
   */
  private OnFocusChangeListener focusListener;
  private OnFocusChangeListener externalFocusListener;
  /**
   * Listener notified of value changes and key events.
   */
  EditTextListener editTextListener;
  /**
   * The underline and text color.
   */
  private int normalColor;
  /**
   * Used only while hasError is true.
   */
  private int errorColor;
  private int floatingHintSize;
  /**
   * The four base padding fields hold padding without the hint and underline offsets; the padding
   * actually applied is larger.
   */
  private int paddingTop;
  private int paddingBottom;
  private int paddingLeft;
  private int paddingRight;
  /**
   * The height of the underline.
   */
  private int underlineHeight;
  private int floatingHintColor;
  /**
   * Floating hint text drawn above the input.
   */
  private String floatingHint;

  private ColorStateList hintColors;
  private ColorStateList normalColors;
  /**
   * Extra space for floating hint
   */
  private int hintOffset;
  /**
   * Extra space for the underline
   */
  private int bottomOffset;

  /**
   * Read in onDraw to fade the hint. Both hintProgress and hintScale stay 0 until an animator or
   * updateHintState changes them.
   */
  float hintProgress;
  float hintScale;
  /**
   * Tracks whether the hint is shown, so FormFieldValueWatcher starts or reverses the animator
   * only on transitions between empty and non-empty text.
   */
  boolean floatingHintActive;

  /**
   * Every constructor delegates to init; a null hint becomes the empty string, which suppresses
   * hint drawing.
   */
  public FormFieldEditText(Context context) {
    super(context);
    init(context, null, null);
  }

  public FormFieldEditText(Context context, AttributeSet attrs, int defStyle, String hint) {
    super(context, attrs, defStyle);
    init(context, attrs, hint);
  }

  public FormFieldEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, null);
  }

  public FormFieldEditText(Context context, String hint) {
    super(context);
    init(context, null, hint);
  }

  public FormFieldEditText(Context context, AttributeSet attrs, String hint) {
    super(context, attrs);
    init(context, attrs, hint);
  }

  public FormFieldEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs, null);
  }

  /**
   * Applies the hint and text colors and shows the floating hint if the field already has text.
   */
  private void updateHintState() {
    // Runs from init before the text watchers are added, so the setText below does not trigger
    // them. Existing text shows the hint at full scale without animating.
    if (!TextUtils.isEmpty(getText())) {
      setHintTextColor(hintColors);
      /** Moves the cursor to the end of the text */
      setText(getText());
      setSelection(getText().length());
      hintScale = 1.f;
      floatingHintActive = true;
    } else {
      setHintTextColor(hintColors);
    }
    setTextColor(normalColors);
  }

  /**
   * Lazily built and shared. FormFieldValueWatcher calls start to animate 0 to 1 over 300 ms and
   * reverse to animate back.
   */
  final ValueAnimator getHintAnimator() {
    if (hintAnimator == null) {
      hintAnimator = ValueAnimator.ofFloat(0, 1);
      hintAnimator.setDuration(300L);
      hintAnimator.addUpdateListener(new HintAnimatorUpdateListener(this));
    }
    return hintAnimator;
  }

  /**
   * Both state entries get the same color, so the underline and text color do not depend on the
   * enabled state.
   */
  private void setNormalColor(int color) {
    normalColor = color;
    final int[][] states = new int[][] { new int[] { android.R.attr.state_enabled },
      ViewStates.EMPTY_STATE_SET
    };

    int[] colors = new int[] { color, color };

    normalColors = new ColorStateList(states, colors);
  }

  /**
   * Performs init operations.
   */
  private void init(Context context, AttributeSet attrs, String hint) {
    // In edit mode nothing is set up: no padding offsets, watchers or focus listener.
    if (isInEditMode()) {
      return;
    }

    initDefaults(hint);
    readPadding(context, attrs);

    // With a hint size of 12 px and an underline height of 1 px, hintOffset is 13 and bottomOffset
    // is 2.
    hintOffset = floatingHintSize + underlineHeight;
    bottomOffset = underlineHeight << 1;

    // Goes to super directly because the base padding fields were just filled by readPadding.
    super.setPadding(paddingLeft, paddingTop + hintOffset, paddingRight, paddingBottom + bottomOffset);

    updateHintState();

    addTextChangedListener(new FormFieldTextWatcher(this));
    addTextChangedListener(new FormFieldValueWatcher(this));

    final FormFieldEditText editText = this;
    // Gaining focus runs the focus animator forward and losing focus reverses it; the event is
    // then forwarded to any external listener.
    super.setOnFocusChangeListener(focusListener = (v, hasFocus) -> {
      if (hasFocus) {
        editText.getFocusAnimator().start();
      } else {
        editText.getFocusAnimator().reverse();
      }
      if (FormFieldEditText.this.externalFocusListener != null) {
        FormFieldEditText.this.externalFocusListener.onFocusChange(v, hasFocus);
      }
    });
  }

  private ValueAnimator getFocusAnimator() {
    if (focusAnimator == null) {
      focusAnimator = ValueAnimator.ofFloat(0, 1);
      focusAnimator.setDuration(300L);
      focusAnimator.addUpdateListener(new FocusAnimatorUpdateListener(this));
    }
    return focusAnimator;
  }

  private void setHintColors(int color) {
    final int[][] states = new int[][] { new int[] { android.R.attr.state_enabled },
      ViewStates.EMPTY_STATE_SET
    };

    int[] colors = new int[] { color, color };
    hintColors = new ColorStateList(states, colors);
  }

  /**
   * Performs default widget initialization.
   */
  private void initDefaults(String hint) {
    // Remove background, we will draw our own
    BackgroundUtils.setBackground(this, null);
    // The background is cleared first because onDraw paints the underline itself.
    underlineHeight =
        getResources().getDimensionPixelSize(R.dimen.pspdf__form_field_edit_text_underline_height);
    errorColor = ContextColors.getColor(getContext(),
        R.color.pspdf__color_form_field_edit_text_error);
    floatingHintColor = ContextColors.getColor(getContext(),
        R.color.pspdf__color_form_field_hint_on_focused);
    floatingHint = hint == null ? "" : hint;
    floatingHintSize =
        getResources().getDimensionPixelSize(R.dimen.pspdf__form_field_edit_text_hint_size);

    setNormalColor(ContextColors.getColor(getContext(),
        R.color.pspdf__color_form_field_normal));
    setHintColors(ContextColors.getColor(getContext(),
        R.color.pspdf__color_form_field_hint_on_normal));
    if (!isInEditMode()) {
      hintPaint.setTypeface(Typeface.DEFAULT);
      setTypeface(Typeface.DEFAULT);
    }
  }

  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    // The listener sees every pre-IME key event; the superclass result is returned unchanged,
    // whatever the listener does.
    boolean eventHandled = super.onKeyPreIme(keyCode, event);
    if (editTextListener != null) {
      this.editTextListener.onKeyEvent(event);
    }
    return eventHandled;
  }

  /**
   * postInvalidate schedules a redraw and may be called off the UI thread; the new color takes
   * effect in the next onDraw.
   */
  public void setErrorColor(int color) {
    this.errorColor = color;
    postInvalidate();
  }

  public void setFloatingHintColor(int color) {
    this.floatingHintColor = color;
    postInvalidate();
  }

  /**
   * Updates both the stored ColorStateList and the platform hint color in one step.
   */
  public void setHintColor(int color) {
    setHintColors(color);
    setHintTextColor(hintColors);
    postInvalidate();
  }

  @Override
  public void setOnFocusChangeListener(OnFocusChangeListener focusChangeListener) {
    // Before init assigns focusListener, a listener goes straight to the platform. After that, it
    // is kept as the external listener so the animation listener stays installed.
    if (focusListener == null) {
      super.setOnFocusChangeListener(focusChangeListener);
    } else {
      externalFocusListener = focusChangeListener;
    }
  }

  @Override
  public final void setPadding(int left, int top, int right, int bottom) {
    // in order not to overshadow original padding
    paddingTop = top;
    paddingBottom = bottom;
    paddingLeft = left;
    paddingRight = right;
    // Add some extra space
    super.setPadding(left, top + hintOffset, right, bottom + bottomOffset);
  }

  public void setPdfEditTextListener(EditTextListener editTextListener) {
    this.editTextListener = editTextListener;
  }

  public void setPrimaryColor(int color) {
    setNormalColor(color);
    postInvalidate();
  }

  /**
   * Draws view with our coloring specification (e.g. we will draw line at the bottom and hint text).
   */
  @Override
  protected void onDraw(Canvas canvas) {
    // Places the underline inside the extra bottom padding. For example, height 100, padding
    // bottom 10, underline 1 and scroll 0 give y 91.
    int yOffset = getScrollY() + getHeight() - getPaddingBottom() + underlineHeight;

    // The thickness comes from qq.a, with argument 2 when in error or when enabled and focused,
    // and 1 otherwise.
    int h;
    if (hasError) {
      underlinePaint.setColor(errorColor);
      h = qq.a(getContext(), 2);
    } else if (isEnabled() && hasFocus()) {
      underlinePaint.setColor(normalColor);
      h = qq.a(getContext(), 2);
    } else {
      underlinePaint.setColor(normalColor);
      h = qq.a(getContext(), 1);
    }
    int x = getScrollX();

    // Adding scrollX keeps the line spanning the visible width when the text is scrolled sideways.
    canvas.drawRect(x, yOffset, getWidth() + getScrollX(), yOffset + h, underlinePaint);

    /*
     *  Draw hint text directly on canvas.
     */

    if (!TextUtils.isEmpty(floatingHint)) {
      hintPaint.setTextSize(floatingHintSize);
      if (hasError) {
        // The start and end colors are equal, so the result is errorColor for any fraction.
        hintPaint.setColor((int) argbEvaluator.evaluate(
            hintProgress * (isEnabled() ? 1 : 0), errorColor, errorColor));
      } else {
        hintPaint.setColor((int) argbEvaluator.evaluate(
            hintProgress * (isEnabled() ? 1 : 0), floatingHintColor, floatingHintColor));
      }

      // Alpha is hintScale × 255 × (0.26 + 0.74 × hintProgress) when enabled. When disabled it is
      // hintScale × 255 × 0.26. For example, scale 1 and progress 0.5 give 160 when enabled and 66
      // when disabled.
      float reversedScale = hintScale * 255.f;
      // The baseline moves up by underlineHeight as hintScale goes from 0 to 1. For example,
      // padding top 8, size 12 and underline 1 give 21 at scale 0 and 20 at scale 1.
      final int yPos = (int) (paddingTop + floatingHintSize + underlineHeight
          - underlineHeight * hintScale + getScrollY());
      final float eps = 0.26f;
      int alpha = (int) (reversedScale
          * (eps + (1f - eps) * (isEnabled() ? hintProgress : hintProgress)
          * (isEnabled() ? 1 : 0))); // alpha
      hintPaint.setAlpha(alpha);
      canvas.drawText(floatingHint, getScrollX(), yPos, hintPaint);
    }
    // The superclass draws the text last, over the underline and hint.
    super.onDraw(canvas);
  }

  /**
   * Reads from attributes actual padding.
   */
  private void readPadding(Context context, AttributeSet attrs) {
    // The indices below follow this array's order. A side padding that is not set falls back to
    // the general padding value, then to 0.
    TypedArray ta = context.obtainStyledAttributes(attrs, new int[] {
      android.R.attr.padding, android.R.attr.paddingLeft, android.R.attr.paddingTop,
      android.R.attr.paddingRight, android.R.attr.paddingBottom
    });
    int padding = ta.getDimensionPixelSize(0, 0);
    paddingLeft = ta.getDimensionPixelSize(1, padding);
    paddingTop = ta.getDimensionPixelSize(2, padding);
    paddingRight = ta.getDimensionPixelSize(3, padding);
    paddingBottom = ta.getDimensionPixelSize(4, padding);
    // Recycling returns the TypedArray to the platform for reuse; it must not be read afterwards.
    ta.recycle();
  }

  // -----------------------------------------------------------------------------
  // Classes
  // -----------------------------------------------------------------------------

  /**
   * Used to watch changes to the edit text.
   */
  public interface EditTextListener {

    /**
     * Called by FormFieldTextWatcher after every text change.
     */
    void onValueChanged();

    /**
     * Called from onKeyPreIme for each key event before the input method handles it.
     */
    void onKeyEvent(KeyEvent event);
  }
}
