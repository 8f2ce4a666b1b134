/*
 * Fills a toolbar container with views built from a NavDoc's toolbar items. For each item,
 * addToolbar inflates a text or image button, builds a segmented control of selectable segments,
 * or adds a fixed or flexible space when the container is a SpacingLayout; other item types are
 * skipped. Titles, image ids and tap targets are rendered with TemplateRenderer against the given
 * values. Taps are wired to listeners that receive the fragment.
 */
package o

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import com.lpl.lpleventsv2.R
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.NavEvent
import com.prirero.android.models.ToolbarItem
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.RenderValues
import app.OkHttpImageLoader

object ToolbarHelper {
    internal val TAG: String = "ToolbarHelper"

    @JvmStatic
    fun addToolbar(doc: NavDoc, values: RenderValues, content: ViewGroup, fragment: Fragment) {
        // An empty toolbar returns before removeAllViews, so views already in the container stay.
        if (doc.toolbar.isEmpty()) { return }

        val inflater = LayoutInflater.from(content.context)
        content.removeAllViews()

        for (item in doc.toolbar) {
            when (item.itemType) {
                ToolbarItem.ToolbarItemType.Button, ToolbarItem.ToolbarItemType.ImageButton -> {
                    val title = TemplateRenderer.render(item.title, values)
                    val imageId = TemplateRenderer.render(item.image, values)
                    val tapEvents = tapTargets(item.events, values)
                    val listener = FunctionClickListener(tapEvents, fragment)

                    val itemView = inflater.inflate(R.layout.button_toolbar, content, false) as ViewGroup
                    // Stretches each button to the container's full height regardless of the
                    // layout file; this is skipped when the view has no layout params.
                    itemView.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

                    // The inflated layout holds both a button and an image button; only the one
                    // matching the item type gets the listener and is made visible.
                    if(item.itemType == ToolbarItem.ToolbarItemType.Button ) {
                        // Normal Button
                        val button: Button = itemView.findViewById(R.id.button)
                        button.text = title
                        button.setOnClickListener(listener)
                        button.visibility = View.VISIBLE
                        Themer.applyStyle(
                            "bar_button",
                            button,
                            ThemeHelper.getInstance().navProvider().getNav(doc)
                        )

                    } else {
                        // Image Button
                        val button: ImageButton = itemView.findViewById(R.id.image_button)
                        button.setOnClickListener(listener)
                        button.visibility = View.VISIBLE

                        // The image id is the rendered template; requestLayout after loading lets
                        // the toolbar re-measure for the drawable's size.
                        OkHttpImageLoader.loadImage(imageId, button, object : OkHttpImageLoader.Companion.ImageLoadListener() {
                            override fun onLoadingComplete(drawable: Drawable?) {
                                button.requestLayout()
                            }
                        })
                    }

                    content.addView(itemView)
                }
                ToolbarItem.ToolbarItemType.SegmentedControl -> {
                    val segmentedControl: SelectableGroup = inflater.inflate(R.layout.view_segmented_control, content, false) as SelectableGroup

                    val nav = ThemeHelper.getInstance().navProvider().getNav(doc)

                    // elements must be non-null for a segmented control item. Each segment goes
                    // into items, which the padding loop and the selection below read, and is also
                    // added as a child view.
                    for (element in item.elements!!) {
                        val title = TemplateRenderer.render(element.title, values)
                        val segment = SelectableGroup.SelectableItem(segmentedControl.context, title)

                        Themer.applyLabelStyle("segmented_control", segment.button, nav)

                        segmentedControl.items.add(segment)
                        segmentedControl.addView(segment)

                        val tapEvents = tapTargets(element.events, values)

                        val listener = ToolbarItemClickListener(segment, tapEvents, fragment)
                        segment.setOnClickListener(listener)
                    }

                    // Padding leaves the outer edges flush. With three segments and padding p, the
                    // segments get (0, p), (p, p) and (p, 0) as left and right. The first segment
                    // also starts selected, and a single segment takes only the first branch.
                    val interiorPadding = segmentedControl.resources.getDimension(R.dimen.segmented_control_interior_padding).toInt()

                    for (i in segmentedControl.items.indices) {
                        val segment = segmentedControl.items[i]
                        if (i == 0) {
                            segment.setPadding(0, 0, interiorPadding, 0)
                            (segment.parent as SelectableGroup).select(segment)
                        } else if (i == segmentedControl.items.size - 1) {
                            segment.setPadding(interiorPadding, 0, 0, 0)
                        } else {
                            segment.setPadding(interiorPadding, 0, interiorPadding, 0)
                        }
                    }

                    content.addView(segmentedControl)
                }
                ToolbarItem.ToolbarItemType.Space -> {
                    // spaces are only added inside a spacing layout
                    if (content is SpacingLayout) {
                        val width = item.width
                        // A positive width gives a fixed space of that width; zero or less gives a
                        // flexible space and switches on the container's enabled flag.
                        if (width > 0) {
                            content.items.add(SpacingLayout.FixedSpace(content.context, width))
                        } else {
                            content.items.add(SpacingLayout.FlexibleSpace(content.context))
                            content.enabled = true
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * events must be non-null. Only Tap events are kept, in order, with rendered targets: for Tap
     * a, another type b and Tap c, the result is the rendered a and c.
     */
    private fun tapTargets(events: List<NavEvent>?, values: RenderValues): List<String> {
        val tapEvents: MutableList<String> = ArrayList()

        for (event in events!!) {
            if (event.type == NavEvent.NavEventType.Tap) {
                tapEvents.add(TemplateRenderer.render(event.target, values))
            }
        }

        return tapEvents
    }

    var enabled = false
}
