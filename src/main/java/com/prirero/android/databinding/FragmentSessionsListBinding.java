/*
 * Binds the fragment_sessions_list layout, whose FrameLayout root doubles as the placeholder
 * container and holds an ExpandableListView, a loading ProgressBar and an included no-data
 * placeholder. bind fills containerWithPlaceholder from the root itself, looks up the other
 * children by ID, and wraps the placeholder subtree in its own NoDataPlaceholderBinding. A missing
 * child ends bind with a NullPointerException naming that ID instead of returning a binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentSessionsListBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, since bind takes it from the root cast rather than an ID lookup.
   */
  @NonNull
  public final FrameLayout containerWithPlaceholder;

  @NonNull
  public final ExpandableListView list;

  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * A nested binding rather than a view; the placeholder's children are reached through this
   * object.
   */
  @NonNull
  public final NoDataPlaceholderBinding noDataPlaceholderLayout;

  private FragmentSessionsListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerWithPlaceholder, @NonNull ExpandableListView list,
      @NonNull ProgressBar loadingProgressBar,
      @NonNull NoDataPlaceholderBinding noDataPlaceholderLayout) {
    this.rootView = rootView;
    this.containerWithPlaceholder = containerWithPlaceholder;
    this.list = list;
    this.loadingProgressBar = loadingProgressBar;
    this.noDataPlaceholderLayout = noDataPlaceholderLayout;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sessions_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a FrameLayout fails with ClassCastException
      // before any ID is checked; no ID is needed because the container is the root.
      FrameLayout containerWithPlaceholder = (FrameLayout) rootView;

      id = R.id.list;
      ExpandableListView list = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Resource names here use underscores while fields are camelCase, so the reported name, e.g.
      // :id/loading_progressBar, differs from the field name.
      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.no_data_placeholder_layout;
      View noDataPlaceholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataPlaceholderLayout == null) {
        break missingId;
      }
      // Only reached once the include was found, so the nested bind always receives a non-null
      // view.
      NoDataPlaceholderBinding binding_noDataPlaceholderLayout = NoDataPlaceholderBinding.bind(noDataPlaceholderLayout);

      // The root is passed twice: as rootView and again as containerWithPlaceholder.
      return new FragmentSessionsListBinding((FrameLayout) rootView, containerWithPlaceholder,
          list, loadingProgressBar, binding_noDataPlaceholderLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
