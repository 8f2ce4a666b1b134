package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The bottom tab bar: its data source gives the tab items.
 */
// Read directly as this class (rows carry no nav type), not through NavDoc's type id.
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
public class BottomNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;
}
