/*
 * Abstract interceptAndTrace subtype that adds one public, mutable boolean flag, read.
 */
package o;

public abstract class resolveMeta extends interceptAndTrace {
    public boolean read;
}
