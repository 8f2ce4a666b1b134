/*
 * Binds the block_selectable_item layout: a LinearLayout root with a BlockImageView and a text
 * view. Inflate creates the layout and passes its root to bind. bind finds both children by ID and
 * throws with the resource name of the first one missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import o.BlockImageView;
import androidx.viewbinding.ViewBindings;

public final class BlockSelectableItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as BlockImageView; a view of another class under this ID fails with ClassCastException
   * when the lookup result is assigned.
   */
  @NonNull
  public final BlockImageView selectableBlockImageView;

  @NonNull
  public final TextView selectableBlockTextView;

  private BlockSelectableItemBinding(@NonNull LinearLayout rootView,
      @NonNull BlockImageView selectableBlockImageView,
      @NonNull TextView selectableBlockTextView) {
    this.rootView = rootView;
    this.selectableBlockImageView = selectableBlockImageView;
    this.selectableBlockTextView = selectableBlockTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockSelectableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSelectableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so addView controls attachment; asking to attach with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.block_selectable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSelectableItemBinding bind(@NonNull View rootView) {
    int id;
    // The image is checked before the text, and id is set ahead of each lookup, so the reported ID
    // is the first one missing.
    missingId: {
      id = R.id.selectableBlockImageView;
      BlockImageView selectableBlockImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectableBlockImageView == null) {
        break missingId;
      }

      id = R.id.selectableBlockTextView;
      TextView selectableBlockTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectableBlockTextView == null) {
        break missingId;
      }

      return new BlockSelectableItemBinding((LinearLayout) rootView, selectableBlockImageView,
          selectableBlockTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
