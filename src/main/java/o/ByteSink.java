/*
 * Abstract link in a chain of byte sinks, each holding its successor; the shared EMPTY sink has no
 * next link.
 */
package o;

abstract class ByteSink {

    final ByteSink next;

    static final ByteSink EMPTY = new RangeByteSink(null, 0, 0);

    ByteSink(ByteSink next) {
        this.next = next;
    }

    abstract void writeTo(ByteSource source, byte[] readBuffer);

}
