/*
 * Binds the block_toggle layout, a RelativeLayout root with a title, a subtitle, a CheckBox and a
 * SwitchCompat. inflate creates the tree and calls bind, which requires all four children in a
 * fixed order and returns a binding only when each one is found. The first missing id is turned
 * into its resource name and thrown in a NullPointerException.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import android.widget.CheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

public final class BlockToggleBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox toggleCheckbox;

  @NonNull
  public final TextView toggleSubtitle;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final TextView toggleTitle;

  private BlockToggleBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox toggleCheckbox, @NonNull TextView toggleSubtitle,
      @NonNull SwitchCompat toggleSwitch, @NonNull TextView toggleTitle) {
    this.rootView = rootView;
    this.toggleCheckbox = toggleCheckbox;
    this.toggleSubtitle = toggleSubtitle;
    this.toggleSwitch = toggleSwitch;
    this.toggleTitle = toggleTitle;
  }

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static BlockToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the RelativeLayout itself, which bind casts; the
    // caller's flag is applied by addView below.
    View root = inflater.inflate(R.layout.block_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockToggleBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the id that returned null.
    int id;
    missingId: {
      id = R.id.toggleCheckbox;
      CheckBox toggleCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.toggleCheckbox);
      if (toggleCheckbox == null) {
        break missingId;
      }

      id = R.id.toggleSubtitle;
      TextView toggleSubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.toggleSubtitle);
      if (toggleSubtitle == null) {
        break missingId;
      }

      id = R.id.toggleSwitch;
      // Both the checkbox and the switch are required, so a layout that keeps only one of them
      // fails bind.
      SwitchCompat toggleSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.toggleSwitch);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.toggleTitle;
      TextView toggleTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.toggleTitle);
      if (toggleTitle == null) {
        break missingId;
      }

      return new BlockToggleBinding((RelativeLayout) rootView, toggleCheckbox, toggleSubtitle, toggleSwitch, toggleTitle);
    }
    // For example, with toggleSwitch absent, the checkbox and subtitle are found, the third lookup
    // breaks, and the message names toggleSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
