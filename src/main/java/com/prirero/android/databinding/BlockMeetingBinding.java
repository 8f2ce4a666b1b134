/*
 * Binds the block_meeting layout, whose CardView root has as descendants a constraint Barrier, a
 * RootView, text views for title, date, time and location, a status image and a LinearLayout.
 * Inflating creates the layout and passes its root to bind. bind looks up eight children in a
 * fixed order and throws on the first one that is missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBindings;
import androidx.cardview.widget.CardView;
import o.RootView;

public final class BlockMeetingBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Must be present like every other child; bind fails if the barrier_1 ID is absent.
   */
  @NonNull
  public final Barrier barrier1;

  /**
   * Typed as RootView; a view of another class under this ID fails with ClassCastException when
   * the lookup result is assigned.
   */
  @NonNull
  public final RootView blockMeetingLayout;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final LinearLayout rightLinearLayout;

  @NonNull
  public final CardView rootCardView;

  @NonNull
  public final ImageView statusImageView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView titleTextView;

  private BlockMeetingBinding(@NonNull CardView rootView, @NonNull Barrier barrier1,
      @NonNull RootView blockMeetingLayout, @NonNull TextView dateTextView,
      @NonNull TextView locationTextView, @NonNull LinearLayout rightLinearLayout,
      @NonNull CardView rootCardView, @NonNull ImageView statusImageView,
      @NonNull TextView timeTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.blockMeetingLayout = blockMeetingLayout;
    this.dateTextView = dateTextView;
    this.locationTextView = locationTextView;
    this.rightLinearLayout = rightLinearLayout;
    this.rootCardView = rootCardView;
    this.statusImageView = statusImageView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params only; attachment happens through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.block_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockMeetingBinding bind(@NonNull View rootView) {
    int id;
    // Order is barrier, layout, date, location, right container, status, time, title; id tracks
    // the current step, so with both date and title missing the message names dateTextView.
    missingId: {
      id = R.id.barrier_1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      // A null result exits the labeled block at once, skipping the remaining lookups and the
      // constructor.
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.blockMeetingLayout;
      RootView blockMeetingLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockMeetingLayout == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.rightLinearLayout;
      LinearLayout rightLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLinearLayout == null) {
        break missingId;
      }

      // The root card needs no lookup and is stored both as the root and as rootCardView. This
      // cast runs between lookups, so a root that is not an CardView throws
      // ClassCastException before the status, time and title views are checked.
      CardView rootViewRef = (CardView) rootView;

      id = R.id.statusImageView;
      ImageView statusImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast again here for the rootView field; the earlier cast has already
      // guaranteed this one succeeds.
      return new BlockMeetingBinding((CardView) rootView, barrier1, blockMeetingLayout,
          dateTextView, locationTextView, rightLinearLayout, rootViewRef, statusImageView,
          timeTextView, titleTextView);
    }
    // Only reached after a break; id then holds the ID of the failed lookup, converted to its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
