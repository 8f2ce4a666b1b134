/*
 * Binds the pip session layout, whose only required child is a StyledPlayerView. inflate builds
 * fragment_virtual_session_pip and passes its root to bind. bind performs one lookup, then either
 * wraps the root and player in a new instance or throws.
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

public final class FragmentVirtualSessionPipBinding {
  @NonNull
  private final RootView rootView;

  @NonNull
  public final StyledPlayerView livePlayerView;

  private FragmentVirtualSessionPipBinding(@NonNull RootView rootView,
      @NonNull StyledPlayerView livePlayerView) {
    this.rootView = rootView;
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
  public static FragmentVirtualSessionPipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualSessionPipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps root pointing at the layout's own root
    // view, which is what bind needs. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_virtual_session_pip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualSessionPipBinding bind(@NonNull View rootView) {
    // With one required view no labeled block is needed. The null check throws at once, and the
    // message carries live_player_view's full resource name.
    int id = R.id.live_player_view;
    StyledPlayerView livePlayerView = ViewBindings.findChildViewById(rootView, id);
    if (livePlayerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a RootView. The cast is reached only after the player lookup succeeds.
    return new FragmentVirtualSessionPipBinding((RootView) rootView, livePlayerView);
  }
}
