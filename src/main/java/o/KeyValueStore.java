/*
 * Typed key-value storage where each key fixes its value's type.
 */
package o;

public interface KeyValueStore {
    <T> T getOrDefault(VitalFrameCallback<T> key, T defaultValue);

    <T> T get(VitalFrameCallback<T> key);

    <T> void put(VitalFrameCallback<T> key, T value);
}
