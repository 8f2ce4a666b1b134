/*
 * Binds the fragment_scanner_qr layout's FrameLayout root to its background overlay view and two
 * ImageViews. Both inflate methods end in bind, which checks backgroundOverlay, qrAvatar and
 * qrContainer in that order and throws a NullPointerException naming the first ID it cannot find,
 * so a returned binding always has all three children.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import android.widget.ImageView;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the QR screen's overlay and its two ImageView children under a FrameLayout root.
 */
public final class FragmentScannerQrBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so bind needs no cast for it and accepts any view class under this ID.
   */
  @NonNull
  public final View backgroundOverlay;

  @NonNull
  public final ImageView qrAvatar;

  @NonNull
  public final ImageView qrContainer;

  private FragmentScannerQrBinding(@NonNull FrameLayout rootView, @NonNull View backgroundOverlay,
      @NonNull ImageView qrAvatar, @NonNull ImageView qrContainer) {
    this.rootView = rootView;
    this.backgroundOverlay = backgroundOverlay;
    this.qrAvatar = qrAvatar;
    this.qrContainer = qrContainer;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScannerQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens separately and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scanner_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerQrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backgroundOverlay;
      View backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.qrAvatar;
      // A view under this ID that is not an ImageView fails with ClassCastException rather than
      // the missing-ID exception.
      ImageView qrAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (qrAvatar == null) {
        break missingId;
      }

      id = R.id.qrContainer;
      ImageView qrContainer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (qrContainer == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups pass, so a root that is not a FrameLayout
      // is reported by ClassCastException after the ID checks.
      return new FragmentScannerQrBinding((FrameLayout) rootView, backgroundOverlay, qrAvatar,
          qrContainer);
    }
    // If only qrContainer is absent, id still equals R.id.qrContainer here and the message ends in
    // :id/qrContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
