/*
 * Connects the fragment_sso_activation layout to six typed child views under a ScrollView root.
 * Both inflate overloads end in bind, which resolves each required child by ID in a fixed order.
 * bind stops at the first child that is absent and throws with that ID's resource name. Only when
 * all six are found does it build the binding, whose fields are final.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentSsoActivationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final TextView noticesHtml;

  @NonNull
  public final LinearLayout prireRoPolicyContainer;

  @NonNull
  public final TextView title;

  private FragmentSsoActivationBinding(@NonNull ScrollView rootView, @NonNull Button button,
      @NonNull TextView description, @NonNull LinearLayout formContainer,
      @NonNull TextView noticesHtml, @NonNull LinearLayout prireRoPolicyContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
    this.formContainer = formContainer;
    this.noticesHtml = noticesHtml;
    this.prireRoPolicyContainer = prireRoPolicyContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSsoActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSsoActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attachment is done by addView only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sso_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSsoActivationBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // Any break out of this labelled block skips the return and falls through to the exception,
    // with id left at the lookup that failed.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Example: if button is found but description is absent, id holds R.id.description at the
      // break. The message then names description, and the remaining four lookups never run.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.formContainer;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.noticesHtml;
      TextView noticesHtml = ViewBindings.findChildViewById(rootView, id);
      if (noticesHtml == null) {
        break missingId;
      }

      id = R.id.prireRoPolicyContainer;
      LinearLayout prireRoPolicyContainer = ViewBindings.findChildViewById(rootView, id);
      if (prireRoPolicyContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose top element is not a ScrollView fails
      // here with ClassCastException rather than the missing-ID error.
      return new FragmentSsoActivationBinding((ScrollView) rootView, button, description,
          formContainer, noticesHtml, prireRoPolicyContainer, title);
    }
    // getResourceName converts the integer ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
