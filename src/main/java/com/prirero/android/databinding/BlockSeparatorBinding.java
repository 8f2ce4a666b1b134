/*
 * Binds the block_separator layout, a LinearLayout root with one child view, vSeparator. Inflate
 * creates the layout and passes its root to bind, which requires that child and throws with its
 * resource name if it is absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;

public final class BlockSeparatorBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View, so any view class under vSeparator is accepted.
   */
  @NonNull
  public final View vSeparator;

  private BlockSeparatorBinding(@NonNull LinearLayout rootView, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.vSeparator = vSeparator;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attachToParent true adds the root through addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.block_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSeparatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // The root cast runs after the lookup, so an absent vSeparator is reported before a wrong
      // root type.
      return new BlockSeparatorBinding((LinearLayout) rootView, vSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
