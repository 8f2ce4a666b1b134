/*
 * Wraps a view whose root is a TextView; bind casts the view and getRoot returns it.
 */
package com.prirero.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** Binding of the test-event watermark layout (layout/watermark). */
public final class WatermarkBinding {
  @NonNull
  private final TextView rootView;

  private WatermarkBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WatermarkBinding bind(@NonNull View rootView) {
    // No child lookup happens here; a view that is not a TextView throws ClassCastException.
    return new WatermarkBinding((TextView) rootView);
  }
}
