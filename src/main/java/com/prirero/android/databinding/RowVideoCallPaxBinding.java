/*
 * Gives typed access to one row of the call's participant list. inflate creates the row, and bind
 * finds pax_img, pax_name and pax_name_img below the root in that order, throwing with the first
 * missing one's resource name. Only a full set reaches the private constructor, so no field is
 * ever null.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lpl.lpleventsv2.R;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** Binding of row_video_call_pax: one participant of the call's list (photo, initials without one, name). */
public final class RowVideoCallPaxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView paxImg;

  @NonNull
  public final TextView paxName;

  @NonNull
  public final TextView paxNameImg;

  private RowVideoCallPaxBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView paxImg, @NonNull TextView paxName, @NonNull TextView paxNameImg) {
    this.rootView = rootView;
    this.paxImg = paxImg;
    this.paxName = paxName;
    this.paxNameImg = paxNameImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVideoCallPaxBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row's own layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVideoCallPaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_video_call_pax, parent, false);
    // attachToParent true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVideoCallPaxBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id still holding its ID: if only pax_name_img is absent, two
    // lookups succeed and the message names pax_name_img.
    missingId: {
      id = R.id.pax_img;
      ImageView paxImg = ViewBindings.findChildViewById(rootView, id);
      if (paxImg == null) {
        break missingId;
      }

      id = R.id.pax_name;
      TextView paxName = ViewBindings.findChildViewById(rootView, id);
      if (paxName == null) {
        break missingId;
      }

      id = R.id.pax_name_img;
      TextView paxNameImg = ViewBindings.findChildViewById(rootView, id);
      if (paxNameImg == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a ConstraintLayout.
      return new RowVideoCallPaxBinding((ConstraintLayout) rootView, paxImg, paxName, paxNameImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
