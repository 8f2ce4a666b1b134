/*
 * Binds the block_card_elevated layout into a CardView root plus a LinearLayout and an ImageView
 * child. Callers use inflate, which creates the tree and delegates to bind, or call bind directly
 * on an existing view. Either way, the binding is built only after both children are found.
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

public final class BlockCardElevatedBinding {
    private final CardView rootView;

    public final LinearLayout blockCardLayout;

    public final ImageView cardBlockPlaceholder;

    /**
     * rootCardView is never looked up by ID; it is set to the root itself, so it is the same
     * object as rootView and the result of getRootView.
     */
    public final CardView rootCardView;

    public View getRoot() {
        return getRootView();
    }

    private BlockCardElevatedBinding(CardView cardLayout, LinearLayout linearLayout, ImageView imageView, CardView cardLayout2) {
        this.rootView = cardLayout;
        this.blockCardLayout = linearLayout;
        this.cardBlockPlaceholder = imageView;
        this.rootCardView = cardLayout2;
    }

    public CardView getRootView() {
        return this.rootView;
    }

    public static BlockCardElevatedBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent and no attach, the inflated view comes back detached and has no
        // layout params derived from a parent.
        return inflate(layoutInflater, null, false);
    }

    public static BlockCardElevatedBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Handing viewGroup to the inflater with attach set to false gives the view the parent's
        // layout params, while the addView below does the attaching, so a true attachToParent
        // needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.block_card_elevated, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Requires blockCardLayout and then cardBlockPlaceholder. The first one missing is named by
     * its resource name in a NullPointerException, and a root that is not a CardView fails the
     * cast with ClassCastException.
     */
    public static BlockCardElevatedBinding bind(View view) {
        int i;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.blockCardLayout);
        if (linearLayout != null) {
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.cardBlockPlaceholder);
            if (imageView != null) {
                // the root view doubles as the card view
                CardView cardLayout = (CardView) view;
                return new BlockCardElevatedBinding(cardLayout, linearLayout, imageView, cardLayout);
            }
            i = R.id.cardBlockPlaceholder;
        } else {
            i = R.id.blockCardLayout;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
