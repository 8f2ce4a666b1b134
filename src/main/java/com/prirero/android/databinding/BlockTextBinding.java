/*
 * Binds the block_text layout, whose root is an o.RootView, to typed fields for its title,
 * subtitle, body, images, side tag, barrier and text container. inflate builds the tree and calls
 * bind, which looks up nine children in order and reports the first absent one through a
 * NullPointerException built from its resource name. BlockTextElevatedBinding also calls bind
 * directly on a view nested inside another layout, so its argument need not come from inflate.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import androidx.constraintlayout.widget.Barrier;
import o.BlockImageView;
import o.RootView;
import androidx.viewbinding.ViewBindings;

public final class BlockTextBinding {
  @NonNull
  private final RootView rootView;

  @NonNull
  public final TextView blockBody;

  @NonNull
  public final BlockImageView blockLeftImage;

  @NonNull
  public final BlockImageView blockRightImage;

  @NonNull
  public final TextView blockSubtitle;

  @NonNull
  public final TextView blockTitle;

  @NonNull
  public final ImageView blockTitleImage;

  @NonNull
  public final View colouredSideTag;

  @NonNull
  public final Barrier leftBarrier;

  @NonNull
  public final LinearLayout llTexts;

  private BlockTextBinding(@NonNull RootView rootView, @NonNull TextView blockBody,
      @NonNull BlockImageView blockLeftImage, @NonNull BlockImageView blockRightImage,
      @NonNull TextView blockSubtitle, @NonNull TextView blockTitle,
      @NonNull ImageView blockTitleImage, @NonNull View colouredSideTag,
      @NonNull Barrier leftBarrier, @NonNull LinearLayout llTexts) {
    this.rootView = rootView;
    this.blockBody = blockBody;
    this.blockLeftImage = blockLeftImage;
    this.blockRightImage = blockRightImage;
    this.blockSubtitle = blockSubtitle;
    this.blockTitle = blockTitle;
    this.blockTitleImage = blockTitleImage;
    this.colouredSideTag = colouredSideTag;
    this.leftBarrier = leftBarrier;
    this.llTexts = llTexts;
  }

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final RootView getRootView() {
    return rootView;
  }

  @NonNull
  public static BlockTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent, so bind receives the block_text root
    // itself.
    View root = inflater.inflate(R.layout.block_text, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockTextBinding bind(@NonNull View rootView) {
    // Holds the id being searched so the message after the labeled block names the missing view.
    int id;
    missingId: {
      id = R.id.block_body;
      TextView blockBody = (TextView) ViewBindings.findChildViewById(rootView, R.id.block_body);
      if (blockBody == null) {
        break missingId;
      }

      id = R.id.block_left_image;
      BlockImageView blockLeftImage = (BlockImageView) ViewBindings.findChildViewById(rootView, R.id.block_left_image);
      if (blockLeftImage == null) {
        break missingId;
      }

      id = R.id.block_right_image;
      BlockImageView blockRightImage = (BlockImageView) ViewBindings.findChildViewById(rootView, R.id.block_right_image);
      if (blockRightImage == null) {
        break missingId;
      }

      id = R.id.block_subtitle;
      TextView blockSubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.block_subtitle);
      if (blockSubtitle == null) {
        break missingId;
      }

      id = R.id.block_title;
      TextView blockTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.block_title);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.block_title_image;
      ImageView blockTitleImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.block_title_image);
      if (blockTitleImage == null) {
        break missingId;
      }

      id = R.id.coloured_side_tag;
      // This lookup has no cast, unlike the others, so only absence can fail this step.
      View colouredSideTag = ViewBindings.findChildViewById(rootView, R.id.coloured_side_tag);
      if (colouredSideTag == null) {
        break missingId;
      }

      id = R.id.left_barrier;
      Barrier leftBarrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.left_barrier);
      if (leftBarrier == null) {
        break missingId;
      }

      id = R.id.llTexts;
      LinearLayout llTexts = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llTexts);
      if (llTexts == null) {
        break missingId;
      }

      // When called from BlockTextElevatedBinding, the view with id content must itself be a
      // RootView, or this cast throws ClassCastException.
      return new BlockTextBinding((RootView) rootView, blockBody, blockLeftImage, blockRightImage, blockSubtitle, blockTitle, blockTitleImage, colouredSideTag, leftBarrier, llTexts);
    }
    // For example, a layout missing block_subtitle passes the first three lookups, and the
    // exception names block_subtitle's full resource name even if later ids are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
