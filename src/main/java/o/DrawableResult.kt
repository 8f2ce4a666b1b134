/*
 * Holds a loaded drawable together with its sampling flag and data source, and compares and hashes
 * results by all three fields.
 */
package o

import android.graphics.drawable.Drawable
import coil.decode.DataSource

class DrawableResult(
        val drawable: Drawable,
        val isSampled: Boolean,
        val dataSource: DataSource) : ResultBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableResult &&
                drawable == other.drawable &&
                isSampled == other.isSampled &&
                dataSource == other.dataSource
    }

    /**
     * Folds the same three fields that equals checks with multiplier 31, so equal results hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
