package com.prirero.android.fragments.conversation;

import java.util.List;
import java.util.Map;

/** Hands the conversation screen the posts its data source answers (the screen's loader stops at the hidden node URL). */
final class DisplayPosts {
    private DisplayPosts() {
    }

    static void display(ConversationNavFragment screen, List<Map<String, Object>> posts) {
        screen.displayPosts(posts);
    }
}
