package o;

/**
 * Guard used by ChildDraw.
 */
public interface SyncGuard {
}
