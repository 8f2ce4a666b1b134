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
}
