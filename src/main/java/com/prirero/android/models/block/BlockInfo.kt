package com.prirero.android.models.block

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.DataSource
import com.prirero.android.utils.ObjectMapperFactory
import java.io.Serializable

/**
 * One block of a blocks screen: its type, layout hints, and its data, either embedded ("data") or
 * loaded from its data source ("ds").
 *
 * @param <C> content type
 * @param <A> actions type
 */
@JsonIgnoreProperties(ignoreUnknown = true)
abstract class BlockInfo<C : BlockContent, A> : Serializable {

    @JsonProperty("_id")
    var id: String = ""

    /** The block type string ("block_text", "block_list", ...). */
    var type: String = ""

    @JsonProperty("ui")
    var uiInfo: UiInfo? = null

    @JsonProperty("ds")
    var dataSource: DataSource? = null

    /** Key under which an input block's value goes into the posted form. */
    var blockInputKey: String? = null

    @JsonProperty("data")
    private var data: JsonNode? = null

    @Transient
    @JsonIgnore
    private var embeddedData: BlockData<C, A>? = null

    /** The embedded data read as this block type's data class; null when the block loads lazily. */
    @get:JsonIgnore
    val embeddedBlockData: BlockData<C, A>?
        get() {
            if (embeddedData == null && data != null && !data!!.isNull && !data!!.isMissingNode) {
                embeddedData = ObjectMapperFactory.getMapper().convertValue(data, getLazyDataType())
            }
            return embeddedData
        }

    /** The data class of this block type, for the embedded data and the data source's result. */
    abstract fun getLazyDataType(): TypeReference<out BlockData<C, A>>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        other as BlockInfo<*, *>
        return id == other.id && type == other.type && data == other.data
    }

    override fun hashCode(): Int = arrayOf(id, type, data).contentHashCode()

    /**
     * Layout hints: how many rows high and whether the block fills the width or half of it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class UiInfo : Serializable {

        enum class Height(val heightMultiplier: Int) {
            @JsonProperty("single") SINGLE(1),
            @JsonProperty("double") DOUBLE(2),
            @JsonProperty("triple") TRIPLE(3)
        }

        enum class Width {
            @JsonProperty("full") FULL,
            @JsonProperty("half") HALF
        }

        var height: Height = Height.SINGLE

        var width: Width = Width.FULL

        /** The next block starts on a new line below this one. */
        @JsonProperty("next_block_below")
        var isNextBlockBelowRequired: Boolean = false

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
