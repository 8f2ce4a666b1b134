/*
 * Gives typed, ready-found references to the views of the public-activation fragment layout. Both
 * inflate overloads build the tree from R.layout.fragment_public_activation and pass its root to
 * bind. bind finds each required child by id and hands them, with the root cast to ScrollView, to
 * the private constructor. Each field is set once there and never reassigned, so a binding always
 * refers to the one tree it was built from. If the layout lacks any required child, bind throws
 * rather than returning a partial binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentPublicActivationBinding {
    private final ScrollView rootView;

    public final Button button;

    public final TextView descriptionTextView;

    public final LinearLayout formContainer;

    public final LinearLayout headerContainer;

    public final TextView noticesHtml;

    public final LinearLayout prireRoPolicyContainer;

    public final TextView titleTextView;

    /**
     * Returns the same object as getRootView, widened to View so callers that only need the root
     * don't depend on its ScrollView type.
     */
    public final View getRoot() {
        return getRootView();
    }

    /**
     * Private, so every instance comes from bind, which has already checked that no child argument
     * is null.
     */
    private FragmentPublicActivationBinding(ScrollView rootView, Button button,
            TextView descriptionTextView, LinearLayout formContainer, LinearLayout headerContainer,
            TextView noticesHtml, LinearLayout prireRoPolicyContainer, TextView titleTextView) {
        this.rootView = rootView;
        this.button = button;
        this.descriptionTextView = descriptionTextView;
        this.formContainer = formContainer;
        this.headerContainer = headerContainer;
        this.noticesHtml = noticesHtml;
        this.prireRoPolicyContainer = prireRoPolicyContainer;
        this.titleTextView = titleTextView;
    }

    public final ScrollView getRootView() {
        return rootView;
    }

    public static FragmentPublicActivationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPublicActivationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // layout resource of this fragment
        View root = inflater.inflate(R.layout.fragment_public_activation, parent, false);
        // The inflater is always told not to attach, so parent only supplies layout params;
        // attaching is done here instead. When attachToParent is true, parent must be non-null or
        // addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPublicActivationBinding bind(View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        // id is overwritten before each lookup, so at a break it holds the first id not found, and
        // later children are never searched. For example, if descriptionTextView is absent, the
        // button lookup succeeds and id becomes R.id.descriptionTextView, which is the name
        // reported.
        missingId: {
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.descriptionTextView;
            TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = R.id.formContainer;
            LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
            if (formContainer == null) {
                break missingId;
            }

            id = R.id.headerContainer;
            LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.noticesHtml;
            TextView noticesHtml = ViewBindings.findChildViewById(rootView, id);
            if (noticesHtml == null) {
                break missingId;
            }

            id = R.id.prireRoPolicyContainer;
            LinearLayout prireRoPolicyContainer = ViewBindings.findChildViewById(rootView, id);
            if (prireRoPolicyContainer == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast runs only after all seven lookups succeed; a root that is not a ScrollView
            // throws ClassCastException here.
            return new FragmentPublicActivationBinding((ScrollView) rootView, button,
                    descriptionTextView, formContainer, headerContainer, noticesHtml,
                    prireRoPolicyContainer, titleTextView);
        }
        // This is reached only through a break. getResourceName turns the numeric id into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
