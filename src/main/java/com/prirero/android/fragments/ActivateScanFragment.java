/*
 * Routes a scanned QR string either to an invitation callback or to an activation-code callback
 * that subclasses implement. onCreateView inflates the scan layout and wraps it in a ScanNavView
 * bound to navDoc, and onResume sets the activation-scan flag and shows the support action bar
 * before the inherited resume runs. setNavMenu then sets the localized title. runScanEvents sorts
 * each result into one of three formats: invitation link, app deep link, or web URL with a code
 * parameter.
 */
package com.prirero.android.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.prirero.android.R;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import core.AppConfig;
import app.AppLog;
import o.ScanNavView;
import o.Localizer;

/**
 * Scan page for activation codes and invitations.
 * Extend this one in your Fragment and implement {@link #onActivationCodeScanned(String)}
 * and {@link #onInvitationEmailScanned(String, String)}
 */
public abstract class ActivateScanFragment extends ScanNavFragment {

    @Override
    public boolean providesOptionsMenu() {
        return true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        hasToolbar = false;
        final int layoutId = R.layout.fragment_scan_activation;
        final View view = inflateFragmentView(inflater, container, layoutId);
        navView = new ScanNavView(this, navDoc, view);
        return view;
    }

    @Override
    public void onResume() {
        // Set before super.onResume() so the inherited resume logic already sees this fragment as
        // the activation scan page.
        isActivationScanFragment = true;
        FragmentActivity activity = requireActivity();
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        super.onResume();
    }

    @Override
    public void setNavMenu() {
        super.setNavMenu();
        // The cast requires the host activity to be an AppCompatActivity; any other host throws
        // ClassCastException.
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(Localizer.localize("instantiation.scan.title"));
        }
    }

    @Override
    protected void runScanEvents(String resultFromQrCode) {
        final AppConfig deepLinkScheme = AppConfig.instance;

        // Any result containing "invite" anywhere counts as an invitation; if either query
        // parameter is missing, control falls through to onActivationCodeScanned with the raw,
        // unchanged string.
        if (resultFromQrCode.contains("invite")) {
            final String email = Uri.parse(resultFromQrCode).getQueryParameter("email");
            final String invitationToken = Uri.parse(resultFromQrCode).getQueryParameter("invitationToken");
            if (email != null && invitationToken != null) {
                onInvitationEmailScanned(invitationToken, email);
                return;
            }
        } else if (resultFromQrCode.startsWith(deepLinkScheme.getScheme())) {
            resultFromQrCode = resultFromQrCode.replace(deepLinkScheme.getScheme() + "://act?", "");
        } else {
            String codeFromUrl = getCodeFromUrl(resultFromQrCode);
            // With no usable code parameter, the whole scanned string is used as the activation
            // code.
            resultFromQrCode = codeFromUrl != null ? codeFromUrl : resultFromQrCode;
        }
        onActivationCodeScanned(resultFromQrCode);
    }

    protected String getCodeFromUrl(final String resultFromQrCode) {
        try {
            final URL url = new URL(resultFromQrCode);
            final String query = url.getQuery();
            if (query == null) return null;
            final Map<String, String> urlParams = new HashMap<>();
            for (final String param : query.split("&")) {
                urlParams.put(param.split("=")[0], param.split("=")[1]);
            }
            return urlParams.get("code");//can be null!
        } catch (final Exception e) {
            AppLog.error(TAG, "Impossible to parse url with activation code", e);
            return null;
        }
    }

    public abstract void onActivationCodeScanned(String resultFromQrCode);

    /**
     * runScanEvents passes the token first and the email second.
     */
    public abstract void onInvitationEmailScanned(String invitationToken, String email);
}
