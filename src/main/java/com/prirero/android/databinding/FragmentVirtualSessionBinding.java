/*
 * Holds the session screen's inflated view tree together with fifteen required child views, so
 * callers reach them as final fields instead of repeating lookups. Both inflate overloads build
 * the tree from the fragment_virtual_session layout and pass its root to bind. bind looks up each
 * child in a fixed order and either returns a fully populated instance or throws, naming the first
 * view it could not find. Every field is set once, in the private constructor, which only bind
 * calls.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.lpl.lpleventsv2.R;

import common.ClappingView;
import common.CountdownTimerView;
import common.LivePlayerView;
import common.QuestionCardView;
import o.RootView;
import common.SessionTabLayout;
import common.ThemedCheckBox;
import common.TopAnchorView;
import common.ViewLookup;

public final class FragmentVirtualSessionBinding {
  /**
   * Top of the inflated tree, kept private and handed out only through getRoot and getRootLayout.
   */
  @NonNull
  private final RootView rootView;

  @NonNull
  public final RootView bottomBar;

  @NonNull
  public final Button buttonSendQuestion;

  @NonNull
  public final ThemedCheckBox checkBoxAnonymous;

  @NonNull
  public final ClappingView clappingView;

  @NonNull
  public final CountdownTimerView countdownTimerView;

  @NonNull
  public final QuestionCardView highlightedQuestionCard;

  @NonNull
  public final RootView interactiveContainer;

  @NonNull
  public final LivePlayerView livePlayerView;

  @NonNull
  public final SessionTabLayout tabLayout;

  @NonNull
  public final Button tapToUnmute;

  @NonNull
  public final EditText textInput;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TopAnchorView topOfView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView whoIsWatchingTv;

  /**
   * Private, so every instance comes from bind, which has already rejected any null view before
   * calling this.
   */
  private FragmentVirtualSessionBinding(@NonNull RootView rootView, @NonNull RootView bottomBar,
      @NonNull Button buttonSendQuestion, @NonNull ThemedCheckBox checkBoxAnonymous,
      @NonNull ClappingView clappingView,
      @NonNull CountdownTimerView countdownTimerView,
      @NonNull QuestionCardView highlightedQuestionCard,
      @NonNull RootView interactiveContainer,
      @NonNull LivePlayerView livePlayerView, @NonNull SessionTabLayout tabLayout,
      @NonNull Button tapToUnmute, @NonNull EditText textInput, @NonNull Toolbar toolbar,
      @NonNull TopAnchorView topOfView,
      @NonNull ViewPager viewPager, @NonNull TextView whoIsWatchingTv) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.buttonSendQuestion = buttonSendQuestion;
    this.checkBoxAnonymous = checkBoxAnonymous;
    this.clappingView = clappingView;
    this.countdownTimerView = countdownTimerView;
    this.highlightedQuestionCard = highlightedQuestionCard;
    this.interactiveContainer = interactiveContainer;
    this.livePlayerView = livePlayerView;
    this.tabLayout = tabLayout;
    this.tapToUnmute = tapToUnmute;
    this.textInput = textInput;
    this.toolbar = toolbar;
    this.topOfView = topOfView;
    this.viewPager = viewPager;
    this.whoIsWatchingTv = whoIsWatchingTv;
  }

  /**
   * Returns the same object as getRootLayout, typed as a plain View for callers that need nothing
   * more specific.
   */
  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final RootView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentVirtualSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent is passed only so the inflater can build layout
    // parameters for the root. Attaching happens separately below so that bind receives the
    // layout's own root rather than parent, which LayoutInflater would return if it attached.
    View root = inflater.inflate(R.layout.fragment_virtual_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any View, but the cast in the return means rootView must be a RootView. Otherwise a
   * ClassCastException is thrown, but only after all fifteen lookups have succeeded.
   */
  @NonNull
  public static FragmentVirtualSessionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Lookups run in field order and stop at the first null. For example, if toolbar is absent,
    // the eleven views before it are found, id is left as R.id.toolbar, and the three views after
    // it are never looked up.
    missingId: {
      id = R.id.bottom_bar;
      RootView bottomBar = ViewLookup.read(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.button_send_question;
      Button buttonSendQuestion = ViewLookup.read(rootView, id);
      if (buttonSendQuestion == null) {
        break missingId;
      }

      id = R.id.check_box_anonymous;
      ThemedCheckBox checkBoxAnonymous = ViewLookup.read(rootView, id);
      if (checkBoxAnonymous == null) {
        break missingId;
      }

      id = R.id.clapping_view;
      ClappingView clappingView = ViewLookup.read(rootView, id);
      if (clappingView == null) {
        break missingId;
      }

      id = R.id.countdown_timer_view;
      CountdownTimerView countdownTimerView = ViewLookup.read(rootView, id);
      if (countdownTimerView == null) {
        break missingId;
      }

      id = R.id.highlighted_question_card;
      QuestionCardView highlightedQuestionCard = ViewLookup.read(rootView, id);
      if (highlightedQuestionCard == null) {
        break missingId;
      }

      id = R.id.interactive_container;
      RootView interactiveContainer = ViewLookup.read(rootView, id);
      if (interactiveContainer == null) {
        break missingId;
      }

      id = R.id.live_player_view;
      LivePlayerView livePlayerView = ViewLookup.read(rootView, id);
      if (livePlayerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SessionTabLayout tabLayout = ViewLookup.read(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tap_to_unmute;
      Button tapToUnmute = ViewLookup.read(rootView, id);
      if (tapToUnmute == null) {
        break missingId;
      }

      id = R.id.text_input;
      EditText textInput = ViewLookup.read(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewLookup.read(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_of_view;
      TopAnchorView topOfView = ViewLookup.read(rootView, id);
      if (topOfView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewLookup.read(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.who_is_watching_tv;
      TextView whoIsWatchingTv = ViewLookup.read(rootView, id);
      if (whoIsWatchingTv == null) {
        break missingId;
      }

      return new FragmentVirtualSessionBinding((RootView) rootView, bottomBar, buttonSendQuestion,
          checkBoxAnonymous, clappingView, countdownTimerView, highlightedQuestionCard,
          interactiveContainer, livePlayerView, tabLayout, tapToUnmute, textInput, toolbar, topOfView,
          viewPager, whoIsWatchingTv);
    }
    // Reached only through a break. getResourceName turns the numeric id left by that break into
    // its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
