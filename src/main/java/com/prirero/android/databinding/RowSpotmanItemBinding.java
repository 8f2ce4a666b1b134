/*
 * Wraps the row_spotman_item layout so callers reach its badge, divider, image, subtitle and title
 * through typed fields. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each child by id in a fixed order and constructs the binding only when all of them are
 * found. The root itself must be a RootView, because rootView and relativeLayout both come from
 * casting it.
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

public final class RowSpotmanItemBinding implements ViewBinding {
  /**
   * The root view.
   */
  private final RootView rootView;

  public final TextView badge;

  public final View horizontalDivider;

  public final ImageView image;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root, not by a child
   * lookup.
   */
  public final RootView relativeLayout;

  public final TextView subtitle;

  public final TextView title;

  private RowSpotmanItemBinding(RootView rootView, TextView badge,
      View horizontalDivider, ImageView image,
      RootView relativeLayout, TextView subtitle,
      TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.horizontalDivider = horizontalDivider;
    this.image = image;
    this.relativeLayout = relativeLayout;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public RootView getRoot() {
    return rootView;
  }

  public static RowSpotmanItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with the parent but attachToRoot false lets the parent supply layout params while
   * the row stays detached. The row is added by hand only when attachToParent is true, so parent
   * must be non-null in that case.
   */
  public static RowSpotmanItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_spotman_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowSpotmanItemBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.badge;
      TextView badge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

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

      RootView relativeLayout = (RootView) rootView;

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

      return new RowSpotmanItemBinding((RootView) rootView, badge, horizontalDivider,
          image, relativeLayout, subtitle, title);
    }
    // id keeps the last attempted lookup, so the message names the first absent view in search
    // order. For example, with subtitle and title both missing, subtitle is reported, since the
    // break happens before title is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
