/*
 * Binds the fragment_scanner_nav layout: a RootView root holding a camera container, a
 * ComposeView, a ViewPager with its TabLayout, and an included bottom sheet that gets its own
 * nested BottomSheetScannerBinding. inflate builds the root without attaching it, optionally adds
 * it to the parent, then calls bind. bind looks up each child by ID in a fixed order and stops at
 * the first absent one with a NullPointerException naming it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lpl.lpleventsv2.R;

import androidx.compose.ui.platform.ComposeView;
import o.RootView;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentScannerNavBinding {
  @NonNull
  private final RootView rootView;

  /**
   * Holds a nested binding rather than a view; the bottom sheet's own children are reached through
   * that object.
   */
  @NonNull
  public final BottomSheetScannerBinding bottomSheet;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabs;

  private FragmentScannerNavBinding(@NonNull RootView rootView,
      @NonNull BottomSheetScannerBinding bottomSheet, @NonNull FrameLayout cameraContainer,
      @NonNull ComposeView composeView, @NonNull ViewPager pager, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cameraContainer = cameraContainer;
    this.composeView = composeView;
    this.pager = pager;
    this.tabs = tabs;
  }

  @NonNull
  public RootView getRootView() {
    return rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScannerNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scanner_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerNavBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomSheet;
      // The bottom sheet is first found as a plain View, so a missing include is reported here
      // under bottomSheet before any nested binding is built.
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so anything it does happens before
      // cameraContainer and the other children are checked.
      BottomSheetScannerBinding binding_bottomSheet = BottomSheetScannerBinding.bind(bottomSheet);

      id = R.id.cameraContainer;
      FrameLayout cameraContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The root cast comes only after all lookups succeed, so a root that is not a RootView
      // surfaces after the ID checks as ClassCastException.
      return new FragmentScannerNavBinding((RootView) rootView, binding_bottomSheet, cameraContainer,
          composeView, pager, tabs);
    }
    // id still holds the ID whose lookup broke out of the block, e.g. R.id.pager when the pager is
    // absent, giving a message ending in :id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
