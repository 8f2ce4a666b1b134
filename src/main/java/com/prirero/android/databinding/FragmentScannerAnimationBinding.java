/*
 * Binds the views of the fragment_scanner_animation layout to typed final fields so callers reach
 * each one without repeated lookups. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated root straight to bind. bind
 * requires the root to be a RootView and to hold every listed child ID, and it stores the root
 * object twice, as rootView and as cameraSurfaceFrame. A missing child stops the bind with a
 * NullPointerException naming that ID, so a binding object only exists when every field is
 * non-null.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.lpl.lpleventsv2.R;

import androidx.constraintlayout.widget.Guideline;
import androidx.constraintlayout.widget.Group;
import o.RootView;
import androidx.viewbinding.ViewBindings;

public final class FragmentScannerAnimationBinding {
  /**
   * Kept private and exposed through getRootView, typed as RootView, and getRoot, typed as View;
   * both return this same object.
   */
  @NonNull
  private final RootView rootView;

  @NonNull
  public final View bottomOverlay;

  /**
   * Same object as rootView, because bind fills it by casting the root rather than by an ID
   * lookup.
   */
  @NonNull
  public final RootView cameraSurfaceFrame;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final View leftOverlay;

  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final CardView progressBackground;

  @NonNull
  public final View qrWindow;

  @NonNull
  public final View qrWindowOverlay;

  @NonNull
  public final View rightOverlay;

  @NonNull
  public final TextView scanningLabel;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final View topOverlay;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded, so no
   * argument reaches it as null.
   */
  private FragmentScannerAnimationBinding(@NonNull RootView rootView, @NonNull View bottomOverlay,
      @NonNull RootView cameraSurfaceFrame, @NonNull Guideline endGuideline,
      @NonNull View leftOverlay, @NonNull Group loadingGroup,
      @NonNull ProgressBar loadingProgressBar, @NonNull CardView progressBackground,
      @NonNull View qrWindow, @NonNull View qrWindowOverlay, @NonNull View rightOverlay,
      @NonNull TextView scanningLabel, @NonNull Guideline startGuideline,
      @NonNull View topOverlay) {
    this.rootView = rootView;
    this.bottomOverlay = bottomOverlay;
    this.cameraSurfaceFrame = cameraSurfaceFrame;
    this.endGuideline = endGuideline;
    this.leftOverlay = leftOverlay;
    this.loadingGroup = loadingGroup;
    this.loadingProgressBar = loadingProgressBar;
    this.progressBackground = progressBackground;
    this.qrWindow = qrWindow;
    this.qrWindowOverlay = qrWindowOverlay;
    this.rightOverlay = rightOverlay;
    this.scanningLabel = scanningLabel;
    this.startGuideline = startGuideline;
    this.topOverlay = topOverlay;
  }

  @NonNull
  public RootView getRootView() {
    return rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScannerAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left false here and done below, so the root is added at most once.
    View root = inflater.inflate(R.layout.fragment_scanner_animation, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerAnimationBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after a break it still names the view that was not found,
    // which the code after the block reports.
    int id;
    // Every failed lookup breaks out of this labeled block, which skips the return and lands on
    // the throw below.
    missingId: {
      id = R.id.bottomOverlay;
      // findChildViewById returns null when no descendant of the root carries the ID.
      View bottomOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bottomOverlay == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as the camera frame, so a root that is not a
      // RootView fails with a ClassCastException rather than the missing-ID exception.
      RootView cameraSurfaceFrame = (RootView) rootView;

      // Lookups run in this order, so when several IDs are absent only the first in this sequence
      // is reported; a view found under an ID but of another type fails its cast with
      // ClassCastException.
      id = R.id.endGuideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.leftOverlay;
      View leftOverlay = ViewBindings.findChildViewById(rootView, id);
      if (leftOverlay == null) {
        break missingId;
      }

      id = R.id.loadingGroup;
      Group loadingGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.progressBackground;
      CardView progressBackground = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (progressBackground == null) {
        break missingId;
      }

      id = R.id.qrWindow;
      View qrWindow = ViewBindings.findChildViewById(rootView, id);
      if (qrWindow == null) {
        break missingId;
      }

      id = R.id.qrWindowOverlay;
      View qrWindowOverlay = ViewBindings.findChildViewById(rootView, id);
      if (qrWindowOverlay == null) {
        break missingId;
      }

      id = R.id.rightOverlay;
      View rightOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rightOverlay == null) {
        break missingId;
      }

      id = R.id.scanningLabel;
      TextView scanningLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scanningLabel == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.topOverlay;
      View topOverlay = ViewBindings.findChildViewById(rootView, id);
      if (topOverlay == null) {
        break missingId;
      }

      // The root is passed twice, once as the private rootView and once as cameraSurfaceFrame.
      return new FragmentScannerAnimationBinding(cameraSurfaceFrame, bottomOverlay, cameraSurfaceFrame,
          endGuideline, leftOverlay, loadingGroup, loadingProgressBar, progressBackground, qrWindow,
          qrWindowOverlay, rightOverlay, scanningLabel, startGuideline, topOverlay);
    }
    // getResourceName gives the full package:type/entry name, so a missing topOverlay gives a
    // message ending in :id/topOverlay; the throw replaces the return, so callers never receive a
    // partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
