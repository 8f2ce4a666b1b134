/*
 * Reads the conversation id and the participant map from the nav doc's data context, returning an
 * empty string or an empty map when either is absent.
 */
package com.prirero.android.fragments;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.models.navdoc.MessageNavDoc;

import java.util.Collections;
import java.util.Map;

import o.BaseNavView;

public abstract class BaseConversationNavFragment<ND extends MessageNavDoc, V extends BaseNavView> extends NavFragment<ND, V> {

    public String getConversationId() {
        final Object conversationIdObject = navDoc.getDsContext().get("conversation_id");
        // Non-string ids are converted with toString().
        return conversationIdObject == null ? "" : conversationIdObject.toString();
    }

    public Map<String, String> getAllParticipants() {
        final Map<String, String> participants = CouchTyper.asMap(navDoc.getDsContext().get("participants"), CouchTyper.FAIL.LOG);
        // Collections.emptyMap() is immutable, so callers must not add to the result.
        return participants == null ? Collections.emptyMap() : participants;
    }
}
