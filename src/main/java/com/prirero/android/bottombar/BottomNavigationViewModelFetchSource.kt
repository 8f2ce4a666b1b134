/*
 * Suspends while collecting the loader's flow of raw item lists: a list equal to the one before it
 * is skipped, every other list becomes tab bar items for onTabBarItemsLoaded, and any error is
 * reported and ends collection quietly.
 */
package com.prirero.android.bottombar

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import o.ErrorReporter

internal suspend fun BottomNavigationViewModel.fetchSource() {
    val loader = sourceLoader
    loader.consumed.set(false)
    loader.espressoIdlingResource
    loader.load<List<Map<String, Any?>>>()
        .distinctUntilChanged()
        .map { items -> toTabBarItems(items) }
        .catch { ErrorReporter.report(it) }
        .collect { tabBarItems -> onTabBarItemsLoaded(tabBarItems) }
}
