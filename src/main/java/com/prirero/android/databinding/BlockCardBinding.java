/*
 * Binds the block_card layout, keeping its CardView root, a LinearLayout and an ImageView. inflate
 * creates the tree and passes it to bind, which requires blockCardLayout and then
 * cardBlockPlaceholder before it builds the binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lpl.lpleventsv2.R;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

public final class BlockCardBinding {
    private final CardView rootView;

    public final LinearLayout blockCardLayout;

    public final ImageView cardBlockPlaceholder;

    public final CardView rootCardView;

    public View getRoot() {
        return getRootView();
    }

    /**
     * rootView and rootCardView both come from these parameters, and bind passes the same CardView
     * for each, so the two fields refer to one object.
     */
    private BlockCardBinding(CardView cardLayout, LinearLayout linearLayout, ImageView imageView, CardView cardLayout2) {
        this.rootView = cardLayout;
        this.blockCardLayout = linearLayout;
        this.cardBlockPlaceholder = imageView;
        this.rootCardView = cardLayout2;
    }

    public CardView getRootView() {
        return this.rootView;
    }

    public static BlockCardBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BlockCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params during inflation, and the addView below does the
        // attaching, so viewGroup must be non-null when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.block_card, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static BlockCardBinding bind(View view) {
        int i;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.blockCardLayout);
        if (linearLayout != null) {
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.cardBlockPlaceholder);
            if (imageView != null) {
                // the root view doubles as the card view
                CardView cardLayout = (CardView) view;
                return new BlockCardBinding(cardLayout, linearLayout, imageView, cardLayout);
            }
            i = R.id.cardBlockPlaceholder;
        } else {
            i = R.id.blockCardLayout;
        }
        // Only the first missing child is reported: if blockCardLayout is absent,
        // cardBlockPlaceholder is never searched and the message ends in "id/blockCardLayout".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
