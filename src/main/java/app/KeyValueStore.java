package app;

import java.util.Iterator;

/**
 * Key-value store for custom data.
 */
public interface KeyValueStore {
    /**
     * Store data under specified key.
     *
     * @param key The key to associate the data with.
     * @param data The data to be stored.
     */
    void put(final String key, final String data);

    /**
     * Get data stored under specified key.
     *
     * @param key The key for which to get data.
     * @return The data stored under specified key.
     */
    String get(final String key);

    /**
     * Check if data exists for specified key.
     *
     * @param key The key to check for.
     * @return True if the data exists, false otherwise.
     */
    boolean contains(final String key);

    /**
     * Get an iterator for key-value store keys.
     *
     * @return An iterator for key-value store keys.
     */
    Iterator<String> keys();

    /**
     * Get all the data encoded as a byte array.
     *
     * @return The key-value store encoded as a byte array.
     */
    byte[] getEncodedData();

    /**
     * Restore key-value store data encoded using {@link #getEncodedData()}.
     *
     * @param data The encoded key-value store data.
     */
    void setEncodedData(final byte[] data);
}
