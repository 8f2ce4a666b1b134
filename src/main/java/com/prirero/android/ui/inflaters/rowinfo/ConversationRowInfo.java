/*
 * Carries the display data for a conversation list row, and in the fields from messageId on, for a
 * single message row inside a conversation. All of it sits in public fields next to RowInfo's raw
 * data.
 */
package com.prirero.android.ui.inflaters.rowinfo;

public class ConversationRowInfo extends RowInfo {
    private static final long serialVersionUID = -5615889567293919111L;

    public String itemId;
    public String position;
    public String title;
    public String subtitle;
    public long timestamp;
    public String img;
    public boolean unread;
    public boolean pinned;
    public String badge;
    public String rating;
    public String backgroundImage;
    public String placeHolder;

    // A message row of a conversation
    public String messageId;
    public String conversationId;
    public String senderPid;
    public String userId;
    public String body;
    public String time;
    public String dateFormatted;
    public String status;
    public String callType;
    public String dateNotification;
    public String systemNotification;
    public boolean joinable;
    public boolean sending;

    /**
     * Accessor pair over the public sending field; they read and write the same value as direct
     * field access.
     */
    public boolean isSending() { return sending; }

    public void setSending(boolean sending) { this.sending = sending; }

}
