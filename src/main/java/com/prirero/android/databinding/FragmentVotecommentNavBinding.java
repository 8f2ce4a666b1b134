/*
 * Binds a navigation layout with a LinearLayout root and two required FrameLayout children,
 * comment and vote. inflate builds fragment_votecomment_nav and passes its root to bind. bind
 * finds comment, takes the root itself as fragmentVotecommentNav, then finds vote. It either
 * returns the instance or throws naming the first child it could not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentVotecommentNavBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout comment;

  /**
   * Always the same object as rootView, exposed publicly under this name while rootView stays
   * private.
   */
  @NonNull
  public final LinearLayout fragmentVotecommentNav;

  @NonNull
  public final FrameLayout vote;

  private FragmentVotecommentNavBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout comment, @NonNull LinearLayout fragmentVotecommentNav,
      @NonNull FrameLayout vote) {
    this.rootView = rootView;
    this.comment = comment;
    this.fragmentVotecommentNav = fragmentVotecommentNav;
    this.vote = vote;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentVotecommentNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVotecommentNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the returned view the layout's root; addView then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_votecomment_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVotecommentNavBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.comment;
      // Searches only descendants of rootView. If comment is missing, the block ends and the root
      // is never cast.
      FrameLayout comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      // Taken from the root instead of by lookup, because findChildViewById never matches the root
      // itself, so this field can never be the missing view. A root that is not a LinearLayout
      // throws ClassCastException here, before vote is checked.
      LinearLayout fragmentVotecommentNav = (LinearLayout) rootView;

      id = R.id.vote;
      FrameLayout vote = ViewBindings.findChildViewById(rootView, id);
      if (vote == null) {
        break missingId;
      }

      return new FragmentVotecommentNavBinding((LinearLayout) rootView, comment,
          fragmentVotecommentNav, vote);
    }
    // Only the comment and vote lookups can lead here, so the message always names one of those
    // two ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
