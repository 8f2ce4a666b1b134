/*
 * Gives typed references to the remote-filter fragment layout: an ExpandableListView of filters
 * and a loading ProgressBar inside a RootView root. Inflation builds
 * R.layout.fragment_remote_filter and passes the root to bind. bind casts the root, looks up the
 * two children by id, and hands them to the private constructor. All fields are final and set
 * once.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.lpl.lpleventsv2.R;

import o.RootView;
import androidx.viewbinding.ViewBindings;

public final class FragmentRemoteFilterBinding {
    private final RootView rootView;

    /**
     * Refers to the same object as rootView, because bind fills both from the root rather than
     * from a child lookup.
     */
    public final RootView filtersCL;

    public final ExpandableListView filtersList;

    public final ProgressBar loadingProgressBar;

    /**
     * Returns the same RootView as getRootView, typed as View.
     */
    public final View getRoot() {
        return getRootView();
    }

    private FragmentRemoteFilterBinding(RootView rootView, RootView filtersCL,
            ExpandableListView filtersList, ProgressBar loadingProgressBar) {
        this.rootView = rootView;
        this.filtersCL = filtersCL;
        this.filtersList = filtersList;
        this.loadingProgressBar = loadingProgressBar;
    }

    public final RootView getRootView() {
        return rootView;
    }

    public static FragmentRemoteFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentRemoteFilterBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // layout resource of this fragment
        View root = inflater.inflate(R.layout.fragment_remote_filter, parent, false);
        // Inflation never attaches, so a true flag attaches here and then requires a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRemoteFilterBinding bind(View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root of the wrong type throws
            // ClassCastException before missing children are checked. No id is set for it because
            // the root is not looked up.
            RootView filtersCL = (RootView) rootView;

            id = R.id.filters_list;
            ExpandableListView filtersList = ViewBindings.findChildViewById(rootView, id);
            if (filtersList == null) {
                break missingId;
            }

            id = R.id.loading_progressBar;
            ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            return new FragmentRemoteFilterBinding((RootView) rootView, filtersCL, filtersList,
                    loadingProgressBar);
        }
        // id holds filters_list or loading_progressBar, whichever lookup failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
