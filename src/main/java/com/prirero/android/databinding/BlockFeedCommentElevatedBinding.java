/*
 * Turns the block_feed_comment_elevated layout into a typed handle on its root view. Either
 * inflate overload inflates the layout and passes the result to bind, which null-checks and casts
 * it. getRoot and getRootLayout then return that one stored object, typed as View and as RootView.
 */
package com.prirero.android.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import o.RootView;

/**
 * Holds only the root of a layout with no child views; the root must be an RootView or
 * bind throws ClassCastException.
 */
public final class BlockFeedCommentElevatedBinding {
  @NonNull
  private final RootView rootView;

  private BlockFeedCommentElevatedBinding(@NonNull RootView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final RootView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BlockFeedCommentElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressLint("UseRequireInsteadOfGet")
  @NonNull
  public static BlockFeedCommentElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; the view is
    // attached by the explicit addView below, which throws NullPointerException if attachToParent
    // is true and parent is null.
    View root = inflater.inflate(R.layout.block_feed_comment_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("UseRequireInsteadOfGet")
  @NonNull
  public static BlockFeedCommentElevatedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockFeedCommentElevatedBinding((RootView) rootView);
  }
}
