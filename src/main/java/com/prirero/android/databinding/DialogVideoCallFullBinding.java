package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lpl.lpleventsv2.R;

import o.AudioAttributesImplApi26Parcelizer;
import o.SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1;

/**
 * Binding for the dialog_video_call_full layout. leave, subtitle and title must all be present or
 * bind throws.
 */
public final class DialogVideoCallFullBinding implements ViewBinding {
  @NonNull
  private final SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1 rootView;

  @NonNull
  public final Button leave;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogVideoCallFullBinding(
      @NonNull SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1 rootView,
      @NonNull Button leave, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.leave = leave;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1 getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCallFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCallFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params unless attachToParent is true. That flag with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_video_call_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCallFullBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, each storing its ID first. The first null breaks out with id naming
    // that view.
    missingId: {
      id = R.id.leave;
      Button leave = (Button) AudioAttributesImplApi26Parcelizer.read(rootView, id);
      if (leave == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) AudioAttributesImplApi26Parcelizer.read(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The title ID comes from com.datadog.android.R, not the app's own R class.
      id = com.datadog.android.R.id.title;
      TextView title = (TextView) AudioAttributesImplApi26Parcelizer.read(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogVideoCallFullBinding(
          (SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1) rootView,
          leave, subtitle, title);
    }
    // Reached only by a break. The exception names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
