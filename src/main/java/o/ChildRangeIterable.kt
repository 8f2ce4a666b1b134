package o

import java.util.ConcurrentModificationException

internal class ChildRangeIterable(
  private val list: MeasuredChildList,
  private val index: Int,
  private val expectedModCount: Int
) : ChildElement, Iterable<ChildElement> {

  override fun iterator(): Iterator<ChildElement> {
    // Fails if the list changed after this view was made.
    if (list.modCount != expectedModCount) throw ConcurrentModificationException()
    // Each entry takes 5 ints; the entry's span is stored at offset 3
    val span = list.packed[index * 5 + 3]
    // Children follow this entry, so with index 4 and span 3 the range is 5 to 7.
    return MeasuredChildIterator(list, index + 1, index + span)
  }
}
