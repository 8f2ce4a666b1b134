/*
 * Binds a paginated-list layout under a RootView root: a list, a loading progress bar, a
 * swipe-refresh container and an included placeholder layout. inflate builds the tree and calls
 * bind, which resolves each child in turn and wraps the placeholder in its own
 * NoDataPlaceholderBinding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lpl.lpleventsv2.R;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import o.RootView;
import androidx.viewbinding.ViewBindings;

public final class FragmentPaginatedListNavBinding {
  @NonNull
  private final RootView rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * This is a nested binding built from the view found under no_data_layout, not a view itself.
   */
  @NonNull
  public final NoDataPlaceholderBinding noDataLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentPaginatedListNavBinding(@NonNull RootView rootView,
      @NonNull RecyclerView list, @NonNull ProgressBar loadingProgressBar,
      @NonNull NoDataPlaceholderBinding noDataLayout,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.list = list;
    this.loadingProgressBar = loadingProgressBar;
    this.noDataLayout = noDataLayout;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public final View getRoot() {
    return getTypedRoot();
  }

  /**
   * Returns the root as RootView, the type bind casts it to.
   */
  @NonNull
  public final RootView getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaginatedListNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaginatedListNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_paginated_list_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaginatedListNavBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      View noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }
      // This runs only after the null check above. Lookups inside the included layout are handled
      // by NoDataPlaceholderBinding.bind, not by this method's error path.
      NoDataPlaceholderBinding binding_noDataLayout = NoDataPlaceholderBinding.bind(noDataLayout);

      id = R.id.refreshLayout;
      // refreshLayout is found by searching the root's descendants, so it is a child of the root,
      // not the root itself.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast to RootView only here. A root of another class therefore throws
      // ClassCastException, and only after all four lookups have succeeded.
      return new FragmentPaginatedListNavBinding((RootView) rootView, list, loadingProgressBar,
          binding_noDataLayout, refreshLayout);
    }
    // Ids here mix underscore and camel-case names, for example loading_progressBar. The message
    // shows whichever resource name the layout declares.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
