/*
 * Represents a message recipient, built either from a contact card plus a map of templates, or
 * from a raw id and search string. The getters render the matching template against values built
 * from the card. toString returns the search text, which is rendered once and then cached.
 */
package com.prirero.android.models;

import com.prirero.android.utils.RenderValues;

import java.util.Map;

import o.TemplateRenderer;

public class Recipient {
    protected String idTemplate, tokenTemplate, searchTemplate;
    protected String nameTemplate, senderTemplate;
    private String cachedSearchString;
    private RenderValues localRenderValues;

    /**
     * The values under pid, search, token, name and sender are cast to String, so a non-string
     * value fails with ClassCastException.
     */
    public Recipient(Map<String, Object> vcard, Map<String, Object> outModel) {
        localRenderValues = new RenderValues(vcard);
        idTemplate = (String) outModel.get("pid");
        searchTemplate = (String) outModel.get("search");
        tokenTemplate = (String) outModel.get("token");
        nameTemplate = (String) outModel.get("name");
        senderTemplate = (String) outModel.get("sender");
    }

    /**
     * This path leaves the render values and the name and sender templates unset. The search
     * string serves as the token and is cached up front, so toString never needs a search
     * template.
     */
    public Recipient(String id, String searchString) {
        idTemplate = id;
        tokenTemplate = searchString;
        cachedSearchString = searchString;
    }

    public String getId() {
        return TemplateRenderer.render(idTemplate, localRenderValues);
    }

    public String getToken() {
        return TemplateRenderer.render(tokenTemplate, localRenderValues);
    }

    public String getName() {
        return TemplateRenderer.render(nameTemplate, localRenderValues);
    }

    public String getSenderName() {
        return TemplateRenderer.render(senderTemplate, localRenderValues);
    }

    private String getSearchTarget() {
        return TemplateRenderer.render(searchTemplate, localRenderValues);
    }

    @Override
    public String toString() {
        // The template is rendered only when nothing is cached yet. A null result is not kept, so
        // rendering is tried again on the next call.
        if (cachedSearchString == null) {
            cachedSearchString = getSearchTarget();
        }
        return cachedSearchString;
    }

}
