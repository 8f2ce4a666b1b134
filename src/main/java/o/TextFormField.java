package o;

import androidx.annotation.NonNull;

import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.jni.NativeFormTextFlags;

/**
 * Text form field. Each accessor reads flags and contents from the element on every call, with
 * nothing cached.
 */
public class TextFormField extends BaseFormField {

  TextFormField(@NonNull final TextFieldElement formField, @NonNull final FormContainer fragment) {
    super(formField, fragment);
  }

  /**
   * Returns the text field's contents.
   *
   * @return Contents of the widget.
   */
  public final String getContents() {
    // Reads through to the native field on every call, so the result reflects the current edit.
    return getFormField().formElement.getNativeFormField().getEditingContents();
  }

  /**
   * Determines if the text in this text field can be vertically scrolled or not.
   *
   * @return {@code true} if the text is scrollable vertically, {@code false} otherwise.
   */
  public final boolean isScrollable() {
    // Inverted flag: the text is scrollable unless DO_NOT_SCROLL is set.
    return !getFormField().formElement.getTextFlags().contains(NativeFormTextFlags.DO_NOT_SCROLL);
  }

  /**
   * Determines if this text field text is a password or not.
   *
   * @return {@code true} if the text is a password, {@code false} otherwise.
   */
  public final boolean isPassword() {
    return getFormField().formElement.getTextFlags().contains(NativeFormTextFlags.PASSWORD);
  }

  /**
   * Determines if this text is multi-line or not.
   *
   * @return {@code true} if the text is multi-line, {@code false} otherwise.
   */
  public final boolean isMultiLine() {
    return getFormField().formElement.getTextFlags().contains(NativeFormTextFlags.MULTI_LINE);
  }

  /**
   * Determines if the user can turn on spell check or not.
   *
   * @return {@code true} if the user can turn on spell check and {@code false} if the user isn't allowed to turn on spell check.
   */
  public final boolean isSpellCheckEnabled() {
    // Inverted flag: spell check is allowed unless DO_NOT_SPELL_CHECK is set.
    return !getFormField().formElement.getTextFlags().contains(NativeFormTextFlags.DO_NOT_SPELL_CHECK);
  }

  /**
   * @return The {@link FormType} of this formField.
   */
  @NonNull
  @Override
  public final FormType getType() {
    return FormType.TEXT;
  }

  public final TextFieldElement getFormField() {
    // The constructor only accepts a TextFieldElement, and this cast expects the same type back
    // from the base class.
    return (TextFieldElement) super.getField();
  }
}
