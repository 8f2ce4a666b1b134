package o

/**
 *  Maps values of type [M] through a [Lens].
 *
 */
internal interface Mapper<M> {

    /**
     * Maps a model to entity
     *
     * @param [lens] - The lens to use on this mapping
     */
    fun <Entity : MappedValue> map(lens: Lens<M, Entity>): Result<Entity>
}
