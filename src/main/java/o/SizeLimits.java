package o;

/**
 * Size limits, in bytes, of one item and of one batch.
 */
public interface SizeLimits {
    long getMaxItemSize();

    long getMaxBatchSize();
}
