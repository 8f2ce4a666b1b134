package com.prirero.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.R;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.RenderValues;

import o.ScanNavView;

/**
 * The "scan_nav" screen: a code read by the scanner runs the doc's events, with the code as
 * "result" in their templates. Activation screens override {@link #runScanEvents(String)}.
 */
public class ScanNavFragment extends NavFragment<NavDoc, ScanNavView> {

    /** Whether this scan screen activates an event (it then has no toolbar menu of its own). */
    protected boolean isActivationScanFragment;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflateFragmentView(inflater, container, R.layout.fragment_scan_nav);
        navView = new ScanNavView(this, navDoc, view);
        return view;
    }

    /** A code was read. */
    protected void runScanEvents(final String resultFromQrCode) {
        final RenderValues values = new RenderValues();
        values.put("result", resultFromQrCode);
        executeEvents(navDoc.getNavEventSpecs(), values);
    }
}
