/*
 * Exposes a Locale's language tag through read() and nests FilteredCollection, a live view over a
 * backing collection that shows only the elements its predicate accepts. Reads filter the backing
 * collection on each call, and nothing is cached, so changes to the backing collection show at
 * once. Writes reject elements that fail the predicate. Removals only touch elements that pass it.
 * safeContains lets contains treat type or null rejections by the backing collection as absence.
 */
package o

import com.google.common.collect.Iterators
import java.util.AbstractCollection
import java.util.Locale
import java.util.RandomAccess

/**
 * Provides the language tag of a [Locale]
 */
class LocaleWrapper(@JvmField val locale: Locale) : `SnapshotKt$advanceGlobalSnapshot$2` {

    /**
     * Gives the language tag form, for example "en-US" for Locale.US.
     */
    override fun read(): String = locale.toLanguageTag()

    /**
     * Live view of [unfiltered] that only shows the elements accepted by [predicate].
     */
    internal open class FilteredCollection<E>(
        @JvmField internal val unfiltered: MutableCollection<E>,
        @JvmField internal val predicate: ElementFilter<in E>
    ) : AbstractCollection<E>() {

        // A rejected element throws IllegalArgumentException, and the backing collection is left
        // unchanged.
        override fun add(element: E): Boolean {
            if (!predicate.apply(element)) {
                throw IllegalArgumentException()
            }
            return unfiltered.add(element)
        }

        // Every element is checked before any is added, so one rejected element means nothing is
        // added. For example, with a positive-only predicate, [1, -2] throws before 1 is stored.
        override fun addAll(elements: Collection<E>): Boolean {
            for (element in elements) {
                if (!predicate.apply(element)) {
                    throw IllegalArgumentException()
                }
            }
            return unfiltered.addAll(elements)
        }

        // Only elements the predicate accepts are removed; all other elements stay in the backing
        // collection.
        override fun clear() {
            val iterable = unfiltered
            val predicate = predicate
            if (iterable is RandomAccess && iterable is MutableList<E>) {
                AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(iterable, predicate)
                return
            }
            val iterator = iterable.iterator()
            while (iterator.hasNext()) {
                if (predicate.apply(iterator.next())) {
                    iterator.remove()
                }
            }
        }

        // Membership is checked first and the predicate second, so an element that is present but
        // rejected counts as absent.
        override fun contains(element: E): Boolean {
            if (safeContains(unfiltered, element)) {
                return predicate.apply(element)
            }
            return false
        }

        // This stops at the first accepted element, so it scans the whole backing collection when
        // none match.
        override fun isEmpty(): Boolean {
            val iterator = unfiltered.iterator()
            while (iterator.hasNext()) {
                if (predicate.apply(iterator.next())) {
                    return false
                }
            }
            return true
        }

        override fun iterator(): MutableIterator<E> {
            val iterator = unfiltered.iterator()
            val predicate = predicate
            return Iterators.filter(iterator, predicate)
        }

        // The contains guard keeps elements the predicate rejects from being removed through this
        // view.
        override fun remove(element: E): Boolean {
            return contains(element) && unfiltered.remove(element)
        }

        // An element is removed only if it passes the predicate and is in elements. With backing
        // [1, -1], a positive-only predicate and removeAll([1, -1]), only 1 goes and the result is
        // true.
        override fun removeAll(elements: Collection<E>): Boolean {
            val iterator = unfiltered.iterator()
            var changed = false
            while (iterator.hasNext()) {
                val element = iterator.next()
                if (predicate.apply(element) && elements.contains(element)) {
                    iterator.remove()
                    changed = true
                }
            }
            return changed
        }

        // Rejected elements are never removed, whatever elements holds; only accepted ones missing
        // from it go.
        override fun retainAll(elements: Collection<E>): Boolean {
            val iterator = unfiltered.iterator()
            var changed = false
            while (iterator.hasNext()) {
                val element = iterator.next()
                if (predicate.apply(element) && !elements.contains(element)) {
                    iterator.remove()
                    changed = true
                }
            }
            return changed
        }

        // This is recounted by a full scan on each read.
        override val size: Int
            get() {
                var count = 0
                for (element in unfiltered) {
                    if (predicate.apply(element)) {
                        count++
                    }
                }
                return count
            }

        // The filtered elements are copied into a new list, so the array does not follow later
        // changes.
        override fun toArray(): Array<Any?> {
            val iterator = iterator()
            val list = ArrayList<E>()
            Iterators.addAll(list, iterator)
            return list.toArray()
        }

        override fun <T> toArray(a: Array<T>): Array<T> {
            val iterator = iterator()
            val list = ArrayList<E>()
            Iterators.addAll(list, iterator)
            return list.toArray(a)
        }

        // This uses the filtered contains for each element, so an empty argument returns true.
        override fun containsAll(elements: Collection<E>): Boolean {
            for (element in elements) {
                if (!contains(element)) {
                    return false
                }
            }
            return true
        }
    }

    companion object {
        /** [Collection.contains] that answers false where the collection rejects the element's type or null. */
        @JvmStatic
        fun safeContains(collection: Collection<*>, element: Any?): Boolean {
            return try {
                collection.contains(element)
            } catch (e: ClassCastException) {
                false
            } catch (e: NullPointerException) {
                false
            }
        }
    }
}
