/*
 * Holds Live Slides sync settings read from JSON and fills in defaults for refresh interval,
 * request timeout and slide URL when they are missing. The settings count as usable only with a
 * non-empty session id. That id is the one value this class supplies when rendering the URL
 * template.
 */
package com.prirero.android.models.navdocsections;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;

import o.TemplateRenderer;

/**
 * Live Slides sync config
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class LiveSlidesSettings implements Serializable {

    private static final long serialVersionUID = -8266353928211793177L;

    private static final String defaultLiveSlidesUrlTemplate = "{{cloudinstanceurl}}/_fphandler/api/v1/eid/{{{eid}}}/slidesession/{{{session_id}}}/slide";

    private static final int defaultRefreshInterval = 2;

    private static final int defaultTimeOutInterval = 30;

    @JsonProperty("session_id")
    String mSessionId;

    @JsonProperty("refresh_interval")
    Integer mRefreshInterval;

    @JsonProperty("session_url")
    String mLiveSlidesUrlTemplate;

    @JsonProperty("request_timeout")
    Integer mTimeOutToCancelRequest;

    /**
     * Null and empty strings both fail the check.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mSessionId);
    }

    /**
     * Get refresh interval, or the default when none is set.
     *
     */
    public int getRefreshInterval() {
        // The default applies only when refresh_interval is absent; an explicit value such as 0 is
        // returned as is.
        return (mRefreshInterval != null) ? mRefreshInterval : defaultRefreshInterval;
    }

    public Integer getTimeOutToCancelRequest() {
        // Returns a boxed 30 when request_timeout is absent, and otherwise the configured value
        // unchanged.
        return (mTimeOutToCancelRequest != null) ? mTimeOutToCancelRequest : defaultTimeOutInterval;
    }

    public String getLiveSlidesUrl() {

        // A null or empty session_url falls back to the default template, whose session_id
        // placeholder is filled from mSessionId below.
        String liveSildesUrlTemplate = (!TextUtils.isEmpty(mLiveSlidesUrlTemplate)) ? mLiveSlidesUrlTemplate : defaultLiveSlidesUrlTemplate;

        RenderValues renderValues = new RenderValues();
        // Only this key is put here, so any other placeholder in the chosen template gets no value
        // from this method.
        renderValues.put("session_id",mSessionId);
        return TemplateRenderer.render(liveSildesUrlTemplate, renderValues);
    }


}
