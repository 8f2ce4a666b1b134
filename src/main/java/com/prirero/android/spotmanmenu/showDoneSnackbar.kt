package com.prirero.android.spotmanmenu

import androidx.compose.material.SnackbarDuration
import common.SnackbarHolder
import app.UiMessage as MessageKey

/**
 * Shows a short snackbar with a translated message
 * @param scaffoldState Scaffold state of the screen
 * @param fragment Current fragment
 * @param message Key for the message
 */
internal suspend fun showDoneSnackbar(scaffoldState: SnackbarHolder, fragment: SpotManMenuComposeFragment, message: MessageKey) {
    // The message key is translated when shown; showSnackbar suspends until the snackbar is
    // dismissed or times out.
    scaffoldState.snackbarHostState.showSnackbar(
        message = fragment.trHelper.translate(message.key),
        duration = SnackbarDuration.Short
    )
}
