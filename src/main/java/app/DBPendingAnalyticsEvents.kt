/*
 * Pairs an appEidPid string with a list of string-keyed event maps.
 */
package app

data class DBPendingAnalyticsEvents(val appEidPid: String, val events: List<Map<String, Any>>)
