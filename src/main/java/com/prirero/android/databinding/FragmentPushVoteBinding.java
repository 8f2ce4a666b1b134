/*
 * Gives typed references to the fourteen views of the push-vote fragment layout: app bar, chart
 * frame, progress bar, question area, waiting panel and voting list. Inflation builds
 * R.layout.fragment_push_vote, optionally attaches it to a parent, and passes the root to bind.
 * bind looks up thirteen children by id in a fixed order and stops at the first one missing. The
 * root, cast to RelativeLayout, goes into the private constructor with the children. All fields
 * are final and set only by that constructor, so the references never change after bind returns.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.lpl.lpleventsv2.R;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentPushVoteBinding {
    private final RelativeLayout rootView;

    public final AppBarLayout appbar;

    public final FrameLayout chart;

    public final CollapsingToolbarLayout collapsingLayout;

    public final ProgressBar progress;

    public final TextView questionHint;

    public final LinearLayout questionLayout;

    /**
     * Typed as plain View, so the layout may use any view class for this id and the binding still
     * accepts it.
     */
    public final View questionSeparator;

    public final TextView questionText;

    public final RelativeLayout rlWaiting;

    public final RecyclerView votingList;

    public final Button votingWaitingButton;

    public final ImageView votingWaitingImage;

    public final TextView votingWaitingTitle;

    /**
     * Returns the same object as getRootView, exposed as View so generic fragment code can use it
     * without knowing the root type.
     */
    public final View getRoot() {
        return getRootView();
    }

    /**
     * Only bind calls this constructor, so each argument has already been checked for null and the
     * root has already been cast.
     */
    private FragmentPushVoteBinding(RelativeLayout rootView, AppBarLayout appbar,
            FrameLayout chart, CollapsingToolbarLayout collapsingLayout, ProgressBar progress,
            TextView questionHint, LinearLayout questionLayout, View questionSeparator,
            TextView questionText, RelativeLayout rlWaiting, RecyclerView votingList,
            Button votingWaitingButton, ImageView votingWaitingImage, TextView votingWaitingTitle) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.chart = chart;
        this.collapsingLayout = collapsingLayout;
        this.progress = progress;
        this.questionHint = questionHint;
        this.questionLayout = questionLayout;
        this.questionSeparator = questionSeparator;
        this.questionText = questionText;
        this.rlWaiting = rlWaiting;
        this.votingList = votingList;
        this.votingWaitingButton = votingWaitingButton;
        this.votingWaitingImage = votingWaitingImage;
        this.votingWaitingTitle = votingWaitingTitle;
    }

    public final RelativeLayout getRootView() {
        return rootView;
    }

    public static FragmentPushVoteBinding inflate(LayoutInflater inflater) {
        // A null parent gives the root no container layout params, and with false nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    public static FragmentPushVoteBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // layout resource of this fragment
        View root = inflater.inflate(R.layout.fragment_push_vote, parent, false);
        // Inflation never attaches, so attaching happens only here. A true flag with a null parent
        // makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws even though the root may already
        // sit inside parent.
        return bind(root);
    }

    public static FragmentPushVoteBinding bind(View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        // Each step stores the id before looking it up, so a break leaves id naming the failed
        // child. For example, if appbar, chart and collapsing_layout are found but progress is
        // not, id is R.id.progress and the remaining nine lookups are skipped.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.chart;
            FrameLayout chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            id = R.id.collapsing_layout;
            // The lookup is generic, so each local's declared type fixes the expected view class;
            // a mismatch would fail as a cast at this assignment.
            CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
            if (collapsingLayout == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.questionHint;
            TextView questionHint = ViewBindings.findChildViewById(rootView, id);
            if (questionHint == null) {
                break missingId;
            }

            id = R.id.questionLayout;
            LinearLayout questionLayout = ViewBindings.findChildViewById(rootView, id);
            if (questionLayout == null) {
                break missingId;
            }

            id = R.id.questionSeparator;
            View questionSeparator = ViewBindings.findChildViewById(rootView, id);
            if (questionSeparator == null) {
                break missingId;
            }

            id = R.id.questionText;
            TextView questionText = ViewBindings.findChildViewById(rootView, id);
            if (questionText == null) {
                break missingId;
            }

            id = R.id.rlWaiting;
            RelativeLayout rlWaiting = ViewBindings.findChildViewById(rootView, id);
            if (rlWaiting == null) {
                break missingId;
            }

            id = R.id.votingList;
            RecyclerView votingList = ViewBindings.findChildViewById(rootView, id);
            if (votingList == null) {
                break missingId;
            }

            id = R.id.votingWaitingButton;
            Button votingWaitingButton = ViewBindings.findChildViewById(rootView, id);
            if (votingWaitingButton == null) {
                break missingId;
            }

            id = R.id.votingWaitingImage;
            ImageView votingWaitingImage = ViewBindings.findChildViewById(rootView, id);
            if (votingWaitingImage == null) {
                break missingId;
            }

            id = R.id.votingWaitingTitle;
            TextView votingWaitingTitle = ViewBindings.findChildViewById(rootView, id);
            if (votingWaitingTitle == null) {
                break missingId;
            }

            // The root cast to RelativeLayout happens only after every child is found, so a
            // missing child is reported before a wrong root type.
            return new FragmentPushVoteBinding((RelativeLayout) rootView, appbar, chart,
                    collapsingLayout, progress, questionHint, questionLayout, questionSeparator,
                    questionText, rlWaiting, votingList, votingWaitingButton, votingWaitingImage,
                    votingWaitingTitle);
        }
        // Only the first missing id reaches this message; fixing it in the layout may reveal a
        // later one on the next bind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
