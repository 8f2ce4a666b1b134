/*
 * Wraps the block_list_row_elevated layout, keeping only its FrameLayout root and looking up no
 * children. The inflate overloads inflate the layout, optionally add it to the parent, and hand
 * the root to bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.widget.FrameLayout;
import com.prirero.android.R;

public final class BlockListRowElevatedBinding {
  @NonNull
  private final FrameLayout rootView;

  private BlockListRowElevatedBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockListRowElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockListRowElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true it must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.block_list_row_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockListRowElevatedBinding bind(@NonNull View rootView) {
    // A null root fails here with the parameter name. A root that is not an FrameLayout fails
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting null would succeed, so the null check above must stay ahead of this line.
    return new BlockListRowElevatedBinding((FrameLayout) rootView);
  }
}
