package com.prirero.android.ui.inflaters.rowinfo;

public class Session2RowInfo extends BaseSessionRowInfo {
    private static final long serialVersionUID = -1204500760091969706L;

    /**
     * Boxed Boolean, so favorite can be null as well as true or false.
     */
    public Boolean favorite;
    public String category;
    public String track;
    public String room;
    public String speaker;
    public String description;
    public String startTime;
    public String endTime;
    // Set by o.SessionRowInfoInflater from the row's templates, read by o.Session2ViewBinder.
    public String start;
    public String end;
    public String fullLineTitle;
    public String tag;
    public String registered;
    public String tagColor;
    public String tagFontColor;
    public Boolean endDateHidden;
}
