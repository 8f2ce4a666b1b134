/*
 * Binds the activity_video_call layout, whose whole content is a single RootView, so there are no
 * children to look up and no missing-id path. bind only checks the root and casts it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import o.RootView;

public final class ActivityVideoCallBinding {
  @NonNull
  private final RootView rootView;

  @NonNull
  public final RootView videoCallContainer;

  private ActivityVideoCallBinding(@NonNull RootView rootView,
      @NonNull RootView videoCallContainer) {
    this.rootView = rootView;
    this.videoCallContainer = videoCallContainer;
  }

  @NonNull
  public RootView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCallBinding bind(@NonNull View rootView) {
    // An explicit null check gives the message "rootView" instead of a failure deeper inside the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container field and getRoot refer to the same object; a root that is not a RootView
    // throws ClassCastException here.
    RootView videoCallContainer = (RootView) rootView;
    return new ActivityVideoCallBinding((RootView) rootView, videoCallContainer);
  }
}
