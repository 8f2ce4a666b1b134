/*
 * Gives typed access to the views of the video call pre-join dialog. inflate builds the tree from
 * the layout, adds it to a parent only when asked, and passes the root to bind. bind looks up each
 * required child by ID and either returns a binding holding them all or throws, naming the first
 * one absent. The constructor is private, so every instance comes from bind with all eight
 * children found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lpl.lpleventsv2.R;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Binding of dialog_video_call_onboarding: the pre-join screen (camera preview, initials, toggles, join and close). */
public final class DialogVideoCallOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final FloatingActionButton fabDisableCamera;

  @NonNull
  public final FloatingActionButton fabMute;

  @NonNull
  public final Button join;

  @NonNull
  public final TextView noVideoPlaceholder;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogVideoCallOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull PreviewView cameraPreview, @NonNull ImageButton close, @NonNull FloatingActionButton fabDisableCamera, @NonNull FloatingActionButton fabMute, @NonNull Button join, @NonNull TextView noVideoPlaceholder, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.close = close;
    this.fabDisableCamera = fabDisableCamera;
    this.fabMute = fabMute;
    this.join = join;
    this.noVideoPlaceholder = noVideoPlaceholder;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCallOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is built without layout params, which the container it later
    // joins must supply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCallOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root gets layout params of the parent's type, but attaching is
    // left to addView; attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_video_call_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCallOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from camera_preview to title, and the first null one breaks out with id still
    // set to its ID, so later views are not searched. If fab_mute were missing, three lookups
    // succeed and the message names fab_mute.
    missingId: {
      id = R.id.camera_preview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.fab_disable_camera;
      FloatingActionButton fabDisableCamera = ViewBindings.findChildViewById(rootView, id);
      if (fabDisableCamera == null) {
        break missingId;
      }

      id = R.id.fab_mute;
      FloatingActionButton fabMute = ViewBindings.findChildViewById(rootView, id);
      if (fabMute == null) {
        break missingId;
      }

      id = R.id.join;
      Button join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = R.id.no_video_placeholder;
      TextView noVideoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (noVideoPlaceholder == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogVideoCallOnboardingBinding((ConstraintLayout) rootView, cameraPreview, close, fabDisableCamera, fabMute, join, noVideoPlaceholder, subtitle, title);
    }
    // getResourceName gives the ID in package:type/entry form, so the message ends in something
    // like id/fab_mute rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
