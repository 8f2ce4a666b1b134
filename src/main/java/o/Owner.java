package o;

/**
 * The owner of a LongTaskEventMapper: the EventResolver whose listener the mapper flushes.
 */
final class Owner {
    final EventResolver outer;

    Owner(EventResolver outer) {
        this.outer = outer;
    }
}
