/*
 * Closed set of three singleton notification states.
 */
package app

sealed class NotificationState {
    object Hidden : NotificationState()
    object Shown : NotificationState()
    object Dismissed : NotificationState()
}
