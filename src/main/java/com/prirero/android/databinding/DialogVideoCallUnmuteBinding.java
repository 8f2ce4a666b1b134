/*
 * Wraps an inflated dialog_video_call_unmute view tree in typed fields. The inflate methods build
 * the tree from the layout and hand its root to bind, which looks up each child by id and creates
 * the binding only when every lookup succeeds.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for the dialog_video_call_unmute layout. It holds two buttons, unmute and cancel, and two
 * text views, all required.
 */
public final class DialogVideoCallUnmuteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button unmute;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogVideoCallUnmuteBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Button unmute, @NonNull Button cancel, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.unmute = unmute;
    this.cancel = cancel;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCallUnmuteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCallUnmuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_video_call_unmute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCallUnmuteBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break the error names the view that was
    // absent; for example, a missing cancel button leaves id at R.id.cancel.
    int id;
    missingId: {
      id = R.id.unmute;
      Button unmute = (Button) ViewBindings.findChildViewById(rootView, id);
      if (unmute == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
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

      // Reached only when all four lookups found their views; the cast assumes the layout's root
      // is a ConstraintLayout.
      return new DialogVideoCallUnmuteBinding(
          (ConstraintLayout) rootView,
          unmute, cancel, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing required child fails here rather than leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
