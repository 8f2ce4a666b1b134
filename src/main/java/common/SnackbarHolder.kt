package common

import androidx.compose.material.SnackbarHostState

/** The screen's snackbar host state (the side menu shows its messages there). */
class SnackbarHolder(val snackbarHostState: SnackbarHostState = SnackbarHostState())
