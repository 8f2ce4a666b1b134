/*
 * Mutable key/value pair with a package-private constructor; toString quotes both fields, so key
 * color and value red print as CssProperty{key='color', value='red'}.
 */
package o;

public final class CssProperty {
    public String key;
    public String value;

    CssProperty() {
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("CssProperty{key='");
        sb.append(this.key);
        sb.append('\'');
        sb.append(", value='");
        sb.append(this.value);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
