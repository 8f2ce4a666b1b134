/*
 * Holds a feed's name and its preposition as one immutable value.
 */
package o

data class FeedInfo(val feedPreposition: String, val feedName: String)
