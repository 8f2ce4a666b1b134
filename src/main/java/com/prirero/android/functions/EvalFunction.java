/*
 * Runs the "js" parameter as a javascript: URL inside the web view of the current activity.
 */
package com.prirero.android.functions;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.lpl.lpleventsv2.R;

import java.util.Map;

import o.AppLogger;

class EvalFunction extends PrireRoFunction {
    @Override
    public void execute(Fragment fragment) {
        Map parameters = this.getParameters();

        String script = (String) parameters.get("js");

        try {
            // The scan container is tried first, then the web view container; the first child is
            // cast to WebView.
            ViewGroup v = fragment.getActivity().findViewById(R.id.scan_webview_container);
            if (v == null) {
                v = fragment.getActivity().findViewById(R.id.web_view_container);
            }
            if (v != null) {
                WebView webView = (WebView) v.getChildAt(0);
                webView.loadUrl("javascript:" + script);
            }
        } catch (Exception x) {
            AppLogger.logException(x, "Impossible to execute eval function: ");
        }
    }
}
