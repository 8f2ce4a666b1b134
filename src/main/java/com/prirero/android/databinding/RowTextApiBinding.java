/*
 * Binds the row_text_api layout, exposing a body, an image_place image, a subtitle and a title
 * from a RootView root. bind finds the four children in that order, recording each id before its
 * search so the failure path can name whichever view was absent. Only after all four are found
 * does it cast the root for the constructor. Callers either inflate a fresh row or bind one
 * already inflated.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;
import o.RootView;

public final class RowTextApiBinding implements ViewBinding {
  /**
   * The root view.
   */
  private final RootView rootView;

  public final TextView body;

  public final ImageView imagePlace;

  public final TextView subtitle;

  public final TextView title;

  private RowTextApiBinding(RootView rootView, TextView body,
      ImageView imagePlace, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.imagePlace = imagePlace;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public RootView getRoot() {
    return rootView;
  }

  public static RowTextApiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the row is returned detached and must be added to a view hierarchy
   * by the caller.
   */
  public static RowTextApiBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_text_api, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowTextApiBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.body;
      TextView body = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.image_place;
      ImageView imagePlace = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePlace == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RootView only here, after all four children are found; a root of
      // another type throws ClassCastException.
      return new RowTextApiBinding((RootView) rootView, body, imagePlace, subtitle, title);
    }
    // For example, a root lacking only image_place breaks out after the second lookup with id
    // equal to R.id.image_place, and that resource name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
