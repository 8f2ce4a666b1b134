package o;

import android.text.Editable;

import com.pspdfkit.internal.un;

/**
 * Clears the error state of the edit text once its text changes and notifies the edit text listener.
 */
final class FormFieldTextWatcher extends un {
  private FormFieldEditText editText;

  FormFieldTextWatcher(FormFieldEditText editText) {
    this.editText = editText;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    // The error flag is cleared on the first edit after an error. onValueChanged fires on
    // every text change.
    if (editText.hasError) {
      editText.hasError = false;
      editText.postInvalidate();
    }
    if (editText.editTextListener != null) {
      FormFieldEditText.EditTextListener listener = editText.editTextListener;
      listener.onValueChanged();
    }
    // The view is redrawn on every change so the underline reflects the current error state.
    editText.postInvalidate();
  }
}
