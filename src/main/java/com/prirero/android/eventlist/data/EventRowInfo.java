package com.prirero.android.eventlist.data;

import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.eventlist.EventListViewModel;
import com.prirero.android.models.Invitation;
import com.prirero.android.models.InvitationResponse;

import java.util.Map;

import o.CategoryRowPair;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/** One row of the event list: a section header, an installed event or an invitation. */
public class EventRowInfo {

    public enum Type { HEADER, EVENT, INVITATION }

    /** The event's stage: production events are the live ones, the others are test events. */
    public enum StageStatus {
        PRODUCTION, TESTING;

        /** "production" (or no stage) is PRODUCTION, any other stage TESTING. */
        public static StageStatus fromStage(String stage) {
            return stage == null || stage.isEmpty() || stage.equalsIgnoreCase("production") ? PRODUCTION : TESTING;
        }
    }

    public Type type;
    public String eid;
    public String pid;
    public PrireRoEvent event;
    public Invitation invitation;
    public String title;
    public String subtitle;
    public String description;
    public DateTime startDate;
    public DateTime endDate;
    public DateTimeZone timeZone;
    public String categoryId;
    public StageStatus stage = StageStatus.PRODUCTION;

    public EventRowInfo(Type type, String eid, String pid) {
        this.type = type;
        this.eid = eid;
        this.pid = pid;
    }

    /** A section header for the category. */
    public EventRowInfo(String categoryId) {
        this(Type.HEADER, null, null);
        this.categoryId = categoryId;
    }

    /**
     * SELECTED for the event that is open, TESTING for a test stage, otherwise where now falls
     * between the start and the end (UNKNOWN when either date is unknown).
     */
    public EventListViewModel.EventTimeStatus getTimeStatus() {
        PrireRoEvent selected = EventListViewModel.selectedEventOrNull();
        if (event != null && selected != null && event.equals(selected)) {
            return EventListViewModel.EventTimeStatus.SELECTED;
        }
        if (stage == StageStatus.TESTING) {
            return EventListViewModel.EventTimeStatus.TESTING;
        }
        if (startDate == null || endDate == null) {
            return EventListViewModel.EventTimeStatus.UNKNOWN;
        }
        if (endDate.isBeforeNow()) {
            return EventListViewModel.EventTimeStatus.PAST;
        }
        return startDate.isAfterNow() ? EventListViewModel.EventTimeStatus.UPCOMING : EventListViewModel.EventTimeStatus.CURRENT;
    }

    /**
     * The section the row belongs in: its own category when the list has it, otherwise the one
     * of its time status (a header: its category).
     */
    public InvitationResponse.Category getCategory(Map<String, InvitationResponse.Category> categoriesById,
            Map<String, CategoryRowPair<InvitationResponse.Category, EventRowInfo>> categoryRows) {
        if (categoryId != null && !categoryId.isEmpty()) {
            if (categoriesById.containsKey(categoryId)) {
                return categoriesById.get(categoryId);
            }
            if (categoryRows.containsKey(categoryId)) {
                return categoryRows.get(categoryId).key;
            }
        }
        return categoriesById.get(getTimeStatus().name().toLowerCase());
    }

    /** The stage under the list screen's name. */
    public StageStatus getStageStatus() {
        return stage;
    }

    public void setStageStatus(StageStatus stageStatus) {
        this.stage = stageStatus;
    }

    @Override
    public String toString() {
        return "EventRowInfo{" + type + ", " + eid + ", " + pid + ", " + title + "}";
    }
}
