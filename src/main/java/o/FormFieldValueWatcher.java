package o;

import android.text.Editable;

import com.pspdfkit.internal.un;

/**
 * Animates the floating hint in or out depending on whether the text is empty.
 */
final class FormFieldValueWatcher extends un {
  private FormFieldEditText editText;

  FormFieldValueWatcher(FormFieldEditText editText) {
    this.editText = editText;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    // floatingHintActive makes the animator run only when the text switches between empty and
    // non-empty, not on every keystroke.
    if (editable.length() == 0) {
      if (editText.floatingHintActive) {
        editText.floatingHintActive = false;
        // Reversing the same animator plays the hint back out from wherever it currently is.
        editText.getHintAnimator().reverse();
      }
    } else if (!editText.floatingHintActive) {
      editText.floatingHintActive = true;
      editText.getHintAnimator().start();
    }
  }
}
