/*
 * Builds an insertion-ordered map of app and device identifiers. It is filled once, in the
 * constructor, from the running application instance, the device helpers and a fixed version
 * string, and its entries keep the order of the put calls below.
 */
package com.prirero.android.utils;

import java.io.Serializable;
import java.util.LinkedHashMap;

import app.DefaultUrlProvider;
import app.DeviceUtils;
import app.MainApplication;

public class ActivationRenderValues extends LinkedHashMap<String, Object> implements Serializable {

    public ActivationRenderValues() {
        String appId = MainApplication.Companion.currentInstance().getPackageName();

        String brandingId = MainApplication.Companion.currentInstance().eventsSource();

        String deviceModel = DeviceUtils.getDeviceModel();

        String os = DeviceUtils.getPlatformName();

        String osVersion = DeviceUtils.getAndroidVersionName();

        // The version is a literal rather than being read from the installed package, so it
        // changes only when this line is edited.
        String appVersion = "2.15.2+1";

        String deviceId = DefaultUrlProvider.deviceId();

        String systemLang = DeviceUtils.getLanguage();

        String systemLocale = DeviceUtils.getCurrentLocale().toString();

        put("app_id", appId);
        put("branding_id", brandingId);

        put("device_model", deviceModel);
        put("os", os);
        put("os_version", osVersion);
        put("app_version", appVersion);
        put("device_id", deviceId);
        put("system_lang", systemLang);
        put("system_locale", systemLocale);
    }
}
