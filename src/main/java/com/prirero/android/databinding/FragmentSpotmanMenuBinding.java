/*
 * Binds the fragment_spotman_menu layout's FrameLayout root to a RecyclerView for the content, a
 * ProgressBar and a SwipeRefreshLayout. Both inflate methods create the root without attaching it
 * during inflation and end in bind, which checks content, progressBar and refreshLayout in that
 * order. The first missing ID ends bind with a NullPointerException that names it, so a returned
 * binding always holds all three views.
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentSpotmanMenuBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the RecyclerView found under R.id.content; nothing here sets its adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView content;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentSpotmanMenuBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView content, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.content = content;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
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
  public static FragmentSpotmanMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpotmanMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_spotman_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpotmanMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      RecyclerView content = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // A view under this ID that is not a SwipeRefreshLayout fails with ClassCastException rather
      // than the missing-ID exception.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root cast runs only after all lookups pass, so a root that is not a FrameLayout fails
      // after the ID checks.
      return new FragmentSpotmanMenuBinding((FrameLayout) rootView, content, progressBar,
          refreshLayout);
    }
    // When only refreshLayout is absent, id still equals R.id.refreshLayout and the message ends
    // in :id/refreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
