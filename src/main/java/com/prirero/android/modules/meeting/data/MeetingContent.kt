package com.prirero.android.modules.meeting.data

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.block.BlockContent

/** Content of the meeting block: where and when, the viewer's answer (status) and who attends. */
@JsonIgnoreProperties(ignoreUnknown = true)
class MeetingContent : BlockContent() {
    @JsonProperty("location") var location: String? = null
    @JsonProperty("status") var status: String? = null
    /** Seconds since the epoch; 0 when unknown. */
    @JsonProperty("start_time") var startTime: Long = 0
    @JsonProperty("end_time") var endTime: Long = 0
    @JsonProperty("participants") var participants: List<MeetingParticipant> = emptyList()

    /** The block title (BlockContent's "title"). */
    @get:JsonIgnore
    val title: String? get() = titleText
}
