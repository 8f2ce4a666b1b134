/*
 * MultiValueMap variant whose values for one key come back as a List.
 */
package o;

import java.util.List;

public interface ListMultiValueMap<K, V> extends MultiValueMap<K, V> {

  List<V> getListValues(K key);
}
