/*
 * Abstract event exposing its source, a long timestamp and its details.
 */
package app;

public abstract class TimedEvent {
   public abstract EventSource getSource();

   public abstract long getTimestamp();

   public abstract EventDetails getDetails();
}
