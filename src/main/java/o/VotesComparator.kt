package o

import com.prirero.android.ui.livestream.model.WordCloudEntry

// Orders entries by vote count, highest first
class VotesComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // The arguments are swapped to reverse the order. Elements other than WordCloudEntry throw
        // ClassCastException.
        return compareValues((second as WordCloudEntry).votes, (first as WordCloudEntry).votes)
    }
}
