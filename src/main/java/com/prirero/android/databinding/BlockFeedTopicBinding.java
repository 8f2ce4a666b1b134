/*
 * Inflates the block_feed_topic layout and gathers twenty views into public final fields: nineteen
 * found by id below the root, plus tvMainLayout, which is the root itself. bind performs the
 * lookups in a fixed order, breaks out of its labelled block at the first null and throws a
 * NullPointerException naming that id. Otherwise it hands every view to the private constructor,
 * the only place the fields are assigned. Both inflate overloads end in bind, so each returned
 * binding has all its views present.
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
import androidx.constraintlayout.widget.Guideline;
import o.RootView;
import o.VideoPlayerView;

public final class BlockFeedTopicBinding {
  @NonNull
  private final RootView rootView;

  @NonNull
  public final TextView btnExpand;

  /**
   * Declared as a plain View, so bind never casts it and the layout may use any view class for
   * this id.
   */
  @NonNull
  public final View footerBlockLineSeparator;

  @NonNull
  public final Guideline gCenter;

  @NonNull
  public final ImageView ivContextualMenu;

  @NonNull
  public final ImageView ivImage;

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

  /**
   * Also a plain View, accepted in bind without a type check.
   */
  @NonNull
  public final View moderatorBarBlockLineSeparator;

  @NonNull
  public final VideoPlayerView pvVideo;

  @NonNull
  public final RootView rlImage;

  @NonNull
  public final TextView tvDescription;

  /**
   * Holds the same object as rootView, so getRootLayout and this field are interchangeable.
   */
  @NonNull
  public final RootView tvMainLayout;

  @NonNull
  public final TextView tvSupplementary;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are matched by position, and many neighbours share a type, such as the six
   * LinearLayouts; swapping two of them in the call from bind would still compile but bind the
   * wrong views.
   */
  private BlockFeedTopicBinding(@NonNull RootView rootView, @NonNull TextView btnExpand,
      @NonNull View footerBlockLineSeparator, @NonNull Guideline gCenter,
      @NonNull ImageView ivContextualMenu, @NonNull ImageView ivImage,
      @NonNull ImageView ivSupplementary, @NonNull LinearLayout llAttachments,
      @NonNull LinearLayout llFooterBlock, @NonNull LinearLayout llInnerBlocks,
      @NonNull LinearLayout llLeftActions, @NonNull LinearLayout llModeratorFooter,
      @NonNull LinearLayout llRightActions, @NonNull View moderatorBarBlockLineSeparator,
      @NonNull VideoPlayerView pvVideo, @NonNull RootView rlImage, @NonNull TextView tvDescription,
      @NonNull RootView tvMainLayout, @NonNull TextView tvSupplementary, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.footerBlockLineSeparator = footerBlockLineSeparator;
    this.gCenter = gCenter;
    this.ivContextualMenu = ivContextualMenu;
    this.ivImage = ivImage;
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
    this.tvDescription = tvDescription;
    this.tvMainLayout = tvMainLayout;
    this.tvSupplementary = tvSupplementary;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final RootView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BlockFeedTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root is inflated standalone.
    return inflate(inflater, null, false);
  }

  @SuppressLint("UseRequireInsteadOfGet")
  @NonNull
  public static BlockFeedTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only feeds layout params during inflation; addView below does the attaching, and
    // it throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.block_feed_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("UseRequireInsteadOfGet")
  @NonNull
  public static BlockFeedTopicBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // The order of these blocks decides which id is reported. If btnExpand exists but
      // footerBlockLineSeparator and pvVideo are both absent, the break happens at
      // footerBlockLineSeparator and only that name appears in the message.
      id = R.id.btnExpand;
      TextView btnExpand = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.footerBlockLineSeparator;
      // No cast is needed because findChildViewById already returns a View.
      View footerBlockLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (footerBlockLineSeparator == null) {
        break missingId;
      }

      id = R.id.gCenter;
      // gCenter must be a Guideline in the layout; any other class throws ClassCastException
      // here.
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
      // A view with this id that is not a VideoPlayerView throws ClassCastException here rather
      // than the missing-id error.
      VideoPlayerView pvVideo = (VideoPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (pvVideo == null) {
        break missingId;
      }

      id = R.id.rlImage;
      // Found among the root's descendants, so rlImage is a separate object from the root even
      // though both are RootView.
      RootView rlImage = (RootView) ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root cannot be found by id and is
      // taken directly. It needs no null check, and id still holds R.id.tvDescription, which has
      // no effect because no break follows before id is reassigned.
      RootView tvMainLayout = (RootView) rootView;

      id = R.id.tvSupplementary;
      TextView tvSupplementary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSupplementary == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root was already cast once for tvMainLayout, so this cast of the same object cannot
      // fail; both arguments are the same view.
      return new BlockFeedTopicBinding((RootView) rootView, btnExpand, footerBlockLineSeparator,
          gCenter, ivContextualMenu, ivImage, ivSupplementary, llAttachments, llFooterBlock,
          llInnerBlocks, llLeftActions, llModeratorFooter, llRightActions,
          moderatorBarBlockLineSeparator, pvVideo, rlImage, tvDescription, tvMainLayout,
          tvSupplementary, tvTime, tvTitle);
    }
    // Only a break reaches here, so id is the failed lookup; getResourceName expands it to
    // package:type/name, so for an absent tvTitle the message ends in that view's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
