package com.prirero.android.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One filter of a searchable list as the filter screen shows it: its rendered title, whether its
 * group starts collapsed, and the values the user can choose. The key is the row value the
 * choices are read from (its FilterSettings field); chosen values go into FiltersDocument under it.
 */
public class Filter implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private String title;
    private boolean collapsed;
    private List<String> choicesName = new ArrayList<>();

    public String getKey() { return key; }

    public void setKey(String key) { this.key = key; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public boolean isCollapsed() { return collapsed; }

    public void setCollapsed(boolean collapsed) { this.collapsed = collapsed; }

    public List<String> getChoicesName() { return choicesName; }

    public void setChoicesName(List<String> choicesName) { this.choicesName = choicesName; }
}
