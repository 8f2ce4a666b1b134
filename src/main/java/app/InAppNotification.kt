package app

import android.graphics.Bitmap
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationStyle

/** An in-app notification being shown. */
interface InAppNotification {
    interface Builder {
        fun setStyle(bitmap: Bitmap?, style: InAppNotificationStyle): Builder
        fun setAppScript(appScriptInfo: AppScriptInfo): Builder
        /** Dismisses it after [duration] ms (0: stays). */
        fun setDuration(duration: Long): Builder
        fun dismiss()
    }
}
