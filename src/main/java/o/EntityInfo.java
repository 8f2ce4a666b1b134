package o;

/**
 * What StreamEntity tells of an entity: its state. No file names a state, so State has no constants.
 */
public final class EntityInfo {
    private EntityInfo() {
    }

    public static final class Details {
        private Details() {
        }

        public enum State {
        }
    }
}
