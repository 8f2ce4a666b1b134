/*
 * Connects the fragment_universal_activation layout to five typed child views under a ScrollView
 * root, among them a Material TextInputLayout. inflate creates the tree, and bind resolves the
 * children by ID one after another. An absent child stops the process with an exception naming its
 * ID. Otherwise a binding holding all five is returned.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentUniversalActivationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView brandingDescriptionTextView;

  @NonNull
  public final TextInputLayout brandingTextInput;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentUniversalActivationBinding(@NonNull ScrollView rootView,
      @NonNull TextView brandingDescriptionTextView, @NonNull TextInputLayout brandingTextInput,
      @NonNull Button button, @NonNull ImageView image, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.brandingDescriptionTextView = brandingDescriptionTextView;
    this.brandingTextInput = brandingTextInput;
    this.button = button;
    this.image = image;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUniversalActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller has to add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUniversalActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below rather than the inflater. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_universal_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUniversalActivationBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // A break from this block skips the return and reaches the throw, with id still naming the
    // failed lookup.
    missingId: {
      id = R.id.brandingDescriptionTextView;
      TextView brandingDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandingDescriptionTextView == null) {
        break missingId;
      }

      // If brandingDescriptionTextView is present but brandingTextInput is missing, id is
      // R.id.brandingTextInput when the break fires. That is the name reported, and button, image
      // and progressBar are never searched.
      id = R.id.brandingTextInput;
      TextInputLayout brandingTextInput = ViewBindings.findChildViewById(rootView, id);
      if (brandingTextInput == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast rather than found, so a top element that is not a ScrollView throws
      // ClassCastException here.
      return new FragmentUniversalActivationBinding((ScrollView) rootView,
          brandingDescriptionTextView, brandingTextInput, button, image, progressBar);
    }
    // getResourceName supplies the readable package:type/entry name of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
