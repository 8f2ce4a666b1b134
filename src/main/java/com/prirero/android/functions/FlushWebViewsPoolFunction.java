package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.Set;

import o.PooledWebView;
import o.ViewPool;

public class FlushWebViewsPoolFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment fragment) {
        ViewPool poolInstance = ViewPool.getInstance();

        Set<Map.Entry<Integer, PooledWebView>> entrySet = poolInstance.views.entrySet();

        for (Map.Entry<Integer, PooledWebView> entry : entrySet) {
            PooledWebView value = entry.getValue();

            poolInstance.recycleHandler
                    .obtainMessage(0, value)
                    .sendToTarget();
        }

        entrySet.clear();
    }
}
