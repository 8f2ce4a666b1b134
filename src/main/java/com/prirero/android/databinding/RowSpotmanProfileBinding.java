/*
 * Gives typed access to the row_spotman_profile layout: a RelativeLayout root holding a background
 * image, an overlay view, an image, a subtitle and a title. inflate builds the layout and forwards
 * its root to bind. bind searches the five children by id in field order and returns a binding
 * only when every search succeeds. Unlike the similar row bindings, no child field aliases the
 * root; the root is reached only through getRoot.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;

public final class RowSpotmanProfileBinding implements ViewBinding {
  /**
   * The root view.
   */
  private final RelativeLayout rootView;

  public final ImageView backgroundImage;

  /**
   * Typed as a plain View, so bind assigns it without a cast and any view class with this id is
   * accepted.
   */
  public final View backgroundOverlay;

  public final ImageView image;

  public final TextView subtitle;

  public final TextView title;

  private RowSpotmanProfileBinding(RelativeLayout rootView,
      ImageView backgroundImage, View backgroundOverlay,
      ImageView image, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.backgroundOverlay = backgroundOverlay;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RowSpotmanProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the caller must pass a non-null parent, since addView is called on
   * it. The returned binding still wraps the inflated row, not the parent.
   */
  public static RowSpotmanProfileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_spotman_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowSpotmanProfileBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.backgroundOverlay;
      View backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      // The cast to RelativeLayout happens only after all five lookups succeed, so a missing child
      // is reported before a root of the wrong type raises ClassCastException.
      return new RowSpotmanProfileBinding((RelativeLayout) rootView, backgroundImage,
          backgroundOverlay, image, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
