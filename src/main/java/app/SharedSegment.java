/*
 * Reference-counted segment: each close decrements refCount under the instance lock and calls
 * owner.release() when the count reaches zero; Handle only holds a segment reference.
 */
package app;

import java.io.Closeable;

public class SharedSegment implements Closeable {
    public int capacity;
    public int refCount;
    public int limit;
    public SegmentOwner owner;
    public int offset;

    @Override // java.io.Closeable
    public void close() {
        synchronized (this) {
            // Decrement and test share the lock, so only the close that takes the count from 1 to
            // 0 releases the owner.
            int i = this.refCount - 1;
            this.refCount = i;
            if (i == 0) {
                this.owner.release();
            }
        }
    }

    /**
     * Дескриптор, хранящий ссылку на сегмент.
     */
    public static final class Handle {
        public final SharedSegment segment;

        public Handle(SharedSegment segment) {
            this.segment = segment;
        }
    }
}
