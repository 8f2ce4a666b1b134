/*
 * Describes one action-bar button read from JSON: a title template, a type string and the nav
 * events it fires. Getter and setter detection is turned off, so only the fields annotated with
 * JsonProperty are bound.
 */
package com.prirero.android.models.navdocsections;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;
import java.util.List;

import o.TemplateRenderer;

/**
 * Action bar button definition.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ActionBarButtonData implements Serializable {

    private static final long serialVersionUID = -1719121215824605273L;

    private static final String validButtonType = "button";

    @JsonProperty("title")
    String mTitleTemplate;

    @JsonProperty("type")
    String mType;

    @JsonProperty("on")
    List<NavEvent> mNavEventSpecs;

    /**
     * Exact, case-sensitive match against "button"; a missing type gives false because the
     * constant is the receiver.
     */
    public boolean isValid() {
        return validButtonType.equals(mType);
    }

    public String getTitle() {
        // Renders the template on each call with a fresh, empty RenderValues, so no values from
        // the caller are supplied.
        return TemplateRenderer.render(mTitleTemplate, new RenderValues());
    }

    public List<NavEvent> getNavEventSpecs() {
        // Returns the stored list itself, which stays null when "on" was absent.
        return mNavEventSpecs;
    }
}
