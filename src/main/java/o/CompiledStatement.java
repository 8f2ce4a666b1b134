package o;

/**
 * A compiled statement that can run as update/delete or as insert.
 */
public interface CompiledStatement {
    int executeUpdateDelete();

    long executeInsert();
}
