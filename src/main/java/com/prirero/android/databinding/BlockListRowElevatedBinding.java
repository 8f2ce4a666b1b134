package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import o.ElevatedCardView;

/**
 * Binds a layout with no child views to expose, so only the root card is kept.
 */
public final class BlockListRowElevatedBinding {
  @NonNull
  private final ElevatedCardView rootView;

  private BlockListRowElevatedBinding(@NonNull ElevatedCardView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ElevatedCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockListRowElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockListRowElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131623993, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockListRowElevatedBinding bind(@NonNull View rootView) {
    // A null root fails here with the parameter name. A root that is not an ElevatedCardView fails
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockListRowElevatedBinding((ElevatedCardView) rootView);
  }
}
