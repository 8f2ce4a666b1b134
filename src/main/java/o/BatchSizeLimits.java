/*
 * Reports one shared value, 1048576 (1024 × 1024), as both the maximum item size and the maximum
 * batch size.
 */
package o;

public final class BatchSizeLimits implements SizeLimits
{
    private long maxSize;
    
    public BatchSizeLimits() {
        this.maxSize = 1048576L;
    }
    
    @Override
    public final long getMaxItemSize() {
        return this.maxSize;
    }
    
    @Override
    public final long getMaxBatchSize() {
        return this.maxSize;
    }
}
