package o;

/**
 * Kinds of work: an Operation is a unit of it (WriteTask and WriteTask.ReadTask are ones).
 */
public final class Operations {
    private Operations() {
    }

    public interface Operation {
    }
}
