package o;

/**
 * What KeepAliveClickListener calls on each click.
 */
public interface KeepAliveCallback {
    void release();
}
