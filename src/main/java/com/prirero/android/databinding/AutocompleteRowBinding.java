/*
 * Binds the autocomplete_row layout by keeping its root and its icon and text children in final
 * fields, so callers reach them without their own lookups. Either inflate overload builds the view
 * tree and hands it to bind, which finds both children and fails fast when one is missing. bind
 * can also be called alone on a view inflated elsewhere, and getRoot returns the same root as
 * getRootView, typed as View.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lpl.lpleventsv2.R;

import o.RootView;
import androidx.viewbinding.ViewBindings;

public final class AutocompleteRowBinding {
    private final RootView rootView;

    public final ImageView icon;

    public final TextView text;

    public View getRoot() {
        return getRootView();
    }

    private AutocompleteRowBinding(RootView rootView2, ImageView imageView, TextView textView) {
        this.rootView = rootView2;
        this.icon = imageView;
        this.text = textView;
    }

    public RootView getRootView() {
        return this.rootView;
    }

    public static AutocompleteRowBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AutocompleteRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attach set to false lets the inflater build layout params from
        // the parent, while the addView below does the attaching, so viewGroup must be non-null
        // whenever attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.autocomplete_row, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static AutocompleteRowBinding bind(View view) {
        int i;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
        if (imageView != null) {
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text);
            if (textView != null) {
                return new AutocompleteRowBinding((RootView) view, imageView, textView);
            }
            i = R.id.text;
        } else {
            i = R.id.icon;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
