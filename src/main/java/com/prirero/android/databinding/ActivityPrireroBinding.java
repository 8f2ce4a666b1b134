/*
 * Binds the activity_prirero layout, whose root must be an ActivityContainerView, to typed fields
 * for its bottom navigation container, in-app notification coordinator, main RootView and a nested
 * watermark binding. inflate creates the view tree and hands it to bind, which checks the required
 * children in a fixed order and stops at the first one that is missing. Every field is set once in
 * the private constructor and never changes afterwards.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.lpl.lpleventsv2.R;

import common.ActivityContainerView;
import o.RootView;
import androidx.viewbinding.ViewBindings;

public final class ActivityPrireroBinding {
  @NonNull
  private final ActivityContainerView rootView;

  @NonNull
  public final ActivityContainerView activityContainer;

  @NonNull
  public final FragmentContainerView flBottomNavigation;

  @NonNull
  public final CoordinatorLayout inAppNotificationCoordinatorLayout;

  @NonNull
  public final RootView mainConstraintLayout;

  @NonNull
  public final WatermarkBinding watermark;

  private ActivityPrireroBinding(@NonNull ActivityContainerView rootView,
      @NonNull ActivityContainerView activityContainer,
      @NonNull FragmentContainerView flBottomNavigation,
      @NonNull CoordinatorLayout inAppNotificationCoordinatorLayout,
      @NonNull RootView mainConstraintLayout, @NonNull WatermarkBinding watermark) {
    this.rootView = rootView;
    this.activityContainer = activityContainer;
    this.flBottomNavigation = flBottomNavigation;
    this.inAppNotificationCoordinatorLayout = inAppNotificationCoordinatorLayout;
    this.mainConstraintLayout = mainConstraintLayout;
    this.watermark = watermark;
  }

  @NonNull
  public ActivityContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrireroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrireroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching is done by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_prirero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrireroBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of the wrong type fails with ClassCastException
    // rather than a missing-id error; activityContainer and rootView end up the same object.
    ActivityContainerView activityContainer = (ActivityContainerView) rootView;

    int id;
    // Lookups run in the order flBottomNavigation, inAppNotificationCoordinatorLayout,
    // main_constraint_layout, watermark, and id always holds the one being searched, so only the
    // first absent view is reported.
    missingId: {
      id = R.id.flBottomNavigation;
      FragmentContainerView flBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (flBottomNavigation == null) {
        break missingId;
      }

      id = R.id.inAppNotificationCoordinatorLayout;
      CoordinatorLayout inAppNotificationCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (inAppNotificationCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.main_constraint_layout;
      RootView mainConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainConstraintLayout == null) {
        break missingId;
      }

      id = R.id.watermark;
      // The watermark is found as a plain View and then handed to WatermarkBinding.bind, which
      // turns it into its own binding object.
      View watermark = ViewBindings.findChildViewById(rootView, id);
      if (watermark == null) {
        break missingId;
      }
      WatermarkBinding watermarkBinding = WatermarkBinding.bind(watermark);

      return new ActivityPrireroBinding((ActivityContainerView) rootView, activityContainer,
          flBottomNavigation, inAppNotificationCoordinatorLayout, mainConstraintLayout,
          watermarkBinding);
    }
    // getResourceName turns the numeric id left by the break into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
