/*
 * Turns block payloads into display models. toModel picks a builder by block type. The comment and
 * topic branches expand their content into ordered sequences of BlockItem values: headers, bodies,
 * supplementary rows, nested inline threads, attachments, menus, footer and moderator actions.
 * Several builders pass user-facing strings through renderString, which asks the block's data
 * source whether to run them through renderTemplate. Link spans in comments, topics and inline
 * replies each get their own clone of the shared links action, carrying per-link params.
 * inlineItem recurses into nested inline blocks.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.cardblock.data.CardBlockData
import com.prirero.android.cardblock.data.CardBlockInfo
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.BlockType
import com.prirero.android.models.block.EmptyStateBlockInfo
import com.prirero.android.models.block.ImageBlockInfo
import com.prirero.android.models.block.ListRowBlockInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.models.block.TextBlockInfo
import com.prirero.android.models.block.common.ListHeaderBlockInfo
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.modules.feed.data.CommentContent
import com.prirero.android.modules.feed.data.InlineContent
import com.prirero.android.modules.feed.data.TopLevelFeedContent
import com.prirero.android.modules.feed.data.TopicContent
import com.prirero.android.utils.RenderValues

/**
 * The per-type builders use hard casts, so the declared blockType must match the concrete
 * BlockInfo subclass or a ClassCastException is thrown. Any block type without a branch yields
 * ViewType.placeholder.
 */
fun toModel(info: BlockInfo<*,*>): BlockModel {
    return when(info.blockType) {

        BlockType.LIST_HEADER -> listHeaderBlock(info)
        BlockType.LIST_ROW -> listRowBlock(info)
        BlockType.IMAGE -> imageBlock(info)
        BlockType.TEXT -> textBlock(info)
        BlockType.EMPTY_STATE -> emptyBlock(info)


        BlockType.CARD -> cardBlock(info)
        // For comment and topic blocks, action is the block-level blockAction only when actions is
        // a MultipleActionBlockData.Actions. Any other actions object leaves action null.
        BlockType.FEED_COMMENT -> CommentBlock(
                id = info.id,
                contentSequence = commentSequence(info),
                theme = info.embeddedBlockData.blockTheme,
                action = (info.embeddedBlockData.actions as? MultipleActionBlockData.Actions)?.blockAction
        )
        BlockType.FEED_TOPIC -> TopicBlockModel(
                id = info.id,
                contentSequence = topicSequence(info),
                theme = info.embeddedBlockData.blockTheme,
                action = (info.embeddedBlockData.actions as? MultipleActionBlockData.Actions)?.blockAction
        )

        BlockType.SEPARATOR -> separatorBlock(info)

        else -> ViewType.placeholder
    }
}

/**
 * Joins time, company and position in that order, skipping any part that is null or empty, with a
 * fixed literal appended between present parts. For time "2h", no company and position "Lead", the
 * first separator step is skipped and the second one runs, giving "2h", the literal, then "Lead".
 */
private fun commentText(content: CommentContent): String {
    val result = StringBuilder()
    if (content.time.isNullOrEmpty().not()) {
        result.append(content.time)
    }

    if (content.time.isNullOrEmpty().not() && content.company.isNullOrEmpty().not()) {
        result.append("")
    }

    if (content.company.isNullOrEmpty().not()) {
        result.append(content.company)
    }

    // This separator checks whether either earlier part is present, so it still runs when company
    // is missing but time is set.
    if ((content.company.isNullOrEmpty().not() || content.time.isNullOrEmpty().not()) && content.position.isNullOrEmpty().not()) {
        result.append("")
    }

    if (content.position.isNullOrEmpty().not()) {
        result.append(content.position)
    }

    return result.toString()
}

private fun renderString(
    info: BlockInfo<*, *>,
    s: String
): String {
    // The when works on a nullable Boolean. Only an explicit false returns s unchanged. Both true
    // and a null result from a missing data source send s through renderTemplate with a fresh
    // RenderValues.
    return when (info.dataSource?.shouldRenderResponse()) {
        false -> s
        else -> renderTemplate(s, RenderValues())
    }
}

private fun imageBlock(info: BlockInfo<*,*>): ImageBlockModel {
    val data = (info as ImageBlockInfo).embeddedBlockData
    // The image URI and title are rendered, while the content description and the whole actions
    // object are passed through as they are.
    return ImageBlockModel(info.id, data.blockTheme, renderString(info, data.content.imageUri), data.content.contentDescription,  renderString(info, data.content.titleText), data.actions)
}

