package com.prirero.android.fragments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.navdoc.DecoratedNavDoc
import org.junit.Assert.assertTrue

/** A list screen stopped at CoreFragment.onCreate's guard, set up behind it with what onCreate sets: the screen and its view. */
fun openListBehindTheGuard(activity: PrireRoActivity, doc: DecoratedNavDoc): Pair<ListNavFragment, View> {
    val screen = ListNavFragment()
    val stopped = runCatching { activity.supportFragmentManager.beginTransaction().add(screen, "list").commitNow() }
    assertTrue(stopped.exceptionOrNull() is StringIndexOutOfBoundsException)
    screen.navDoc = doc
    screen.hasToolbar = false
    return screen to screen.onCreateView(activity.layoutInflater, null, null)
}

/** Each row of the list screen's list, made and bound by its adapter. */
fun boundRows(view: View): List<View> {
    val list = view.findViewById<RecyclerView>(R.id.list)
    @Suppress("UNCHECKED_CAST")
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return (0 until adapter.itemCount).map {
        adapter.createViewHolder(list, adapter.getItemViewType(it)).also { holder -> adapter.bindViewHolder(holder, it) }.itemView
    }
}
