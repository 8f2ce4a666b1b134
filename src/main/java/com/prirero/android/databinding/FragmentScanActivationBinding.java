/*
 * Gives typed references to the views of the scan-activation fragment layout: camera container,
 * crosshairs image, QR image, scan text and loading ProgressBar, all under a RelativeLayout root.
 * Inflation builds R.layout.fragment_scan_activation, optionally attaches it, and passes the root
 * to bind. bind looks children up in order and reuses the root itself as container. The private
 * constructor stores all of them in final fields, so they never change.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lpl.lpleventsv2.R;

import android.widget.ImageView;
import androidx.viewbinding.ViewBindings;

public final class FragmentScanActivationBinding {
    private final RelativeLayout rootView;

    public final LinearLayout cameraContainer;

    public final ImageView cameraCrosshairs;

    /**
     * Holds the same object as the root, because bind assigns it from a cast of rootView rather
     * than a child lookup.
     */
    public final RelativeLayout container;

    public final ProgressBar loadingProgressBar;

    public final ImageView qrCode;

    public final TextView scanText;

    /**
     * Returns the same object as getRootView, widened to View.
     */
    public final View getRoot() {
        return getRootView();
    }

    private FragmentScanActivationBinding(RelativeLayout rootView,
            LinearLayout cameraContainer, ImageView cameraCrosshairs,
            RelativeLayout container, ProgressBar loadingProgressBar, ImageView qrCode,
            TextView scanText) {
        this.rootView = rootView;
        this.cameraContainer = cameraContainer;
        this.cameraCrosshairs = cameraCrosshairs;
        this.container = container;
        this.loadingProgressBar = loadingProgressBar;
        this.qrCode = qrCode;
        this.scanText = scanText;
    }

    public final RelativeLayout getRootView() {
        return rootView;
    }

    public static FragmentScanActivationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentScanActivationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // layout resource of this fragment
        View root = inflater.inflate(R.layout.fragment_scan_activation, parent, false);
        // Attaching is done by hand because inflation always passes false. A true flag requires a
        // non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentScanActivationBinding bind(View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        // id is reassigned before each lookup, so a break leaves the id of the first missing
        // child. If camera_crosshairs is absent, id is R.id.camera_crosshairs and the later
        // lookups never run.
        missingId: {
            id = R.id.camera_container;
            LinearLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
            if (cameraContainer == null) {
                break missingId;
            }

            id = R.id.camera_crosshairs;
            ImageView cameraCrosshairs = ViewBindings.findChildViewById(rootView, id);
            if (cameraCrosshairs == null) {
                break missingId;
            }

            // The cast sits between the camera lookups and the rest. A missing camera view is
            // therefore reported before a wrong root type, while a wrong root type surfaces before
            // the remaining lookups.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.loading_progressBar;
            ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            id = R.id.qr_code;
            ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
            if (qrCode == null) {
                break missingId;
            }

            id = R.id.scan_text;
            TextView scanText = ViewBindings.findChildViewById(rootView, id);
            if (scanText == null) {
                break missingId;
            }

            // rootView is cast again here, so the constructor receives the same object twice, as
            // root and as container.
            return new FragmentScanActivationBinding((RelativeLayout) rootView, cameraContainer,
                    cameraCrosshairs, container, loadingProgressBar, qrCode, scanText);
        }
        // Reached only through a break. The resource name of the failed id goes into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
