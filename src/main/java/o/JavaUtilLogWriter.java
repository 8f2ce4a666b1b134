/*
 * Sends each message at FINE level to a java.util.logging Logger named at construction.
 */
package o;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class JavaUtilLogWriter extends LogWriter {
    private Logger logger;

    public JavaUtilLogWriter(String name) {
        this.logger = Logger.getLogger(name);
    }

    @Override
    public final void log(String message) {
        this.logger.log(Level.FINE, message);
    }
}
