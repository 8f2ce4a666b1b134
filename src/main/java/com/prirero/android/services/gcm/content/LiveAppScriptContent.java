/*
 * Jackson builds this class for the LIVE_APP_SCRIPT type and reads the push's "data" into a
 * LiveAppScriptsData. That object holds the list of app-script infos to run.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.services.gcm.NotificationType;

import java.io.Serializable;
import java.util.List;

/** A push of app scripts to run live in the event eid/pid. */
public class LiveAppScriptContent extends NotificationContent<LiveAppScriptContent.LiveAppScriptsData> {
    @Override
    public NotificationType getNotificationType() {
        return NotificationType.LIVE_APP_SCRIPT;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LiveAppScriptsData implements Serializable {
        /**
         * This stays null when "data" has no appScripts key, and the getter returns it unchanged.
         */
        public List<AppScriptInfo> appScripts;

        public List<AppScriptInfo> getAppScripts() {
            return appScripts;
        }
    }
}
