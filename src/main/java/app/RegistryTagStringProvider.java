/*
 * Builds a space-separated tag string from two sources: the fixed entries captured when the
 * provider is built, and the registry's tags, which are read fresh on every call. The component
 * spec wires construction. Its factory pulls the set of TagEntry instances from the container and
 * the TagRegistry singleton.
 */
package app;

import java.util.Iterator;
import java.util.Set;

public final class RegistryTagStringProvider implements TagStringProvider {
    private final String baseTags;
    private final TagRegistry registry;

    private RegistryTagStringProvider(Set<TagEntry> set, TagRegistry registry) {
        // The injected set is joined once here, so later changes to that set never reach the
        // output. Registry tags, by contrast, are joined on each call.
        this.baseTags = joinTags(set);
        this.registry = registry;
    }

    @Override
    public final String getTagString() {
        // With no registry tags the cached base string is returned as is, so no trailing space
        // appears. Example: base "a/1" with registry {b/2} gives "a/1 b/2".
        if (this.registry.getTags().isEmpty()) {
            return this.baseTags;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.baseTags);
        stringBuilder.append(' ');
        stringBuilder.append(joinTags(this.registry.getTags()));
        return stringBuilder.toString();
    }

    // Joins the entries as "name/value" pairs separated by spaces.
    private static String joinTags(Set<TagEntry> set) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<TagEntry> it = set.iterator();
        while (it.hasNext()) {
            TagEntry entry = it.next();
            stringBuilder.append(entry.getName());
            stringBuilder.append('/');
            stringBuilder.append(entry.getValue());
            // A space goes only between entries, never after the last one. An empty set yields "".
            if (it.hasNext()) {
                stringBuilder.append(' ');
            }
        }
        return stringBuilder.toString();
    }

    public static ComponentSpec<TagStringProvider> spec() {
        ComponentSpec.Builder builder = new ComponentSpec.Builder<>(TagStringProvider.class, new Class[0], (byte) 0).require(new Requirement(TagEntry.class, 2, 0));
        // The factory runs when the container creates the component. It passes the container's
        // TagEntry set and the registry singleton to the private constructor.
        builder.factory = (InstanceFactory) ((InstanceFactory<TagStringProvider>) container -> new RegistryTagStringProvider(container.getSet(TagEntry.class),
                TagRegistry.getInstance()));
        return builder.build();
    }
}
