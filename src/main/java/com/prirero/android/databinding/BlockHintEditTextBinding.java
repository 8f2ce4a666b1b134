/*
 * Inflates block_hint_edit_text and binds its FrameLayout root together with a TextInputEditText
 * and a TextInputLayout. bind looks up editText, then editTextInput, and throws a
 * NullPointerException naming the first absent id. When both exist, the private constructor stores
 * them with the root, and every path through inflate ends in bind.
 */
package com.prirero.android.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding with a FrameLayout root holding a TextInputEditText and its TextInputLayout; both must exist
 * in the layout or bind throws.
 */
public final class BlockHintEditTextBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout editTextInput;

  private BlockHintEditTextBinding(@NonNull FrameLayout rootView, @NonNull TextInputEditText editText,
      @NonNull TextInputLayout editTextInput) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTextInput = editTextInput;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BlockHintEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressLint("UseRequireInsteadOfGet")
  @NonNull
  public static BlockHintEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the view is attached only by addView below; passing true for
    // attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.block_hint_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("UseRequireInsteadOfGet")
  @NonNull
  public static BlockHintEditTextBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // The search covers all descendants of the root, not just direct children, so editText is
      // found even if it sits inside editTextInput.
      id = R.id.editText;
      TextInputEditText editText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editTextInput;
      TextInputLayout editTextInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (editTextInput == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the layout root is any other class.
      return new BlockHintEditTextBinding((FrameLayout) rootView, editText, editTextInput);
    }
    // Reached only through a break; if editText is missing, editTextInput is never searched and
    // the message names editText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
