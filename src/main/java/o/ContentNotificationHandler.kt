package o

import com.prirero.android.services.gcm.content.NotificationContent

/** A push handler that works on the push's parsed "json_content". */
abstract class ContentNotificationHandler<T>(val content: NotificationContent<T>) : NotificationHandler()
