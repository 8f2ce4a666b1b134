/*
 * Mirrors the JSON of the meeting being edited, with unknown keys ignored and no setters, so
 * values change only by parsing again. Both it and its nested Duration are Serializable and
 * declare serialVersionUID.
 */
package com.prirero.android.modules.meeting.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A meeting the new-meeting screen shows for editing: start in seconds, duration (value in minutes and its title), participants. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingData implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("_id")
    private String meetingId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("location")
    private String location;

    /**
     * Boxed Long: an absent start_time stays null, where a primitive would read as 0.
     */
    @JsonProperty("start_time")
    private Long startTime;

    @JsonProperty("duration")
    private Duration duration;

    @JsonProperty("notes")
    private String notes;

    /**
     * Starts as an empty list, so a JSON without participants gives an empty list; an explicit
     * null in the JSON still replaces it with null.
     */
    @JsonProperty("participants")
    private List<Map<String, Object>> participants = new ArrayList<>();

    public String getMeetingId() { return meetingId; }

    public String getTitle() { return title; }

    public String getLocation() { return location; }

    public Long getStartTime() { return startTime; }

    public Duration getDuration() { return duration; }

    public String getNotes() { return notes; }

    public List<Map<String, Object>> getParticipants() { return participants; }

    /**
     * The duration object: a boxed minute value and the label shown for it, each null when its key
     * is absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Duration implements Serializable {
        private static final long serialVersionUID = 1L;

        @JsonProperty("value")
        private Integer value;

        @JsonProperty("title")
        private String title;

        public Integer getValue() { return value; }

        public String getTitle() { return title; }
    }
}