private fun emptyBlock(info: BlockInfo<*,*>): EmptyBlock {
    val data = (info as EmptyStateBlockInfo).embeddedBlockData
    // The image URL and title are rendered. Only actions' blockAction is kept, and it is null when
    // actions is null.
    return EmptyBlock(info.id, data.blockTheme, renderString(info, data.content.imageUrl) , renderString(info, data.content.titleText), data.actions?.blockAction)
}

private fun listHeaderBlock(info: BlockInfo<*,*>): ListHeaderBlockModel {
    val data = (info as ListHeaderBlockInfo).embeddedBlockData
    // Only the title is rendered; the subtitle is passed through raw.
    return ListHeaderBlockModel(info.id, data.blockTheme, renderString(info, data.content.titleText), data.content.subtitle , data.actions?.blockAction)
}

private fun listRowBlock(info: BlockInfo<*,*>): ListRowBlockModel {
    val data = (info as ListRowBlockInfo).embeddedBlockData
    renderString(info, data.content.subtitleText)
    renderString(info, data.content.titleText)
    renderString(info, data.content.rightImageUri)
    data.actions
    return ListRowBlockModel (info.id, data.blockTheme)
}

private fun textBlock(info: BlockInfo<*,*>): TextBlockModel {
    val data = (info as TextBlockInfo).embeddedBlockData
    // No field here goes through renderString; every text and image value is passed through as
    // received.
    return TextBlockModel(info.id, data.blockTheme, data.content.bodyText, data.content.subtitleText, data.content.titleImageUri, data.content.leftImageUri, data.content.rightImageUri, data.actions)
}

/**
 * Elements are read only when info is a CardBlockInfo; otherwise the card has no elements. The
 * list is mapped eagerly and then wrapped as a sequence.
 */
fun cardBlock(info: BlockInfo<*, *>) =  CardBlock(
        id = info.id,
        elements = (info as? CardBlockInfo)?.embeddedBlockData?.elements.orEmpty().map { mapCardElement(it) }.asSequence(),
        theme = info.embeddedBlockData.blockTheme,
        action = (info.embeddedBlockData as? CardBlockData)?.cardBlockAction?.let {
            // The card action's params are turned into a Map<String, Any> by Jackson's
            // convertValue before AppScriptInfo.fromPathAndParams. A null cardBlockAction leaves
            // action null.
            AppScriptInfo.fromPathAndParams(
                    it.actionPath,
                    ObjectMapper().convertValue(
                            it.actionParams,
                            object : TypeReference<Map<String, Any>>() {})
            )
        }
)

private fun topicSequence(info: BlockInfo<*, *>): Sequence<BlockItem> {
    // A mismatched content type or a non-Actions actions object returns an empty sequence. That
    // also drops the footer and moderator items, even though topicContentSequence itself accepts
    // null content.
    val content = info.embeddedBlockData.content as? TopicContent ?: return emptySequence()
    val actions = info.embeddedBlockData.actions as? MultipleActionBlockData.Actions ?: return emptySequence()
    return topicContentSequence(content, actions)
}

private fun commentSequence(info: BlockInfo<*, *>): Sequence<BlockItem> {
    val content = info.embeddedBlockData.content as? CommentContent ?: return emptySequence()
    val actions = info.embeddedBlockData.actions as? MultipleActionBlockData.Actions ?: return emptySequence()
    return commentContentSequence(content, actions)
}

/**
 * Items come in this order: header, body, supplementary info, nested inline threads, attachments,
 * then contextual menu, footer buttons, footer actions and moderator actions. The last group is
 * built from actions alone, so null content still yields those items.
 */
