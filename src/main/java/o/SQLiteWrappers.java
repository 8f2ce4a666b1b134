package o;

import android.database.sqlite.SQLiteProgram;

/**
 * Wrappers over the framework's SQLite classes.
 */
final class SQLiteWrappers {
    private SQLiteWrappers() {
    }

    /**
     * Wraps a compiled SQLite program; binding passes straight through.
     */
    static class ProgramWrapper {
        private final SQLiteProgram program;

        ProgramWrapper(SQLiteProgram program) {
            this.program = program;
        }
    }
}
