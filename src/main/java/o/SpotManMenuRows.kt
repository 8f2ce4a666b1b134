/*
 * Builds the rows of a side menu: a sync row, item and tab-bar item rows, a section header and a
 * profile row with an avatar. It does this by driving a composer by hand: opening keyed groups,
 * creating or reusing layout nodes, pushing measure policies and density, direction and
 * view-config locals onto them, and emitting text, image, icon and divider content. itemRow,
 * tabBarItemRow and syncRow all feed into itemRowContent. profileRow builds a constraint layout
 * and places avatarPic inside it. The functions share no fields; they read style, theme, contrast
 * and translator values from composition locals and keep lookups in cached slots. Every
 * beginGroup, beginRestartGroup and beginReusableNode must be closed in reverse order, or the slot
 * structure goes out of step.
 */
package o

import android.content.Context
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import coil.size.Scale
import com.fasterxml.jackson.databind.JsonNode
import com.lpl.lpleventsv2.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow

/**
 * An instance only carries handle. All row drawing happens in the companion's static functions,
 * which never touch an instance.
 */
class SpotManMenuRows(
    @JvmField val handle: PendingTask.Handle
) : Runnable {
    override fun run() {}

    companion object {
        /**
         * Stacks three pieces: a 16dp full-width spacer box, the shared item layout for the row's
         * title and image, and a footer box showing the last-update label. Arguments reach
         * itemRowContent by position. syncRow's isDrawn fills its isFirst parameter, so the
         * divider is drawn only when isDrawn is false. The literal false fills its isDrawn
         * parameter, so this item is never dimmed and never suppresses clicks. date is null, so no
         * badge is shown.
         */
        @JvmStatic
        fun syncRow(
            row: SyncRow,
            isDrawn: Boolean,
            onClick: () -> Unit,
            composer: UiComposer,
            changed: Int
        ) {
            // The fixed key marks this function's restart group. finishRestartGroup at the end
            // must close it after every inner group and node has been closed.
            val c = composer.beginRestartGroup(-1864837914)
            // Read once and reused for both box backgrounds and the label color. The cast throws
            // ClassCastException if the local holds any other type.
            val contrast = c.readLocal(MenuLocals.contrastMode()) as ContrastModeHelper
            // ThemeColor.of receives the 32-bit color int moved into the high half of a Long.
            // toLong sign-extends a negative int, but shl 32 drops those extra bits, so 0xFF112233
            // becomes 0xFF11223300000000. The constant branch masks with 0xffffffff first, which
            // gives the same layout. A dark appearance takes Background2 from the contrast helper;
            // any other appearance uses the fixed value.
            val spacerModifier = BackgroundModifiers.background(
                SizeModifiers.height(SizeModifiers.fillWidth(UiModifier.EMPTY), DpUnits.dp(16.0f)),
                if (contrast.appearance == ContrastModeHelper.Appearance.Dark)
                    ThemeColor.of(contrast.getColor(ContrastModeColor.Background2).toLong() shl 32)
                else
                    ThemeColor.of((3656906743L and 0xffffffffL) shl 32),
                Shapes.rectangle()
            )
            // This is the outer group of the spacer box. Together with the node group opened at
            // 47, it is closed at 74 and 75, after endNode, in reverse order.
            c.beginGroup(733328855)
            val spacerPolicy = BoxLayout.boxPolicy(Align.Presets.defaultBoxAlignment(), false, c, 0)
            c.beginGroup(-1323940314)
            // The density, layout direction and view configuration are read before the node is
            // created, so the setters after 62 can push them onto it.
            val spacerDensity = c.readLocal(UiLocals.density()) as DensityInfo
            val spacerDirection = c.readLocal(UiLocals.layoutDirection()) as LayoutDirection
            val spacerViewConfig = c.readLocal(UiLocals.viewConfiguration()) as ViewConfig
            val spacerFactory = UiNode.Setters.factory()
            val spacerMaterializer = LayoutNodes.materializer(spacerModifier)
            // Node emission needs a NodeApplier. Any other applier stops here with
            // IllegalStateException before a node is created or reused.
            if (c.applier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            // On the first pass the composer is inserting, so a fresh node comes from the factory.
            // On later passes the node already in this slot is reused, so its identity survives
            // recomposition.
            c.beginReusableNode()
            if (c.isInserting()) {
                c.createNode(spacerFactory)
            } else {
                c.reuseNode()
            }
            // Reuse stays disabled while the four setters run and is re-enabled at 67. New setters
            // belong inside this pair.
            c.disableNodeReuse()
            NodeUpdater.set(c, spacerPolicy, UiNode.Setters.setMeasurePolicy())
            NodeUpdater.set(c, spacerDensity, UiNode.Setters.setDensity())
            NodeUpdater.set(c, spacerDirection, UiNode.Setters.setLayoutDirection())
            NodeUpdater.set(c, spacerViewConfig, UiNode.Setters.setViewConfiguration())
            c.enableNodeReuse()
            // The modifier chain (fill width, 16dp height, background) is applied only after the
            // node carries its policy and locals.
            spacerMaterializer.invoke(SkippableUpdate<UiNode>(c), c, 0)
            // The spacer has no children. Its two content groups are opened and closed at once,
            // giving it the same group shape as the footer box, which holds the label.
            c.beginGroup(2058660585)
            c.beginGroup(-2137368960)
            c.endGroup()
            c.endGroup()
            c.endNode()
            c.endGroup()
            c.endGroup()

            // Flags for the call: changed shl 9 masked with 0xe000 moves bits 4–6 to 13–15, and
            // changed shl 12 masked with 0x380000 moves bits 7–9 to 19–21. 0x31030 is ORed in
            // unchanged. For example, changed = 0x70 gives 0xE000, and ORing 0x31030 yields
            // 0x3F030. defaultMask 0 keeps the onClick passed in.
            itemRowContent(
                row.title, null, row.imgUrl, row.rowThemeOverride, isDrawn, false, onClick, c,
                (changed shl 9 and 0xe000) or 0x31030 or (changed shl 12 and 0x380000), 0
            )

            // The modifier is built inside out: background (same contrast rule as the spacer),
            // then fill width, then 16dp padding on all sides. The content is placed by the
            // syncBoxAlignment preset.
            val footerAlignment = Align.Presets.syncBoxAlignment()
            val footerModifier = PaddingModifiers.paddingAll(
                SizeModifiers.fillWidth(
                    BackgroundModifiers.background(
                        UiModifier.EMPTY,
                        if (contrast.appearance == ContrastModeHelper.Appearance.Dark)
                            ThemeColor.of(contrast.getColor(ContrastModeColor.Background2).toLong() shl 32)
                        else
                            ThemeColor.of((3656906743L and 0xffffffffL) shl 32),
                        Shapes.rectangle()
                    )
                ),
                DpUnits.dp(16.0f)
            )
            c.beginGroup(733328855)
            val footerPolicy = BoxLayout.boxPolicy(footerAlignment, false, c, 6)
            c.beginGroup(-1323940314)
            val footerDensity = c.readLocal(UiLocals.density()) as DensityInfo
            val footerDirection = c.readLocal(UiLocals.layoutDirection()) as LayoutDirection
            val footerViewConfig = c.readLocal(UiLocals.viewConfiguration()) as ViewConfig
            val footerFactory = UiNode.Setters.factory()
            val footerMaterializer = LayoutNodes.materializer(footerModifier)
            // This is the same applier guard as the spacer's. It runs before the footer node is
            // created or reused.
            if (c.applier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            c.beginReusableNode()
            if (c.isInserting()) {
                c.createNode(footerFactory)
            } else {
                c.reuseNode()
            }
            c.disableNodeReuse()
            NodeUpdater.set(c, footerPolicy, UiNode.Setters.setMeasurePolicy())
            NodeUpdater.set(c, footerDensity, UiNode.Setters.setDensity())
            NodeUpdater.set(c, footerDirection, UiNode.Setters.setLayoutDirection())
            NodeUpdater.set(c, footerViewConfig, UiNode.Setters.setViewConfiguration())
            c.enableNodeReuse()
            footerMaterializer.invoke(SkippableUpdate<UiNode>(c), c, 0)
            c.beginGroup(2058660585)
            c.beginGroup(-2137368960)
            // The label is the translation for key sync.last_update, one space, then
            // row.lastUpdateDate as text. The translator is read from locals on each pass, so a
            // changed translator is picked up.
            val lastUpdate = "${(c.readLocal(MenuLocals.translator()) as Translations).translate("sync.last_update")} ${row.lastUpdateDate}"
            // The float bits of 12 sit in the low 32 bits with 1 in the high word. 12.0f has bits
            // 0x41400000, so the packed value is 0x141400000. The badge size at 325 and the
            // initials size at 800 are packed the same way.
            val fontSize = TextUnits.textUnit(0x100000000L or (12.0f.toBits().toLong() and 0xffffffffL))
            // The color follows the contrast rule again: Foreground2 from the helper in dark
            // appearance, the fixed value otherwise. The trailing ints are flags and masks
            // forwarded unchanged to TextViews.text.
            TextViews.text(
                lastUpdate, null,
                if (contrast.appearance == ContrastModeHelper.Appearance.Dark)
                    ThemeColor.of(contrast.getColor(ContrastModeColor.Foreground2).toLong() shl 32)
                else
                    ThemeColor.of((4285822326L and 0xffffffffL) shl 32),
                fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, c, 3072, 0, 65522
            )
            // These close the two content groups, then the footer node, then the groups from 98
            // and 96, mirroring how they were opened.
            c.endGroup()
            c.endGroup()
            c.endNode()
            c.endGroup()
            c.endGroup()

            // finishRestartGroup returns null when no restart scope was recorded. Otherwise the
            // lambda re-enters syncRow with the captured arguments and bit 0 of changed set, so
            // changed = 0x70 restarts with 0x71.
            c.finishRestartGroup()?.updateScope { nested: UiComposer, _: Int ->
                syncRow(row, isDrawn, onClick, nested, changed or 1)
            }
        }

        /**
         * Shared body for the item, tab-bar item and sync rows. It draws a column holding a 72dp
         * row (title plus a box with an optional 32dp image and an optional number badge),
         * followed by a divider unless isFirst is true. Parameters work by position only. date is
         * parsed as the badge number. count is the theme override handed to the row lookup.
         * isDrawn dims the column to 10% and turns clicks into no-ops.
         */
        @JvmStatic
        fun itemRowContent(
            title: String,
            date: String?,
            icon: String?,
            count: JsonNode,
            isFirst: Boolean,
            isDrawn: Boolean,
            onClick: () -> Unit,
            composer: UiComposer,
            changed: Int,
            defaultMask: Int
        ) {
            // This restart group spans the whole body and is closed by finishRestartGroup at 376.
            val c = composer.beginRestartGroup(1633803896)
            // Bit 0x40 of defaultMask swaps onClick for an empty lambda. Every caller here passes
            // 0, so the given onClick is used. The restart lambda passes clickAction and
            // defaultMask back, so the choice is repeated on restart.
            val clickAction: () -> Unit = if ((defaultMask and 0x40) != 0) {
                {}
            } else {
                onClick
            }
            // All three values come from composition locals, and each cast throws if the local
            // holds another type. This function reads themeHelper from a local, while headerRow
            // and profileRow call ThemeHelper.Companion.getInstance().
            val styles = c.readLocal(MenuLocals.styleProvider()) as ThemeStyles
            val menuTheme = c.readLocal(MenuLocals.theme()) as JsonNode
            val themeHelper = c.readLocal(MenuLocals.themeHelper()) as ThemeHelper
            // The theme row is looked up only while the slot is empty, that is, on this slot's
            // first pass. Later passes reuse that JsonNode even if menuTheme or count now differ.
            c.beginGroup(-492369756)
            var cachedRow = c.cachedValue()
            if (cachedRow === UiComposer.Defaults.empty()) {
                cachedRow = themeHelper.theme().getRow(RowRenderType.SpotManItemRow, menuTheme, count)
                c.updateCachedValue(cachedRow)
            }
            c.endGroup()
            val rowTheme = cachedRow as JsonNode
            // The title style is cached the same way and derived from the cached theme row. It
            // falls back to Foreground2 where the theme gives no color.
            c.beginGroup(-492369756)
            var cachedTitleStyle = c.cachedValue()
            if (cachedTitleStyle === UiComposer.Defaults.empty()) {
                cachedTitleStyle = styles.textStyle("title", rowTheme, ContrastModeColor.Foreground2)
                c.updateCachedValue(cachedTitleStyle)
            }
            c.endGroup()
            val titleStyle = cachedTitleStyle as TextStyling
            // The background int is recomputed on every pass from the empty key with a Background4
            // default. The row background at 216 uses the same lookup.
            val columnBackground: Int = Themer.getColor("", rowTheme, ContrastModeColor.Background4)
            // Alpha wraps the background, so the whole column is faded. With isDrawn true it is
            // drawn at 0.1; otherwise at 1.0.
            val columnModifier = UiHelpers.alpha(
                BackgroundModifiers.background(
                    UiModifier.EMPTY, ThemeColor.of(columnBackground.toLong() shl 32), Shapes.rectangle()
                ),
                if (isDrawn) 0.1f else 1.0f
            )
            // The column's groups stay open until 370–374. Because the divider is emitted after
            // the row closes but before then, it becomes the column's second child.
            c.beginGroup(-483455358)
            val columnPolicy = ColumnLayout.columnPolicy(Arrange.columnDefault(), Align.Presets.horizontalAlignment(), c, 0)
            c.beginGroup(-1323940314)
            val columnDensity = c.readLocal(UiLocals.density()) as DensityInfo
            val columnDirection = c.readLocal(UiLocals.layoutDirection()) as LayoutDirection
            val columnViewConfig = c.readLocal(UiLocals.viewConfiguration()) as ViewConfig
            val columnFactory = UiNode.Setters.factory()
            val columnMaterializer = LayoutNodes.materializer(columnModifier)
            if (c.applier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            c.beginReusableNode()
            if (c.isInserting()) {
                c.createNode(columnFactory)
            } else {
                c.reuseNode()
            }
            c.disableNodeReuse()
            NodeUpdater.set(c, columnPolicy, UiNode.Setters.setMeasurePolicy())
            NodeUpdater.set(c, columnDensity, UiNode.Setters.setDensity())
            NodeUpdater.set(c, columnDirection, UiNode.Setters.setLayoutDirection())
            NodeUpdater.set(c, columnViewConfig, UiNode.Setters.setViewConfiguration())
            c.enableNodeReuse()
            columnMaterializer.invoke(SkippableUpdate<UiNode>(c), c, 0)
            c.beginGroup(2058660585)
            c.beginGroup(-1163856341)

            val rowAlignment = Align.Presets.verticalAlignment()
            val rowBackground: Int = Themer.getColor("", rowTheme, ContrastModeColor.Background4)
            val rowBackgroundModifier = BackgroundModifiers.background(
                UiModifier.EMPTY, ThemeColor.of(rowBackground.toLong() shl 32), Shapes.rectangle()
            )
            // The click wrapper is rebuilt when isDrawn or clickAction differs from the last pass,
            // or the slot is empty. Both hasChanged calls run before the test, so each records its
            // value on every pass.
            c.beginGroup(511388516)
            val disabledChanged = c.hasChanged(isDrawn)
            val clickChanged = c.hasChanged(clickAction)
            var cachedClick = c.cachedValue()
            if (disabledChanged or clickChanged || cachedClick === UiComposer.Defaults.empty()) {
                // Disabled rows ignore clicks
                cachedClick = {
                    if (!isDrawn) {
                        clickAction()
                    }
                }
                c.updateCachedValue(cachedClick)
            }
            c.endGroup()
            // The chain order is: background, clickable with the cached wrapper, 16dp padding on
            // two sides, then a fixed height of 72dp. With isDrawn true the row still receives
            // taps, but the wrapper calls nothing.
            val rowModifier = SizeModifiers.height(
                PaddingModifiers.paddingWithDefaults(
                    ClickModifiers.clickableDefaults(rowBackgroundModifier, false, null, null, cachedClick as () -> Unit, 7),
                    DpUnits.dp(16.0f), 0.0f, DpUnits.dp(16.0f), 0.0f, 10
                ),
                DpUnits.dp(72.0f)
            )
            c.beginGroup(693286680)
            // The row policy uses the default arrangement and the verticalAlignment preset. The
            // row's groups close at 350–354, after the icon box.
            val rowPolicy = RowLayout.rowPolicy(Arrange.rowDefault(), rowAlignment, c, 48)
            c.beginGroup(-1323940314)
            val rowDensity = c.readLocal(UiLocals.density()) as DensityInfo
            val rowDirection = c.readLocal(UiLocals.layoutDirection()) as LayoutDirection
            val rowViewConfig = c.readLocal(UiLocals.viewConfiguration()) as ViewConfig
            val rowFactory = UiNode.Setters.factory()
            val rowMaterializer = LayoutNodes.materializer(rowModifier)
            if (c.applier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            c.beginReusableNode()
            if (c.isInserting()) {
                c.createNode(rowFactory)
            } else {
                c.reuseNode()
            }
            c.disableNodeReuse()
            NodeUpdater.set(c, rowPolicy, UiNode.Setters.setMeasurePolicy())
            NodeUpdater.set(c, rowDensity, UiNode.Setters.setDensity())
            NodeUpdater.set(c, rowDirection, UiNode.Setters.setLayoutDirection())
            NodeUpdater.set(c, rowViewConfig, UiNode.Setters.setViewConfiguration())
            c.enableNodeReuse()
            rowMaterializer.invoke(SkippableUpdate<UiNode>(c), c, 0)
            c.beginGroup(2058660585)
            c.beginGroup(-678309503)

            // rowScope is RowContent.INSTANCE cast to FragmentStrictMode.write. The cast throws if
            // the instance is not of that type.
            val rowScope = RowContent.INSTANCE as FragmentStrictMode.write
            val overflow = TextOverflows.ellipsis()
            // The title gets the modifier rowScope.write returns for 1.0f and true, plus ellipsis
            // overflow and the cached title style. Only bits 1–3 of changed are forwarded, for
            // example 0x3F030 and 0xe gives 0.
            TextViews.text(
                title, rowScope.write(UiModifier.EMPTY, 1.0f, true), 0L, 0L, null, null, null, 0L, null, null, 0L,
                overflow, false, 3, null, titleStyle, c, changed and 0xe, 199728, 22524
            )

            // The icon box is the row's last child, after the title. Its content groups close at
            // 344 and 345, then the node and the groups from 278 and 275.
            c.beginGroup(733328855)
            val iconBoxModifier = UiModifier.EMPTY
            val iconBoxPolicy = BoxLayout.boxPolicy(Align.Presets.defaultBoxAlignment(), false, c, 0)
            c.beginGroup(-1323940314)
            val iconBoxDensity = c.readLocal(UiLocals.density()) as DensityInfo
            val iconBoxDirection = c.readLocal(UiLocals.layoutDirection()) as LayoutDirection
            val iconBoxViewConfig = c.readLocal(UiLocals.viewConfiguration()) as ViewConfig
            val iconBoxFactory = UiNode.Setters.factory()
            val iconBoxMaterializer = LayoutNodes.materializer(iconBoxModifier)
            if (c.applier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            c.beginReusableNode()
            if (c.isInserting()) {
                c.createNode(iconBoxFactory)
            } else {
                c.reuseNode()
            }
            c.disableNodeReuse()
            NodeUpdater.set(c, iconBoxPolicy, UiNode.Setters.setMeasurePolicy())
            NodeUpdater.set(c, iconBoxDensity, UiNode.Setters.setDensity())
            NodeUpdater.set(c, iconBoxDirection, UiNode.Setters.setLayoutDirection())
            NodeUpdater.set(c, iconBoxViewConfig, UiNode.Setters.setViewConfiguration())
            c.enableNodeReuse()
            iconBoxMaterializer.invoke(SkippableUpdate<UiNode>(c), c, 0)
            c.beginGroup(2058660585)
            c.beginGroup(-2137368960)

            val boxScope = BoxContent.INSTANCE as BoxContentScope
            // A null or empty icon maps to null, so "" draws no image. Any other string is
            // resolved and loaded.
            val imageUrl = if (icon != null && icon.isNotEmpty()) icon else null
            // This group wraps the conditional image. Switching between having and lacking an
            // image changes only this group's contents, not the groups after it.
            c.beginGroup(-608112065)
            if (imageUrl != null) {
                // The tint is applied only when the style gives an image_view tint color.
                // Otherwise the image is drawn untinted.
                val tintColor = styles.tintColor(rowTheme, "image_view")
                val tint = if (tintColor != null) {
                    UiHelpers.tint(tintColor.value, BlendModes.tintMode())
                } else {
                    null
                }
                val resolvedUrl = ImageUrls.resolve(imageUrl, null, true, 2)
                // The painter is remembered inside its own keyed group with the resolved URL, then
                // drawn in a 32dp square.
                c.beginGroup(1998134191)
                val painter = UiHelpers.rememberImagePainter(resolvedUrl, c)
                c.endGroup()
                val imageModifier = SizeModifiers.squareSize(UiModifier.EMPTY, DpUnits.dp(32.0f))
                ImageViews.image(painter, null, imageModifier, null, null, 0.0f, tint, c, 432, 56)
            }
            c.endGroup()

            // The badge number comes from date. null, non-numeric text such as "12a", or text that
            // overflows Int gives 0; "5" gives 5.
            val badgeCount = date?.toIntOrNull() ?: 0
            c.beginGroup(-1262032599)
            // Only positive numbers draw a badge, so "0" and "-3" show nothing. The badge group is
            // still opened and closed either way.
            if (badgeCount > 0) {
                val badgeFontSize = TextUnits.textUnit(0x100000000L or (10.0f.toBits().toLong() and 0xffffffffL))
                val badgeStyle = styles.textStyle("badge", rowTheme, ContrastModeColor.Primary)
                // The chain is built inside out: aligned in the box by badgeAlignment, a circle
                // background colored by the badge style, then padding of 4dp and 0dp. The text is
                // 10sp, centered, and uses the badge text style with a Primary default.
                val badgeModifier = PaddingModifiers.paddingSymmetric(
                    BackgroundModifiers.background(
                        boxScope.align(UiModifier.EMPTY, Align.Presets.badgeAlignment()),
                        styles.backgroundColor("badge", rowTheme),
                        CircleShapes.circle()
                    ),
                    DpUnits.dp(4.0f),
                    DpUnits.dp(0.0f)
                )
                val badgeAlign = TextAlignment.boxed(TextAlignment.center())
                TextViews.text(
                    badgeCount.toString(), badgeModifier, 0L, badgeFontSize, null, null, null, 0L, null, badgeAlign,
                    0L, 0, false, 0, null, badgeStyle, c, 3072, 0, 32244
                )
            }
            c.endGroup()

            c.endGroup()
            c.endGroup()
            c.endNode()
            c.endGroup()
            c.endGroup()

            // These close the 72dp row: its two content groups, its node, and the groups from 243
            // and 241.
            c.endGroup()
            c.endGroup()
            c.endNode()
            c.endGroup()
            c.endGroup()

            // The divider is skipped when isFirst is true. Otherwise it uses the title style's
            // foreground color, is faded to 10%, inset 16dp on two sides, and 1dp thick.
            if (!isFirst) {
                val thickness = DpUnits.dp(1.0f)
                val dividerColor = titleStyle.spanStyle.foreground.color()
                Dividers.divider(
                    UiHelpers.alpha(
                        PaddingModifiers.paddingWithDefaults(
                            UiModifier.EMPTY, DpUnits.dp(16.0f), 0.0f, DpUnits.dp(16.0f), 0.0f, 10
                        ),
                        0.1f
                    ),
                    dividerColor, thickness, 0.0f, c, 390, 8
                )
            }

            // These close the column opened at 188–190, after its row and optional divider.
            c.endGroup()
            c.endGroup()
            c.endNode()
            c.endGroup()
            c.endGroup()

            // Restart re-enters with clickAction rather than onClick, and with defaultMask
            // unchanged, so the same click choice is made again.
            c.finishRestartGroup()?.updateScope { nested: UiComposer, _: Int ->
                itemRowContent(
                    title, date, icon, count, isFirst, isDrawn, clickAction, nested, changed or 1, defaultMask
                )
            }
        }

        /**
         * Unpacks an ItemRow and forwards it to itemRowContent. By position, itemRow's isDrawn
         * fills itemRowContent's isFirst, and itemRow's isFirst fills its isDrawn. So isFirst =
         * true dims the row and makes taps do nothing, while isDrawn = true suppresses the
         * divider. badge goes into date and is shown only if it parses to a positive Int.
         */
        @JvmStatic
        fun itemRow(
            row: ItemRow,
            isDrawn: Boolean,
            isFirst: Boolean,
            onClick: () -> Unit,
            composer: UiComposer,
            changed: Int
        ) {
            val c = composer.beginRestartGroup(1048221430)
            val title = row.title
            val imgUrl = row.imgUrl
            val badge = row.badge
            val rowThemeOverride = row.rowThemeOverride
            // Flag remap: the shift by 9, then the masks 0xe000, 0x70000 and 0x380000, move bits
            // 4–6, 7–9 and 10–12 to 13–15, 16–18 and 19–21, and 0x1000 is always set. For example,
            // changed = 0x490 shifts to 0x92000. Masking keeps 0x2000, 0x10000 and 0x80000, and
            // adding 0x1000 gives 0x93000.
            val shiftedChanged = changed shl 9
            itemRowContent(
                title, badge, imgUrl, rowThemeOverride, isDrawn, isFirst, onClick, c,
                (0xe000 and shiftedChanged) or 0x1000 or (0x70000 and shiftedChanged) or (shiftedChanged and 0x380000),
                0
            )
            // Restart re-enters itemRow with the same row, flags and callback, and bit 0 of
            // changed set.
            c.finishRestartGroup()?.updateScope { nested: UiComposer, _: Int ->
                itemRow(row, isDrawn, isFirst, onClick, nested, changed or 1)
            }
        }

        /**
         * This is the same wiring as itemRow for a TabBarItemRow. It has its own restart key, the
         * same positional swap of isDrawn and isFirst, and the same flag remap.
         */
        @JvmStatic
        fun tabBarItemRow(
            row: TabBarItemRow,
            isDrawn: Boolean,
            isFirst: Boolean,
            onClick: () -> Unit,
            composer: UiComposer,
            changed: Int
        ) {
            val c = composer.beginRestartGroup(251273748)
            val title = row.title
            val imgUrl = row.imgUrl
            val badge = row.badge
            val rowThemeOverride = row.rowThemeOverride
            val shiftedChanged = changed shl 9
            itemRowContent(
                title, badge, imgUrl, rowThemeOverride, isDrawn, isFirst, onClick, c,
                (0xe000 and shiftedChanged) or 0x1000 or (0x70000 and shiftedChanged) or (shiftedChanged and 0x380000),
                0
            )
            c.finishRestartGroup()?.updateScope { nested: UiComposer, _: Int ->
                tabBarItemRow(row, isDrawn, isFirst, onClick, nested, changed or 1)
            }
        }

        /**
         * Draws a 40dp full-width section header row: a themed background with the title indented
         * 16dp and drawn in the sectionHeader font weight.
         */
        @JvmStatic
        fun headerRow(
            row: HeaderRow,
            composer: UiComposer,
            changed: Int
        ) {
            val c = composer.beginRestartGroup(-312699922)
            val styles = c.readLocal(MenuLocals.styleProvider()) as ThemeStyles
            val menuTheme = c.readLocal(MenuLocals.theme()) as JsonNode
            // Unlike the cached lookups in itemRowContent and profileRow, this theme row is
            // fetched again on every pass. It comes from the ThemeHelper singleton rather than a
            // local, so it follows changes to menuTheme and the override.
            val rowTheme = ThemeHelper.Companion.getInstance()
                .theme()
                .getRow(RowRenderType.SpotManSectionHeaderRow, menuTheme, row.rowThemeOverride)
            val rowAlignment = Align.Presets.verticalAlignment()
            // Height is applied first, then fill width, then a background whose color comes from
            // the header style with a Background4 default.
            val sizeModifier = SizeModifiers.fillWidth(SizeModifiers.height(UiModifier.EMPTY, DpUnits.dp(40.0f)))
            val rowModifier = BackgroundModifiers.background(
                sizeModifier,
                styles.color(rowTheme, "", ContrastModeColor.Background4),
                Shapes.rectangle()
            )
            c.beginGroup(693286680)
            val rowPolicy = RowLayout.rowPolicy(Arrange.rowDefault(), rowAlignment, c, 48)
            c.beginGroup(-1323940314)
            val rowDensity = c.readLocal(UiLocals.density()) as DensityInfo
            val rowDirection = c.readLocal(UiLocals.layoutDirection()) as LayoutDirection
            val rowViewConfig = c.readLocal(UiLocals.viewConfiguration()) as ViewConfig
            val rowFactory = UiNode.Setters.factory()
            val rowMaterializer = LayoutNodes.materializer(rowModifier)
            if (c.applier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            c.beginReusableNode()
            if (c.isInserting()) {
                c.createNode(rowFactory)
            } else {
                c.reuseNode()
            }
            c.disableNodeReuse()
            NodeUpdater.set(c, rowPolicy, UiNode.Setters.setMeasurePolicy())
            NodeUpdater.set(c, rowDensity, UiNode.Setters.setDensity())
            NodeUpdater.set(c, rowDirection, UiNode.Setters.setLayoutDirection())
            NodeUpdater.set(c, rowViewConfig, UiNode.Setters.setViewConfiguration())
            c.enableNodeReuse()
            rowMaterializer.invoke(SkippableUpdate<UiNode>(c), c, 0)
            c.beginGroup(2058660585)
            c.beginGroup(-678309503)
            val title = row.title
            // The title style and font weight are rebuilt on each pass. Only the start side is
            // padded, by 16dp.
            val titleStyle = styles.textStyle("title", rowTheme, ContrastModeColor.Foreground2)
            val weight = FontWeights.sectionHeader()
            TextViews.text(
                title,
                PaddingModifiers.paddingWithDefaults(UiModifier.EMPTY, DpUnits.dp(16.0f), 0.0f, 0.0f, 0.0f, 14),
                0L, 0L, null, weight, null, 0L, null, null, 0L, 0, false, 0, null, titleStyle, c, 196656, 0, 32732
            )
            // These close the row's content groups, its node, and the groups from 454 and 452, in
            // reverse order.
            c.endGroup()
            c.endGroup()
            c.endNode()
            c.endGroup()
            c.endGroup()
            c.finishRestartGroup()?.updateScope { nested: UiComposer, _: Int ->
                headerRow(row, nested, changed or 1)
            }
        }

        /**
         * Lays out a profile header with a constraint layout. It has a background image up to 45dp
         * tall, a clickable title row with a gear icon (onClick), a subtitle, and a clickable
         * events row with a translated label (onClick2). Below these come an initials circle and
         * avatar unless avatarDisabled, then a divider. Positions come from constraint objects
         * built on refs, and a barrier after the background and avatar anchors the title row.
         */
        @JvmStatic
        fun profileRow(
            row: ProfileRow,
            onClick: () -> Unit,
            onClick2: () -> Unit,
            composer: UiComposer,
            changed: Int
        ) {
            val c = composer.beginRestartGroup(48413356)
            val styles = c.readLocal(MenuLocals.styleProvider()) as ThemeStyles
            val menuTheme = c.readLocal(MenuLocals.theme()) as JsonNode
            // The theme row is cached on the first pass only, like in itemRowContent. It uses the
            // singleton ThemeHelper and the row's override.
            c.beginGroup(-492369756)
            var cachedRow = c.cachedValue()
            if (cachedRow === UiComposer.Defaults.empty()) {
                cachedRow = ThemeHelper.Companion.getInstance().theme()
                    .getRow(RowRenderType.SpotManNewProfileRow, menuTheme, row.rowThemeOverride)
                c.updateCachedValue(cachedRow)
            }
            c.endGroup()
            val rowTheme = cachedRow as JsonNode
            val titleStyle = styles.textStyle("title", rowTheme, ContrastModeColor.Foreground2)
            val subtitleStyle = styles.textStyle("subtitle", rowTheme, ContrastModeColor.Foreground2)
            val widthModifier = SizeModifiers.fillWidth(UiModifier.EMPTY)
            // The themed background is applied first. A second background picked by the contrast
            // rule is then chained after it at 533.
            val rowBackground: Int = Themer.getColor("", rowTheme, ContrastModeColor.Background4)
            val themedModifier = BackgroundModifiers.background(
                widthModifier, ThemeColor.of(rowBackground.toLong() shl 32), Shapes.rectangle()
            )
            c.beginGroup(-1867036369)
            // The contrast local is read twice here. Dark appearance uses its Background2;
            // otherwise the fixed value is used. The read sits in its own group from 523 to 532.
            val contrastBackground =
                if ((c.readLocal(MenuLocals.contrastMode()) as ContrastModeHelper).appearance == ContrastModeHelper.Appearance.Dark)
                    ThemeColor.of(
                        (c.readLocal(MenuLocals.contrastMode()) as ContrastModeHelper)
                            .getColor(ContrastModeColor.Background2).toLong() shl 32
                    )
                else
                    ThemeColor.of((3656906743L and 0xffffffffL) shl 32)
            c.endGroup()
            val layoutModifier = BackgroundModifiers.background(themedModifier, contrastBackground, Shapes.rectangle())
            c.beginGroup(-270267587)
            // Three objects live in cached slots for the life of this call site: the measurer, the
            // constraint scope and a boolean state starting at false. The content lambda rewrites
            // the scope on each run, and the measure policy built from it reads the result.
            c.beginGroup(-3687241)
            var cachedMeasurer = c.cachedValue()
            if (cachedMeasurer === UiComposer.Defaults.empty()) {
                cachedMeasurer = ConstraintMeasurer()
                c.updateCachedValue(cachedMeasurer)
            }
            c.endGroup()
            val measurer = cachedMeasurer as ConstraintMeasurer
            c.beginGroup(-3687241)
            var cachedScope = c.cachedValue()
            if (cachedScope === UiComposer.Defaults.empty()) {
                cachedScope = ConstraintsScope()
                c.updateCachedValue(cachedScope)
            }
            c.endGroup()
            val scope = cachedScope as ConstraintsScope
            c.beginGroup(-3687241)
            var cachedState = c.cachedValue()
            if (cachedState === UiComposer.Defaults.empty()) {
                cachedState = UiHelpers.stateOf(false, null)
                c.updateCachedValue(cachedState)
            }
            c.endGroup()
            // measurePolicy returns a pair: the policy handed to multiMeasureLayout, and a
            // callback the content lambda calls at 879 when the helper hash moves.
            val (measurePolicy, onHelpersChanged) =
                ConstraintLayouts.measurePolicy(scope, cachedState as StateHolder, measurer, c)

            // The semantics block hands the measurer to DesignInfoSemantics as an InfoProvider.
            // The content is a restartable lambda, so it can rerun on its own without re-entering
            // profileRow.
            LayoutNodes.multiMeasureLayout(
                SemanticsModifiers.semantics(layoutModifier, false) { receiver: SemanticsReceiver ->
                    DesignInfoSemantics.provide(receiver, measurer as DesignTools.InfoProvider)
                },
                UiHelpers.restartableLambda(c, -819894182) { inner: UiComposer, changedFlags: Int ->
                    if (((changedFlags and 0xb) xor 2) == 0 && inner.isSkipping()) {
                        inner.skipGroup()
                    } else {
                        // The hash is saved before reset so 878 can tell whether this run produced
                        // different helpers. The Refs holder is created only when missing.
                        val previousHelpersHash = scope.helpersHash
                        scope.reset()
                        if (scope.refs == null) {
                            scope.refs = scope.Refs()
                        }
                        // The seven refs are created after each reset in a fixed order. The
                        // constraint objects below capture them, and each cached one is rebuilt
                        // whenever hasChanged sees a different ref.
                        val backgroundRef = scope.createRef()
                        val titleRowRef = scope.createRef()
                        val subtitleRef = scope.createRef()
                        val avatarRef = scope.createRef()
                        val eventsRowRef = scope.createRef()
                        val dividerRef = scope.createRef()
                        val initialsRef = scope.createRef()

                        // End barrier after the background and the avatar
                        val base: ConstraintsBase = scope
                        val barrierRefs = arrayOf(backgroundRef, avatarRef)
                        val barrierMargin = DpUnits.dp(0.0f)
                        // helperId is read and then incremented, so this barrier's id is not
                        // handed out again in the same run. The BarrierTask is queued with both
                        // refs and a 0dp margin.
                        val barrierId = base.helperId
                        base.helperId = barrierId + 1
                        base.tasks.add(BarrierTask(barrierId, barrierMargin, barrierRefs))
                        // The rolling hash is h = (h × 1009 + x) mod 1000000007. The barrier mixes
                        // in 15, then each ref's hashCode, then the margin's hash. For example,
                        // starting from 0 gives 15, and a ref hash of 7 then gives 15 × 1009 + 7 =
                        // 15142.
                        base.helpersHash = (base.helpersHash * 1009 + 15) % 1000000007
                        for (ref in barrierRefs) {
                            val hashCode = ref.hashCode()
                            base.helpersHash = (base.helpersHash * 1009 + hashCode) % 1000000007
                        }
                        val marginHash = DpUnits.dpHash(barrierMargin)
                        base.helpersHash = (base.helpersHash * 1009 + marginHash) % 1000000007
                        // The anchor refers to the barrier by the id just reserved. The title
                        // row's constraints capture it at 644.
                        val barrier = ConstraintsBase.Anchor(barrierId, 0)

                        val backgroundUrl = ImageUrls.resolve(row.backgroundUrl, null, false, 6)
                        // The context comes from a local so the request builder can be created.
                        // Scale.FILL comes from coil's sizing enum. The painter is remembered
                        // inside its own keyed group.
                        inner.beginGroup(309201794)
                        val context = inner.readLocal(AndroidLocals.context()) as Context
                        val request = ImageLoadRequest.Builder(context)
                        request.data = backgroundUrl
                        request.scale = Scale.FILL
                        val backgroundPainter = UiHelpers.rememberImagePainter(request.build(), inner)
                        inner.endGroup()
                        val backgroundScale = ContentScaling.Presets.backgroundScale()
                        // The image fills the maximum size, is placed by BackgroundConstraints on
                        // backgroundRef, and is limited to at most 45dp in height.
                        val backgroundModifier = SizeModifiers.heightRange(
                            ConstraintsScope.constrainAs(
                                SizeModifiers.fillMax(UiModifier.EMPTY), backgroundRef, BackgroundConstraints.INSTANCE
                            ),
                            0.0f, DpUnits.dp(45.0f), 1
                        )
                        ImageViews.image(
                            backgroundPainter, null, backgroundModifier, null, backgroundScale, 0.0f, null, inner,
                            24624, 104
                        )

                        val titleRowAlignment = Align.Presets.verticalAlignment()
                        // The wrapper calling onClick is rebuilt only when onClick changes or the
                        // slot is empty. Otherwise the cached lambda keeps the clickable stable.
                        inner.beginGroup(1157296644)
                        val onClickChanged = inner.hasChanged(onClick)
                        var cachedOnClick = inner.cachedValue()
                        if (onClickChanged || cachedOnClick === UiComposer.Defaults.empty()) {
                            cachedOnClick = { onClick() }
                            inner.updateCachedValue(cachedOnClick)
                        }
                        inner.endGroup()
                        // The chain is: clickable, a minimum size of 48 by 48dp, then padding of
                        // 16dp at the start, 4dp at the top, 16dp at the end and 4dp at the
                        // bottom.
                        val titleRowSize = SizeModifiers.minSize(
                            ClickModifiers.clickableDefaults(
                                UiModifier.EMPTY, false, null, null, cachedOnClick as () -> Unit, 7
                            ),
                            DpUnits.dp(48.0f),
                            DpUnits.dp(48.0f)
                        )
                        val titleStartPadding = DpUnits.dp(16.0f)
                        val titleEndPadding = DpUnits.dp(16.0f)
                        val titleBottomPadding = DpUnits.dp(4.0f)
                        val titleRowPadded = PaddingModifiers.paddingSides(
                            titleRowSize, titleStartPadding, DpUnits.dp(4.0f), titleEndPadding, titleBottomPadding
                        )
                        // TitleRowConstraints wraps the barrier anchor. A new instance is made
                        // only when hasChanged reports a different anchor.
                        inner.beginGroup(1157296644)
                        val barrierChanged = inner.hasChanged(barrier)
                        var cachedTitleConstraints = inner.cachedValue()
                        if (barrierChanged || cachedTitleConstraints === UiComposer.Defaults.empty()) {
                            cachedTitleConstraints = TitleRowConstraints(barrier)
                            inner.updateCachedValue(cachedTitleConstraints)
                        }
                        inner.endGroup()
                        val titleRowModifier = ConstraintsScope.constrainAs(
                            titleRowPadded, titleRowRef, cachedTitleConstraints as TitleRowConstraints
                        )
                        inner.beginGroup(693286680)
                        val titleRowPolicy = RowLayout.rowPolicy(Arrange.rowDefault(), titleRowAlignment, inner, 48)
                        inner.beginGroup(-1323940314)
                        val titleRowDensity = inner.readLocal(UiLocals.density()) as DensityInfo
                        val titleRowDirection = inner.readLocal(UiLocals.layoutDirection()) as LayoutDirection
                        val titleRowViewConfig = inner.readLocal(UiLocals.viewConfiguration()) as ViewConfig
                        val titleRowFactory = UiNode.Setters.factory()
                        val titleRowMaterializer = LayoutNodes.materializer(titleRowModifier)
                        if (inner.applier() !is NodeApplier) {
                            throw IllegalStateException("Invalid applier")
                        }
                        inner.beginReusableNode()
                        if (inner.isInserting()) {
                            inner.createNode(titleRowFactory)
                        } else {
                            inner.reuseNode()
                        }
                        inner.disableNodeReuse()
                        NodeUpdater.set(inner, titleRowPolicy, UiNode.Setters.setMeasurePolicy())
                        NodeUpdater.set(inner, titleRowDensity, UiNode.Setters.setDensity())
                        NodeUpdater.set(inner, titleRowDirection, UiNode.Setters.setLayoutDirection())
                        NodeUpdater.set(inner, titleRowViewConfig, UiNode.Setters.setViewConfiguration())
                        inner.enableNodeReuse()
                        titleRowMaterializer.invoke(SkippableUpdate<UiNode>(inner), inner, 0)
                        inner.beginGroup(2058660585)
                        inner.beginGroup(-678309503)
                        // Inside the title row, the title comes first with 8dp end padding and the
                        // profileTitle weight. The ic_gear icon follows, tinted with the title
                        // style's foreground color.
                        val titleWeight = FontWeights.profileTitle()
                        TextViews.text(
                            row.title,
                            PaddingModifiers.paddingWithDefaults(
                                UiModifier.EMPTY, 0.0f, 0.0f, DpUnits.dp(8.0f), 0.0f, 11
                            ),
                            0L, 0L, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, null,
                            titleStyle, inner, 196656, 0, 32732
                        )
                        IconViews.icon(
                            UiHelpers.painterResource(R.drawable.ic_gear, inner), null, null,
                            titleStyle.spanStyle.foreground.color(), inner, 56, 4
                        )
                        inner.endGroup()
                        inner.endGroup()
                        inner.endNode()
                        inner.endGroup()
                        inner.endGroup()

                        val subtitle = row.subtitle
                        val subtitlePadding = PaddingModifiers.paddingWithDefaults(
                            UiModifier.EMPTY, DpUnits.dp(16.0f), 0.0f, 0.0f, 0.0f, 14
                        )
                        // The subtitle is placed relative to titleRowRef through
                        // SubtitleConstraints. That object is cached and rebuilt when the ref
                        // changes, and the text is indented 16dp.
                        inner.beginGroup(1157296644)
                        val titleRowRefChanged = inner.hasChanged(titleRowRef)
                        var cachedSubtitleConstraints = inner.cachedValue()
                        if (titleRowRefChanged || cachedSubtitleConstraints === UiComposer.Defaults.empty()) {
                            cachedSubtitleConstraints = SubtitleConstraints(titleRowRef)
                            inner.updateCachedValue(cachedSubtitleConstraints)
                        }
                        inner.endGroup()
                        val subtitleModifier = ConstraintsScope.constrainAs(
                            subtitlePadding, subtitleRef, cachedSubtitleConstraints as SubtitleConstraints
                        )
                        TextViews.text(
                            subtitle, subtitleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                            null, subtitleStyle, inner, 0, 0, 32764
                        )

                        // The events row repeats the title row's pattern: a cached wrapper around
                        // onClick2, a 48dp minimum size and the same padding. It is placed through
                        // EventsRowConstraints on subtitleRef.
                        val eventsRowAlignment = Align.Presets.verticalAlignment()
                        inner.beginGroup(1157296644)
                        val onClick2Changed = inner.hasChanged(onClick2)
                        var cachedOnClick2 = inner.cachedValue()
                        if (onClick2Changed || cachedOnClick2 === UiComposer.Defaults.empty()) {
                            cachedOnClick2 = { onClick2() }
                            inner.updateCachedValue(cachedOnClick2)
                        }
                        inner.endGroup()
                        val eventsRowSize = SizeModifiers.minSize(
                            ClickModifiers.clickableDefaults(
                                UiModifier.EMPTY, false, null, null, cachedOnClick2 as () -> Unit, 7
                            ),
                            DpUnits.dp(48.0f),
                            DpUnits.dp(48.0f)
                        )
                        val eventsStartPadding = DpUnits.dp(16.0f)
                        val eventsEndPadding = DpUnits.dp(16.0f)
                        val eventsBottomPadding = DpUnits.dp(4.0f)
                        val eventsRowPadded = PaddingModifiers.paddingSides(
                            eventsRowSize, eventsStartPadding, DpUnits.dp(4.0f), eventsEndPadding, eventsBottomPadding
                        )
                        inner.beginGroup(1157296644)
                        val subtitleRefChanged = inner.hasChanged(subtitleRef)
                        var cachedEventsConstraints = inner.cachedValue()
                        if (subtitleRefChanged || cachedEventsConstraints === UiComposer.Defaults.empty()) {
                            cachedEventsConstraints = EventsRowConstraints(subtitleRef)
                            inner.updateCachedValue(cachedEventsConstraints)
                        }
                        inner.endGroup()
                        val eventsRowModifier = ConstraintsScope.constrainAs(
                            eventsRowPadded, eventsRowRef, cachedEventsConstraints as EventsRowConstraints
                        )
                        inner.beginGroup(693286680)
                        val eventsRowPolicy = RowLayout.rowPolicy(Arrange.rowDefault(), eventsRowAlignment, inner, 48)
                        inner.beginGroup(-1323940314)
                        val eventsRowDensity = inner.readLocal(UiLocals.density()) as DensityInfo
                        val eventsRowDirection = inner.readLocal(UiLocals.layoutDirection()) as LayoutDirection
                        val eventsRowViewConfig = inner.readLocal(UiLocals.viewConfiguration()) as ViewConfig
                        val eventsRowFactory = UiNode.Setters.factory()
                        val eventsRowMaterializer = LayoutNodes.materializer(eventsRowModifier)
                        if (inner.applier() !is NodeApplier) {
                            throw IllegalStateException("Invalid applier")
                        }
                        inner.beginReusableNode()
                        if (inner.isInserting()) {
                            inner.createNode(eventsRowFactory)
                        } else {
                            inner.reuseNode()
                        }
                        inner.disableNodeReuse()
                        NodeUpdater.set(inner, eventsRowPolicy, UiNode.Setters.setMeasurePolicy())
                        NodeUpdater.set(inner, eventsRowDensity, UiNode.Setters.setDensity())
                        NodeUpdater.set(inner, eventsRowDirection, UiNode.Setters.setLayoutDirection())
                        NodeUpdater.set(inner, eventsRowViewConfig, UiNode.Setters.setViewConfiguration())
                        inner.enableNodeReuse()
                        eventsRowMaterializer.invoke(SkippableUpdate<UiNode>(inner), inner, 0)
                        inner.beginGroup(2058660585)
                        inner.beginGroup(-678309503)
                        // The ic_my_events icon and the label share the title style's foreground
                        // color. The label text is the translation of section_title.other_events,
                        // drawn in the subtitle style with that color passed explicitly.
                        val eventsIconTint = titleStyle.spanStyle.foreground.color()
                        IconViews.icon(
                            UiHelpers.painterResource(R.drawable.ic_my_events, inner), null,
                            PaddingModifiers.paddingWithDefaults(
                                UiModifier.EMPTY, 0.0f, 0.0f, DpUnits.dp(8.0f), 0.0f, 11
                            ),
                            eventsIconTint, inner, 440, 0
                        )
                        TextViews.text(
                            (inner.readLocal(MenuLocals.translator()) as Translations)
                                .translate("section_title.other_events"),
                            null, titleStyle.spanStyle.foreground.color(), 0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, null, subtitleStyle, inner, 0, 0, 32762
                        )
                        inner.endGroup()
                        inner.endGroup()
                        inner.endNode()
                        inner.endGroup()
                        inner.endGroup()

                        // This group wraps the optional avatar block, so rows with and without an
                        // avatar differ only inside it.
                        inner.beginGroup(1573177362)
                        if (!row.avatarDisabled) {
                            // The initials color comes from themeHelper.textColor and is packed
                            // into the high 32 bits like the other colors.
                            val initialsColor = ThemeColor.of(
                                (inner.readLocal(MenuLocals.themeHelper()) as ThemeHelper).textColor().toLong() shl 32
                            )
                            val initialsSize = TextUnits.textUnit(
                                0x100000000L or (24.0f.toBits().toLong() and 0xffffffffL)
                            )
                            val centerAlign = TextAlignment.center()
                            // The initials are derived from row.title by UiHelpers.initials and
                            // drawn at 24sp.
                            val initials = UiHelpers.initials(row.title)
                            // InitialsConstraints is built on backgroundRef. It is cached and
                            // rebuilt when that ref changes.
                            inner.beginGroup(1157296644)
                            val backgroundRefChanged = inner.hasChanged(backgroundRef)
                            var cachedInitialsConstraints = inner.cachedValue()
                            if (backgroundRefChanged || cachedInitialsConstraints === UiComposer.Defaults.empty()) {
                                cachedInitialsConstraints = InitialsConstraints(backgroundRef)
                                inner.updateCachedValue(cachedInitialsConstraints)
                            }
                            inner.endGroup()
                            // The initials are placed by initialsRef, padded 12dp at the start,
                            // and sized to a 60dp square.
                            val initialsCircle = SizeModifiers.squareSize(
                                PaddingModifiers.paddingWithDefaults(
                                    ConstraintsScope.constrainAs(
                                        UiModifier.EMPTY, initialsRef,
                                        cachedInitialsConstraints as InitialsConstraints
                                    ),
                                    DpUnits.dp(12.0f), 0.0f, 0.0f, 0.0f, 14
                                ),
                                DpUnits.dp(60.0f)
                            )
                            val themeHelper = inner.readLocal(MenuLocals.themeHelper()) as ThemeHelper
                            // The circle color comes from parseColor, given the text at
                            // navigation_bar then background_color in the theme's default node,
                            // plus -1 as its second argument.
                            val initialsBackground = BackgroundModifiers.background(
                                initialsCircle,
                                ThemeColor.of(
                                    themeHelper.parseColor(
                                        themeHelper.theme().default.path("navigation_bar").path("background_color").asText(),
                                        -1
                                    ).toLong() shl 32
                                ),
                                CircleShapes.circle()
                            )
                            // The text is aligned vertically inside the circle by the
                            // verticalAlignment preset and centered horizontally.
                            TextViews.text(
                                initials,
                                SizeModifiers.wrapHeight(initialsBackground, Align.Presets.verticalAlignment()),
                                initialsColor, initialsSize, null, null, null, 0L, null,
                                TextAlignment.boxed(centerAlign), 0L, 0, false, 0, null, null, inner, 3072, 0, 65008
                            )
                            // The avatar has its own cached AvatarConstraints, separate from the
                            // initials' slot, and is also tied to backgroundRef.
                            inner.beginGroup(1157296644)
                            val avatarBackgroundRefChanged = inner.hasChanged(backgroundRef)
                            var cachedAvatarConstraints = inner.cachedValue()
                            if (avatarBackgroundRefChanged || cachedAvatarConstraints === UiComposer.Defaults.empty()) {
                                cachedAvatarConstraints = AvatarConstraints(backgroundRef)
                                inner.updateCachedValue(cachedAvatarConstraints)
                            }
                            inner.endGroup()
                            // rowTheme is passed as avatarPic's badge parameter, which supplies
                            // the border color. The constrained modifier is passed as icon, and
                            // with defaultMask 0 it is kept.
                            avatarPic(
                                row, rowTheme,
                                ConstraintsScope.constrainAs(
                                    UiModifier.EMPTY, avatarRef, cachedAvatarConstraints as AvatarConstraints
                                ),
                                inner, 72, 0
                            )
                        }
                        inner.endGroup()

                        // The divider is 1dp thick. Its color is one of two fixed values, chosen
                        // by whether the contrast appearance is Dark.
                        val dividerThickness = DpUnits.dp(1.0f)
                        val dividerColor = ThemeColor.of(
                            ((if ((inner.readLocal(MenuLocals.contrastMode()) as ContrastModeHelper).appearance
                                == ContrastModeHelper.Appearance.Dark
                            ) 4282928465L else 4292730333L) and 0xffffffffL) shl 32
                        )
                        // DividerConstraints is built on eventsRowRef, so the divider is placed
                        // relative to the events row. The instance is rebuilt when that ref
                        // changes.
                        inner.beginGroup(1157296644)
                        val eventsRowRefChanged = inner.hasChanged(eventsRowRef)
                        var cachedDividerConstraints = inner.cachedValue()
                        if (eventsRowRefChanged || cachedDividerConstraints === UiComposer.Defaults.empty()) {
                            cachedDividerConstraints = DividerConstraints(eventsRowRef)
                            inner.updateCachedValue(cachedDividerConstraints)
                        }
                        inner.endGroup()
                        Dividers.divider(
                            ConstraintsScope.constrainAs(
                                UiModifier.EMPTY, dividerRef, cachedDividerConstraints as DividerConstraints
                            ),
                            dividerColor, dividerThickness, 0.0f, inner, 384, 8
                        )
                        // When the hash from this run equals the one saved at 569,
                        // onHelpersChanged is not called.
                        if (scope.helpersHash != previousHelpersHash) {
                            onHelpersChanged()
                        }
                    }
                } as (UiComposer, Int) -> Unit,
                measurePolicy, c, 48, 0
            )
            // This closes the group opened at 534, which spans the cached constraint objects and
            // the layout.
            c.endGroup()
            // Restart re-enters profileRow with both callbacks, and bit 0 of changed set.
            c.finishRestartGroup()?.updateScope { nested: UiComposer, _: Int ->
                profileRow(row, onClick, onClick2, nested, changed or 1)
            }
        }

        /**
         * Draws a circular avatar: a 60dp square image, circle-cropped, with a 2dp circular border
         * and a crossfade. badge is the theme JsonNode that supplies the border color; icon is the
         * base modifier.
         */
        @JvmStatic
        fun avatarPic(
            row: ProfileRow,
            badge: JsonNode,
            icon: UiModifier?,
            composer: UiComposer,
            changed: Int,
            defaultMask: Int
        ) {
            val c = composer.beginRestartGroup(-514383789)
            // Bit 4 of defaultMask drops icon, and the chain then starts from UiModifier.EMPTY.
            // The restart lambda passes icon2 and defaultMask back unchanged.
            val icon2 = if ((defaultMask and 4) != 0) {
                null
            } else {
                icon
            }
            val styles = c.readLocal(MenuLocals.styleProvider()) as ThemeStyles
            // The resolved URL is stored in a state object only on this slot's first pass. Later
            // calls with a different row keep showing the first URL.
            c.beginGroup(-492369756)
            var cachedUrl = c.cachedValue()
            if (cachedUrl === UiComposer.Defaults.empty()) {
                cachedUrl = UiHelpers.stateOf(
                    ImageUrls.resolveWith(row.imgUrl, ImageOptions.avatarOption(), false), null
                )
                c.updateCachedValue(cachedUrl)
            }
            c.endGroup()
            val urlState = cachedUrl as StateHolder
            // A new request is built on every pass. It takes its data from the cached state, uses
            // a crossfade built with 100 and 2, and applies a CircleCrop transformation.
            val context = c.readLocal(AndroidLocals.context()) as Context
            val request = ImageLoadRequest.Builder(context)
            request.data = urlState.current()
            request.transitionFactory = Crossfade.Factory(100, 2) as ImageTransition.Factory
            request.transformations = UiHelpers.immutableList(arrayOf<ImageTransformation>(CircleCrop()).toList())
            // The chain starts from icon2 or EMPTY, then adds 12dp start padding, a 2dp circular
            // border colored by the background_color entry of badge (default Foreground1), and a
            // 60dp square size.
            ImageViews.image(
                UiHelpers.rememberImagePainter(request.build(), c), null,
                SizeModifiers.squareSize(
                    BorderModifiers.border(
                        PaddingModifiers.paddingWithDefaults(
                            icon2 ?: UiModifier.EMPTY, DpUnits.dp(12.0f), 0.0f, 0.0f, 0.0f, 14
                        ),
                        DpUnits.dp(2.0f),
                        styles.color(badge, "background_color", ContrastModeColor.Foreground1),
                        CircleShapes.circle()
                    ),
                    DpUnits.dp(60.0f)
                ),
                null, null, 0.0f, null, c, 48, 120
            )
            // Restart reuses icon2 rather than the original icon, so a dropped modifier stays
            // dropped when the function runs again.
            c.finishRestartGroup()?.updateScope { nested: UiComposer, _: Int ->
                avatarPic(row, badge, icon2, nested, changed or 1, defaultMask)
            }
        }
    }
}
