/*
 * Gives typed access to the views of the row_spotman_new_profile layout: a background image and
 * overlay, an image, a subtitle and a title, plus the FrameLayout root. Callers obtain an instance
 * through inflate, which creates the layout, or through bind on an existing view. bind resolves
 * the five children by id and fails as a whole if any is absent, so each child field of a returned
 * binding refers to a view that was found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;

public final class RowSpotmanNewProfileBinding implements ViewBinding {
  /**
   * The root view.
   */
  private final FrameLayout rootView;

  public final ImageView backgroundImage;

  public final View backgroundOverlay;

  public final ImageView image;

  /**
   * Same object as rootView: the layout's root FrameLayout is also exposed under this name.
   */
  public final FrameLayout profileContainer;

  public final TextView subtitle;

  public final TextView title;

  private RowSpotmanNewProfileBinding(FrameLayout rootView,
      ImageView backgroundImage, View backgroundOverlay,
      ImageView image, FrameLayout profileContainer,
      TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.backgroundOverlay = backgroundOverlay;
    this.image = image;
    this.profileContainer = profileContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root is neither attached nor given layout params from one.
   */
  public static RowSpotmanNewProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowSpotmanNewProfileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_spotman_new_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowSpotmanNewProfileBinding bind(View rootView) {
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

      // Taken from the root by cast rather than found by id, so id is left at R.id.image. A root
      // that is not a FrameLayout throws ClassCastException here, before subtitle and title are
      // searched.
      FrameLayout profileContainer = (FrameLayout) rootView;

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

      return new RowSpotmanNewProfileBinding((FrameLayout) rootView, backgroundImage,
          backgroundOverlay, image, profileContainer, subtitle, title);
    }
    // Reached only through a break, when a lookup returned null; getResourceName turns the stored
    // numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
