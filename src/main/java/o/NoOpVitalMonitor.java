/*
 * Abstract source of a vital status, with one method reading the current status.
 */
package o;

abstract class NoOpVitalMonitor {
    abstract VitalStatus readStatus();
}
