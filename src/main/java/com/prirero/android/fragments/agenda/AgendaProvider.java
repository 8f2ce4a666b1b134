package com.prirero.android.fragments.agenda;

import com.prirero.android.models.navdoc.AgendaNavDoc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the agenda's day pages read from the agenda screen that holds them. */
public interface AgendaProvider {

    /** The first page request of a calendar day (its "pagination_info"). */
    Map<String, Object> getFirstPage(int dayPosition);

    /** "<day of week> <date>" of a calendar day, for its page. */
    String getSimpleDayInfo(int dayPosition);

    AgendaNavDoc.EmptyStateData getEmptyStateData();

    /** When the search or filters last changed (millis): pages older than that reload. */
    long getLastNarrowingTimestamp();

    /** The number of enabled days, one page each. */
    int getNumberOfDays();

    /** The calendar position of each enabled day, by page. */
    ArrayList<Integer> getCalendarIndices();

    AgendaNavDoc getAgendaNavDoc();

    /** The selected filter options as {field, value} maps, or null without any. */
    List<Map<String, Object>> getFilters();

    String getSearchText();
}
