package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import o.CenterGuide;
import o.CommentImageView;
import o.PhotoView;
import o.RootLayout;
import o.ViewFinder;

/**
 * Typed references to the eleven required views of the comment block. bind() either fills all of
 * them or throws.
 */
public final class BlockSocialFeedCommentBinding {
  @NonNull
  private final RootLayout rootView;

  @NonNull
  public final TextView btnExpand;

  @NonNull
  public final CenterGuide gCenter;

  @NonNull
  public final CommentImageView ivCommentImage;

  @NonNull
  public final PhotoView ivProfile;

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

  private BlockSocialFeedCommentBinding(@NonNull RootLayout rootView, @NonNull TextView btnExpand,
      @NonNull CenterGuide gCenter, @NonNull CommentImageView ivCommentImage,
      @NonNull PhotoView ivProfile, @NonNull LinearLayout llAttachments,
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
  public final RootLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static BlockSocialFeedCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSocialFeedCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach=false, inflate returns the layout's own root, not the parent, so bind() gets the
    // right view. The parent still supplies layout params.
    View root = inflater.inflate(2131624002, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSocialFeedCommentBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so after a break it names the first view that was not found.
    int id;
    // Every view is required. Any null lookup leaves this block and throws, so a binding is never
    // built with a missing field. Lookups run in field order, which decides which id is reported
    // when several are absent.
    missingId: {
      id = R.id.btnExpand;
      TextView btnExpand = (TextView) ViewFinder.read(rootView, R.id.btnExpand);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.gCenter;
      CenterGuide gCenter = (CenterGuide) ViewFinder.read(rootView, R.id.gCenter);
      if (gCenter == null) {
        break missingId;
      }

      id = R.id.ivCommentImage;
      CommentImageView ivCommentImage = (CommentImageView) ViewFinder.read(rootView, R.id.ivCommentImage);
      if (ivCommentImage == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      PhotoView ivProfile = (PhotoView) ViewFinder.read(rootView, R.id.ivProfile);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.llAttachments;
      LinearLayout llAttachments = (LinearLayout) ViewFinder.read(rootView, R.id.llAttachments);
      if (llAttachments == null) {
        break missingId;
      }

      id = R.id.llLeftActions;
      LinearLayout llLeftActions = (LinearLayout) ViewFinder.read(rootView, R.id.llLeftActions);
      if (llLeftActions == null) {
        break missingId;
      }

      id = R.id.llRightActions;
      LinearLayout llRightActions = (LinearLayout) ViewFinder.read(rootView, R.id.llRightActions);
      if (llRightActions == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = (TextView) ViewFinder.read(rootView, R.id.tvComment);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = (TextView) ViewFinder.read(rootView, R.id.tvInfo);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewFinder.read(rootView, R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewFinder.read(rootView, R.id.tvTime);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RootLayout.
      return new BlockSocialFeedCommentBinding((RootLayout) rootView, btnExpand, gCenter, ivCommentImage, ivProfile, llAttachments, llLeftActions, llRightActions, tvComment, tvInfo, tvName, tvTime);
    }
    // Reached only by a break. Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
