package com.prirero.android.domain.db.dto

/**
 * A stored account: one row of the accounts table, in the DAO's column order. pid is not stored;
 * tempAdminId (an invitation's token) is stored as the token and reads back from it.
 */
data class DBAccount(
    val id: String?,
    val type: Type,
    val branding: String? = null,
    val endpoint: String? = null,
    val credentials: Map<String, Any> = emptyMap(),
    val expired: Boolean = false,
    val identifier: String? = null,
    val lastInvitationRefresh: String? = null,
    val maxRefreshDelay: Long = 0L,
    val metaData: String? = null,
    val token: String? = null,
    val pid: String? = null,
    val tempAdminId: String? = token,
) {
    /** The account as the accounts list names it: its identifier, else its id (an e-mail account's address). */
    val name: String?
        get() = identifier ?: id

    /** The account's e-mail address: its id (an e-mail account's address). */
    val email: String
        get() = id.orEmpty()

    /** The account's key: its id (the e-mail address of an e-mail account). */
    val key: String?
        get() = id

    enum class Type(val value: String) {
        Email("email"),
        AccountLogin("account_login");

        companion object {
            @JvmStatic
            fun fromValue(value: String): Type = values().first { it.value == value }
        }
    }
}
