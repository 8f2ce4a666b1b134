/*
 * Wraps the root of the block_slider_elevated layout in a typed holder. Both inflate overloads
 * build the view tree and hand it to bind, which checks for null and casts it to FrameLayout.
 * getRoot and getRootView return that same FrameLayout, and no child views are looked up.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.widget.FrameLayout;
import com.prirero.android.R;

public final class BlockSliderElevatedBinding {
  @NonNull
  private final FrameLayout rootView;

  private BlockSliderElevatedBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static BlockSliderElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSliderElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false leaves
    // attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.block_slider_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSliderElevatedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockSliderElevatedBinding((FrameLayout) rootView);
  }
}
