/*
 * Extends the shared session row data with text fields for speaker, room, queue item, description,
 * start time, category and rating.
 */
package com.prirero.android.ui.inflaters.rowinfo;

public class SessionRowInfo extends BaseSessionRowInfo {
    private static final long serialVersionUID = -7715658411919219621L;

    public String speaker;
    public String room;
    public String queueItem;
    public String description;
    public String startTime;
    public String category;
    public String rating;
}
