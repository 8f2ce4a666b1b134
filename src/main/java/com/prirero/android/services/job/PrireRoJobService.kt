/*
 * Runs scheduled jobs whose extras carry a JOB_KIND integer, and only the notification kind does
 * any work. For that kind, the job parameters are wrapped in NotificationParams. Unless the status
 * is missing or "cancelled", the URLs are either announced to UrlTracker or packed into a
 * notification, and the result is posted. All work finishes inside onStartJob, so the job never
 * stays running in the background.
 */
package com.prirero.android.services.job

import android.app.Notification
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Bundle
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.TargetEventInfo
import java.util.ArrayList
import java.util.Arrays
import core.AppInitializer
import core.FeatureFlags
import common.Logger
import core.NotificationParams
import core.UrlTracker

class PrireRoJobService : JobService() {
    init {
        // Runs at construction, so setup is done before the system calls onStartJob.
        AppInitializer.instance.setup()
    }

    override fun onStartJob(jobParameters: JobParameters?): Boolean {
        if (jobParameters == null) {
            throw RuntimeException("JobParameters are NULL!")
        }

        if (jobParameters == null) {
            throw RuntimeException("JobParameters are NULL!")
        }

        // Any kind other than NOTIFICATION reaches the empty branch, and the job ends without
        // doing anything.
        when (JobKindType.fromValue(jobParameters.extras.getInt("JOB_KIND"))) {
            JobKindType.NOTIFICATION -> {
                Logger.trace()

                val notificationParams = NotificationParams(jobParameters)

                val jobStatus = notificationParams.status
                // A null status is rejected as invalid, and so is "cancelled" in any letter case,
                // such as "CANCELLED".
                if (jobStatus != null && !jobStatus.equals("cancelled", ignoreCase = true)) {
                    val urls = Arrays.asList(*notificationParams.urls)

                    // Without a fallback URL and with the feature enabled, the URLs are handed over and no notification is built
                    val notification: Notification? = if (notificationParams.fallbackUrl == null && FeatureFlags.isEnabled) {
                        UrlTracker.announce(urls)
                        null
                    } else {
                        val data = TargetEventInfo(notificationParams.eventId, notificationParams.personId)
                        val extras = if (urls != null) {
                            Bundle().apply {
                                // The URL list and both ids are attached as extras under these
                                // keys.
                                putStringArrayList("notification_urls", ArrayList(urls))
                                putString("event_id", data.eventId)
                                putString("person_id", data.personId)
                            }
                        } else null
                        NotificationHelper.createBuilder(NotificationHelper.Priority.DEFAULT, notificationParams.title,
                                notificationParams.message,
                                extras).run {
                            val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                            // Each of playSound, vibrate and lights is only checked for being
                            // non-null, so any value turns its effect on.
                            if (notificationParams.playSound != null) {
                                setSound(defaultUri)
                            }

                            if (notificationParams.vibrate != null) {
                                // The pattern waits 200 ms, vibrates for 200 ms, waits 200 ms,
                                // then vibrates for 200 ms.
                                setVibrate(longArrayOf(200, 200, 200, 200))
                            }

                            if (notificationParams.lights != null) {
                                // Sets a white light that stays on for 200 ms, then off for 200
                                // ms.
                                setLights(Color.parseColor("#FFFFFF"), 200, 200)
                            }

                            build()
                        }
                    }
                    // On the UrlTracker path the notification is null, and it is still passed
                    // here.
                    NotificationHelper.postNotification(null, notification)
                } else {
                    Logger.error("Notification params are not valid!")
                }
            }
            else -> {
            }
        }
        // Returning false tells the system the work is already complete, so jobFinished is never
        // called.
        return false
    }

    public override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

    override fun getApplicationContext(): Context {
        return super.getApplicationContext()
    }

    override fun getBaseContext(): Context {
        return super.getBaseContext()
    }

    override fun getResources(): Resources {
        return super.getResources()
    }

    override fun onStopJob(jobParameters: JobParameters?): Boolean {
        // No work outlives onStartJob, and false asks the system not to reschedule the job.
        return false
    }
}
