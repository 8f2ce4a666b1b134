package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.Set;

import o.PooledWebView;
import o.WebViewPool;

public class FlushWebViewsPoolFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment fragment) {
        WebViewPool poolInstance = WebViewPool.getInstance();

        Set<Map.Entry<Integer, PooledWebView>> entrySet = poolInstance.pool.entrySet();

        for (Map.Entry<Integer, PooledWebView> entry : entrySet) {
            PooledWebView value = entry.getValue();

            poolInstance.handler
                    .obtainMessage(0, value)
                    .sendToTarget();
        }

        entrySet.clear();
    }
}
