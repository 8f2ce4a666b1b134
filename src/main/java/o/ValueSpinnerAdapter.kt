/*
 * Feeds a spinner from a list of activation values, using the position as the item id. Both the
 * closed view and each dropdown row inflate the platform simple spinner layout and show the
 * value's formatted text.
 */
package o

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.prirero.android.models.ActivationInfo

class ValueSpinnerAdapter(private val activity: Activity, @JvmField val values: List<ActivationInfo.Value>) : BaseAdapter() {

    override fun getCount() = values.size

    override fun getItem(i: Int) = values[i]

    /**
     * Ids are positions, so they change whenever the list order changes.
     */
    override fun getItemId(position: Int) = position.toLong()

    /**
     * Inflates a fresh row on every call, since convertView is not used.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val layout = activity.layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
        layout.findViewById<TextView>(android.R.id.text1).text = values[position].text.format()
        return layout
    }

    /**
     * Same as the dropdown row but with the collapsed spinner layout.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val layout = activity.layoutInflater.inflate(android.R.layout.simple_spinner_item, parent, false)
        layout.findViewById<TextView>(android.R.id.text1).text = values[position].text.format()
        return layout
    }
}
