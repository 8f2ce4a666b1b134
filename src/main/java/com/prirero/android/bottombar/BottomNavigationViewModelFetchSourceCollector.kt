/*
 * Forwards each list of nav items a flow emits into the view model's navItems by posting it.
 */
package com.prirero.android.bottombar

import com.prirero.android.bottombar.data.BottomNavItem
import kotlinx.coroutines.flow.FlowCollector

private class BottomNavigationViewModelFetchSourceCollector(val viewModel: BottomNavigationViewModel):
        FlowCollector<List<BottomNavItem>> {
    override suspend fun emit(value: List<BottomNavItem>) {
        viewModel.navItems.post(value)
    }
}
