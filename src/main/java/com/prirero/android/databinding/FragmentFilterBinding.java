/*
 * Binds the filter screen layout, whose root view is itself one of the exposed members. bind
 * treats the root as filtersCL without any lookup, then finds the expandable list and the progress
 * bar, failing with the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import o.RootView;
import androidx.viewbinding.ViewBindings;

public final class FragmentFilterBinding {
  @NonNull
  private final RootView rootView;

  /**
   * Refers to the same object as rootView; the constructor receives it twice.
   */
  @NonNull
  public final RootView filtersCL;

  @NonNull
  public final ExpandableListView filtersList;

  @NonNull
  public final ProgressBar loadingProgressBar;

  private FragmentFilterBinding(@NonNull RootView rootView, @NonNull RootView filtersCL,
      @NonNull ExpandableListView filtersList, @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.filtersCL = filtersCL;
    this.filtersList = filtersList;
    this.loadingProgressBar = loadingProgressBar;
  }

  @NonNull
  public RootView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast and used as filtersCL directly rather than looked up by id; a root that
      // is not a RootView fails here with a ClassCastException before any child lookup.
      RootView filtersCL = (RootView) rootView;

      id = R.id.filters_list;
      ExpandableListView filtersList = ViewBindings.findChildViewById(rootView, id);
      if (filtersList == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // filtersCL fills both the root and the filtersCL parameter, so getRoot() and the filtersCL
      // field return the same instance.
      return new FragmentFilterBinding(filtersCL, filtersCL, filtersList, loadingProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
