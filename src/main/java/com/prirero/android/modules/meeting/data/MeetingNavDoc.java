package com.prirero.android.modules.meeting.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.navdoc.NavDoc;

import java.io.Serializable;

/**
 * The new / edit meeting screen (type newmeeting_nav): the meeting shown (none for a new one), the
 * participants list and the durations list (nav docs with their own data sources), whether
 * participants are searched as the user types, and the create / delete script.
 */
public class MeetingNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("meeting")
    private MeetingData meetingData;

    @JsonProperty("participants")
    private NavDoc participants;

    @JsonProperty("durations")
    private NavDoc durationsList;

    @JsonProperty("search_on_demand")
    private boolean searchOnDemand;

    @JsonProperty("actions")
    private Actions actions = new Actions();

    public MeetingData getMeetingData() { return meetingData; }

    public NavDoc getParticipants() { return participants; }

    public NavDoc getDurationsList() { return durationsList; }

    public boolean isSearchOnDemand() { return searchOnDemand; }

    public Actions getActions() { return actions; }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Actions implements Serializable {
        private static final long serialVersionUID = 1L;

        @JsonProperty("action_button")
        private AppScriptInfo actionButton;

        public AppScriptInfo getActionButton() { return actionButton; }
    }
}
