/*
 * Map-like contract where one key holds several values, offering a map view, values per key, flat
 * entry and value views, and adding, removing and membership checks by key-value pair.
 */
package o;

import com.google.errorprone.annotations.DoNotMock;

import java.util.Collection;
import java.util.Map;

import javax.annotation.CheckForNull;

@DoNotMock("Use ImmutableMultimap, HashMultimap, or another implementation")

public interface MultiValueMap<K, V> {


  Map<K, Collection<V>> getValueMap();

 

  boolean hasEntry(@CheckForNull Object key, @CheckForNull Object value);

 

  Collection<V> getValues(K key);

   boolean putValue(K key, V value);

 

  Collection<Map.Entry<K, V>> getEntries();

  int size();

 

  Collection<V> getAllValues();

 
  boolean isEmpty();

 

  void clear();

  boolean removeEntry(@CheckForNull Object key, @CheckForNull Object value);
}
