/*
 * Inflates block_hint_edit_text_elevated and exposes its root, its TextInputEditText and its
 * TextInputLayout as typed fields. The inflate overloads inflate the layout and pass the result to
 * bind, which resolves the two children in order and throws a NullPointerException with the first
 * absent id. The private constructor, called only from bind, assigns all three fields once.
 */
package com.prirero.android.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import android.widget.FrameLayout;

/**
 * Same two children as BlockHintEditTextBinding, but the root must be an FrameLayout; any
 * other root type throws ClassCastException in bind.
 */
public final class BlockHintEditTextElevatedBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout editTextInput;

  private BlockHintEditTextElevatedBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText editText, @NonNull TextInputLayout editTextInput) {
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
  public static BlockHintEditTextElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @SuppressLint("UseRequireInsteadOfGet")
  @NonNull
  public static BlockHintEditTextElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView, which throws
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.block_hint_edit_text_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("UseRequireInsteadOfGet")
  @NonNull
  public static BlockHintEditTextElevatedBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.editText;
      // Any descendant of the root can match, at any depth, so editText may be nested inside
      // editTextInput.
      TextInputEditText editText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editTextInput;
      TextInputLayout editTextInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (editTextInput == null) {
        break missingId;
      }

      // Reached only if both lookups returned non-null views, so neither child field is ever null.
      return new BlockHintEditTextElevatedBinding((FrameLayout) rootView, editText,
          editTextInput);
    }
    // id is the failed lookup: editText if both are absent, since the search stops at the first
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
