/*
 * Setters return ValueSetter, so calls chain before apply().
 */
package o;

public interface ValueSetter {
    void apply();

    ValueSetter setFlag(boolean z);

    ValueSetter setText(String str);
}
