package com.prirero.android.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.prirero.android.fragments.agenda.AgendaDayFragment
import com.prirero.android.fragments.agenda.AgendaProvider

/** One agenda day page per enabled calendar day. */
class AgendaViewPagerAdapter(
    fragmentManager: FragmentManager,
    private val provider: AgendaProvider,
    private val isInOfflineMode: Boolean,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = provider.numberOfDays

    override fun getItem(position: Int): Fragment =
        AgendaDayFragment.newInstance(provider.calendarIndices[position], isInOfflineMode)

    /** Pages are made again whenever the days change. */
    override fun getItemPosition(item: Any): Int = POSITION_NONE

    /** The calendar and the filters are loaded: the day pages are made again. */
    fun onNavReady() = notifyDataSetChanged()
}
