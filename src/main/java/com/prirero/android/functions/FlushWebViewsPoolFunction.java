/*
 * Empties the shared view pool, posting each pooled web view to the pool's recycle handler with
 * message code 0.
 */
package com.prirero.android.functions;

import android.util.Pair;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.Set;

import o.PooledWebView;
import o.ViewPool;

public class FlushWebViewsPoolFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment fragment) {
        ViewPool poolInstance = ViewPool.getInstance();

        Set<Map.Entry<Pair<String, Integer>, PooledWebView>> entrySet = poolInstance.views.entrySet();

        for (Map.Entry<Pair<String, Integer>, PooledWebView> entry : entrySet) {
            PooledWebView value = entry.getValue();

            poolInstance.recycleHandler
                    .obtainMessage(0, value)
                    .sendToTarget();
        }

        // Clearing the entry set removes every entry from the pool map itself, before the posted
        // messages are handled.
        entrySet.clear();
    }
}
