package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a searchable list's "filter_settings": the filter's title template, the row value
 * ("field") its choices come from, or a fixed list of choices ("values"), and whether its group
 * starts collapsed. A "reset" entry is no filter (the list's reset control) and builds none.
 */
public class FilterSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("title_text")
    private String titleTemplate;

    @JsonProperty("field")
    private String field;

    @JsonProperty("values")
    private List<String> predefinedValues = new ArrayList<>();

    @JsonProperty("collapsed")
    private boolean collapsed;

    @JsonProperty("reset")
    private boolean reset;

    public String getTitleTemplate() { return titleTemplate; }

    public String getField() { return field; }

    public List<String> getPredefinedValues() { return predefinedValues; }

    public boolean isCollapsed() { return collapsed; }

    public boolean isReset() { return reset; }

    /** The choices a row offers: its value(s) under the field, as the filters document matches them. */
    public List<String> getRenderedFilterChoiceValuesForRow(RenderValues row) {
        return new ArrayList<>(FiltersDocument.valuesOf(row == null || field == null ? null : row.get(field)));
    }
}
