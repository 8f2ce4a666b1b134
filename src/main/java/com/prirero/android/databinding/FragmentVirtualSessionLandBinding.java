/*
 * Holds the landscape session layout's root with its interactive container and a StyledPlayerView.
 * Both inflate overloads inflate fragment_virtual_session_land and hand the result to bind. bind
 * checks the two children in turn and throws, naming the first one missing, before any instance
 * exists.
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

public final class FragmentVirtualSessionLandBinding {
  @NonNull
  private final RootView rootView;

  @NonNull
  public final RootView interactiveContainer;

  @NonNull
  public final StyledPlayerView livePlayerView;

  private FragmentVirtualSessionLandBinding(@NonNull RootView rootView,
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
  public static FragmentVirtualSessionLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualSessionLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so bind always gets the layout's root.
    // attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_virtual_session_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualSessionLandBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.interactive_container;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when none has the id. Because the container is checked first, a layout
      // missing both views reports interactive_container.
      RootView interactiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (interactiveContainer == null) {
        break missingId;
      }

      id = R.id.live_player_view;
      StyledPlayerView livePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (livePlayerView == null) {
        break missingId;
      }

      // The cast to RootView happens only after both lookups pass. A root of another type
      // therefore fails with ClassCastException, not the missing-view message.
      return new FragmentVirtualSessionLandBinding((RootView) rootView, interactiveContainer,
          livePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
