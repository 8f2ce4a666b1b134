package com.prirero.android.ui.inflaters;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

/** The row info of a text row (text_row): the shared row fields and the row's body text. */
public class TextRowInfo extends BaseRowInfo {
    public String body;

    public TextRowInfo(String body) {
        this.body = body;
    }
}
