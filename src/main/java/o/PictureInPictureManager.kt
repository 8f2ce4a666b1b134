package o

import android.app.Activity
import com.prirero.android.di.PictureInPictureActivities
import java.lang.ref.WeakReference

/** Keeps the activities that may run picture-in-picture, by kind, so they can be closed. */
object PictureInPictureManager {
    private val open = mutableListOf<Pair<PictureInPictureActivities, WeakReference<Activity>>>()

    fun register(kind: PictureInPictureActivities, activity: Activity) {
        open.removeAll { it.second.get() == null }
        open += kind to WeakReference(activity)
    }

    /** Finishes the open activities of these kinds. */
    fun closeActivities(kinds: Array<PictureInPictureActivities>) {
        val closing = open.filter { it.first in kinds }
        open.removeAll(closing)
        closing.forEach { it.second.get()?.finish() }
    }
}
