/*
 * Abstract source whose subclasses supply a list of ListItem entries.
 */
package app;
import o.ListItem;

import java.util.List;

public abstract class ItemListSource {
   public abstract List<ListItem> getItems();
}