fun commentContentSequence(
        content: CommentContent?,
        actions: MultipleActionBlockData<CommentContent>.Actions
): Sequence<BlockItem> {
    val items = mutableListOf<BlockItem>()
    if (content != null) {
        // A header is added only when there is an avatar or a title; trailing text comes from
        // commentText.
        if (content.avatarUrl != null || content.titleText != null) {
            items.add(
                    PostHeader(
                            avatar = content.avatarUrl,
                            title = content.titleText,
                            trailingText = commentText(content),
                            channel = content.feedChannel?.let { ChannelInfo(it.preposition, it.name) },
                            feedProfileAction = actions.feedProfile
                    )
            )
        }

        if (content.message != null || content.commentImageUrl != null || content.videoUrl != null) {
            items.add(
                    PostBody(
                            content = content.message,
                            compactText = content.isShowFullText || ((content.message ?: "").length <= 200),
                            imageUrl = content.commentImageUrl,
                            imageRatio = (content.imageAspectRatio.takeIf { it.toDouble() > 1 }?.toDouble() ?: 1.0).toFloat(),
                            videoUrl = content.videoUrl,
                            videoId = content.videoId,
                            links = (content.links ?: emptyList()).map { link ->
                                LinkSpan(link.label, link.startIndex, actions.links?.let {
                                    // Each link gets its own clone, and its params are copied into
                                    // a new mutable map before "text" and the optional "metadata"
                                    // are written. This keeps the shared actions.links and the
                                    // other spans untouched. When actions.links is null, the span
                                    // has no action.
                                    AppScriptInfo.clone(it).apply {
                                        params = (this.params ?: emptyMap()).toMutableMap().also {
                                            it["text"] = link.label
                                            link.metadata?.let { metadata ->
                                                it["metadata"] = metadata
                                            }
                                        }
                                    }
                                })
                            }
                    )
            )
        }

        supplementaryInfo(content, actions)?.let { items.add(it) }
        items.addAll(
                content.inlineBlocks
                        .mapNotNull { inlineItem(it) }
        )
        items.addAll(attachments(content))
    }
    contextualMenu(actions)?.let { items.add(it) }
    items.addAll(footerButtons(actions))
    items.addAll(footerActions(actions))
    moderatorActions(actions)?.let { items.add(it) }
    return items.asSequence()
}

/**
 * Built like the comment sequence, with these differences: attachments come before inline threads,
 * there is no contextual menu, and the entry carries time and blockAction directly. Null content
 * yields only the footer and moderator items.
 */
fun topicContentSequence(
        content: TopicContent?,
        actions: MultipleActionBlockData<TopicContent>.Actions
): Sequence<BlockItem> {
    val items = mutableListOf<BlockItem>()
    if (content != null) {
        // The entry is added only when there is a title or a description; the same 200-character
        // compact rule and ratio clamp apply.
        if (content.titleText != null || content.description != null) {
            items.add(
                    TopicEntry(
                            topic = content.titleText,
                            text = content.description,
                            channel = content.feedChannel?.let { ChannelInfo(it.preposition, it.name) },
                            compactText = content.isShowFullText || (content.description ?: "").length <= 200,
                            time = content.time,

                            imageUrl = content.imageUrl,
                            imageRatio = (content.imageAspectRatio.takeIf { it.toDouble() > 1 }?.toDouble() ?: 1.0).toFloat(),
                            videoUrl = content.videoUrl,
                            videoId = content.videoId,
                            links = (content.links ?: emptyList()).map { link ->
                                LinkSpan(
                                        link.label,
                                        link.startIndex,
                                        actions.links?.let {
                                            AppScriptInfo.clone(it).apply {
                                                params = (this.params ?: emptyMap()).toMutableMap().also {
                                                    it["text"] = link.label
                                                    link.metadata?.let { metadata ->
                                                        it["metadata"] = metadata
                                                    }
                                                }
                                            }
                                        }
                                )
                            },
                            action = actions.blockAction
                    )
            )
        }

        supplementaryInfo(content, actions)?.let { items.add(it) }
        items.addAll(attachments(content))
        items.addAll(
                content.inlineBlocks
                        .mapNotNull { inlineItem(it) }
        )
    }
    items.addAll(footerButtons(actions))
    items.addAll(footerActions(actions))
    moderatorActions(actions)?.let { items.add(it) }
    return items.asSequence()
}

/**
 * Returns null when the content is not InlineContent; otherwise the header and body are always
 * added, even when their fields are null. Footer items are added only when actions is an Actions
 * instance. Nested inline blocks are mapped recursively, each becoming its own InlineItem after
 * this one's items.
 */
