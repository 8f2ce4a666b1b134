/*
 * Binds the landing page layout to typed view references. The inflate methods build the tree from
 * R.layout.fragment_landing_page and hand its root to bind. bind looks up thirteen required
 * descendants by ID and passes them, with the root, to the private constructor. Every field is
 * final and set once, so a binding is fixed to the tree it was built from. A layout that lacks any
 * of the thirteen IDs makes bind throw instead of returning a partly filled binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentLandingPageBinding {
  /**
   * Kept private and typed as ScrollView; callers reach it through getRoot or getTypedRoot.
   */
  private final ScrollView rootView;

  public final LinearLayout activationListFooter;

  public final ImageView backgroundImage;

  public final Button button;

  public final TextView centerFooter;

  public final ImageView defaultAppImage;

  public final TextView descriptionTextView;

  public final TextView leftFooter;

  public final ProgressBar progressBar;

  public final TextView rightFooter;

  public final ImageView scanIconImage;

  public final TextView titleTextView;

  public final TextView universalDescriptionTextView;

  public final ImageView universalImage;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so no field is
   * ever null.
   */
  private FragmentLandingPageBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout activationListFooter, @NonNull ImageView backgroundImage,
      @NonNull Button button, @NonNull TextView centerFooter, @NonNull ImageView defaultAppImage,
      @NonNull TextView descriptionTextView, @NonNull TextView leftFooter,
      @NonNull ProgressBar progressBar, @NonNull TextView rightFooter,
      @NonNull ImageView scanIconImage, @NonNull TextView titleTextView,
      @NonNull TextView universalDescriptionTextView, @NonNull ImageView universalImage) {
    this.rootView = rootView;
    this.activationListFooter = activationListFooter;
    this.backgroundImage = backgroundImage;
    this.button = button;
    this.centerFooter = centerFooter;
    this.defaultAppImage = defaultAppImage;
    this.descriptionTextView = descriptionTextView;
    this.leftFooter = leftFooter;
    this.progressBar = progressBar;
    this.rightFooter = rightFooter;
    this.scanIconImage = scanIconImage;
    this.titleTextView = titleTextView;
    this.universalDescriptionTextView = universalDescriptionTextView;
    this.universalImage = universalImage;
  }

  /**
   * Returns the same object as getTypedRoot, widened to View for callers that need only the base
   * type.
   */
  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public ScrollView getTypedRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout's own root,
    // which bind later casts. Here parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_landing_page, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a ScrollView; otherwise the cast at the end
   * throws ClassCastException, but only once all thirteen lookups have succeeded.
   */
  @NonNull
  public static FragmentLandingPageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Each step sets id before its lookup, so at any break the variable still holds the ID that
    // was not found. For example, if activationListFooter and backgroundImage are found but button
    // is not, the exception names the resource behind R.id.button.
    missingId: {
      id = R.id.activationListFooter;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when no descendant has the ID.
      LinearLayout activationListFooter = ViewBindings.findChildViewById(rootView, id);
      if (activationListFooter == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.center_footer;
      TextView centerFooter = ViewBindings.findChildViewById(rootView, id);
      if (centerFooter == null) {
        break missingId;
      }

      id = R.id.defaultAppImage;
      ImageView defaultAppImage = ViewBindings.findChildViewById(rootView, id);
      if (defaultAppImage == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.left_footer;
      TextView leftFooter = ViewBindings.findChildViewById(rootView, id);
      if (leftFooter == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.right_footer;
      TextView rightFooter = ViewBindings.findChildViewById(rootView, id);
      if (rightFooter == null) {
        break missingId;
      }

      id = R.id.scanIconImage;
      ImageView scanIconImage = ViewBindings.findChildViewById(rootView, id);
      if (scanIconImage == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.universalDescriptionTextView;
      TextView universalDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (universalDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.universalImage;
      ImageView universalImage = ViewBindings.findChildViewById(rootView, id);
      if (universalImage == null) {
        break missingId;
      }

      // Reached only when all lookups found a view; the root is cast here rather than checked
      // earlier.
      return new FragmentLandingPageBinding((ScrollView) rootView, activationListFooter,
          backgroundImage, button, centerFooter, defaultAppImage, descriptionTextView, leftFooter,
          progressBar, rightFooter, scanIconImage, titleTextView, universalDescriptionTextView,
          universalImage);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
