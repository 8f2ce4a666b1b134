/*
 * Wraps an upstream flow so each collector receives only the values LiveSessionFilter forwards, in
 * upstream order.
 */
package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DropTrackerFlow(private val upstream: Flow<PictureInPictureActivities>) :
  Flow<PictureInPictureActivities> {

  /**
   * Each collect call wraps the given collector in a new filter before collecting upstream.
   */
  override suspend fun collect(collector: FlowCollector<PictureInPictureActivities>) =
    upstream.collect(LiveSessionFilter<Any?>(collector))
}
