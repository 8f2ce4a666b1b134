package com.prirero.android.appscripts.custom.navigationaction

/**
 * The app-script paths the device can resolve itself. The paths of open-document, compose-post,
 * open-agenda and scan-bcx are the ones the app posts; the others follow the same pattern.
 */
enum class NavigationActionType(val path: String) {
    MorselVisibility("actions/morsel-visibility"),
    OpenNewMeeting("actions/open-new-meeting"),
    ComposePost("actions/compose-post"),
    OpenAgenda("actions/open-agenda"),
    EditProfile("actions/edit-profile"),
    OpenDocument("actions/open-document"),
    OpenOnlineDocument("actions/open-online-document"),
    HomeLauncher("actions/home-launcher"),
    Scanner("actions/scan-bcx"),
    OpenContacts("actions/open-contacts");

    companion object {
        @JvmStatic
        fun from(path: String): NavigationActionType? = values().firstOrNull { it.path == path }
    }
}
