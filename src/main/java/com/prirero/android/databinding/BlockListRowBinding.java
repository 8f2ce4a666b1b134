/*
 * Binds the block_list_row layout: a RelativeLayout root with a BlockImageView, subtitle and title
 * text views and a plain View under coloured_side_tag. Inflating creates the layout and passes its
 * root to bind. bind resolves all four children by ID, then casts the root and builds the holder.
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

import o.BlockImageView;
import androidx.viewbinding.ViewBindings;

public final class BlockListRowBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BlockImageView blockRightImage;

  @NonNull
  public final TextView blockSubtitle;

  @NonNull
  public final TextView blockTitle;

  /**
   * Typed only as View, so any view class under coloured_side_tag satisfies the lookup.
   */
  @NonNull
  public final View colouredSideTag;

  private BlockListRowBinding(@NonNull RelativeLayout rootView,
      @NonNull BlockImageView blockRightImage, @NonNull TextView blockSubtitle,
      @NonNull TextView blockTitle, @NonNull View colouredSideTag) {
    this.rootView = rootView;
    this.blockRightImage = blockRightImage;
    this.blockSubtitle = blockSubtitle;
    this.blockTitle = blockTitle;
    this.colouredSideTag = colouredSideTag;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; the row joins the parent only through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.block_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockListRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image, subtitle, title, side tag; id holds the one being checked, so a break
    // reports the first missing view in that order.
    missingId: {
      id = R.id.block_right_image;
      BlockImageView blockRightImage = ViewBindings.findChildViewById(rootView, id);
      if (blockRightImage == null) {
        break missingId;
      }

      id = R.id.block_subtitle;
      TextView blockSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (blockSubtitle == null) {
        break missingId;
      }

      id = R.id.block_title;
      TextView blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.coloured_side_tag;
      View colouredSideTag = ViewBindings.findChildViewById(rootView, id);
      if (colouredSideTag == null) {
        break missingId;
      }

      return new BlockListRowBinding((RelativeLayout) rootView, blockRightImage, blockSubtitle,
          blockTitle, colouredSideTag);
    }
    // The message carries the resource name, not the number, of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
