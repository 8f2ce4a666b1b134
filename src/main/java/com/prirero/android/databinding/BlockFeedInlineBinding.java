/*
 * Inflates the block_feed_inline layout and resolves nine of its descendant views into public
 * final fields. Both inflate overloads end in bind, which looks the views up one by one. It either
 * passes them all to the private constructor or stops at the first absent id and throws a
 * NullPointerException naming it. Only bind calls the constructor, so a returned binding has no
 * null fields.
 */
package com.prirero.android.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import o.RootView;

public final class BlockFeedInlineBinding {
  @NonNull
  private final RootView rootView;

  @NonNull
  public final ImageView ivCommentImage;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final LinearLayout llInnerBlocks;

  @NonNull
  public final ImageView playFullScreenVideo;

  @NonNull
  public final RootView rlImage;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private BlockFeedInlineBinding(@NonNull RootView rootView, @NonNull ImageView ivCommentImage,
      @NonNull ImageView ivProfile, @NonNull LinearLayout llActions,
      @NonNull LinearLayout llInnerBlocks, @NonNull ImageView playFullScreenVideo,
      @NonNull RootView rlImage, @NonNull TextView tvComment, @NonNull TextView tvName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivCommentImage = ivCommentImage;
    this.ivProfile = ivProfile;
    this.llActions = llActions;
    this.llInnerBlocks = llInnerBlocks;
    this.playFullScreenVideo = playFullScreenVideo;
    this.rlImage = rlImage;
    this.tvComment = tvComment;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @NonNull
  public final View getRoot() {
    // Same object as getRootLayout, widened to View for callers that need no RootView methods.
    return getRootLayout();
  }

  @NonNull
  public final RootView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BlockFeedInlineBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root without parent-generated layout params and
    // unattached.
    return inflate(inflater, null, false);
  }

  @SuppressLint("UseRequireInsteadOfGet")
  @NonNull
  public static BlockFeedInlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can build layout params; attaching happens in the addView
    // below, so attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.block_feed_inline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("UseRequireInsteadOfGet")
  @NonNull
  public static BlockFeedInlineBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order, so the error names the earliest absent view: with
      // ivProfile and tvTime both missing, the break happens at ivProfile and only that id is
      // reported.
      id = R.id.ivCommentImage;
      // A null result survives the cast, so the null check below still sees a missing view; a view
      // of the wrong class throws ClassCastException here instead.
      ImageView ivCommentImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCommentImage == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.llActions;
      LinearLayout llActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.llInnerBlocks;
      LinearLayout llInnerBlocks = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInnerBlocks == null) {
        break missingId;
      }

      id = R.id.playFullScreenVideo;
      ImageView playFullScreenVideo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playFullScreenVideo == null) {
        break missingId;
      }

      id = R.id.rlImage;
      // rlImage is found among the root's descendants, so it is a different RootView object from
      // the root held in rootView.
      RootView rlImage = (RootView) ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new BlockFeedInlineBinding((RootView) rootView, ivCommentImage, ivProfile, llActions,
          llInnerBlocks, playFullScreenVideo, rlImage, tvComment, tvName, tvTime);
    }
    // Reached only through a break, so id holds the lookup that failed; getResourceName renders it
    // as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
