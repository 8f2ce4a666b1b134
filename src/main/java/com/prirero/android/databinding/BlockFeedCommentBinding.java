/*
 * Binds the feed comment layout. inflate creates the view tree, and bind resolves twenty child
 * views by id in a fixed order into public final fields; tvMainLayout is taken as the root itself.
 * The private constructor runs only after every lookup returns non-null, so a binding never holds
 * a missing view. Instead, the first absent id raises a NullPointerException naming it. Callers
 * reach the root through getRoot and the children through the fields, which are set once.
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

import androidx.constraintlayout.widget.Guideline;
import android.widget.ImageView;
import o.RootView;
import o.VideoPlayerView;
import androidx.viewbinding.ViewBindings;

public final class BlockFeedCommentBinding {
  @NonNull
  private final RootView rootView;

  @NonNull
  public final TextView btnExpand;

  /**
   * Typed as plain View and looked up without a cast, so any view class under this id is accepted.
   */
  @NonNull
  public final View footerBlockLineSeparator;

  /**
   * bind casts the lookup, so the view under gCenter must be a Guideline.
   */
  @NonNull
  public final Guideline gCenter;

  @NonNull
  public final ImageView ivContextualMenu;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivSupplementary;

  @NonNull
  public final LinearLayout llAttachments;

  @NonNull
  public final LinearLayout llFooterBlock;

  @NonNull
  public final LinearLayout llInnerBlocks;

  @NonNull
  public final LinearLayout llLeftActions;

  @NonNull
  public final LinearLayout llModeratorFooter;

  @NonNull
  public final LinearLayout llRightActions;

  @NonNull
  public final View moderatorBarBlockLineSeparator;

  /**
   * bind casts the lookup, so the view under pvVideo must be a VideoPlayerView.
   */
  @NonNull
  public final VideoPlayerView pvVideo;

  /**
   * A RootView nested under the root and found by id; it is not the root itself.
   */
  @NonNull
  public final RootView rlImage;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvInfo;

  /**
   * The same object as rootView, because bind assigns the root itself here.
   */
  @NonNull
  public final RootView tvMainLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSupplementary;

  /**
   * Argument order must match the call in bind. Many parameters share a type, so a swapped pair
   * still compiles and binds the wrong views.
   */
  private BlockFeedCommentBinding(@NonNull RootView rootView, @NonNull TextView btnExpand,
      @NonNull View footerBlockLineSeparator, @NonNull Guideline gCenter,
      @NonNull ImageView ivContextualMenu, @NonNull ImageView ivImage,
      @NonNull ImageView ivProfile, @NonNull ImageView ivSupplementary,
      @NonNull LinearLayout llAttachments, @NonNull LinearLayout llFooterBlock,
      @NonNull LinearLayout llInnerBlocks, @NonNull LinearLayout llLeftActions,
      @NonNull LinearLayout llModeratorFooter, @NonNull LinearLayout llRightActions,
      @NonNull View moderatorBarBlockLineSeparator, @NonNull VideoPlayerView pvVideo,
      @NonNull RootView rlImage, @NonNull TextView tvComment, @NonNull TextView tvInfo,
      @NonNull RootView tvMainLayout, @NonNull TextView tvName,
      @NonNull TextView tvSupplementary) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.footerBlockLineSeparator = footerBlockLineSeparator;
    this.gCenter = gCenter;
    this.ivContextualMenu = ivContextualMenu;
    this.ivImage = ivImage;
    this.ivProfile = ivProfile;
    this.ivSupplementary = ivSupplementary;
    this.llAttachments = llAttachments;
    this.llFooterBlock = llFooterBlock;
    this.llInnerBlocks = llInnerBlocks;
    this.llLeftActions = llLeftActions;
    this.llModeratorFooter = llModeratorFooter;
    this.llRightActions = llRightActions;
    this.moderatorBarBlockLineSeparator = moderatorBarBlockLineSeparator;
    this.pvVideo = pvVideo;
    this.rlImage = rlImage;
    this.tvComment = tvComment;
    this.tvInfo = tvInfo;
    this.tvMainLayout = tvMainLayout;
    this.tvName = tvName;
    this.tvSupplementary = tvSupplementary;
  }

  @NonNull
  public RootView getRoot() {
    // Returns the same view as tvMainLayout.
    return rootView;
  }

  @NonNull
  public static BlockFeedCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockFeedCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only for layout params. Parent must be non-null
    // when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.block_feed_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockFeedCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before its lookup, so when a break leaves the block, id names the first
      // missing view in this order.
      id = R.id.btnExpand;
      TextView btnExpand = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.footerBlockLineSeparator;
      // No cast, so any view type is accepted.
      View footerBlockLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (footerBlockLineSeparator == null) {
        break missingId;
      }

      id = R.id.gCenter;
      Guideline gCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (gCenter == null) {
        break missingId;
      }

      id = R.id.ivContextualMenu;
      ImageView ivContextualMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivContextualMenu == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivSupplementary;
      ImageView ivSupplementary = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSupplementary == null) {
        break missingId;
      }

      id = R.id.llAttachments;
      LinearLayout llAttachments = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAttachments == null) {
        break missingId;
      }

      id = R.id.llFooterBlock;
      LinearLayout llFooterBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFooterBlock == null) {
        break missingId;
      }

      id = R.id.llInnerBlocks;
      LinearLayout llInnerBlocks = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInnerBlocks == null) {
        break missingId;
      }

      id = R.id.llLeftActions;
      LinearLayout llLeftActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLeftActions == null) {
        break missingId;
      }

      id = R.id.llModeratorFooter;
      LinearLayout llModeratorFooter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llModeratorFooter == null) {
        break missingId;
      }

      id = R.id.llRightActions;
      LinearLayout llRightActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRightActions == null) {
        break missingId;
      }

      id = R.id.moderatorBarBlockLineSeparator;
      View moderatorBarBlockLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (moderatorBarBlockLineSeparator == null) {
        break missingId;
      }

      id = R.id.pvVideo;
      // The cast throws ClassCastException if the id maps to another view type; the null check
      // only catches a view that is absent.
      VideoPlayerView pvVideo = (VideoPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (pvVideo == null) {
        break missingId;
      }

      id = R.id.rlImage;
      RootView rlImage = (RootView) ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // Taken from rootView directly rather than looked up, because findChildViewById searches
      // only below the root. This cast and the one in the return throw ClassCastException if the
      // root is not a RootView.
      RootView tvMainLayout = (RootView) rootView;

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSupplementary;
      TextView tvSupplementary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSupplementary == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view.
      return new BlockFeedCommentBinding((RootView) rootView, btnExpand, footerBlockLineSeparator,
          gCenter, ivContextualMenu, ivImage, ivProfile, ivSupplementary, llAttachments,
          llFooterBlock, llInnerBlocks, llLeftActions, llModeratorFooter, llRightActions,
          moderatorBarBlockLineSeparator, pvVideo, rlImage, tvComment, tvInfo, tvMainLayout, tvName,
          tvSupplementary);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
