package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lpl.lpleventsv2.R;

import o.AudioAttributesImplApi26Parcelizer;
import o.GeneratedAppGlideModule;
import o.SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1;

/**
 * Binding for the cell_person layout. All four child views are required, and a missing one aborts
 * bind.
 */
public final class CellPersonBinding implements ViewBinding {
  @NonNull
  private final SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1 rootView;

  @NonNull
  public final GeneratedAppGlideModule image;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private CellPersonBinding(
      @NonNull SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1 rootView,
      @NonNull GeneratedAppGlideModule image, @NonNull TextView position,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.position = position;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1 getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. addView runs only when asked, and a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.cell_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPersonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID first, so a break leaves id at the first missing view for the
    // message below.
    missingId: {
      id = R.id.image;
      GeneratedAppGlideModule image = (GeneratedAppGlideModule) AudioAttributesImplApi26Parcelizer.read(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = (TextView) AudioAttributesImplApi26Parcelizer.read(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) AudioAttributesImplApi26Parcelizer.read(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Unlike the other three IDs, title comes from com.datadog.android.R.
      id = com.datadog.android.R.id.title;
      TextView title = (TextView) AudioAttributesImplApi26Parcelizer.read(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CellPersonBinding(
          (SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1) rootView,
          image, position, subtitle, title);
    }
    // Reached only by a break. The resource name of id ends up in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
