/*
 * Builds the home feed screen as composable content: a themed Scaffold whose floating button and
 * body both use one blocks-list state holder, built from the fragment's navDoc. The background
 * colour is read from the node through Themer.
 */
package com.prirero.android.homefeed

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.Color
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer

private class OnCreateViewContent(
    private val fragment: HomeFeedComposeFragment,
    private val node: JsonNode
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // rememberSaveable creates the holder once and keeps it across recompositions, so the
        // button and the body share a single instance.
        val blocksListStateHolder: HomeFeedComposeFragment.BlocksListStateHolder = rememberSaveable {
            HomeFeedComposeFragment.BlocksListStateHolder(fragment.navDoc)
        }

        MaterialTheme {
            val color = Themer.read("view", node, ContrastModeColor.Background4)
            Scaffold(
                floatingActionButton = { FloatingButtonContent(blocksListStateHolder, fragment) },
                backgroundColor = Color(color)
            ) {
                BlockIconContent(fragment, blocksListStateHolder)
            }
        }
    }
}
