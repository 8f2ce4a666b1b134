package com.prirero.android.adapters.recyclerviews

import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import com.prirero.android.utils.RenderValues
import o.PreCalculatedRow
import o.TemplateRenderer

/** Row info of a conversation row (RowRenderType.ConversationRow): its texts from the doc's templates, and the post's fields. */
class ConversationRowInfoCalculator : PreCalculatedRow<ConversationRowInfo> {
    private var templates: Map<String, Any>? = null

    override fun init(row: RenderableNavDoc, rowRenderType: RowRenderType) {
        templates = row.mustacheTemplates
    }

    override fun preCalculateRow(renderValues: RenderValues): ConversationRowInfo {
        val info = ConversationRowInfo()
        info.rawData = renderValues
        info.title = render("title", renderValues)
        info.subtitle = render("subtitle", renderValues)
        info.badge = render("badge", renderValues)
        info.img = render("img", renderValues)
        info.placeHolder = render("placeholder_img", renderValues)
        info.backgroundImage = render("background_img", renderValues)
        // The post's own fields, as the screen's sending row (ConversationViewModel) and its loaded
        // posts carry them; "last" marks the latest call start (the one that can be joined).
        info.messageId = renderValues["id"] as? String ?: ""
        info.conversationId = renderValues["conversation_id"] as? String ?: ""
        info.senderPid = renderValues["from"] as? String ?: ""
        info.body = renderValues["text"] as? String ?: ""
        info.time = renderValues["sentAt"] as? String
        info.status = renderValues["status"] as? String
        info.callType = renderValues["type"] as? String
        info.joinable = renderValues["last"] == true
        return info
    }

    private fun render(key: String, values: RenderValues): String =
        templates?.let { TemplateRenderer.render(key, it, values) } ?: ""
}
