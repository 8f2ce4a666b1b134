/*
 * Gives typed access to the views of the bottom_sheet_scanner layout. inflate builds the view tree
 * and passes it to bind. bind can also be called on a tree the caller already holds; it finds each
 * required child by ID and throws at the first absent one, so a returned binding never holds a
 * null view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;

public final class BottomSheetScannerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout bottomSheetFrame;

  /**
   * Same object as the root from getRoot: bind takes it by casting the root view, not by an ID
   * lookup.
   */
  @NonNull
  public final NestedScrollView bottomSheetNestedScrollView;

  @NonNull
  public final ImageButton closeSheetButton;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final FragmentContainerView nav;

  /**
   * Private, so every instance comes from bind with its views already checked.
   */
  private BottomSheetScannerBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout bottomSheetFrame, @NonNull NestedScrollView bottomSheetNestedScrollView,
      @NonNull ImageButton closeSheetButton, @NonNull FrameLayout header,
      @NonNull FragmentContainerView nav) {
    this.rootView = rootView;
    this.bottomSheetFrame = bottomSheetFrame;
    this.bottomSheetNestedScrollView = bottomSheetNestedScrollView;
    this.closeSheetButton = closeSheetButton;
    this.header = header;
    this.nav = nav;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters, and attaching happens below. With
    // attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetScannerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the ID just tried. For example, with
    // closeSheetButton absent, id is R.id.closeSheetButton and the message names it. The checks
    // run in the order below, so only the first absent view is reported.
    missingId: {
      id = R.id.bottomSheetFrame;
      FrameLayout bottomSheetFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFrame == null) {
        break missingId;
      }

      NestedScrollView bottomSheetNestedScrollView = (NestedScrollView) rootView;

      id = R.id.closeSheetButton;
      ImageButton closeSheetButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeSheetButton == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.nav;
      FragmentContainerView nav = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (nav == null) {
        break missingId;
      }

      return new BottomSheetScannerBinding((NestedScrollView) rootView, bottomSheetFrame,
          bottomSheetNestedScrollView, closeSheetButton, header, nav);
    }
    // getResourceName gives the full name, in package:type/entry form, for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
