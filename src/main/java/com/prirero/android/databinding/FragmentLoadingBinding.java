/*
 * Binds R.layout.fragment_loading, a LinearLayout root with five required descendants. inflate
 * creates the tree, and bind looks each child up by ID in a fixed order and hands them all to the
 * private constructor. The two ProgressBar fields, definiteCircleBar and loadingProgressBar, are
 * separate views found under different IDs. A missing child makes bind throw rather than return.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentLoadingBinding {
  private final LinearLayout rootView;

  public final Button cancelButton;

  public final ProgressBar definiteCircleBar;

  public final ProgressBar loadingProgressBar;

  public final TextView loadingTitle;

  public final TextView progressText;

  /**
   * Called only from bind, with every view already checked non-null.
   */
  private FragmentLoadingBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull ProgressBar definiteCircleBar, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextView loadingTitle, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.definiteCircleBar = definiteCircleBar;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingTitle = loadingTitle;
    this.progressText = progressText;
  }

  /**
   * Same object as getTypedRoot, returned as a plain View.
   */
  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public LinearLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the LinearLayout itself. Attaching happens on the
    // next line only when asked for, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // For example, if cancel_button and definite_circle_bar exist but loading_progressBar does
    // not, id equals R.id.loading_progressBar at the break, and that name is reported.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.definite_circle_bar;
      ProgressBar definiteCircleBar = ViewBindings.findChildViewById(rootView, id);
      if (definiteCircleBar == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loading_title;
      TextView loadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitle == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, after all five lookups succeed.
      return new FragmentLoadingBinding((LinearLayout) rootView, cancelButton, definiteCircleBar,
          loadingProgressBar, loadingTitle, progressText);
    }
    // getResourceName maps the int ID back to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
