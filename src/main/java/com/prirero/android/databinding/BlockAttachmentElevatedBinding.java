/*
 * Wraps the block_attachment_elevated layout, which has no bound children, so the binding holds
 * only its CardView root. inflate creates the view and hands it to bind, whose only check is on
 * the root itself.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import com.prirero.android.R;

public final class BlockAttachmentElevatedBinding {
    private final CardView rootView;

    public View getRoot() {
        return getRootView();
    }

    private BlockAttachmentElevatedBinding(CardView cardLayout) {
        this.rootView = cardLayout;
    }

    public CardView getRootView() {
        return this.rootView;
    }

    public static BlockAttachmentElevatedBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BlockAttachmentElevatedBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed so the inflater can apply its layout params, while the attaching is
        // done by addView below, so a true attachToParent requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.block_attachment_elevated, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Only null is checked here. Any non-null view is cast to CardView, which throws
     * ClassCastException for another root type.
     */
    public static BlockAttachmentElevatedBinding bind(View view) {
        if (view != null) {
            return new BlockAttachmentElevatedBinding((CardView) view);
        }
        throw new NullPointerException("rootView");
    }
}
