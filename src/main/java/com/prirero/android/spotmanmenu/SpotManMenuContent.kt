/*
 * Renders the menu screen from a loaded row state: a progress indicator while loading, the row
 * list once items exist, and a sync overlay card when syncing is flagged. The `showSync` flag also
 * decides whether `show()` or `hide()` is launched on the shared `state` object through the
 * injected coroutine scope. Colours come from the fragment's contrast helper unless the appearance
 * is `Default`.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.spotmanmenu.rows.Row
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.GenericBorderLambda
import androidx.compose.runtime.State
import o.LoadState

internal class SpotManMenuContent(
    private val fragment: SpotManMenuComposeFragment,
    private val scope: CoroutineScope,
    private val state: GenericBorderLambda,
    private val rowState: State<LoadState<List<Row>>>
) {

    @Composable
    operator fun invoke() {
            // The loading and items checks are independent, so the spinner and the list can both
            // be drawn in the same pass.
            if (rowState.value.isLoading) {
                fragment.CenteredProgressIndicator()
            }

            rowState.value.items?.let { rows ->
                fragment.SpotManList(rows, state, rowState.value.onRowClick)
            }

            // Each time this composes with `showSync` true, a new coroutine calling `show()` is
            // launched and the overlay is drawn.
            if (rowState.value.showSync) {

                scope.launch {
                    state.show()
                }

                // Centered card with a spinner and the "syncing" label
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // Any appearance other than `Default` takes the card colour from
                    // `Background2`; `Default` uses plain white.
                    val surfaceColor = if (fragment.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) Color(
                        fragment.contrastModeHelper.colorFor(ContrastModeColor.Background2)) else Color.White

                    Column(
                        modifier = Modifier
                            .shadow(8.dp, RoundedCornerShape(8.dp))
                            .background(surfaceColor, RoundedCornerShape(8.dp))
                            .padding(24.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator(color = Color(Themer.getPrimaryColor()))

                        // The label is looked up by key through the fragment's translation helper
                        // on each composition.
                        val syncingText = fragment.getTrHelper().translate("sync.syncing")
                        // Same rule as the card colour: `Foreground1` under non-default
                        // appearances, black otherwise.
                        val spanColor =
                            if (fragment.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) Color(
                                fragment.contrastModeHelper.colorFor(ContrastModeColor.Foreground1)) else Color.Black

                        Text(
                            text = syncingText,
                            modifier = Modifier.padding(top = 16.dp),
                            color = spanColor
                        )
                    }
                }
            } else {
                // With `showSync` false, each composition launches `hide()` on the same scope.
                scope.launch {
                    state.hide()
                }
            }
    }
}
