/*
 * Binds the fragment_activation_page_text layout, a LinearLayout root holding a retry button, a
 * body text and a title, into final fields. The inflate overloads inflate and then call bind,
 * which either returns a complete binding or throws, naming the first view it could not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentActivationPageTextBinding {
  private final LinearLayout rootView;

  public final Button retryButton;

  public final TextView text;

  public final TextView title;

  private FragmentActivationPageTextBinding(LinearLayout rootView,
      Button retryButton, TextView text, TextView title) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.text = text;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentActivationPageTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentActivationPageTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root. When attachToParent is
    // true it is added to parent here, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_activation_page_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentActivationPageTextBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.retryButton;
      Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // before a root of the wrong type would throw ClassCastException.
      return new FragmentActivationPageTextBinding((LinearLayout) rootView, retryButton, text,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
