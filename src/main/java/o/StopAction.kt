/*
 * StartView variant that is a single instance carrying no data.
 */
package o

object StopAction: StartView()
