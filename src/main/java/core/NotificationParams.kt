/*
 * Reads a scheduled notification job's extras once, at construction, into typed fields. Absent
 * strings stay null and an absent URL list becomes empty.
 */
package core

import android.app.job.JobParameters

/** What a scheduled notification job carries in its extras (LocalNotificationScheduler puts them there). */
class NotificationParams(jobParameters: JobParameters) {
    private val extras = jobParameters.extras

    val status: String? = extras.getString("status")
    val eventId: String? = extras.getString("event_id")
    val personId: String? = extras.getString("pid")
    val title: String? = extras.getString("title")
    val message: String? = extras.getString("subtitle")
    val urls: Array<String> = extras.getStringArray("urls") ?: emptyArray()
    val fallbackUrl: String? = extras.getString("fallback_url")
    /**
     * getInt answers 0 for a missing key, so containsKey is what tells an absent sound from one
     * stored as 0. Vibrate and lights work the same way.
     */
    val playSound: Int? = extras.getInt("sound").takeIf { extras.containsKey("sound") }
    val vibrate: Int? = extras.getInt("vibrate").takeIf { extras.containsKey("vibrate") }
    val lights: Int? = extras.getInt("lights").takeIf { extras.containsKey("lights") }
}
