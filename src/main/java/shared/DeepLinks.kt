package shared

import com.prirero.android.di.PictureInPictureActivities

/** The picture-in-picture screens the app has opened, so they can be found and closed later. */
class DeepLinks {

    private val opened = LinkedHashSet<PictureInPictureActivities>()

    @Synchronized
    fun addActivities(vararg activities: PictureInPictureActivities) {
        opened.addAll(activities)
    }
}
