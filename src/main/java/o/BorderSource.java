package o;

import java.util.Set;

/**
 * Defines an object that can provide borders.
 */
public interface BorderSource extends LayoutElement {

    /**
     * Return the underlying borders.
     *
     * @return set of borders
     */
    Set<Border> borders();

}
