/*
 * Binds the camera capture layout: the inflate methods create the tree and pass it to bind, which
 * finds each required child, wraps the included countdown layout in its own binding, and builds an
 * immutable holder or throws naming the first missing id. The result exposes nine members, eight
 * of them views and one a nested binding, plus the RelativeLayout root through getRoot.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;

import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentFeedCameraBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnAcceptPreview;

  @NonNull
  public final ImageView btnCapture;

  @NonNull
  public final ImageView btnRejectPreview;

  @NonNull
  public final ImageView btnSwitchCameras;

  @NonNull
  public final ImageView imagePreview;

  /**
   * Holds a nested binding instead of a raw view, so the included layout's views are reached
   * through that binding's members.
   */
  @NonNull
  public final RecordingCountdownBinding llRecordingCountdown;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCaptureLabel;

  private FragmentFeedCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnAcceptPreview, @NonNull ImageView btnCapture,
      @NonNull ImageView btnRejectPreview, @NonNull ImageView btnSwitchCameras,
      @NonNull ImageView imagePreview, @NonNull RecordingCountdownBinding llRecordingCountdown,
      @NonNull PreviewView previewView, @NonNull ProgressBar progressBar,
      @NonNull TextView tvCaptureLabel) {
    this.rootView = rootView;
    this.btnAcceptPreview = btnAcceptPreview;
    this.btnCapture = btnCapture;
    this.btnRejectPreview = btnRejectPreview;
    this.btnSwitchCameras = btnSwitchCameras;
    this.imagePreview = imagePreview;
    this.llRecordingCountdown = llRecordingCountdown;
    this.previewView = previewView;
    this.progressBar = progressBar;
    this.tvCaptureLabel = tvCaptureLabel;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding by hand keeps one path for both cases:
    // parent still supplies layout params, and bind always receives the new root.
    View root = inflater.inflate(R.layout.fragment_feed_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedCameraBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The label lets any failed lookup jump straight to the error path below, with id set to that
    // lookup's id.
    missingId: {
      id = R.id.btnAcceptPreview;
      ImageView btnAcceptPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptPreview == null) {
        break missingId;
      }

      id = R.id.btnCapture;
      ImageView btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btnRejectPreview;
      ImageView btnRejectPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnRejectPreview == null) {
        break missingId;
      }

      id = R.id.btnSwitchCameras;
      ImageView btnSwitchCameras = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCameras == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.llRecordingCountdown;
      // The included layout is found as a plain View because only its id is known here; its inner
      // views are handled in the next step.
      View llRecordingCountdown = ViewBindings.findChildViewById(rootView, id);
      if (llRecordingCountdown == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any failure it raises comes before
      // previewView, progressBar and tvCaptureLabel are looked up.
      RecordingCountdownBinding bindingLlRecordingCountdown = RecordingCountdownBinding.bind(llRecordingCountdown);

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCaptureLabel;
      TextView tvCaptureLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptureLabel == null) {
        break missingId;
      }

      // Only reached once all nine members are in hand; the root is cast to RelativeLayout, so a
      // root of another type ends in a ClassCastException.
      return new FragmentFeedCameraBinding((RelativeLayout) rootView, btnAcceptPreview, btnCapture,
          btnRejectPreview, btnSwitchCameras, imagePreview, bindingLlRecordingCountdown, previewView,
          progressBar, tvCaptureLabel);
    }
    // If btnCapture were absent, for example, id would still hold R.id.btnCapture when the block
    // is left, and the message would end with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
