/*
 * Gives typed access to the views of the block_social_feed_comment layout. Either inflate overload
 * builds the tree and passes its root to bind, which looks up eleven required children by id in a
 * fixed order. If all of them exist, bind stores them in public final fields beside the
 * FrameLayout root. The first id that finds nothing stops the lookups and is reported by resource
 * name in a NullPointerException, so a returned binding never holds a null view.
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

import androidx.constraintlayout.widget.Guideline;
import android.widget.ImageView;
import o.BlockImageView;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBindings;

public final class BlockSocialFeedCommentBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnExpand;

  @NonNull
  public final Guideline gCenter;

  @NonNull
  public final ImageView ivCommentImage;

  @NonNull
  public final BlockImageView ivProfile;

  @NonNull
  public final LinearLayout llAttachments;

  @NonNull
  public final LinearLayout llLeftActions;

  @NonNull
  public final LinearLayout llRightActions;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private BlockSocialFeedCommentBinding(@NonNull FrameLayout rootView, @NonNull TextView btnExpand,
      @NonNull Guideline gCenter, @NonNull ImageView ivCommentImage,
      @NonNull BlockImageView ivProfile, @NonNull LinearLayout llAttachments,
      @NonNull LinearLayout llLeftActions, @NonNull LinearLayout llRightActions,
      @NonNull TextView tvComment, @NonNull TextView tvInfo, @NonNull TextView tvName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.gCenter = gCenter;
    this.ivCommentImage = ivCommentImage;
    this.ivProfile = ivProfile;
    this.llAttachments = llAttachments;
    this.llLeftActions = llLeftActions;
    this.llRightActions = llRightActions;
    this.tvComment = tvComment;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static BlockSocialFeedCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSocialFeedCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, but
    // attachToRoot is false so the call returns the layout's own root rather than the parent,
    // which bind needs in order to cast it.
    View root = inflater.inflate(R.layout.block_social_feed_comment, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSocialFeedCommentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the view that was not found.
    int id;
    // Any break leaves this labeled block early, skipping the constructor and falling through to
    // the exception below.
    missingId: {
      id = R.id.btnExpand;
      // findChildViewById searches the views under rootView; if the view found under this id is
      // not a TextView, the cast throws ClassCastException instead of reaching the missing-id
      // report.
      TextView btnExpand = (TextView) ViewBindings.findChildViewById(rootView, R.id.btnExpand);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.gCenter;
      Guideline gCenter = (Guideline) ViewBindings.findChildViewById(rootView, R.id.gCenter);
      if (gCenter == null) {
        break missingId;
      }

      id = R.id.ivCommentImage;
      ImageView ivCommentImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCommentImage);
      if (ivCommentImage == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      BlockImageView ivProfile = (BlockImageView) ViewBindings.findChildViewById(rootView, R.id.ivProfile);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.llAttachments;
      LinearLayout llAttachments = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llAttachments);
      if (llAttachments == null) {
        break missingId;
      }

      id = R.id.llLeftActions;
      LinearLayout llLeftActions = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llLeftActions);
      if (llLeftActions == null) {
        break missingId;
      }

      id = R.id.llRightActions;
      LinearLayout llRightActions = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llRightActions);
      if (llRightActions == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvComment);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvInfo);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTime);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new BlockSocialFeedCommentBinding((FrameLayout) rootView, btnExpand, gCenter, ivCommentImage, ivProfile, llAttachments, llLeftActions, llRightActions, tvComment, tvInfo, tvName, tvTime);
    }
    // getResourceName turns the id into its "package:type/entry" name. For example, if tvInfo and
    // tvTime were both absent, the lookups stop at tvInfo and only that name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
