/*
 * Binds the layout's root and its one title view. inflate creates the tree, attaching it only on
 * request, and bind checks that no_data_title exists below the root before building the binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lpl.lpleventsv2.R;

/**
 * Binding of the no_data_placeholder layout (included by the paginated list and the sessions list):
 * the empty or error title the lists show when there are no rows.
 */
public final class NoDataPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noDataTitle;

  private NoDataPlaceholderBinding(@NonNull LinearLayout rootView, @NonNull TextView noDataTitle) {
    this.rootView = rootView;
    this.noDataTitle = noDataTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists, so callers pass a parent (or null) and an attach flag;
   * true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static NoDataPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_data_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataPlaceholderBinding bind(@NonNull View rootView) {
    // With a single required view there is no labelled block: a failed lookup throws right here,
    // naming no_data_title through its resource name.
    int id = R.id.no_data_title;
    TextView noDataTitle = ViewBindings.findChildViewById(rootView, id);
    if (noDataTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new NoDataPlaceholderBinding((LinearLayout) rootView, noDataTitle);
  }
}
