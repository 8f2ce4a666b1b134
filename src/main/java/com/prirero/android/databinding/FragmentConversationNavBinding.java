/*
 * Wraps the fragment_conversation_nav layout. inflate builds it, and bind collects five of its
 * children into final fields. The lookups run in a fixed order, and the first absent id becomes
 * the message of a NullPointerException. Callers reach the root only through getRoot.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lpl.lpleventsv2.R;

import o.ReplyInputView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import androidx.viewbinding.ViewBindings;

/**
 * Holder for the conversation layout, whose root is an ConstraintLayout.
 */
public final class FragmentConversationNavBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field type is ReplyInputView, so the layout must put that class, or a subclass of it,
   * under action_edit_text.
   */
  @NonNull
  public final ReplyInputView actionEditText;

  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * The RecyclerView is exposed exactly as found; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Space marginSpacer;

  @NonNull
  public final LinearLayout toolbar;

  private FragmentConversationNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReplyInputView actionEditText, @NonNull LinearLayout buttonContainer,
      @NonNull RecyclerView list, @NonNull Space marginSpacer,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.actionEditText = actionEditText;
    this.buttonContainer = buttonContainer;
    this.list = list;
    this.marginSpacer = marginSpacer;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. When attachToParent is true, the root is added by hand below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_conversation_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationNavBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.action_edit_text;
      // A view under action_edit_text that is not a ReplyInputView makes this assignment throw
      // ClassCastException.
      ReplyInputView actionEditText = ViewBindings.findChildViewById(rootView, id);
      if (actionEditText == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.marginSpacer;
      // Space is narrowed by type too, so a plain View under marginSpacer would fail the cast
      // here.
      Space marginSpacer = ViewBindings.findChildViewById(rootView, id);
      if (marginSpacer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be an ConstraintLayout. Any other type throws ClassCastException here.
      return new FragmentConversationNavBinding((ConstraintLayout) rootView, actionEditText,
          buttonContainer, list, marginSpacer, toolbar);
    }
    // Here id is the value from the last assignment before the break, which belongs to the first
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
