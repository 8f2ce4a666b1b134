package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.NavDirectionsType;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.models.NavEvent;
import com.prirero.android.models.ds.SourceLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A screen ("nav") description sent by the event node: its type picks the fragment, its data
 * source feeds it, its templates and "on" events drive what it shows and does. A web page's type is
 * "" (no type id), so a doc of no listed type reads as a WebViewNavDoc.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type",
        visible = true, defaultImpl = WebViewNavDoc.class)
@JsonSubTypes({
        @JsonSubTypes.Type(name = "enum_nav", value = EnumNavDoc.class),
        @JsonSubTypes.Type(name = "blocks_list_nav", value = BlocksListNavDoc.class),
        @JsonSubTypes.Type(name = "conversation_nav", value = MessageNavDoc.class),
        @JsonSubTypes.Type(name = "newmessage_nav", value = MessageNavDoc.class),
        @JsonSubTypes.Type(name = "list_nav", value = DecoratedNavDoc.class),
        @JsonSubTypes.Type(name = "scanner_nav", value = ScannerNavDoc.class),
        @JsonSubTypes.Type(name = "agenda_nav", value = AgendaNavDoc.class),
        @JsonSubTypes.Type(name = "sessionslist_nav", value = SessionsNavDoc.class),
        @JsonSubTypes.Type(name = "document_nav", value = DocumentNavDoc.class),
        @JsonSubTypes.Type(name = "newmeeting_nav", value = com.prirero.android.modules.meeting.data.MeetingNavDoc.class),
        @JsonSubTypes.Type(name = "note_nav", value = com.prirero.android.notes.model.NoteNavDoc.class),
        @JsonSubTypes.Type(name = "", value = WebViewNavDoc.class)
})
public class NavDoc implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("_id")
    private String id;

    /** The nav string ("blocks_nav", "enum_nav", ...) that picks the screen. */
    @JsonProperty("type")
    private String type;

    @JsonProperty("title")
    private String title;

    @JsonProperty("ds")
    private DataSource dataSource;

    private transient SourceLoader sourceLoader;

    /** Builds the rows of the doc's list from its data (set by the screen's row machinery). */
    private transient o.PreCalculatedRow rowInfoCalculator;

    /** Full-screen navs hide the bottom bar and the toolbar. */
    @JsonProperty("fullscreen")
    private boolean fullscreen;

    /** The tab position of the bar this nav is shown under; -1 when it is under no tab. */
    @JsonProperty("bottom_nav_index")
    private int bottomNavIndex = -1;

    @JsonProperty("on")
    private ArrayList<NavEvent> navEventSpecs = new ArrayList<>();

    @JsonProperty("templates")
    private Map<String, Object> mustacheTemplates = Collections.emptyMap();

    /** Toolbar items (buttons, image buttons, segmented controls, spaces): o.ToolbarHelper builds them. */
    @JsonProperty("toolbar")
    private List<com.prirero.android.models.ToolbarItem> toolbar = Collections.emptyList();

    @JsonProperty("nav_bar_actions")
    private List<NavigationBarAction> navigationBarActions = Collections.emptyList();

    @JsonProperty("analytic_params")
    private Map<String, Object> analyticParams;

    /** The nav's own translations, looked up before the app's (o.Localizer). */
    @JsonProperty("i18n")
    private Map<String, Object> i18n;

    /** A paged remote source: a list nav with one opens the paginated list screen. */
    @JsonProperty("remote_ds")
    private DataSource remoteDs;

    @JsonProperty("grid_layout")
    private boolean gridLayout;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public DataSource getDataSource() { return dataSource; }

    public void setDataSource(DataSource dataSource) { this.dataSource = dataSource; this.sourceLoader = null; }

    /** The loader of the doc's data source (one per doc); null without a data source. */
    @JsonIgnore
    public SourceLoader getSourceLoader() {
        if (sourceLoader == null && dataSource != null) {
            sourceLoader = SourceLoader.forDataSource(dataSource, id);
        }
        return sourceLoader;
    }

    @JsonIgnore
    public o.PreCalculatedRow getRowInfoCalculator() { return rowInfoCalculator; }

    public void setRowInfoCalculator(o.PreCalculatedRow rowInfoCalculator) { this.rowInfoCalculator = rowInfoCalculator; }

    public boolean isFullscreen() { return fullscreen; }

    public int getBottomNavIndex() { return bottomNavIndex; }

    /** The screen that shows this doc: its type, and for the listed ids the Compose blocks screen. */
    @JsonIgnore
    public NavDirectionsType getNavDirectionsType() { return NavDirectionsType.lookup(id, type); }

    public ArrayList<NavEvent> getNavEventSpecs() { return navEventSpecs; }

    public Map<String, Object> getMustacheTemplates() { return mustacheTemplates; }

    public String getMustacheTemplate(String key) {
        Object template = mustacheTemplates.get(key);
        return template instanceof String ? (String) template : null;
    }

    public List<com.prirero.android.models.ToolbarItem> getToolbar() { return toolbar; }

    /** The actions of the screen's navigation bar ("nav_bar_actions"). */
    public List<NavigationBarAction> getNavigationBarActions() { return navigationBarActions; }

    public Map<String, Object> getAnalyticParams() { return analyticParams; }

    public Map<String, Object> getI18n() { return i18n; }

    public DataSource getRemoteDs() { return remoteDs; }

    public boolean useGridLayout() { return gridLayout; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + ", type=" + type + ")";
    }

    /**
     * The "render" object: row style, field templates and pagination templates of a nav that
     * renders rows.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RenderInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("templates")
        private Map<String, Object> mustacheTemplates = Collections.emptyMap();

        @JsonProperty("pagination_templates")
        private PaginationTemplates paginationTemplates;

        public Map<String, Object> getMustacheTemplates() { return mustacheTemplates; }

        public PaginationTemplates getPaginationTemplates() { return paginationTemplates; }

        /** How a session list splits into day pages: the day key and the day title of a row. */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class PaginationTemplates implements Serializable {

            private static final long serialVersionUID = 1L;

            /** Template of a row's page key (its day). */
            @JsonProperty("key")
            private String key;

            /** Template of a page's title. */
            @JsonProperty("title")
            private String title;

            public String getKey() { return key; }

            public String getTitle() { return title; }
        }
    }
}
