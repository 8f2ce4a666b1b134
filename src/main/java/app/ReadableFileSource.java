/*
 * Adds no members; it only names LockableReadableFile under a separate type.
 */
package app;

public interface ReadableFileSource extends LockableReadableFile {
}
