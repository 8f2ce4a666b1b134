/*
 * Lists meeting statuses with the lowercase text that MeetingBlockCreator matches against.
 */
package com.prirero.android.modules.meeting

enum class MeetingStatusType(private val status: String) {

    YES("yes"), NO("no"), MAYBE("maybe"), UNKNOWN("unknown");

    companion object {
        fun textOf(type: MeetingStatusType): String {
            return type.status
        }
    }
}
