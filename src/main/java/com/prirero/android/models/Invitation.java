package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/** An event the user is invited to, as the account server lists it (an invitation may group others). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Invitation {
    public String eid;
    public String pid;
    public String actcode;
    public String account;
    public String nodeUrl;
    public Object title;
    public Object subtitle;
    public Object venue;
    public String stage;
    public String timezone;
    public String categoryId;
    public long startDate;
    public long endDate;
    public List<Invitation> invitations;
}
