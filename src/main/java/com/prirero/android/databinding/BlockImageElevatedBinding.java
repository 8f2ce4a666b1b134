/*
 * Wraps the FrameLayout root of the block_image_elevated layout. Both inflate overloads inflate
 * and then call bind, which rejects null with a NullPointerException carrying rootView and then
 * casts the view, so a root of any other class throws ClassCastException.
 */
package com.prirero.android.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.widget.FrameLayout;
import com.prirero.android.R;

/**
 * Holds only an FrameLayout root; no children are looked up.
 */
public final class BlockImageElevatedBinding {
  @NonNull
  private final FrameLayout rootView;

  private BlockImageElevatedBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BlockImageElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view detached.
    return inflate(inflater, null, false);
  }

  @SuppressLint("UseRequireInsteadOfGet")
  @NonNull
  public static BlockImageElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the addView below attaches, and throws
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.block_image_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("UseRequireInsteadOfGet")
  @NonNull
  public static BlockImageElevatedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockImageElevatedBinding((FrameLayout) rootView);
  }
}
