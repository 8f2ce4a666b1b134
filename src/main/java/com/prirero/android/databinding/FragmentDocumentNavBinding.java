/*
 * Binds the fragment_document_nav layout, whose root is a RelativeLayout, to typed fields. inflate
 * builds the tree and calls bind, which checks three children by id in order and throws at the
 * first one missing. The root is stored twice, once as rootView and once as containerWithSpinner,
 * so getRoot and that field return the same object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentDocumentNavBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final RelativeLayout containerWithSpinner;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final LinearLayout toolbar;

  private FragmentDocumentNavBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull RelativeLayout containerWithSpinner,
      @NonNull ProgressBar loadingProgressBar, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.containerWithSpinner = containerWithSpinner;
    this.loadingProgressBar = loadingProgressBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done below; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_document_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentNavBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // The root layout itself serves as the spinner container.
      RelativeLayout containerWithSpinner = (RelativeLayout) rootView;

      // The cast of the root above has already run by this point. A root that is not a
      // RelativeLayout therefore throws ClassCastException before a missing loading_progressBar or
      // toolbar could be reported.
      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentDocumentNavBinding((RelativeLayout) rootView, buttonContainer,
          containerWithSpinner, loadingProgressBar, toolbar);
    }
    // A missing button_container is detected before the root cast, so in that case this
    // NullPointerException is thrown whatever type the root has.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
