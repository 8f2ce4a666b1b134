package com.prirero.android.ui.inflaters.rowinfo;

public class SponsorRowInfo extends BaseRowInfo {

    public String level;
    /**
     * priority and order default to zero when unset, and no serialVersionUID is declared.
     */
    public int priority;
    public int order;

}
