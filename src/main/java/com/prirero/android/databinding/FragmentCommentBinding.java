/*
 * Gives typed access to eight views of the fragment_comment layout, whose root is a ScrollView.
 * inflate builds the view tree from that layout and passes its root to bind. bind looks up the
 * eight children by id and only then calls the private constructor. The fields point at the same
 * view instances that sit in the tree, so changes made through them show on screen.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

public final class FragmentCommentBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonSendQuestion;

  @NonNull
  public final EditText editQuestion;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView labelTo;

  @NonNull
  public final TextView replier;

  @NonNull
  public final LinearLayout replierContainer;

  @NonNull
  public final TextView textAnonymous;

  @NonNull
  public final SwitchCompat toggleAnonymous;

  /**
   * Receives the views in the same order bind finds them, which is the alphabetical order of their
   * ids.
   */
  private FragmentCommentBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonSendQuestion, @NonNull EditText editQuestion,
      @NonNull TextView errorMessage, @NonNull TextView labelTo, @NonNull TextView replier,
      @NonNull LinearLayout replierContainer, @NonNull TextView textAnonymous,
      @NonNull SwitchCompat toggleAnonymous) {
    this.rootView = rootView;
    this.buttonSendQuestion = buttonSendQuestion;
    this.editQuestion = editQuestion;
    this.errorMessage = errorMessage;
    this.labelTo = labelTo;
    this.replier = replier;
    this.replierContainer = replierContainer;
    this.textAnonymous = textAnonymous;
    this.toggleAnonymous = toggleAnonymous;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that
    // container without adding the root to it yet.
    View root = inflater.inflate(R.layout.fragment_comment, parent, false);
    if (attachToParent) {
      // Adding here, after inflation, needs a non-null parent when attachToParent is true. A
      // parent that already has children gets this root appended after them.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.button_send_question;
      // findChildViewById is generic, so a view found under this id that is not a Button fails
      // with ClassCastException on this assignment rather than giving a null result.
      Button buttonSendQuestion = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendQuestion == null) {
        break missingId;
      }

      id = R.id.edit_question;
      EditText editQuestion = ViewBindings.findChildViewById(rootView, id);
      if (editQuestion == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.label_to;
      TextView labelTo = ViewBindings.findChildViewById(rootView, id);
      if (labelTo == null) {
        break missingId;
      }

      id = R.id.replier;
      TextView replier = ViewBindings.findChildViewById(rootView, id);
      if (replier == null) {
        break missingId;
      }

      id = R.id.replier_container;
      LinearLayout replierContainer = ViewBindings.findChildViewById(rootView, id);
      if (replierContainer == null) {
        break missingId;
      }

      id = R.id.text_anonymous;
      TextView textAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (textAnonymous == null) {
        break missingId;
      }

      id = R.id.toggle_anonymous;
      SwitchCompat toggleAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (toggleAnonymous == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the root cast then needs a
      // ScrollView.
      return new FragmentCommentBinding((ScrollView) rootView, buttonSendQuestion, editQuestion,
          errorMessage, labelTo, replier, replierContainer, textAnonymous, toggleAnonymous);
    }
    // Only reached through a break, with id left at the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; a missing view always ends in this throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
