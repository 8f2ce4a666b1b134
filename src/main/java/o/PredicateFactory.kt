/*
 * Starts sessions on a SessionBackend and keeps the last one started. It also nests a small
 * builder that renders a name followed by name=value pairs. The builder appends nodes to a linked
 * list behind a sentinel head and walks the list only when toString is called.
 */
package o

import com.google.common.base.Predicates
import java.util.Arrays
import java.util.concurrent.atomic.AtomicReference
import javax.annotation.CheckForNull

internal class PredicateFactory internal constructor(
    val backend: SessionBackend
) {

    /**
     * Holds the most recent session returned by start, replaced on each call.
     */
    val currentSession = AtomicReference<Predicates>()

    /**
     * Starts a session on [backend] and stores it as the current one.
     */
    fun start(
        state: SessionState,
        options: SessionOptions,
        onCommands: (List<SessionCommand>) -> Unit,
        onAction: (SessionAction) -> Unit
    ): Predicates {
        backend.start(state, options, onCommands, onAction)
        // The backend is started first, so if backend.start throws, currentSession keeps its
        // earlier value.
        return Predicates(this, backend).also { currentSession.set(it) }
    }

    internal class ToStringHelper private constructor(private val name: String) {
        private val head = Node()
        var tail: Node = head

        open class Node {
            @field:CheckForNull
            var name: String? = null

            @field:CheckForNull
            var next: Node? = null

            @field:CheckForNull
            var value: Any? = null
        }

        class ValueHolder : Node()

        fun add(name: String, value: Int): ToStringHelper {
            val valueString = Integer.toString(value)

            val valueHolder =
                ValueHolder()
            tail.next = valueHolder
            tail = valueHolder
            /**
             * Ints are stored as their decimal string, so they print the same as a boxed value
             * would.
             */
            valueHolder.value = valueString
            valueHolder.name = name
            return this
        }

        override fun toString(): String {
            val localHead = head.next
            val result = StringBuilder(32)
            result.append(name).append('{')
            // The separator is empty for the first pair only: adding a=1 and b=null to the name
            // Foo gives Foo{a=1, b=null}.
            var separator = ""
            var localNext = localHead
            while (localNext != null) {
                val value = localNext.value
                result.append(separator)
                separator = ", "

                if (localNext.name != null) {
                    result.append(localNext.name).append('=')
                }

                // print arrays by their contents
                if (value != null && value.javaClass.isArray) {
                    // Wrapping the value in an outer array lets deepToString handle primitive and
                    // object arrays alike. The outer brackets are then cut off, so an int array
                    // {1, 2} yields "[[1, 2]]" and prints as [1, 2].
                    val stringValue = Arrays.deepToString(arrayOf(value))
                    result.append(stringValue, 1, stringValue.length - 1)
                } else {
                    result.append(value)
                }
                localNext = localNext.next
            }
            result.append('}')
            return result.toString()
        }

        fun add(name: String, @CheckForNull value: Any?): ToStringHelper {
            val valueHolder =
                Node()
            tail.next = valueHolder
            tail = valueHolder
            valueHolder.value = value
            valueHolder.name = name
            return this
        }
    }
}
