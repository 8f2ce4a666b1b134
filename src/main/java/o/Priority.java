package o;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Priority of the annotated class.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Priority {
    int value();
}
