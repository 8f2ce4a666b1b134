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
 * Binding for the cell_sponsor layout. cellMessageLayout and the root are one object, so two
 * fields refer to the same view.
 */
public final class CellSponsorBinding implements ViewBinding {
  @NonNull
  private final SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1 rootView;

  @NonNull
  public final SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1 cellMessageLayout;

  @NonNull
  public final ImageView imageSender;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView title;

  private CellSponsorBinding(
      @NonNull SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1 rootView,
      @NonNull SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1 cellMessageLayout,
      @NonNull ImageView imageSender, @NonNull TextView label, @NonNull TextView title) {
    this.rootView = rootView;
    this.cellMessageLayout = cellMessageLayout;
    this.imageSender = imageSender;
    this.label = label;
    this.title = title;
  }

  @Override
  @NonNull
  public SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1 getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSponsorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSponsorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. addView runs only when attachToParent is true, and a null parent
    // then throws NullPointerException.
    View root = inflater.inflate(R.layout.cell_sponsor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSponsorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast from the root with no lookup. A root of another type throws ClassCastException before
      // any ID is checked.
      SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1 cellMessageLayout =
          (SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1) rootView;

      // From here each ID is stored before its lookup, so a break leaves id naming the missing
      // view.
      id = R.id.image_sender;
      ImageView imageSender = (ImageView) AudioAttributesImplApi26Parcelizer.read(rootView, id);
      if (imageSender == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) AudioAttributesImplApi26Parcelizer.read(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The title ID comes from com.datadog.android.R, not the app's own R class.
      id = com.datadog.android.R.id.title;
      TextView title = (TextView) AudioAttributesImplApi26Parcelizer.read(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CellSponsorBinding(
          (SuspendingPointerInputFilterKt$pointerInput$$inlined$debugInspectorInfo$1) rootView,
          cellMessageLayout, imageSender, label, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
