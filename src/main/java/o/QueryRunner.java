package o;

import java.util.List;

/**
 * Runs queries.
 */
public final class QueryRunner {
    private QueryRunner() {
    }

    /**
     * SQL with its arguments, bound in order.
     */
    public static final class BindSpec {
        public final String sql;
        public final List<Object> args;

        public BindSpec(String sql, List<Object> args) {
            this.sql = sql;
            this.args = args;
        }
    }
}
