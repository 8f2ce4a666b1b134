/*
 * Wraps a row_qna layout with a ConstraintLayout root and keeps six children as final fields: the
 * TextViews answering_now_text, participant_name, question_text and question_time, the ImageView
 * participant_image, and a ConstraintLayout Barrier. Both inflate overloads end in bind, which
 * looks up each id in field order. It either builds the binding or throws NullPointerException
 * naming the first id not found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lpl.lpleventsv2.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBindings;

public final class RowQnaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answeringNowText;

  @NonNull
  public final ImageView participantImage;

  /**
   * A Barrier is a ConstraintLayout helper view with its own id, so the same child lookup finds it
   * as the visible widgets, and it must exist in the layout for bind to succeed.
   */
  @NonNull
  public final Barrier participantImageAndNameBarrier;

  @NonNull
  public final TextView participantName;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView questionTime;

  /**
   * Parameter order matches the field order and the order of lookups in bind.
   */
  private RowQnaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView answeringNowText, @NonNull ImageView participantImage,
      @NonNull Barrier participantImageAndNameBarrier, @NonNull TextView participantName,
      @NonNull TextView questionText, @NonNull TextView questionTime) {
    this.rootView = rootView;
    this.answeringNowText = answeringNowText;
    this.participantImage = participantImage;
    this.participantImageAndNameBarrier = participantImageAndNameBarrier;
    this.participantName = participantName;
    this.questionText = questionText;
    this.questionTime = questionTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowQnaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowQnaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; the row is attached only through the
    // addView below.
    View root = inflater.inflate(R.layout.row_qna, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowQnaBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.answering_now_text;
      TextView answeringNowText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (answeringNowText == null) {
        break missingId;
      }

      id = R.id.participant_image;
      ImageView participantImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (participantImage == null) {
        break missingId;
      }

      id = R.id.participant_image_and_name_barrier;
      // The cast requires the view under this id to be a Barrier; another type throws
      // ClassCastException.
      Barrier participantImageAndNameBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (participantImageAndNameBarrier == null) {
        break missingId;
      }

      id = R.id.participant_name;
      TextView participantName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (participantName == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.question_time;
      TextView questionTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionTime == null) {
        break missingId;
      }

      return new RowQnaBinding((ConstraintLayout) rootView, answeringNowText, participantImage,
          participantImageAndNameBarrier, participantName, questionText, questionTime);
    }
    // Reached only through a break, so id holds the last id tried; for a view lacking only
    // question_time, all five earlier lookups pass and question_time is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
