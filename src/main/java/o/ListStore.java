/*
 * Declares a store of list items addressed by string keys, offering key listing, lookup by key and
 * writes either by key or by item.
 */
package o;

import java.util.List;

public interface ListStore {
  List<String> getKeys();

  ListItem get(String key);

  void write(String key);

  void write(ListItem bookmarkListItem);
}
