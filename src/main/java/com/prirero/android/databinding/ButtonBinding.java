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

import o.AudioAttributesImplApi26Parcelizer;
import o.SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1;

/**
 * Binding for the button layout. bind casts the root to this type, so any other root type throws
 * ClassCastException.
 */
public final class ButtonBinding implements ViewBinding {
  @NonNull
  private final SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1 rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private ButtonBinding(
      @NonNull SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1 rootView,
      @NonNull View divider, @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1 getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached and then added by hand. attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so after a break it names the first missing view for
    // the message below.
    missingId: {
      id = R.id.divider;
      View divider = AudioAttributesImplApi26Parcelizer.read(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The icon and text IDs come from com.datadog.android.R, not the app's own R class.
      id = com.datadog.android.R.id.icon;
      ImageView icon = (ImageView) AudioAttributesImplApi26Parcelizer.read(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.datadog.android.R.id.text;
      TextView text = (TextView) AudioAttributesImplApi26Parcelizer.read(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ButtonBinding(
          (SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1) rootView,
          divider, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
