/*
 * Collects plugins and assembles a renderer from them. Plugins are resolved through a
 * PluginRegistry, then each resolved plugin configures the parser, reader, visitor and
 * span-factory builders. Reader fields still unset get defaults, and the built parser, monitor and
 * an unmodifiable plugin list go into a RendererImpl with the buffer type, config and enabled
 * flag.
 */
package o;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VitalReaderBuilder implements CPUVitalReader$Companion.Builder {
    private TextView.BufferType bufferType;
    private CPUVitalReader$Companion.Config config;
    private final Context context;
    private boolean enabled;
    /**
     * Public and mutable; starts as an ArrayList with capacity 3, and usePlugin accepts duplicates
     * without checking.
     */
    public final List<MemoryVitalReader$Companion> plugins;

    @Override
    public final CPUVitalReader$Companion.Builder usePlugin(MemoryVitalReader$Companion plugin) {
        this.plugins.add(plugin);
        return this;
    }

    @Override
    public final CPUVitalReader$Companion build() {
        // At least one plugin is required; an empty list throws before any builder is created.
        if (this.plugins.isEmpty()) {
            throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
        }
        PluginRegistry registry = new PluginRegistry(this.plugins);
        // Every added plugin goes through resolve, and configuration below iterates
        // registry.resolved rather than the raw plugins list.
        for (MemoryVitalReader$Companion plugin : registry.source) {
            registry.resolve(plugin);
        }
        final List<MemoryVitalReader$Companion> resolvedPlugins = registry.resolved;
        MarkupParser.Builder parserBuilder = new MarkupParser.Builder();
        VitalInfo.Builder infoBuilder = VitalInfo.builder(this.context);
        MemoryVitalReader.Builder readerBuilder = new MemoryVitalReader.Builder();
        NodeVisitor.Builder visitorBuilder = new NodeVisitor.Builder();
        SpanFactory.Builder spanFactoryBuilder = new DefaultSpanFactory.BuilderImpl();
        // All four builders receive every resolved plugin before any of them is built.
        for (MemoryVitalReader$Companion plugin : resolvedPlugins) {
            plugin.configureParser(parserBuilder);
            plugin.configureReader(readerBuilder);
            plugin.configureVisitor(visitorBuilder);
            plugin.configureSpanFactory(spanFactoryBuilder);
        }
        VitalInfo info = infoBuilder.build();
        SpanFactory spanFactory = spanFactoryBuilder.build();
        // Assigned after the plugin loop, so any info or span factory a plugin put on the reader
        // builder is overwritten.
        readerBuilder.info = info;
        readerBuilder.spanFactory = spanFactory;
        // These defaults fill only fields the plugins left null, so values set by plugins are
        // kept.
        if (readerBuilder.session == null) {
            readerBuilder.session = new ActionEvent$DdSession$Companion();
        }
        if (readerBuilder.resource == null) {
            readerBuilder.resource = new ActionEvent$Resource$Companion();
        }
        if (readerBuilder.urlOpener == null) {
            readerBuilder.urlOpener = new UrlOpener();
        }
        if (readerBuilder.os == null) {
            readerBuilder.os = new ActionEvent$Os.Default((byte) 0);
        }
        if (readerBuilder.deviceType == null) {
            readerBuilder.deviceType = new ActionEvent$DeviceType();
        }
        MemoryVitalReader memoryVitalReader = new MemoryVitalReader(readerBuilder, (byte) 0);
        NoOpVitalMonitor$1 monitor = new NoOpVitalMonitor$1(visitorBuilder, memoryVitalReader);
        MarkupParser parser = new MarkupParser(parserBuilder, (byte) 0);
        // Collections.unmodifiableList wraps the resolved list as a read-only view for the
        // renderer.
        return new RendererImpl(this.bufferType, this.config, parser, monitor, Collections.unmodifiableList(resolvedPlugins), this.enabled);
    }

    public VitalReaderBuilder(Context context) {
        this.plugins = new ArrayList(3);
        // Defaults to SPANNABLE and enabled; config stays null as nothing in this class assigns
        // it.
        this.bufferType = TextView.BufferType.SPANNABLE;
        this.enabled = true;
        this.context = context;
    }
}
