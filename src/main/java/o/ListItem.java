package o;

/**
 * An item of a ListStore.
 */
public interface ListItem {
}
