/*
 * Extends AppScriptInfo with the data for a navigation bar button: a title, an action key, an icon
 * URL, and a flag that callers set while the action runs.
 */
package com.prirero.android.models.actions;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.utils.RenderValues;

import o.TemplateRenderer;

public class NavigationBarAction extends AppScriptInfo {
	private static final long serialVersionUID = 9009730267575825293L;
    
    private boolean isExecuting = false;
    
    public boolean isExecuting() {
        return isExecuting;
    }
    
    public void setExecuting(boolean isExecuting) {
        this.isExecuting = isExecuting;
    }

    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    @JsonProperty("icon_url")
    public void setIconUrl(String iconUrl) {
        // The icon URL is rendered through the template engine when Jackson sets it, so getIconUrl
        // returns the rendered value rather than the template.
        this.iconUrl = TemplateRenderer.render(iconUrl, new RenderValues());
    }
    
    @JsonProperty("title")
    private String title;
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("action_key")
    private String actionKey;
    
    public String getActionKey() {
        return actionKey;
    }
}
