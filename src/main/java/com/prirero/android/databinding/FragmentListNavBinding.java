/*
 * Binds the list screen layout: inflate builds R.layout.fragment_list_nav and passes its root to
 * bind. bind collects the required descendants and wraps the header filters subtree in its own
 * HeaderFiltersBinding. The root is used twice, as rootView and as swipeRefreshLayout, so both
 * fields refer to one object. Any missing ID stops bind with an exception naming it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lpl.lpleventsv2.R;

import android.widget.LinearLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import o.FastScroller;

/**
 * The root is a SwipeRefreshLayout. headerFiltersContainer holds a nested binding, not a plain
 * view.
 */
public final class FragmentListNavBinding {
  private final SwipeRefreshLayout rootView;

  public final LinearLayout buttonContainer;

  public final FastScroller fastScroller;

  public final HeaderFiltersBinding headerFiltersContainer;

  public final RecyclerView list;

  public final ProgressBar loadingProgressBar;

  /**
   * Same object as rootView; bind sets it from the root rather than looking it up.
   */
  public final SwipeRefreshLayout swipeRefreshLayout;

  public final FrameLayout toolbar;

  private FragmentListNavBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull FastScroller fastScroller,
      @NonNull HeaderFiltersBinding headerFiltersContainer, @NonNull RecyclerView list,
      @NonNull ProgressBar loadingProgressBar, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.fastScroller = fastScroller;
    this.headerFiltersContainer = headerFiltersContainer;
    this.list = list;
    this.loadingProgressBar = loadingProgressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public SwipeRefreshLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root that bind casts. Attaching, if asked
    // for, happens on the next line and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_list_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListNavBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Lookup order decides which missing ID is reported: with both button_container and
    // fast_scroller absent, only button_container is named.
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.fast_scroller;
      FastScroller fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.header_filters_container;
      View headerFiltersContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerFiltersContainer == null) {
        break missingId;
      }
      // The nested binding is built from the found container view, so the field holds that binding
      // and not the raw view. It is built before list and the later views are checked.
      HeaderFiltersBinding binding_headerFiltersContainer = HeaderFiltersBinding.bind(headerFiltersContainer);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // No lookup or null check happens here: the root itself fills this field, so it cannot be
      // reported missing.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The first argument and swipeRefreshLayout are the same root, cast twice.
      return new FragmentListNavBinding((SwipeRefreshLayout) rootView, buttonContainer,
          fastScroller, binding_headerFiltersContainer, list, loadingProgressBar,
          swipeRefreshLayout, toolbar);
    }
    // id still holds the last value assigned, which is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
