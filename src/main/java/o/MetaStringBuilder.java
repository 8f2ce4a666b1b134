/*
 * Collects tags, spans, post-processing processors and an optional span mapper factory in a
 * Builder, lets extensions fill that builder, then turns its contents into a MetaStringBuilder.
 * Tags are filtered against the builder's excluded types, and a DefaultSpanMapperFactory is used
 * when no factory was set.
 */
package o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class MetaStringBuilder {
    public final List<PostProcessing.Processor> extensions;
    public final SpanMapperFactory spanMapperFactory;
    public final List<SortableItem> spans;
    public final List<TagProvider> tags;

    public static final class Builder {
        SpanMapperFactory spanMapperFactory;
        Set<Class<? extends Element>> excludes;
        final List<PostProcessing.Processor> extensions = new ArrayList();
        public final List<SortableItem> spans = new ArrayList();
        public final List<TagProvider> tags = new ArrayList();

        /**
         * Null input throws; items that are not Extension are skipped, and each Extension edits
         * this builder in iteration order.
         */
        public final Builder addExtensions(Iterable<? extends BaseExtension> iterable) {
            if (iterable == null) {
                throw new NullPointerException("extensions must not be null");
            }
            for (BaseExtension baseExtension : iterable) {
                if (baseExtension instanceof Extension) {
                    ((Extension) baseExtension).apply(this);
                }
            }
            return this;
        }

        public Builder() {
            this.excludes = TagRegistry.defaultTypes();
        }
    }

    public interface Extension extends BaseExtension {
        void apply(Builder builder);
    }

    private MetaStringBuilder(Builder builder) {
        this.tags = TagRegistry.filter(builder.tags, builder.excludes);
        this.spanMapperFactory = builder.spanMapperFactory == null ? new DefaultSpanMapperFactory() : builder.spanMapperFactory;
        // The builder's extension and span lists are kept rather than copied, so later additions
        // through the builder show up here.
        this.extensions = builder.extensions;
        this.spans = builder.spans;
        this.spanMapperFactory.create(new DefaultSpanMapperContext(this.spans, Collections.emptyMap()));
    }

    /**
     * The byte argument is ignored.
     */
    public MetaStringBuilder(Builder builder, byte b) {
        this(builder);
    }
}
