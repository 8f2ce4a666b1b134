package com.prirero.android.cardblock.elements.actions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * A card element's action: the app script's path and its params (a JSON object, written into the
 * spotme://runscript URL as it is).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActionElementImpl {
    private String actionPath;
    private JsonNode actionParams;

    public String getActionPath() { return actionPath; }
    public void setActionPath(String actionPath) { this.actionPath = actionPath; }
    public JsonNode getActionParams() { return actionParams; }
    public void setActionParams(JsonNode actionParams) { this.actionParams = actionParams; }
}
