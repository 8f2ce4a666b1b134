package o

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Throws NoSuchElementException if no tracker is preferred, eligible or default, and this happens
 * before anything is cancelled or selected.
 */
suspend fun TrackerSelectCoroutine(
    gesturesTracker: GesturesTracker,
    selector: GesturesTracker.Selector
) {
  // Pick a preferred tracker first, then one other than the current one that its group contains, else the default one
  val gestureView = gesturesTracker.trackers()
      .firstOrNull { it.isPreferred() }
      ?: gesturesTracker.trackers()
          .firstOrNull { it != gesturesTracker.currentTracker() && it.group.members.contains(it.key) }
      ?: gesturesTracker.trackers()
          .first { it.isDefault }

  GesturesTracker.cancelPending()
  GesturesTracker.refresh()
  GesturesTracker.Selector.select(selector, gestureView)
  // The 3000 ms wait runs on the tracker's dispatcher. If this coroutine is cancelled during the
  // wait, finish is never called.
  withContext(gesturesTracker.dispatcher()) {
    delay(3000)
  }
  GesturesTracker.Selector.finish(selector)
}
