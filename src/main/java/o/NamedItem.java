/*
 * Adds a readable and writable name to a labeled item.
 */
package o;

public interface NamedItem extends Labeled {
    String getName();

    void setName(String str);
}
