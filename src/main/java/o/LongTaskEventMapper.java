/*
 * On each callback event, flushes the listener reached through the owner's outer object.
 */
package o;

final class LongTaskEventMapper implements EventResolver.Listener.Callback {
    private Owner owner;

    LongTaskEventMapper(Owner owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent() {
        owner.outer.listener.flush();
    }
}
