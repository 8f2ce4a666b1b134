/*
 * Holds a block's content, actions and theme as read from "content", "actions" and "theme"; each
 * block type's data class binds C and A. Equality and hash cover all three fields and require the
 * exact same class, so a subclass's extra fields play no part in the comparison.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * A block's data: content, actions and theme directives, embedded in the block or loaded from its
 * data source.
 *
 * @param <C> content type
 * @param <A> actions type
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockData<C extends BlockContent, A> implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("content")
    private C content;

    @JsonProperty("actions")
    private A actions;

    /**
     * Starts as Jackson's MissingNode, so a block without "theme" still gives a node to read from
     * instead of null.
     */
    @JsonProperty("theme")
    private JsonNode blockTheme = MissingNode.getInstance();

    public C getContent() { return content; }

    public A getActions() { return actions; }

    public JsonNode getBlockTheme() { return blockTheme; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || other.getClass() != getClass()) return false;
        BlockData<?, ?> data = (BlockData<?, ?>) other;
        return Objects.equals(content, data.content) && Objects.equals(actions, data.actions)
                && Objects.equals(blockTheme, data.blockTheme);
    }

    @Override
    public int hashCode() { return Arrays.hashCode(new Object[]{content, actions, blockTheme}); }
}
