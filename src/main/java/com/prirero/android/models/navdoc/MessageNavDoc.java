package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A conversation (chat) screen, and the new-message screen: the conversation's messages come from
 * the data source; details, participants and the chat scripts come with the doc.
 */
public class MessageNavDoc extends RenderableNavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("chat_name")
    private String chatName;

    /** Most participants a chat may have; none means the screen's default. */
    @JsonProperty("max_users")
    private Integer maxUsers;

    @JsonProperty("admin_pid_list")
    private List<String> adminPidList = Collections.emptyList();

    @JsonProperty("enable_video_calls")
    private boolean enableVideoCalls;

    /** The data source's context (conversation id ...). */
    @JsonProperty("ds_context")
    private Map<String, Object> dsContext;

    /** The conversation details (name, participants), with their own data source. */
    @JsonProperty("details")
    private NavDoc details;

    /** The participant search of the new-message screen, with its row templates. */
    @JsonProperty("participant_list")
    private NavDoc participantList = new NavDoc();

    /** Recipients to prefill on the new-message screen. */
    @JsonProperty("recipients")
    private List<Map<String, Object>> recipients;

    /** Text to prefill on the new-message screen. */
    @JsonProperty("message")
    private String message;

    @JsonProperty("actions")
    private Actions actions = new Actions();

    public String getChatName() { return chatName; }

    public void setChatName(String chatName) { this.chatName = chatName; }

    public Integer getMaxUsers() { return maxUsers; }

    public List<String> getAdminPidList() { return adminPidList; }

    public boolean getEnableVideoCalls() { return enableVideoCalls; }

    public Map<String, Object> getDsContext() { return dsContext; }

    public NavDoc getDetails() { return details; }

    public NavDoc getParticipantList() { return participantList; }

    public List<Map<String, Object>> getRecipients() { return recipients; }

    public String getMessage() { return message; }

    public Actions getActions() { return actions; }

    @Override
    @SuppressWarnings("unchecked")
    public o.PreCalculatedRow<com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo> getRowInfoCalculator() {
        // A conversation's posts are conversation rows: their calculator is made on first use.
        if (super.getRowInfoCalculator() == null) {
            setRowInfoCalculator(RowRenderType.ConversationRow.getRowInfoCalculator(this));
        }
        return super.getRowInfoCalculator();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Actions implements Serializable {
        private static final long serialVersionUID = 1L;

        @JsonProperty("participant_interactions")
        private AppScriptInfo participantInteractions;

        @JsonProperty("rename_chat_room")
        private AppScriptInfo renameChatRoom;

        @JsonProperty("on_message_sent")
        private AppScriptInfo onMessageSent;

        @JsonProperty("mark_message_as_read")
        private AppScriptInfo markMessageAsRead;

        public AppScriptInfo getParticipantInteractions() { return participantInteractions; }

        public AppScriptInfo getRenameChatRoom() { return renameChatRoom; }

        public AppScriptInfo getOnMessageSent() { return onMessageSent; }

        public AppScriptInfo getMarkMessageAsRead() { return markMessageAsRead; }
    }

    /** What the details data source returns: the participants by pid. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ConversationDetails implements Serializable {
        private static final long serialVersionUID = 1L;

        @JsonProperty("participants")
        private Map<String, ParticipantDetails> participants = Collections.emptyMap();

        public Map<String, ParticipantDetails> getParticipants() { return participants; }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ParticipantDetails implements Serializable {
        private static final long serialVersionUID = 1L;

        @JsonProperty("full_name")
        private String fullName;

        @JsonProperty("description")
        private String description;

        @JsonProperty("image_url")
        private String imageUrl;

        public String getFullName() { return fullName; }

        public String getDescription() { return description; }

        public String getImageUrl() { return imageUrl; }
    }
}
