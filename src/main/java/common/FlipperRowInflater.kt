/*
 * Fills a ViewFlipper row with images taken from the current doc's source loader. bindRow starts a
 * coroutine that takes the first loaded map and adds its "images" list to the item's render
 * values. It then renders the doc's "images" template into a JSON list of image names, and
 * bindEntries pairs each field name with an image and an optional on_tap map. The flipper's
 * children are then rebuilt from those entries. Each bind replaces the contents of the shared
 * entries map and reassigns the shared flipper field.
 */
package common

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

@Deprecated("")
class FlipperRowInflater(
    
    
    
) : BaseRowInflater<BaseRowInflater.RowViewHolder, BaseRowInfo>() {
    class PagerViews(
        private var pager: ViewPager2?,
        private var manager: PagerController?,
        private var recycler: RecyclerView?,
    ) {
        /**
         * Lets an empty holder be built with all three references null.
         */
        private constructor() : this(null, null, null)
    }

    class ImageEntry {
        var image: String? = null
        var onTap: Map<String, Any>? = null
    }

    private var flipper: ViewFlipper? = null
    /**
     * Keyed by field name; mutableMapOf keeps insertion order, so images are added to the flipper
     * in the order of the "images" list.
     */
    private val entries: MutableMap<String, ImageEntry> = mutableMapOf()

    override fun bindRow(holder: BaseRowInflater.RowViewHolder, item: BaseRowInfo) {
        super.bindRow(holder, item)
        val rowFlipper = holder.itemView as ViewFlipper
        flipper = rowFlipper
        // The view is filled from this coroutine, so the flipper stays as it was until loading
        // finishes.
        CoroutineScopes.appScope.launch {
            val sourceLoader = currentDoc()!!.sourceLoader ?: return@launch

            sourceLoader.consumed.set(false)
            // the idling resource is only read here
            sourceLoader.espressoIdlingResource

            val dataFlow = sourceLoader.load<List<Map<String, Any>>>() ?: return@launch
            // The empty catch swallows load errors, so the flow ends with no value, firstOrNull
            // gives null and the bind stops.
            val results = dataFlow.catch {

            }.firstOrNull()
            if (results == null) {
                return@launch
            }

            // Only first event is used.
            val data = results.firstOrNull() ?: return@launch
            val doc = currentDoc()!!
            val templates = doc.mustacheTemplates

            // put images into the render values
            val fieldNames = data["images"] as? List<String>
            val renderValues = item.renderValues
            renderValues["images"] = fieldNames

            // The template sees the list just stored under "images" and must yield a JSON array of
            // strings for readValue below.
            val json =
                MustacheRenderer.render(templates["images"] as String?, item.renderValues)

            val mapper = ObjectMapperFactory.getObjectMapper()
            val images = mapper.readValue<List<String>>(
                json, object : TypeReference<List<String>>() {})

            // Emptying the map first keeps entries from an earlier bind out of this one.
            entries.clear()
            bindEntries(fieldNames, images, data)

            // set the height of each flipper image
            val rowDoc = currentDoc()!! as RowNavDoc
            var height = Dimensions.toPixels(rowDoc.rowHeight).toInt()
            // If the converted row height is 0 or less, each image fills the flipper instead.
            if (height <= 0) {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )

            rowFlipper.removeAllViews()
            for (key in entries.keys) {
                val entry = entries[key]!!
                if (entry.image == null) {
                    continue
                }
                val view = ImageView(holder.itemView.context)
                view.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                loadImage(entry.image!!, view, item, "")
                // The FrameLayout params with the row height passed here are the ones the flipper
                // uses, rather than those set on the view just above.
                rowFlipper.addView(view,
                    layoutParams)

                if (entry.onTap == null) {
                    continue
                }

                // add onTap handler if 'on_tap' present in data
                view.tag = key
                // On tap, each nav event spec's target is rendered with this entry's on_tap values
                // and sent as its own local broadcast, so two specs give two broadcasts.
                view.setOnClickListener { v ->
                    entry.run {
                        if (onTap != null) {
                            val renderValues = RenderValues(onTap!!)
                            val doc = currentDoc()!!
                            for (event in doc.getNavEventSpecs()) {

                                val targetTemplate = event.target
                                val targetName =
                                    MustacheRenderer.render(targetTemplate, renderValues)

                                // broadcast the rendered target
                                val intent = Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                                intent.putExtra("target", targetName)
                                LocalBroadcaster.getInstance(
                                    ContextHolder.getContext() as Context).sendBroadcast(intent)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Pairs by index. For example, keys [a,b,c], images [x,y] and on_tap [t1] give a→(x,t1) and
     * b→(y,null); c has no image and is dropped. A repeated key keeps the later pairing.
     */
    private fun bindEntries(
        keys: List<String>?,
        imageNames: List<*>?,
        data: Map<String, Any>,
    ) {
        // With no field names or no rendered images, entries stays empty and the flipper ends up
        // with no children.
        if (keys == null || imageNames == null) {
            return
        }
        val onTaps = data["on_tap"] as List<Map<String, Any>>?
        for (i in keys.indices) {
            val entry = ImageEntry()
            if (i < imageNames.size) {
                entry.image = imageNames[i] as String?
            }
            if (onTaps != null && i < onTaps.size) {
                entry.onTap = onTaps[i]
            }
            if (entry.image != null) {
                entries[keys[i]] = entry
            }
        }
    }

}
