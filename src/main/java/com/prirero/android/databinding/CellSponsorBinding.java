/*
 * Gives typed access to the cell_sponsor layout: a sender image and two text views under a
 * ConstraintLayout root. inflate builds the tree and hands it to bind, which checks the children
 * by ID and throws at the first one absent. The root itself is exposed both by getRoot and as a
 * field.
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
import androidx.viewbinding.ViewBindings;

public final class CellSponsorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same ConstraintLayout as the root; bind takes it by cast, not by ID.
   */
  @NonNull
  public final ConstraintLayout cellMessageLayout;

  @NonNull
  public final ImageView imageSender;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView title;

  private CellSponsorBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cellMessageLayout,
      @NonNull ImageView imageSender, @NonNull TextView label, @NonNull TextView title) {
    this.rootView = rootView;
    this.cellMessageLayout = cellMessageLayout;
    this.imageSender = imageSender;
    this.label = label;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSponsorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSponsorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added below only on request. Parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cell_sponsor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSponsorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is first assigned, which is allowed because no break can be
      // reached yet. A root that is not a ConstraintLayout throws ClassCastException instead of
      // the missing-view error.
      ConstraintLayout cellMessageLayout =
          (ConstraintLayout) rootView;

      // Lookups run image, label, title. For example, if only title is absent, id ends as
      // R.id.title and the message names it.
      id = R.id.image_sender;
      ImageView imageSender = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageSender == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CellSponsorBinding(
          (ConstraintLayout) rootView,
          cellMessageLayout, imageSender, label, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
