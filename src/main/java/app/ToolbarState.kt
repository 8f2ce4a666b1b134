package app

import androidx.compose.ui.graphics.Color

/** What AppTopBar remembers of its composition locals: its colours and the back button's label. */
class ToolbarState(val backgroundColor: Color, val contentColor: Color, val backLabel: String)
