/*
 * Jackson model of a stored note, Serializable together with its elements. A note holds either a
 * plain content string or a list of NoteElement; when reading, each element's type key picks
 * TextNoteElement for text, ImageNoteElement for image, and plain NoteElement for any other or
 * missing type. Setters let callers change the content, parent, timestamps and elements before the
 * note is written back, while id has no setter and comes only from parsing.
 */
package com.prirero.android.notes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A note as the notes scripts read and write it: plain content, or (rich media) a list of text and
 * image elements; the parent it belongs to and its edit times (seconds).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteDocument implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("_id")
    private String id;

    @JsonProperty("content")
    private String content;

    @JsonProperty("parent_doc_id")
    private String parentDocId;

    /**
     * Primitive long: a missing key reads as 0, and so does timestamp_persistent.
     */
    @JsonProperty("timestamp_edited")
    private long timestampEdited;

    @JsonProperty("timestamp_persistent")
    private long timestampPersistent;

    /**
     * Starts empty, so a note without note_elements still has a list; setNoteElements swaps in the
     * caller's list itself rather than copying its contents.
     */
    @JsonProperty("note_elements")
    private List<NoteElement> noteElements = new ArrayList<>();

    public String getId() { return id; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getParentDocId() { return parentDocId; }

    public void setParentDocId(String parentDocId) { this.parentDocId = parentDocId; }

    public void setTimestampEdited(long timestampEdited) { this.timestampEdited = timestampEdited; }

    public void setTimestampPersistent(long timestampPersistent) { this.timestampPersistent = timestampPersistent; }

    public List<NoteElement> getNoteElements() { return noteElements; }

    public void setNoteElements(List<NoteElement> noteElements) { this.noteElements = noteElements; }

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type",
            visible = true, defaultImpl = NoteElement.class)
    @JsonSubTypes({
            @JsonSubTypes.Type(name = "text", value = TextNoteElement.class),
            @JsonSubTypes.Type(name = "image", value = ImageNoteElement.class)
    })
    public static class NoteElement implements Serializable {
        private static final long serialVersionUID = 1L;

        // The JsonProperty names map the constants to lowercase text and image in both directions.
        public enum Type {
            @JsonProperty("text") TEXT,
            @JsonProperty("image") IMAGE
        }

        @JsonProperty("type")
        private Type type;

        @JsonProperty("timestamp")
        private long timestamp;

        public Type getType() { return type; }

        public void setType(Type type) { this.type = type; }

        public long getTimestamp() { return timestamp; }

        public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    }

    /**
     * Neither subclass sets type itself; a new instance keeps a null type until setType is called.
     */
    public static class TextNoteElement extends NoteElement {
        @JsonProperty("text")
        private String text;

        public String getText() { return text; }

        public void setText(String text) { this.text = text; }
    }

    public static class ImageNoteElement extends NoteElement {
        @JsonProperty("url")
        private String url;

        /**
         * Free-form map, kept as parsed.
         */
        @JsonProperty("image_data")
        private Map<String, Object> imageData;

        public String getUrl() { return url; }

        public void setUrl(String url) { this.url = url; }

        public Map<String, Object> getImageData() { return imageData; }

        public void setImageData(Map<String, Object> imageData) { this.imageData = imageData; }
    }
}
