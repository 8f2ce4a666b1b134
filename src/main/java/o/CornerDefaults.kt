/*
 * Holds one shared set of corner radii, the first two rounded at 4 dp and the third square at 0
 * dp, returned unchanged on every call.
 */
package o

import androidx.room.RoomDatabase

internal object CornerDefaults {
    private val radii = CornerRadii(
        CornerShapes.rounded(Dimensions.dp(4.0f)) as RoomDatabase.RemoteActionCompatParcelizer,
        CornerShapes.rounded(Dimensions.dp(4.0f)) as RoomDatabase.RemoteActionCompatParcelizer,
        CornerShapes.rounded(Dimensions.dp(0.0f)) as RoomDatabase.RemoteActionCompatParcelizer
    )

    fun defaultRadii() = radii
}
