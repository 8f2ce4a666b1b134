package com.prirero.android.legalrequirements.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One legal requirement (a policy the user accepts with a check box): its id, the check-box text
 * and the link to the document. isAccepted is the user's choice and is not read from the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LegalRequirement implements Serializable {
    @JsonProperty("id")
    public String id;

    @JsonProperty("text")
    public String text;

    @JsonProperty("link")
    public String link;

    @JsonProperty("linkLabel")
    public String linkLabel;

    @JsonIgnore
    public boolean isAccepted;
}
