/*
 * Declares one no-argument write method that returns a boolean.
 */
package o;

public interface FileSectionType {
    boolean write();
}
