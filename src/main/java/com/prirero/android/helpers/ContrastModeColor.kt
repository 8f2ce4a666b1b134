/*
 * Eight color slots, each mapped to one stored color by the contrast helper.
 */
package com.prirero.android.helpers

enum class ContrastModeColor {
    Primary,
    Foreground1,
    Foreground2,
    Background1,
    Background2,
    Background3,
    Background4,
    Background5
}
