package o

/** The conversation screen's contract; its view is the conversation presenter. */
interface ConversationNavContract {
    interface View
}
