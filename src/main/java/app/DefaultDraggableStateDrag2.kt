package app

/** Shared holder whose default value is null. */
val dragHolder: ValueHolder<ContentInViewJob?> =
    PaddingInspectorInfo(FillParentMaxWidthInspectorInfo.INSTANCE!! as ValuePolicy, { null })

/** True when [job] is non-null and its map has an entry for [i]. */
fun containsKey(job: ContentInViewJob?, i: Long): Boolean {
    // A null job or null pages map falls through to false.
    job?.pages?.let {
        return it.containsKey(i)
    }
    return false
}
