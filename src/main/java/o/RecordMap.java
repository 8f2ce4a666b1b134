/*
 * Subtype of KeyValueSource that declares no members of its own.
 */
package o;

public interface RecordMap<K, V> extends KeyValueSource<K, V> {
}
