/*
 * Describes what to show when there is no data: title, subtitle and button text templates, plus
 * navigation events. Jackson reads these only from the annotated fields, since getter and setter
 * auto-detection is turned off. Each text getter renders its template again with a new
 * RenderValues on every call.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;
import java.util.ArrayList;

import o.TemplateRenderer;

@JsonAutoDetect(getterVisibility= JsonAutoDetect.Visibility.NONE,
        setterVisibility= JsonAutoDetect.Visibility.NONE,
        isGetterVisibility= JsonAutoDetect.Visibility.NONE)
public class NoDataPlaceholder implements Serializable {
    private static final long serialVersionUID = -1132188588867630959L;
    @JsonProperty("title_text")
    String mTitleTemplate;

    public String getTitle() {
        return TemplateRenderer.render(mTitleTemplate, new RenderValues());
    }

    @JsonProperty("subtitle_text")
    String mDescriptionTemplate;

    public String getDescription() {
        return TemplateRenderer.render(mDescriptionTemplate, new RenderValues());
    }

    @JsonProperty("button_text")
    String mButtonCaptionTemplate;

    public String getButtonCaption() {
        return TemplateRenderer.render(mButtonCaptionTemplate, new RenderValues());
    }

    @JsonProperty("on")
    ArrayList<NavEvent> mNavEventSpecs;

    public ArrayList<NavEvent> getNavEventSpecs() {
        // A missing "on" list is replaced by an empty one, so callers can iterate without a null
        // check. The same list is returned on every later call.
        if (mNavEventSpecs == null) mNavEventSpecs = new ArrayList<NavEvent>();
        return mNavEventSpecs;
    }
}
