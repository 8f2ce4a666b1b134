/*
 * A share event whose DocumentEventProperties, replacing the default properties, carry the shared
 * document's id taken from its analytic params.
 */
package com.prirero.android.utils.analytics.events;

import com.prirero.android.models.navdoc.DocumentNavDoc;

import o.DocumentEventProperties;
import o.LogUtils;

public class ShareDocumentEvent extends Event {

    private static final String SHARE_DOCUMENT_EVENT = "share_document_evt";

    public ShareDocumentEvent(DocumentNavDoc navDocument) {
        super(SHARE_DOCUMENT_EVENT);
        initProperty(navDocument);
    }

    private void initProperty(DocumentNavDoc navDocument) {
        DocumentEventProperties eventProperties = new DocumentEventProperties();
        // A null document logs a warning and null params are skipped silently; either way the
        // event keeps empty document properties instead of failing.
        if (navDocument != null) {
            if (navDocument.getAnalyticParams() != null) {
                // A "document_id" value that is not a String throws ClassCastException here.
                eventProperties.setDocumentId((String) navDocument.getAnalyticParams().get("document_id"));
            }
        } else {
            LogUtils.logWarning("navDocument is NULL");
        }
        super.setProperty(eventProperties);
    }
}
