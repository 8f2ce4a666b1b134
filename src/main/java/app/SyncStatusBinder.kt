package app

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import o.TemplateRenderer
import o.setVisible
import o.show
import app.SyncManager as SyncStatusSource

/**
 * Binds a row that shows the current sync state and keeps it updated while the row's view is
 * alive.
 */
class SyncStatusBinder : BaseInflater<BaseInflater.ViewHolder, BaseRowInfo>() {
    class RotatingImageTarget(private val rotateFlag: String, private val imageView: ImageView) : OkHttpImageLoader.Companion.ImageLoadListener() {
        override fun onLoadingComplete(resource: Drawable?) {
            // Only the rendered text "true", in any case, makes the image spin. Anything else,
            // including an empty string, clears the animation.
            if (rotateFlag.equals("true", ignoreCase = true)) {
                // spin it
                val a = RotateAnimation(0f, 359f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
                a.duration = 1000
                a.interpolator = LinearInterpolator()
                a.repeatCount = Animation.INFINITE
                imageView.startAnimation(a)
            } else {
                // no spinning
                imageView.setAnimation(null)
            }
            // The image view becomes visible only after its image has loaded, spinning or not.
            imageView.show()
        }
    }

    /**
     * Holds the row view only weakly, so the observer does not keep it reachable. Once it is
     * collected, the observer detaches itself.
     */
    class SyncStatusObserver(private val viewRef: WeakReference<ViewGroup>, private val liveData: LiveData<Boolean>, private val binder: SyncStatusBinder, private val info: BaseRowInfo) : Observer<Boolean> {
        override fun onChanged(isBusy: Boolean) {
            val theActualBusy = isBusy!! // stupid non-null enforcement

            val vg = viewRef.get()

            // the row's view is gone, nothing left to update.
            if (vg == null) {
                // I do believe we should be intelligent enough to ignore any further
                // events that occur.  So get rid of it.
                liveData.removeObserver(this) // gone yo.
                return
            }

            val vars = info.rawData
            val syncStatusTitle: String
            val imageUrl: String
            val rotateFlag: String

            // The busy flag picks the template set: syncing_* while busy, synced_* otherwise. Each
            // set renders a title, an image URL and a rotate flag against the row's values.
            val syncStatusValues: NavDoc = binder.currentNavDoc()!!
            if (theActualBusy) {
                syncStatusTitle = TemplateRenderer.render(syncStatusValues.mustacheTemplates["syncing_title"] as String?, vars)
                imageUrl = TemplateRenderer.render(syncStatusValues.mustacheTemplates["syncing_img"] as String?, vars)
                rotateFlag = TemplateRenderer.render(syncStatusValues.mustacheTemplates["syncing_img_rotating"] as String?, vars)
            } else {
                syncStatusTitle = TemplateRenderer.render(syncStatusValues.mustacheTemplates["synced_title"] as String?, vars)
                imageUrl = TemplateRenderer.render(syncStatusValues.mustacheTemplates["synced_img"] as String?, vars)
                rotateFlag = TemplateRenderer.render(syncStatusValues.mustacheTemplates["synced_img_rotating"] as String?, vars)
            }

            vg.findViewById<TextView?>(com.lpl.lpleventsv2.R.id.title)?.let { t ->
                t.text = syncStatusTitle
                // An empty rendered title hides the title view.
                t.setVisible((syncStatusTitle.length > 0))
            }

            vg.findViewById<ImageView?>(com.lpl.lpleventsv2.R.id.image)?.let { imageView ->
                OkHttpImageLoader.loadImage(imageUrl, imageView, RotatingImageTarget(rotateFlag, imageView))
            }
        }
    }

    companion object {
        /** Shared by all binders: the row's nav doc makes a new binder for each bind. */
        private val rowObservers = WeakHashMap<ViewGroup, SyncStatusObserver>()
    }

    override fun bindRow(holder: BaseInflater.ViewHolder, data: BaseRowInfo) {
        super.bindRow(holder, data)

        val vg: ViewGroup = holder.itemView as ViewGroup
        val viewRef = WeakReference<ViewGroup>(vg)
        val lfd = SyncStatusSource.getInstance()
        val lf = lfd.syncStatusLiveData()

        rowObservers.remove(vg)?.let { lf.removeObserver(it) }

        // Registered without a lifecycle owner. It is removed when the view is bound again, or in
        // onChanged once the view reference has been cleared.
        val observer = SyncStatusObserver(viewRef, lf, this, data)
        rowObservers[vg] = observer
        lf.observeForever(observer) // @TODO a better way to
        // disable the requirement for
        // lifecycleowner
    }
}
