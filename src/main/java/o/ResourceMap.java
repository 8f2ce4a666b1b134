package o;

/**
 * Holder of the character mapping that CharMapping looks up by reflection. The mapping is not in
 * this tree, so CharMapping finds none and uses an empty map.
 */
final class ResourceMap {
    private ResourceMap() {
    }
}
