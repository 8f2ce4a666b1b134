package o

/**
 * A link of a feed topic (Topic.links). Nothing reads a member of it, so it has none.
 */
class Link
