/*
 * Exposes the annotation aggregation strategy as part of a base configuration.
 */
package o;

import com.pspdfkit.configuration.annotations.AnnotationAggregationStrategy;

public interface AnnotationStrategyProvider extends BaseConfiguration {
    AnnotationAggregationStrategy getAnnotationAggregationStrategy();
}
