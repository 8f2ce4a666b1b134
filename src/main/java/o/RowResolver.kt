/*
 * Turns a list of row maps into row info objects, either one at a time through row or as a Flow
 * whose upstream work runs on a given dispatcher. Each map's agenda_type value picks a calculator
 * through the nav doc, and the calculator builds the result from the map wrapped in RenderValues.
 * Rows that yield null are dropped. The nested RawQuery holds SQL text and positional arguments
 * and binds each argument by its runtime type.
 */
package o

import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RowResolver<I : BaseRowInfo> @JvmOverloads constructor(private val navDoc: RenderableNavDoc, val rows: List<Map<String?, Any?>> = emptyList()) {

    /**
     * The flow is cold, so rows are built only when it is collected, and flowOn moves that
     * building onto dispatcher rather than the collector.
     */
    fun rowFlow(dispatcher: CoroutineDispatcher): Flow<I> =
        when {
            // An empty list returns emptyFlow directly, with no dispatcher switch.
            rows.isEmpty() -> emptyFlow()
            else -> flow<I> {
                rows.forEach {
                    // A null result, from a missing calculator or from the calculator itself, is
                    // skipped rather than emitted.
                    row(it)?.let {
                        emit(it)
                    }
                }
            }.flowOn(dispatcher)
        }

    fun row(rowMap: Map<String?, Any?>): I? =
            rowMap.infoCalculator()?.preCalculateRow(RenderValues(rowMap))

    private fun Map<String?, Any?>.infoCalculator(): RowInfoCalculator<I>? =
            (get("agenda_type")?.toString() ?: "").let<String, RowRenderType> {
                navDoc.getRowRenderType(it)
            }.getRowInfoCalculator(navDoc)

    class RawQuery private constructor(sql: String?, args: Array<Any?>?) : SqlQuery {

        private var sqlText: String? = sql
        private var args: Array<Any?>? = args

        private constructor() : this(null, null)

        constructor(sql: String?) : this(sql, null)

        override fun bindTo(program: SqlProgram) {
            // Null args binds nothing, and array order sets the positions, so args[0] goes to
            // position 1.
            args?.forEachIndexed { index, arg ->
                // SQL bind indices start at 1
                val bindValue = index + 1
                // Short, Byte and Int widen to Long, Float widens to Double, Boolean binds as 1 or
                // 0, and any other type throws IllegalArgumentException.
                when(arg) {
                    null -> program.bindNull(bindValue)
                    is ByteArray -> program.bindBlob(bindValue, arg)
                    is Float -> program.bindDouble(bindValue, arg.toDouble())
                    is Double -> program.bindDouble(bindValue, arg)
                    is Long -> program.bindLong(bindValue, arg)
                    is Int -> program.bindLong(bindValue, arg.toLong())
                    is Short -> program.bindLong(bindValue, arg.toLong())
                    is Byte -> program.bindLong(bindValue, arg.toLong())
                    is String -> program.bindString(bindValue, arg)
                    is Boolean -> program.bindLong(bindValue, if (arg) 1L else 0L)
                    else -> throw IllegalArgumentException("Cannot bind $arg at index $bindValue " +
                        "Supported types: null, byte[], float, double, long, int, short, byte, string")
                }
            }
        }

        // Null args counts as zero, matching bindTo, which binds nothing in that case.
        override fun argCount(): Int = args?.size ?: 0

        override fun sql(): String? = sqlText
    }
}
