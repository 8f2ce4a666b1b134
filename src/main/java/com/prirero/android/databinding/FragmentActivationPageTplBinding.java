/*
 * Binds the fragment_activation_page_tpl layout, a LinearLayout with one button and one text view,
 * into final fields. The inflate overloads inflate and then delegate to bind, and only bind checks
 * that both children exist.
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

public final class FragmentActivationPageTplBinding {
  private final LinearLayout rootView;

  public final Button button;

  public final TextView text;

  private FragmentActivationPageTplBinding(LinearLayout rootView, Button button,
      TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.text = text;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentActivationPageTplBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentActivationPageTplBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new view itself. parent still supplies
    // layout params, and the view is added to it only when attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_activation_page_tpl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentActivationPageTplBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new FragmentActivationPageTplBinding((LinearLayout) rootView, button, text);
    }
    // Reached only through a break, with id set to R.id.button or R.id.text depending on which
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
