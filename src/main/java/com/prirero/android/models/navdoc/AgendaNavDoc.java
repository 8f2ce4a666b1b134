/*
 * Holds an agenda screen's JSON settings: two data sources, a list id, a search term and two
 * empty-state texts. Each field has no default, so any absent key leaves it null. EmptyStateData
 * groups an empty state's title, subtitle, icon and label.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.DataSource;

import java.io.Serializable;

/**
 * The agenda: calendar days from calendarDs, filter categories from filtersDs, sessions per day
 * from the list id.
 */
public class AgendaNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    /**
     * The data source of the calendar days.
     */
    @JsonProperty("calendar_ds")
    private DataSource calendarDs;

    /**
     * The data source of the filter categories.
     */
    @JsonProperty("filters_ds")
    private DataSource filtersDs;

    /**
     * The list the sessions per day come from.
     */
    @JsonProperty("list_id")
    private String listId;

    @JsonProperty("search_term")
    private String searchTerm;

    /**
     * Both empty states share one type; each stays null when its key is absent.
     */
    @JsonProperty("no_content")
    private EmptyStateData noContent;

    @JsonProperty("no_results")
    private EmptyStateData noResults;

    public DataSource getCalendarDs() { return calendarDs; }

    public DataSource getFiltersDs() { return filtersDs; }

    public String getListId() { return listId; }

    public String getSearchTerm() { return searchTerm; }

    public EmptyStateData getNoContent() { return noContent; }

    public EmptyStateData getNoResults() { return noResults; }

    /**
     * Unknown keys are ignored, so extra empty-state fields in the JSON do not fail the read.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EmptyStateData implements Serializable {
        private static final long serialVersionUID = 1L;

        @JsonProperty("title")
        private String title;

        @JsonProperty("subtitle")
        private String subtitle;

        @JsonProperty("icon")
        private String icon;

        /** The text shown under the icon. */
        @JsonProperty("label")
        private String label;

        /**
         * The no-argument constructor lets Jackson build it before filling the fields.
         */
        public EmptyStateData() {
        }

        /**
         * Builds an empty state in code; nulls are stored as given.
         */
        public EmptyStateData(String title, String subtitle, String icon, String label) {
            this.title = title;
            this.subtitle = subtitle;
            this.icon = icon;
            this.label = label;
        }

        public String getTitle() { return title; }

        public String getSubtitle() { return subtitle; }

        public String getIcon() { return icon; }

        public String getLabel() { return label; }
    }
}
