package com.prirero.android.notes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.navdoc.NavDoc;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The notes editor screen (type note_nav): the note's own id (none for a new note), the parent it
 * hangs on, the features it allows (allow_rich_media_text) and the save / parent / delete scripts.
 */
public class NoteNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("doc_id")
    private String docId;

    @JsonProperty("parent_doc_id")
    private String parentDocId;

    @JsonProperty("features")
    private Map<String, Object> features = new HashMap<>();

    @JsonProperty("actions")
    private Actions actions = new Actions();

    public String getDocId() { return docId; }

    public String getParentDocId() { return parentDocId; }

    public Map<String, Object> getFeatures() { return features; }

    /** The note's parent (session) link is hidden when the feature hide_session_link is on. */
    public boolean hideSessionLink() { return Boolean.TRUE.equals(features.get("hide_session_link")); }

    public Actions getActions() { return actions; }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Actions implements Serializable {
        private static final long serialVersionUID = 1L;

        @JsonProperty("save")
        private AppScriptInfo save;

        @JsonProperty("parent")
        private AppScriptInfo parent;

        @JsonProperty("delete_button")
        private AppScriptInfo deleteButton;

        public AppScriptInfo getSave() { return save; }

        public AppScriptInfo getParent() { return parent; }

        public AppScriptInfo getDeleteButton() { return deleteButton; }
    }
}
