package com.prirero.android.offline

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import o.AppEvent
import o.LocalEventDispatcher
import o.LocalTranslator
import o.OfflineHomeState
import o.ServiceLocator

/**
 * The offline home screen: a title bar, then the rows that work offline. Tapping a menu row sends
 * each of its targets to be run (EXECUTE_PRIRERO_FUNCTION); tapping a tab row selects that tab.
 * Back closes the activity.
 */
@Composable
fun OfflineHomeScreen(
    fragment: OfflineHomeFragment,
    isDarkMode: Boolean,
    dependencies: ServiceLocator,
    backgroundColor: Color,
    contentColor: Color,
    uiState: OfflineHomeState,
    navigationBarColor: Color,
    primaryColor: Color,
    composeView: ComposeView,
) {
    BackHandler { fragment.activity?.finish() }
    val dispatch = LocalEventDispatcher.current
    val translator = LocalTranslator.current
    val titleColor = if (isDarkMode) Color.White else contentColor
    Column(Modifier.fillMaxSize().background(backgroundColor)) {
        BasicText(
            translator.translate("offline.home.screen_title"),
            Modifier.fillMaxWidth().background(navigationBarColor).padding(16.dp),
            style = TextStyle(color = titleColor, fontSize = 20.sp),
        )
        LazyColumn(Modifier.fillMaxWidth()) {
            items(uiState.navigationElements, key = { it.id }) { row ->
                BasicText(
                    rowTitle(row),
                    Modifier.fillMaxWidth().clickable { onRowTapped(row, composeView, dispatch) }.padding(16.dp),
                    style = TextStyle(color = if (row is TabBarItemRow) primaryColor else contentColor, fontSize = 16.sp),
                )
            }
        }
    }
}

private fun rowTitle(row: Row): String = when (row) {
    is ItemRow -> row.title
    is TabBarItemRow -> row.title
    else -> row.id
}

private fun onRowTapped(row: Row, view: ComposeView, dispatch: (AppEvent) -> Unit) {
    if (row is TabBarItemRow) {
        dispatch(AppEvent.SelectTab(row.title))
        return
    }
    // One broadcast per target, in list order; rows without targets do nothing.
    for (target in row.target ?: return) {
        val intent = Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", target)
        LocalBroadcastManager.getInstance(view.context).sendBroadcast(intent)
    }
}
