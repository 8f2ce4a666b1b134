/*
 * Shows a loading dialog that is set up only from its arguments bundle. onViewCreated builds a
 * LoadingViewBinder from the "nav_doc" NavDoc and the root view, sets the translated title, and
 * shows either the progress bar or the circle depending on the indeterminate flag. The button
 * marks the tracker passed in the arguments as cancelled, if there is one, and then pops the
 * navigation back stack.
 */
package com.prirero.android.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.NavHostFragment;

import com.lpl.lpleventsv2.R;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import o.DecodeState;
import o.ErrorReporter;
import o.IntegrityReport;
import o.LoadingViewBinder;
import o.ReflectionHelper;
import o.ServiceLocator;

public class LoadingFragment extends DialogFragment {
    /**
     * These keys must match the ones the caller uses to fill the arguments bundle, or the lookups
     * below find nothing.
     */
    private static final String ARG_INDETERMINATE = "indeterminate";
    private static final String ARG_LOADING_TITLE = "loading_title";
    private static final String CANCELLATION_TRACKER = "cancellation_tracker";
    public static final byte[] symbolTable = {};
    public static final int symbolKey = 58;
    public static final byte[] stringTable = {};
    public static final int nameKey = 91;
    private static byte[] cipherTable = {};
    public static final int cipherKey = 137;
    private static long cipherSeed = -5489511929194768795L;

    // Read by o.LoadingViewBinder (indeterminate downloads get the themed progress bar).
    public boolean isIndeterminate() {
        // Missing arguments or a missing key both give false, because getBoolean defaults to
        // false.
        return getArguments() != null && getArguments().getBoolean(ARG_INDETERMINATE);
    }

    // Body written from its arguments and o.LoadingViewBinder (the decompile lost it): the nav's
    // themed views, the translated title, the spinner while the size is unknown or the circle
    // otherwise; cancel marks the caller's tracker and leaves the screen.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_loading, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike isIndeterminate, this throws IllegalStateException when the fragment has no
        // arguments.
        final Bundle args = requireArguments();
        // The layout root must be a ViewGroup and "nav_doc" must hold a NavDoc, or these casts
        // throw ClassCastException.
        final LoadingViewBinder binder = new LoadingViewBinder(this, (NavDoc) args.getSerializable("nav_doc"), (ViewGroup) view);
        binder.getViews().getTitle().setText(ServiceLocator.translator().translate(args.getString(ARG_LOADING_TITLE)));
        // Each branch hides the other indicator, so only one of the two is ever visible.
        if (isIndeterminate()) {
            binder.hideCircle();
            binder.showProgress();
        } else {
            binder.hideProgress();
            binder.showCircle();
        }
        final AtomicBoolean tracker = (AtomicBoolean) args.getSerializable(CANCELLATION_TRACKER);
        binder.getViews().getButton().setOnClickListener(v -> {
            // With no tracker supplied, the button only navigates back.
            if (tracker != null) {
                tracker.set(true);
            }
            // findNavController throws IllegalStateException unless this fragment is hosted by a
            // NavController.
            NavHostFragment.findNavController(this).popBackStack();
        });
    }
}
