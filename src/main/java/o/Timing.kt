/*
 * Single shared instance exposing BaseTiming's behaviour with no additions.
 */
package o

object Timing : BaseTiming()
