/*
 * Binds the voting layout: a RootView root, a TextView prompt and a LinearLayout container. The
 * inflate overloads inflate fragment_voting and pass its root to bind. bind finds
 * selectAnswerText, then voteButtonContainer, and either returns an instance or throws with the
 * resource name of the first absent view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import o.RootView;
import androidx.viewbinding.ViewBindings;

public final class FragmentVotingBinding {
  @NonNull
  private final RootView rootView;

  @NonNull
  public final TextView selectAnswerText;

  /**
   * The container is only located here; nothing in this class adds children to it.
   */
  @NonNull
  public final LinearLayout voteButtonContainer;

  private FragmentVotingBinding(@NonNull RootView rootView, @NonNull TextView selectAnswerText,
      @NonNull LinearLayout voteButtonContainer) {
    this.rootView = rootView;
    this.selectAnswerText = selectAnswerText;
    this.voteButtonContainer = voteButtonContainer;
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
  public static FragmentVotingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVotingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches, so bind sees the layout's root. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_voting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVotingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.select_answer_text;
      // Checked before the container, so if both are missing the message names select_answer_text.
      TextView selectAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (selectAnswerText == null) {
        break missingId;
      }

      id = R.id.vote_button_container;
      LinearLayout voteButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (voteButtonContainer == null) {
        break missingId;
      }

      // The root is cast to RootView only after both lookups pass. A root of another type ends in
      // ClassCastException rather than the missing-view message.
      return new FragmentVotingBinding((RootView) rootView, selectAnswerText, voteButtonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
