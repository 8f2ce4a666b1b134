/*
 * Click listener that forwards any click on its view to the toolbar listener's onSearchClicked.
 */
package o

import android.view.View

class SearchClickListener(private val buttons: ToolbarButtons) : View.OnClickListener {

    override fun onClick(view: View) {
        buttons.listener.onSearchClicked()
    }

}
