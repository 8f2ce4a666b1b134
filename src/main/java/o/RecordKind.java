package o;

/**
 * Kind of a TextRecord.
 */
public interface RecordKind {
}
