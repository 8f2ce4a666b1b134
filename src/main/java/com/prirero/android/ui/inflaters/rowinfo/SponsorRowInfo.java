package com.prirero.android.ui.inflaters.rowinfo;

public class SponsorRowInfo extends BaseRowInfo {

    public String level;
    /**
     * priority and order default to zero when unset, and no serialVersionUID is declared.
     */
    public int priority;
    public int order;
    // The label (the sponsor level) as SponsorRowBinder shows it.
    public String subtitlePrefix;
    public int labelBackgroundColor;
    public int labelTextColor;

}
