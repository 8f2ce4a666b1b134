package com.prirero.android.ui.inflaters.rowinfo;

/**
 * Adds session text and a selection flag shared by both session row types.
 */
public class BaseSessionRowInfo extends BaseRowInfo {
    private static final long serialVersionUID = -2293825547664004228L;

    public String sessionText;
    public boolean selected;
    /** The row's day (the value under the pagination key) and, on master rows, whether it is open. */
    public Object sessionData;
    public boolean expanded;
}
