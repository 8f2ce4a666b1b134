/*
 * Gives typed references to the views of the scan-nav fragment layout: camera container and
 * crosshairs, two QR image/container pairs, a web-view container and a loading ProgressBar, under
 * a RelativeLayout root. Inflation builds R.layout.fragment_scan_nav, optionally attaches it to a
 * parent, and hands the root to bind. bind looks up eight children by id in a fixed order and
 * stops at the first missing one. It passes them to the private constructor with the root, which
 * is stored both as rootView and as container. All fields are final, so a binding always points
 * into the one tree it was built from.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lpl.lpleventsv2.R;

import android.widget.ImageView;
import androidx.viewbinding.ViewBindings;

public final class FragmentScanNavBinding {
    private final RelativeLayout rootView;

    public final LinearLayout cameraContainer;

    public final ImageView cameraCrosshairs;

    /**
     * Holds the same object as rootView, since bind fills it from the root rather than searching
     * for a child.
     */
    public final RelativeLayout container;

    public final ImageView imageQrCode;

    public final ImageView imageQrCodeScreen;

    public final ProgressBar loadingProgressBar;

    public final LinearLayout qrContainer;

    public final LinearLayout qrContainerScreen;

    public final LinearLayout scanWebviewContainer;

    /**
     * Returns the same object as getRootView, widened to View for callers that need no
     * RelativeLayout methods.
     */
    public final View getRoot() {
        return getRootView();
    }

    /**
     * Private, so instances come only from bind, which guarantees every child argument is
     * non-null.
     */
    private FragmentScanNavBinding(RelativeLayout rootView,
            LinearLayout cameraContainer, ImageView cameraCrosshairs,
            RelativeLayout container, ImageView imageQrCode, ImageView imageQrCodeScreen,
            ProgressBar loadingProgressBar, LinearLayout qrContainer, LinearLayout qrContainerScreen,
            LinearLayout scanWebviewContainer) {
        this.rootView = rootView;
        this.cameraContainer = cameraContainer;
        this.cameraCrosshairs = cameraCrosshairs;
        this.container = container;
        this.imageQrCode = imageQrCode;
        this.imageQrCodeScreen = imageQrCodeScreen;
        this.loadingProgressBar = loadingProgressBar;
        this.qrContainer = qrContainer;
        this.qrContainerScreen = qrContainerScreen;
        this.scanWebviewContainer = scanWebviewContainer;
    }

    public final RelativeLayout getRootView() {
        return rootView;
    }

    public static FragmentScanNavBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root without container layout params, and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static FragmentScanNavBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // layout resource of this fragment
        View root = inflater.inflate(R.layout.fragment_scan_nav, parent, false);
        // Inflation always passes false for attaching, so a true flag attaches here. A null parent
        // then throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentScanNavBinding bind(View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        // id tracks the lookup in progress, so a break leaves the first missing id. For example,
        // if image_qr_code_screen is absent, the earlier three lookups and the cast succeed, id is
        // R.id.image_qr_code_screen, and the last four lookups are skipped.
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

            // The root cast falls after the camera lookups, so a root that is not a RelativeLayout
            // throws ClassCastException only once both camera views are found.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.image_qr_code;
            ImageView imageQrCode = ViewBindings.findChildViewById(rootView, id);
            if (imageQrCode == null) {
                break missingId;
            }

            id = R.id.image_qr_code_screen;
            ImageView imageQrCodeScreen = ViewBindings.findChildViewById(rootView, id);
            if (imageQrCodeScreen == null) {
                break missingId;
            }

            id = R.id.loading_progressBar;
            ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            id = R.id.qr_container;
            LinearLayout qrContainer = ViewBindings.findChildViewById(rootView, id);
            if (qrContainer == null) {
                break missingId;
            }

            id = R.id.qr_container_screen;
            LinearLayout qrContainerScreen = ViewBindings.findChildViewById(rootView, id);
            if (qrContainerScreen == null) {
                break missingId;
            }

            id = R.id.scan_webview_container;
            LinearLayout scanWebviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (scanWebviewContainer == null) {
                break missingId;
            }

            // The root is cast a second time for the constructor; both it and container refer to
            // the same object.
            return new FragmentScanNavBinding((RelativeLayout) rootView, cameraContainer,
                    cameraCrosshairs, container, imageQrCode, imageQrCodeScreen,
                    loadingProgressBar, qrContainer, qrContainerScreen, scanWebviewContainer);
        }
        // Only the first missing id is ever reported, because the block is left at the first
        // failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
