/*
 * Binds the autocomplete_row_dark layout, fetching its root, icon image and text label once and
 * holding them in final fields. Inflation goes through inflate, which defers to bind; bind looks
 * up icon before text and throws on the first one that is absent, so a returned binding holds
 * non-null children.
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

public final class AutocompleteRowDarkBinding {
    private final RootView rootView;

    public final ImageView icon;

    public final TextView text;

    public View getRoot() {
        return getRootView();
    }

    private AutocompleteRowDarkBinding(RootView rootView2, ImageView imageView, TextView textView) {
        this.rootView = rootView2;
        this.icon = imageView;
        this.text = textView;
    }

    public RootView getRootView() {
        return this.rootView;
    }

    public static AutocompleteRowDarkBinding inflate(LayoutInflater layoutInflater) {
        // The one-argument form passes a null parent and no attach, so the view comes back
        // detached and gets no parent-derived layout params.
        return inflate(layoutInflater, null, false);
    }

    public static AutocompleteRowDarkBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.autocomplete_row_dark, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static AutocompleteRowDarkBinding bind(View view) {
        int i;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
        if (imageView != null) {
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text);
            if (textView != null) {
                return new AutocompleteRowDarkBinding((RootView) view, imageView, textView);
            }
            i = R.id.text;
        } else {
            i = R.id.icon;
        }
        // The message names the first missing ID by its resource name: with icon found and text
        // absent, i is R.id.text and the message ends in "id/text".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
