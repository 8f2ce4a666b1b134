/*
 * Contracts for in-app notifications: a Builder chains image, timeout and script setters before
 * show(). Two helpers take a Compose Modifier and return a Modifier with alignment or colour
 * applied.
 */
package o

import android.graphics.Bitmap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationStyle

interface NotificationBuilder {
  interface Builder {
    fun setImage(bigPicture: Bitmap, style: InAppNotificationStyle): Builder

    fun setTimeout(timeoutDelay: Long): Builder

    fun setScript(script: AppScriptInfo): Builder

    fun show()
  }

  fun applyAlignment(highlightGradient: Modifier, alignment: Alignment): Modifier

  fun applyColors(highlightGradient: Modifier, lightness: Float, follow: Boolean): Modifier
}
