package com.prirero.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the recording_countdown layout, included by the feed camera screen
 * (FragmentFeedCameraBinding.llRecordingCountdown). Nothing reads a view inside it, so it binds the
 * root only.
 */
public final class RecordingCountdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RecordingCountdownBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordingCountdownBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new RecordingCountdownBinding((LinearLayout) rootView);
  }
}
