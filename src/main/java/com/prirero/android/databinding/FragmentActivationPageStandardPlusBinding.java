/*
 * Binds the views of the fragment_activation_page_standard_plus layout into final fields, so
 * callers reach the logo, the two text input layouts and the instructions text without their own
 * lookups. Callers either use an inflate overload, both of which end in bind, or call bind on a
 * view that is already inflated. Each path yields a fully populated binding or throws.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.lpl.lpleventsv2.R;

import o.RootView;
import androidx.viewbinding.ViewBindings;

public final class FragmentActivationPageStandardPlusBinding {
  /**
   * Same object as linearLayout; both fields are filled from the one root passed to bind.
   */
  private final RootView rootView;

  public final ImageView accountLogo;

  public final TextInputLayout activationTextInputLayout;

  public final TextView instructionsTextView;

  public final RootView linearLayout;

  public final TextInputLayout paxFieldTextInputLayout;

  private FragmentActivationPageStandardPlusBinding(RootView rootView,
      ImageView accountLogo, TextInputLayout activationTextInputLayout,
      TextView instructionsTextView, RootView linearLayout,
      TextInputLayout paxFieldTextInputLayout) {
    this.rootView = rootView;
    this.accountLogo = accountLogo;
    this.activationTextInputLayout = activationTextInputLayout;
    this.instructionsTextView = instructionsTextView;
    this.linearLayout = linearLayout;
    this.paxFieldTextInputLayout = paxFieldTextInputLayout;
  }

  public RootView getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater gives the root no parent layout params, so the layout_
   * attributes on the root element are not applied.
   */
  public static FragmentActivationPageStandardPlusBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentActivationPageStandardPlusBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because LayoutInflater returns the parent rather than
    // the new view when it attaches itself. Adding the view by hand keeps bind working on the
    // layout root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_activation_page_standard_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentActivationPageStandardPlusBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.accountLogo;
      ImageView accountLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (accountLogo == null) {
        break missingId;
      }

      id = R.id.activationTextInputLayout;
      TextInputLayout activationTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (activationTextInputLayout == null) {
        break missingId;
      }

      id = R.id.instructionsTextView;
      TextView instructionsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (instructionsTextView == null) {
        break missingId;
      }

      // The root itself is this field, so no lookup happens and no id is recorded. A root that is
      // not a RootView throws ClassCastException rather than the missing-view message.
      RootView linearLayout = (RootView) rootView;

      id = R.id.paxFieldTextInputLayout;
      TextInputLayout paxFieldTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (paxFieldTextInputLayout == null) {
        break missingId;
      }

      return new FragmentActivationPageStandardPlusBinding((RootView) rootView, accountLogo,
          activationTextInputLayout, instructionsTextView, linearLayout,
          paxFieldTextInputLayout);
    }
    // id still holds the last id tried, so if paxFieldTextInputLayout is absent the message ends
    // with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
