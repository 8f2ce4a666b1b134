package o

/*
 * Stand-in for the hidden-string decoder's loop counter (VideoCallFragment's decodeXorString):
 * a plain mutable index. It decodes nothing; the tables it walks ship empty.
 */
class Counter {
    @JvmField
    var value: Int = 0
}
