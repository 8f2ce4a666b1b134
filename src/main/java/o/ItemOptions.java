/*
 * An immutable set of four optional integer ids and four flags. It is created through the mutable
 * Builder, whose build() copies the builder's current field values into a new instance.
 */
package o;

public class ItemOptions {
    /**
     * Any of the ids may be null if the builder never set it.
     */
    public final Integer primaryId;
    public final Integer secondaryId;
    public final Integer tertiaryId;
    public final Integer quaternaryId;
    public final boolean enabled;
    public final boolean visible;
    public final boolean active;
    public final boolean selected;

    public static class Builder {
        public Integer primaryId;
        public Integer secondaryId;
        public Integer tertiaryId;
        public Integer quaternaryId;
        public boolean enabled;
        public boolean visible;
        public boolean active;
        public boolean selected;

        public Builder() {
            this.primaryId = null;
            this.secondaryId = null;
            this.tertiaryId = null;
            this.quaternaryId = null;
            this.enabled = false;
            this.visible = false;
            this.active = false;
            // By default the ids stay null and the flags are false, except selected, which starts
            // true.
            this.selected = true;
        }

        public final ItemOptions build() {
            // The extra byte only selects the package-visible constructor, and its value is
            // ignored. The builder can be reused, because build() reads its fields without
            // changing them.
            return new ItemOptions(this.primaryId, this.secondaryId, this.tertiaryId, this.quaternaryId, this.enabled, this.visible, this.active, this.selected, (byte) 0);
        }
    }

    /* synthetic */ ItemOptions(Integer primaryId, Integer secondaryId, Integer tertiaryId, Integer quaternaryId, boolean enabled, boolean visible, boolean active, boolean selected, byte ignored) {
        // Passes everything except the trailing byte on to the private constructor.
        this(primaryId, secondaryId, tertiaryId, quaternaryId, enabled, visible, active, selected);
    }

    private ItemOptions(Integer primaryId, Integer secondaryId, Integer tertiaryId, Integer quaternaryId, boolean enabled, boolean visible, boolean active, boolean selected) {
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.tertiaryId = tertiaryId;
        this.quaternaryId = quaternaryId;
        this.enabled = enabled;
        this.visible = visible;
        this.active = active;
        this.selected = selected;
    }
}
