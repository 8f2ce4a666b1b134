/*
 * Defines a collector wrapper that forwards a value downstream only when it equals LiveSession and
 * silently drops every other value.
 */
package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the live session value.
class LiveSessionFilter<T>(private val downstream: FlowCollector<PictureInPictureActivities>) :
  FlowCollector<PictureInPictureActivities> {

  override suspend fun emit(value: PictureInPictureActivities) {
    // The comparison calls LiveSession's equals, with the emitted value as its argument.
    if (PictureInPictureActivities.LiveSession == value) downstream.emit(value)
  }
}
