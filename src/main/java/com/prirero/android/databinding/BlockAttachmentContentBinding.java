/*
 * Binds the block_attachment_content layout, a RelativeLayout root whose nine required children
 * are a Button, three ImageViews, a LinearLayout, a VideoPlayerView and three RelativeLayouts.
 * inflate creates the tree and passes it to bind, which looks the children up one at a time in a
 * fixed order. On the first absent child it stops and throws, so later IDs are never searched and
 * a returned binding has every field non-null. getRoot exposes the same root as getRootView, typed
 * as View.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;
import util.VideoPlayerView;

public final class BlockAttachmentContentBinding {
    private final RelativeLayout rootView;

    public final Button btnRemove;

    public final ImageView ivCamera;

    public final ImageView ivGallery;

    public final ImageView ivImage;

    public final LinearLayout llPreview;

    public final VideoPlayerView pvVideo;

    public final RelativeLayout rlCamera;

    public final RelativeLayout rlGallery;

    public final RelativeLayout rlPicker;

    public View getRoot() {
        return getRootView();
    }

    /**
     * Parameters are positional: relativeLayout is the root and relativeLayout2 to relativeLayout4
     * become rlCamera, rlGallery and rlPicker, so the argument order in bind must follow this list
     * exactly.
     */
    private BlockAttachmentContentBinding(RelativeLayout relativeLayout, Button button, ImageView imageView, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout, VideoPlayerView videoPlayerView, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4) {
        this.rootView = relativeLayout;
        this.btnRemove = button;
        this.ivCamera = imageView;
        this.ivGallery = imageView2;
        this.ivImage = imageView3;
        this.llPreview = linearLayout;
        this.pvVideo = videoPlayerView;
        this.rlCamera = relativeLayout2;
        this.rlGallery = relativeLayout3;
        this.rlPicker = relativeLayout4;
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    public static BlockAttachmentContentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BlockAttachmentContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent goes to the inflater so its layout params apply, but attaching is left to
        // addView below, so a true attachToParent needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.block_attachment_content, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static BlockAttachmentContentBinding bind(View view) {
        // i records the ID of the first child found missing; every failing branch assigns it, and
        // only the throw reads it.
        int i;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btnRemove);
        if (button != null) {
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivCamera);
            if (imageView != null) {
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivGallery);
                if (imageView2 != null) {
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivImage);
                    if (imageView3 != null) {
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llPreview);
                        if (linearLayout != null) {
                            VideoPlayerView videoPlayerView = (VideoPlayerView) ViewBindings.findChildViewById(view, R.id.pvVideo);
                            if (videoPlayerView != null) {
                                // Local names are offset from the constructor's: this local
                                // relativeLayout is rlCamera and fills the relativeLayout2
                                // parameter, because the root takes the first RelativeLayout slot.
                                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rlCamera);
                                if (relativeLayout != null) {
                                    RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rlGallery);
                                    if (relativeLayout2 != null) {
                                        RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rlPicker);
                                        if (relativeLayout3 != null) {
                                            return new BlockAttachmentContentBinding((RelativeLayout) view, button, imageView, imageView2, imageView3, linearLayout, videoPlayerView, relativeLayout, relativeLayout2, relativeLayout3);
                                        }
                                        i = R.id.rlPicker;
                                    } else {
                                        i = R.id.rlGallery;
                                    }
                                } else {
                                    i = R.id.rlCamera;
                                }
                            } else {
                                i = R.id.pvVideo;
                            }
                        } else {
                            i = R.id.llPreview;
                        }
                    } else {
                        i = R.id.ivImage;
                    }
                } else {
                    i = R.id.ivGallery;
                }
            } else {
                i = R.id.ivCamera;
            }
        } else {
            i = R.id.btnRemove;
        }
        // Example: with btnRemove, ivCamera, ivGallery and ivImage present but llPreview absent,
        // the fifth check fails, i becomes R.id.llPreview, pvVideo and the later children are
        // never looked up, and the message ends in "id/llPreview".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
