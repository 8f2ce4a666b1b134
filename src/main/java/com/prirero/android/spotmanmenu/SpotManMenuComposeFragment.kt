package com.prirero.android.spotmanmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.SnackbarHost
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.SpotManMenuViewModel
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.spotmanmenu.rows.Row
import common.SnackbarHolder
import o.GenericBorderLambda
import o.LoadState

/**
 * The side (spotman) menu: the rows of its enum nav doc, built by [SpotManMenuViewModel] (the rows
 * stored with the event until they are built), drawn as a list; a spinner while loading and a
 * "syncing" card while a sync runs, its messages as snackbars. A row tap sends the row's targets to be run.
 */
class SpotManMenuComposeFragment : NavFrg<EnumNavDoc>() {

    val viewModel: SpotManMenuViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val scope = rememberCoroutineScope()
                val listState = rememberLazyListState()
                val scrollLock = remember(listState) { GenericBorderLambda(listState) }
                val menu by viewModel.state.collectAsState()
                val rowState = remember {
                    derivedStateOf {
                        LoadState(menu.isLoading, menu.rows, menu.isRefreshing, !menu.emptyState)
                    }
                }
                // The view model's messages (sync done, sync must wait), one snackbar each, then dropped.
                val snackbar = remember { SnackbarHolder() }
                val messages by viewModel.rowsState.flow.collectAsState()
                LaunchedEffect(messages) {
                    messages.firstOrNull()?.let {
                        showDoneSnackbar(snackbar, this@SpotManMenuComposeFragment, it)
                        viewModel.rowsState.setRows(viewModel.rowsState.rows() - it)
                    }
                }
                Box(modifier = Modifier.fillMaxSize()) {
                    SpotManMenuContent(this@SpotManMenuComposeFragment, scope, scrollLock, rowState)()
                    SnackbarHost(snackbar.snackbarHostState, Modifier.align(Alignment.BottomCenter))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.refresh(navDoc)
    }

    override fun onReloadTriggered() {
        viewModel.refresh(navDoc, true)
    }

    @Composable
    fun CenteredProgressIndicator() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = Color(Themer.getPrimaryColor()))
        }
    }

    /** The rows; [online]: every row can be tapped (offline only the rows available offline). */
    @Composable
    fun SpotManList(rows: List<Row>, state: GenericBorderLambda, online: Boolean) {
        LazyColumn(modifier = Modifier.fillMaxSize(), state = state.listState) {
            SpotManListLambda(rows, online, this@SpotManMenuComposeFragment).invoke(this)
        }
    }
}

/** The list's item keys: a row's id, through RowIdResolver (which runs the integrity check first). */
internal object SpotManListKeys {
    val keyFunction: (Any?, Any?) -> Any? = RowIdResolver.instance
}

/** The key of the row at an index. */
internal class SpotManListKeyLambda(private val keyFunction: (Any?, Any?) -> Any?, private val rows: List<Row>) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyFunction(index, rows[index])!!
}

/** The content type of the row at an index: its kind. */
internal class SpotManListContentType(private val rows: List<Row>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = rows[index]::class
}

/** A tap on the sync row starts a sync (or says it must wait). */
internal class SpotManListSyncAction(private val fragment: SpotManMenuComposeFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.cooldown()
    }
}
