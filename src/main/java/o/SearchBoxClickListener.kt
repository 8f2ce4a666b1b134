package o

import android.view.View

/** The search box's button: tells the box's listener to search. */
class SearchBoxClickListener internal constructor(private val searchBox: SearchBox) : View.OnClickListener {
    override fun onClick(v: View?) {
        SearchBox.notifySearch(searchBox)
    }
}
