/*
 * Gives typed access to the row_sync layout: a divider view, an image and a title inside a
 * RootView root, which is also exposed as relativeLayout. The two inflate overloads create the
 * layout and delegate to bind, and bind can also wrap a view inflated elsewhere. It checks
 * children in the order divider, image, title, stopping at the first one missing.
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

public final class RowSyncBinding implements ViewBinding {
  /**
   * The root view.
   */
  private final RootView rootView;

  public final View horizontalDivider;

  public final ImageView image;

  /**
   * Holds the same object that getRoot returns.
   */
  public final RootView relativeLayout;

  public final TextView title;

  private RowSyncBinding(RootView rootView, View horizontalDivider,
      ImageView image, RootView relativeLayout,
      TextView title) {
    this.rootView = rootView;
    this.horizontalDivider = horizontalDivider;
    this.image = image;
    this.relativeLayout = relativeLayout;
    this.title = title;
  }

  @Override
  public RootView getRoot() {
    return rootView;
  }

  public static RowSyncBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowSyncBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the row itself rather than the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.row_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowSyncBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.horizontalDivider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The alias needs no lookup. If the root is not a RootView, the cast throws
      // ClassCastException rather than reaching the missing-view message.
      RootView relativeLayout = (RootView) rootView;

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RowSyncBinding((RootView) rootView, horizontalDivider, image,
          relativeLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
