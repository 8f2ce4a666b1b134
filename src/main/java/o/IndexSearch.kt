package o

/** Tests one index of a list. */
fun interface IndexPredicate {
    fun test(index: Int): Boolean
}

/** An iterator over list indices, ascending. */
interface IndexIterator {
    fun hasNext(): Boolean
    fun nextInt(): Int
}

/** The indices 0 until size; [params] is the size the range was built for. */
class IndexRangeIterator(val params: Int, val iterator: IndexIterator) {
    companion object {
        fun range(size: Int): IndexRangeIterator = IndexRangeIterator(size, object : IndexIterator {
            private var next = 0
            override fun hasNext() = next < size
            override fun nextInt() = if (next < size) next++ else throw NoSuchElementException()
        })
    }
}

/** The indices of [source] that [predicate] accepts. */
class FilteredIndexIterator(private val source: IndexIterator, private val predicate: IndexPredicate) : IndexIterator {
    private var pending = -1

    override fun hasNext(): Boolean {
        while (pending < 0 && source.hasNext()) {
            val index = source.nextInt()
            if (predicate.test(index)) pending = index
        }
        return pending >= 0
    }

    override fun nextInt(): Int {
        if (!hasNext()) throw NoSuchElementException()
        return pending.also { pending = -1 }
    }
}

/** An index found by a search, or none. */
class IndexSearchResult private constructor(val isPresent: Boolean, private val index: Int) {
    val value: Int get() = if (isPresent) index else throw NoSuchElementException("No index found")

    companion object {
        fun of(index: Int) = IndexSearchResult(true, index)
        fun empty() = IndexSearchResult(false, -1)
    }
}
