/*
 * Declares LongTask as a singleton object extending StartView, adding no members.
 */
package o

object LongTask : StartView()
