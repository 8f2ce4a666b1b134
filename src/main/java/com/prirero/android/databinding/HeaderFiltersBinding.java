package com.prirero.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

/**
 * Written (from FragmentListNavBinding, which binds the included header_filters layout with it): the
 * list screen's section filters, a TabLayout that is the layout's root.
 */
public final class HeaderFiltersBinding {
  private final TabLayout rootView;

  private HeaderFiltersBinding(@NonNull TabLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public TabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderFiltersBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new HeaderFiltersBinding((TabLayout) rootView);
  }
}
