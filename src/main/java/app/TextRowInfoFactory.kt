/*
 * Builds TextRowInfo rows. Both creation hooks start from an empty body. calculateBaseRow and
 * preCalculateRow both take the row from the parent's calculateBaseRow, cast it to TextRowInfo and
 * fill its body from the rendered "body" value. The nested Bounds class copies a rectangle's four
 * edges and compares by value.
 */
package app

import android.graphics.Rect
import com.prirero.android.ui.inflaters.TextRowInfo
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues
import o.BaseRowInflater as BaseRowInfoFactory

class TextRowInfoFactory : BaseRowInfoFactory<BaseRowInfo>() {
    override fun createRowInfo(): BaseRowInfo {
        // Rows start with an empty body; calculateBaseRow fills it in.
        return TextRowInfo("") // empty text.
    }

    override fun createInfoObject(): RowInfo {
        return TextRowInfo("")
    }

    override fun calculateBaseRow(values: RenderValues): BaseRowInfo {
        val row = super.calculateBaseRow(values)
        // The cast requires the parent to return a TextRowInfo; any other row type throws here.
        val mInfo = row as TextRowInfo

        mInfo.body = renderString(values, "body")

        return mInfo
    }

    override fun preCalculateRow(values: RenderValues): RowInfo {
        // Repeats calculateBaseRow's steps, so the body is set the same way on both paths.
        val d = super.calculateBaseRow(values) as TextRowInfo // basically the precalc, but this is a text row info..
        d.body = renderString(values, "body")
        return d
    }

    class Bounds {
        var left: Int = 0
        var top: Int = 0
        var right: Int = 0
        var bottom: Int = 0

        /**
         * With both of these constructors private, the Rect constructor is the only way to create
         * Bounds from outside this class.
         */
        private constructor()

        private constructor(left: Int, top: Int, right: Int, bottom: Int) {
            this.left = left
            this.top = top
            this.right = right
            this.bottom = bottom
        }

        constructor(rect: Rect) {
            this.left = rect.left
            this.top = rect.top
            this.right = rect.right
            this.bottom = rect.bottom
        }

        /**
         * Two Bounds are equal only when all four edges match, which agrees with hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Bounds

            if (left != other.left) return false
            if (top != other.top) return false
            if (right != other.right) return false
            if (bottom != other.bottom) return false

            return true
        }

        /**
         * Folds the edges in order with factor 31; for example, edges 1,2,3,4 give
         * ((1*31+2)*31+3)*31+4 = 31810.
         */
        override fun hashCode(): Int {
            var result = left
            result = 31 * result + top
            result = 31 * result + right
            result = 31 * result + bottom
            return result
        }

        override fun toString(): String {
            return "Bounds { [$left,$top,$right,$bottom] }"
        }
    }
}
