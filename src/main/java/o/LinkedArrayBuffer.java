/*
 * Keeps items in a chain of fixed blocks that can only grow. Each block holds four items plus a
 * link to the next block. Items are appended at the tail block, and the two scans walk from the
 * head block through the links.
 */
package o;

import io.reactivex.internal.util.NotificationLite;

public final class LinkedArrayBuffer<T> {
    /**
     * Slots 0 to 3 hold items, and slot 4 holds the next block or null.
     */
    public final Object[] head = new Object[5];
    public final int blockSize = 4;
    /**
     * This is the count of items in the tail block only, from 0 to 4, not the total.
     */
    private int size;
    private Object[] tail;

    public LinkedArrayBuffer() {
        Object[] objArr = this.head;
        this.tail = objArr;
    }

    public interface ValuePredicate<T> extends ObjectPredicate<T> {
        @Override
        boolean test(T t);
    }

    public final void add(T t) {
        int i = this.size;
        Object[] objArr;
        // Example: the fifth add finds size 4, so it links a new block from slot 4, puts the item
        // in its slot 0 and sets size to 1.
        if (i == 4) {
            // The last slot of a full block links to the next block
            objArr = new Object[5];
            this.tail[4] = objArr;
            this.tail = objArr;
            i = 0;
        }
        this.tail[i] = t;
        this.size = i + 1;
    }

    public final void forEachWhile(ValuePredicate<? super T> valuePredicate) {
        Object[] objArr = this.head;
        while (objArr != null) {
            for (int i = 0; i < 4; i++) {
                Object obj = objArr[i];
                // A null slot marks the end of the filled part of the last block, so the scan
                // stops there and moves to the link.
                if (obj == null) {
                    break;
                } else if (valuePredicate.test((T) obj)) {
                    return;
                }
            }
            objArr = (Object[]) objArr[4];
        }
    }

    public final <U> boolean contains(EventObserver<? super U> observer) {
        Object[] objArr = this.head;
        while (objArr != null) {
            for (int i = 0; i < 4; i++) {
                Object obj = objArr[i];
                if (obj == null) {
                    break;
                } else if (NotificationLite.RemoteActionCompatParcelizer(obj, observer)) {
                    return true;
                }
            }
            objArr = (Object[]) objArr[4];
        }
        return false;
    }
}
