package common

/** A conversation's view that is told how many posts it shows. */
interface PostCountListener {
    fun onPostCountChanged(count: Int)
}
