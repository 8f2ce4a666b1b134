/*
 * Binds R.layout.fragment_load_pdf: inflate builds the tree, and bind fetches its one required
 * descendant and returns a binding holding the root and that view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import android.widget.FrameLayout;
import androidx.viewbinding.ViewBindings;

/**
 * The root is a FrameLayout, with a single required child, progressBar.
 */
public final class FragmentLoadPdfBinding {
  private final FrameLayout rootView;

  public final ProgressBar progressBar;

  private FragmentLoadPdfBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public FrameLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root. When attachToParent is true the
    // root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_load_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadPdfBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.progressBar;
      // Null when no descendant has this ID. The cast below is reached only after this succeeds,
      // so a wrong root type shows up as ClassCastException, not as a missing view.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentLoadPdfBinding((FrameLayout) rootView, progressBar);
    }
    // Resolves the missing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
