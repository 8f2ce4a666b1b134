package com.prirero.android.models.navdoc

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.prirero.android.models.AppScriptInfo
import java.io.Serializable

/**
 * A conversation (chat) screen, and the new-message screen: the conversation's messages come from
 * the data source; details, participants and the chat scripts come with the doc.
 */
open class MessageNavDoc : RenderableNavDoc() {

    var chatName: String? = null

    /** Most participants a chat may have; none means the screen's default. */
    var maxUsers: Int? = null

    var adminPidList: List<String> = emptyList()

    var enableVideoCalls: Boolean = false

    /** The data source's context (conversation id ...). */
    var dsContext: Map<String, Any?>? = null

    /** The conversation details (name, participants), with their own data source. */
    var details: NavDoc? = null

    /** The participant search of the new-message screen, with its row templates. */
    var participantList: NavDoc = NavDoc()

    /** Recipients to prefill on the new-message screen. */
    var recipients: List<Map<String, Any?>>? = null

    /** Text to prefill on the new-message screen. */
    var message: String? = null

    var actions: Actions = Actions()

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Actions : Serializable {
        var participantInteractions: AppScriptInfo? = null
        var renameChatRoom: AppScriptInfo? = null
        var onMessageSent: AppScriptInfo? = null

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    /** What the details data source returns: the participants by pid. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class ConversationDetails : Serializable {
        var participants: Map<String, ParticipantDetails> = emptyMap()

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class ParticipantDetails : Serializable {
        var fullName: String? = null
        var description: String? = null

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
