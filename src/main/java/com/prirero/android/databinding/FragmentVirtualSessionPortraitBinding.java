/*
 * Binds the portrait session layout: its root, an interactive container and a StyledPlayerView.
 * Each inflate overload inflates fragment_virtual_session_portrait without letting the inflater
 * attach it, optionally adds it to parent, and passes it to bind. bind looks the children up in
 * order and either builds the instance or throws with the resource name of the first absent view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import o.RootView;
import androidx.viewbinding.ViewBindings;

public final class FragmentVirtualSessionPortraitBinding {
  @NonNull
  private final RootView rootView;

  @NonNull
  public final RootView interactiveContainer;

  @NonNull
  public final StyledPlayerView livePlayerView;

  private FragmentVirtualSessionPortraitBinding(@NonNull RootView rootView,
      @NonNull RootView interactiveContainer, @NonNull StyledPlayerView livePlayerView) {
    this.rootView = rootView;
    this.interactiveContainer = interactiveContainer;
    this.livePlayerView = livePlayerView;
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
  public static FragmentVirtualSessionPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualSessionPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. Attaching is done by addView below, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_virtual_session_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualSessionPortraitBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.interactive_container;
      // findChildViewById looks only below rootView, so the root's own id never satisfies this
      // lookup. A null result sends control to the throw with id still equal to
      // R.id.interactive_container.
      RootView interactiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (interactiveContainer == null) {
        break missingId;
      }

      id = R.id.live_player_view;
      StyledPlayerView livePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (livePlayerView == null) {
        break missingId;
      }

      // Built only once both children are non-null. A root that is not a RootView fails the cast
      // here with ClassCastException.
      return new FragmentVirtualSessionPortraitBinding((RootView) rootView, interactiveContainer,
          livePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