fun inlineItem(info: InlineBlockInfo): InlineItem? {
    val inline = info.embeddedBlockData.content as? InlineContent ?: return null
    val actions = info.embeddedBlockData.actions as? MultipleActionBlockData.Actions
    val items = mutableListOf<BlockItem>()

    // The previous-page link appears only when there is a loadPrevious action and a non-empty
    // previousPage. Its params are replaced with a cloned map carrying "page", and that same
    // action object is passed to PreviousPageLink.
    if (actions?.loadPrevious != null && inline.previousPage.isNullOrEmpty().not()) {
        actions.loadPrevious?.apply {
            params = cloneParams().apply {
                this["page"] = inline.previousPage
            }
            items.add(PreviousPageLink(actions.loadPrevious?.label ?: "", this))
        }
    }
    items.add(
            PostHeader(
                    avatar = inline.avatarUrl,
                    title = inline.titleText,
                    trailingText = inline.time,
                    feedProfileAction = actions?.feedProfile
            )
    )

    items.add(
            PostBody(
                    content = inline.message,
                    imageUrl = inline.imageUrl,
                    imageRatio = (inline.imageAspectRatio.takeIf { it.toDouble() > 1 }?.toDouble() ?: 1.0).toFloat(),
                    videoUrl = inline.videoUrl,
                    videoId = inline.videoId,
                    links = (inline.links ?: emptyList()).map { link ->
                        LinkSpan(link.label, link.startIndex,
                                actions?.links?.let {
                                    // Each link's action is cloned and given its own params copy,
                                    // holding "text" and the optional "metadata". With no actions
                                    // or no links action, the span has no action.
                                    AppScriptInfo.clone(it).apply {
                                        params = (this.params ?: emptyMap()).toMutableMap().also {
                                            it["text"] = link.label
                                            link.metadata?.let { metadata ->
                                                it["metadata"] = metadata
                                            }
                                        }
                                    }
                                }
                        )

                    }
            )
    )

    if (actions != null) {
        items.addAll(footerButtons(actions))
        items.addAll(footerActions(actions))
    }

    items.addAll(
            inline.inlineBlocks
                    .mapNotNull { inlineItem(it) }
    )

    return InlineItem(items.asSequence(), info.id)
}

private fun contextualMenu(
        actions: MultipleActionBlockData<*>.Actions
): ContextualMenu? {
    // Each menu entry becomes an AppScriptInfo built from its path and params; with no
    // feedContextualMenu the result is null.
    return actions.feedContextualMenu?.let { menu ->
        ContextualMenu(
                actions = menu.actions.map { ContextualMenu.Action(it.label, AppScriptInfo.fromPathAndParams(it.path, it.params)) },
                iconUrl = menu.iconUrl,
                labelDismiss = menu.dismissLabel
        )
    }
}

private fun supplementaryInfo(
        content: TopLevelFeedContent,
        actions: MultipleActionBlockData<*>.Actions
): SupplementaryInfo? = when {
    // The result is null only when both the icon URL and the text are null or empty. Either one
    // alone is enough, such as text with no icon.
    content.supplementaryIconUrl.isNullOrEmpty() && content.supplementaryText.isNullOrEmpty() -> null
    else -> SupplementaryInfo(content.supplementaryText, content.supplementaryIconUrl, actions.supplementary)
}

private fun attachments(content: TopLevelFeedContent): List<AttachmentItem> =
    (content.attachments ?: emptyList()).map {
        AttachmentItem(it.title, it.subtitle, it.iconUrl, it.action)
    }

private fun moderatorActions(actions: MultipleActionBlockData<*>.Actions): ActionList? =
    actions.moderatorActions?.map { ModeratorAction(it.label, it.iconUrl, it.isSelected, it.action) }?.takeIf { it.isNotEmpty() }?.let { ActionList(it) }

/**
 * Buttons come from footerBlock; when the toolbar or its list is absent, there are no buttons.
 */
private fun footerButtons(
        actions: MultipleActionBlockData<*>.Actions
) = (actions.feedToolbarActions?.footerBlock ?: emptyList())
        .map { FooterButton(it.label, it.iconUrl, it.action) }

/**
 * Built from footerActions the same way; an absent toolbar or list gives an empty list.
 */
private fun footerActions(
        actions: MultipleActionBlockData<*>.Actions
) = (actions.feedToolbarActions?.footerActions ?: emptyList())
        .map { FooterAction(it.label, it.iconUrl, it.action) }

/**
 * A separator keeps only the block id and theme; content and actions are ignored.
 */
private fun separatorBlock(info: BlockInfo<*, *>): SeparatorBlock {
    val data = info.embeddedBlockData
    return SeparatorBlock(info.id, data.blockTheme)
}
