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
    /** The full-line title: when set, the row has no separate hours column. */
    public String hours;
    public String tag;
    /** The registered mark: the row shows its checkmark when set. */
    public String checkmark;
    public String tagColor;
    public String tagFontColor;
    public Boolean endDateHidden;
}
