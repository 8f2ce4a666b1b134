/*
 * A marker annotation, itself tagged TrackingMarker, kept at runtime so reflection can read it.
 */
package o;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@TrackingMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface TrackArguments {}
