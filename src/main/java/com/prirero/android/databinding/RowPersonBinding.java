/*
 * Wraps a row_person layout whose ConstraintLayout root holds an AvatarView image, an ImageView
 * image_arrow and the TextViews position, subtitle and title, all kept as final fields. The root
 * is exposed twice: through getRoot and through rowPersonContainer, which bind takes from the root
 * itself rather than from a lookup. Either inflate overload passes its view to bind, and the
 * private constructor runs only once every lookup succeeds.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lpl.lpleventsv2.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import shared.AvatarView;
import androidx.viewbinding.ViewBindings;

public final class RowPersonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView image;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final TextView position;

  /**
   * Refers to the same object as rootView; bind assigns it from the root rather than finding it
   * among the children.
   */
  @NonNull
  public final ConstraintLayout rowPersonContainer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private RowPersonBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView image,
      @NonNull ImageView imageArrow, @NonNull TextView position,
      @NonNull ConstraintLayout rowPersonContainer, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.imageArrow = imageArrow;
    this.position = position;
    this.rowPersonContainer = rowPersonContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), giving a detached row without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPersonBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.image;
      AvatarView image = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      // No lookup is made here and id is left unchanged, so this step never breaks out and never
      // sets the id named in the exception.
      ConstraintLayout rowPersonContainer = (ConstraintLayout) rootView;

      // With image, image_arrow and position found but subtitle missing, id is R.id.subtitle at
      // the break and that name is reported.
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

      return new RowPersonBinding((ConstraintLayout) rootView, image, imageArrow, position,
          rowPersonContainer, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
