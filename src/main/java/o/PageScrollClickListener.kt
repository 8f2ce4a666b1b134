/*
 * Click listener that passes its fixed scroll direction, possibly null, to the selector; a null
 * selector throws on click.
 */
package o

import android.view.View
import com.pspdfkit.configuration.page.PageScrollDirection

class PageScrollClickListener(
        private val data: ScrollDirectionSelector?,
        private val scrollDirection: PageScrollDirection?
) : View.OnClickListener {

    override fun onClick(view: View) {
        data!!.selectScrollDirection(scrollDirection)
    }
}
