/*
 * Wraps a row_message layout with a ConstraintLayout root and keeps five children as final fields:
 * the TextViews body, time and title, the ImageView image_orb and the AvatarView image_sender.
 * Both inflate overloads delegate to bind, which resolves the children by id in field order. It
 * either returns a complete binding or throws, naming the first id it could not find.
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

public final class RowMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView imageOrb;

  /**
   * Declared as AvatarView, so the view under image_sender must be that class or a subclass, or
   * the cast in bind throws.
   */
  @NonNull
  public final AvatarView imageSender;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private RowMessageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull ImageView imageOrb, @NonNull AvatarView imageSender, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.imageOrb = imageOrb;
    this.imageSender = imageSender;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise it is dereferenced to add the
   * row.
   */
  @NonNull
  public static RowMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMessageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.body;
      TextView body = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.image_orb;
      ImageView imageOrb = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOrb == null) {
        break missingId;
      }

      id = R.id.image_sender;
      // If body and image_orb resolve but image_sender does not, id is R.id.image_sender when
      // control leaves the block, and the thrown message carries that name.
      AvatarView imageSender = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (imageSender == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when all five lookups return non-null, which is what makes the @NonNull
      // annotations on the fields hold.
      return new RowMessageBinding((ConstraintLayout) rootView, body, imageOrb, imageSender, time,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
