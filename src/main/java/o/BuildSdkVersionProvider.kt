/*
 * Requires implementers to supply a read-only viewName string.
 */
package o

public interface BuildSdkVersionProvider {
    val viewName: String
}
