package o;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.va;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class OutlineElement {

    /**
     * The action of the outline element.
     */
    public final OutlineAction action;
    /**
     * Builder holding the values of an {@link OutlineElement}.
     */
    public static final class Builder {

        public String title;
        /**
         * Defaults: opaque black (alpha 0xff), style 0, collapsed, no action, no name and no
         * children.
         */
        public int color = 0xff000000;
        public int style = 0;
        public boolean expanded = false;
        public OutlineAction action = null;
        public String name = null;
        public List<OutlineElement> children = Collections.emptyList();

        /**
         * Creates a builder with a given title string.
         *
         * @param title The title of the outline element.
         */
        public Builder(String title) {
            ik.a((Object) title, "title");
            this.title = title;
        }
    }
    /**
     * The child outline elements. If the outline has no children this will an empty list.
     */
    public final List<OutlineElement> children;
    /**
     * The title of the outline element.
     */
    public final String title;
    /**
     * Color value.
     */
    public final int color;
    /**
     * The visual style of the outline element font.
     */
    public final int style;
    public final String name;
    public final boolean expanded;

    /**
     * The byte argument is ignored. The children list is stored as given, without copying.
     */
    public OutlineElement(String title, int color, int style, boolean expanded, OutlineAction action, String name, List children, byte unused) {
        this(title, color, style, expanded, action, name, children);
    }

    private OutlineElement(String title, int color, int style, boolean expanded, OutlineAction action, String name, List<OutlineElement> children) {
        this.title = title;
        this.color = color;
        this.style = style;
        this.children = children;
        this.action = action;
        this.name = name;
        this.expanded = expanded;
    }

    @Override
    public boolean equals(Object o) {
        // Equality looks at color, style, action, title and the number of children. Name, expanded
        // and the contents of the children are not compared.
        if (this == o) {
            return true;
        } else if (!(o instanceof OutlineElement)) {
            return false;
        }

        OutlineElement that = (OutlineElement) o;
        if (color != that.color) {
            return false;
        } else if (style != that.style) {
            return false;
        } else if (!Objects.equals(action, that.action)) {
            return false;
        } else if (children.size() != that.children.size()) {
            return false;
        }
        return Objects.equals(title, that.title);
    }

    @Override
    public int hashCode() {
        // title must be non-null here, or title.hashCode() throws NullPointerException.
        int result = title.hashCode();
        result = 31 * result + color;
        result = 31 * result + style;
        result = 31 * result + (action != null ? action.hashCode() : 0);
        // Children contribute only their count, not their contents.
        result = 31 * result + children.size();
        return result;
    }

    @Override
    public String toString() {
        // Prints action, title, color and style only.
        return va.a(com.pspdfkit.internal.v.a("OutlineElement{action=").append(action)
                .append(", title='"), title, '\'', ", color=").append(color)
                .append(", style=").append(style)
                .append('}').toString();
    }
}
