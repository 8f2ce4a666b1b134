/*
 * Binds the player layout: a RootView root holding a mute button, a VideoPlayerView and a Toolbar.
 * inflate builds the tree and calls bind, which checks the three children in order and either
 * returns the binding or throws an error naming the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lpl.lpleventsv2.R;

import o.RootView;
import o.VideoPlayerView;
import androidx.viewbinding.ViewBindings;

public final class FragmentPlayerBinding {
  @NonNull
  private final RootView rootView;

  @NonNull
  public final Button buttonMutePlayer;

  @NonNull
  public final VideoPlayerView playerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the views as given, with no checks. Only bind calls this constructor, and only after
   * all lookups have succeeded.
   */
  private FragmentPlayerBinding(@NonNull RootView rootView, @NonNull Button buttonMutePlayer,
      @NonNull VideoPlayerView playerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonMutePlayer = buttonMutePlayer;
    this.playerView = playerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public final View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public final RootView getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the call returns the inflated root. Attaching happens
    // below only when requested, and then a non-null parent is required.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Resource ids use underscores while fields use camel case, so button_mute_player maps to
      // buttonMutePlayer.
      id = R.id.button_mute_player;
      Button buttonMutePlayer = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonMutePlayer == null) {
        break missingId;
      }

      id = R.id.player_view;
      VideoPlayerView playerView = (VideoPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after the three lookups. A root that is not a RootView
      // therefore throws ClassCastException rather than the missing-view error.
      return new FragmentPlayerBinding((RootView) rootView, buttonMutePlayer, playerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
