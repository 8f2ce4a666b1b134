/*
 * Hands a non-prirero URI to the system by starting an ACTION_VIEW intent for its rootUri, and
 * only logs when no installed activity can handle it.
 */
package com.prirero.android.functions;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import common.ErrorLog;

public class SystemFunction extends PrireRoFunction {
    @Override
    public void execute(Fragment fragment) {
        Intent shareLinkIntent = new Intent(Intent.ACTION_VIEW, getUri().rootUri);
        if (shareLinkIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.getActivity().startActivityForResult(shareLinkIntent, 27083);
        } else {
            ErrorLog.logInfo(TAG,"No external system app registered for URL: " + getUri().rootUri);
        }

    }
}
