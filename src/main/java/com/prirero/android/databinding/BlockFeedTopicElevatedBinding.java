/*
 * Gives callers the root of the block_feed_topic_elevated layout as a typed RootView. Both inflate
 * overloads inflate and then call bind, whose explicit null check produces a NullPointerException
 * with the message rootView before the cast. getRoot and getRootLayout return the same stored
 * view.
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
 * Root-only binding: no children are looked up, and bind requires the view to be an
 * RootView or the cast throws ClassCastException.
 */
public final class BlockFeedTopicElevatedBinding {
  @NonNull
  private final RootView rootView;

  private BlockFeedTopicElevatedBinding(@NonNull RootView rootView) {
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
  public static BlockFeedTopicElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view stays detached.
    return inflate(inflater, null, false);
  }

  @SuppressLint("UseRequireInsteadOfGet")
  @NonNull
  public static BlockFeedTopicElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot fixed at false, attaching is left to addView below; attachToParent true
    // with a null parent makes that call throw NullPointerException.
    View root = inflater.inflate(R.layout.block_feed_topic_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("UseRequireInsteadOfGet")
  @NonNull
  public static BlockFeedTopicElevatedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockFeedTopicElevatedBinding((RootView) rootView);
  }
}
