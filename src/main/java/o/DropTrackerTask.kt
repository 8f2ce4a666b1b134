/*
 * Adapts a DropTracker into a suspend callback that calls reportDrop() for each value it receives,
 * ignoring the value.
 */
package o

import com.prirero.android.di.PictureInPictureActivities

class DropTrackerTask(
  private val tracker: DropTracker
) : suspend (PictureInPictureActivities) -> Unit {

  override suspend fun invoke(activities: PictureInPictureActivities) {
    tracker.reportDrop()
  }
}
