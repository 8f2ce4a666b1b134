/*
 * Groups a small sealed event hierarchy with helpers nested in two of its subclasses. The four
 * singleton states carry no data. ActionDropped wraps each object its delegate builds together
 * with a callback and executor. Its companion turns the menu and bottom-bar maps of a LogEvent's
 * payload into typed rows: it reads each entry's "type" key and converts the entry with the shared
 * object mapper. ActionSent records bound values in a list indexed from one, and its companion
 * draws a banner from the connectivity monitor's connection and sync states through a fixed
 * sequence of composer calls.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import androidx.room.RoomDatabase
import com.fasterxml.jackson.core.type.TypeReference
import com.lpl.lpleventsv2.R
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import com.prirero.android.utils.ObjectMapperFactory
import java.util.concurrent.Executor

/**
 * Four data-free singletons sit beside two classes, so a when over this sealed type needs all six
 * subclasses or an else branch.
 */
sealed class RumRawEvent {
    /**
     * Each state is an object with a single instance, so states compare by identity.
     */
    object Initial: RumRawEvent()

    object Pending: RumRawEvent()

    object Complete: RumRawEvent()

    object Dismissed: RumRawEvent()

    /**
     * Factory that wraps every helper created by [delegate] together with
     * [callback] and [executor].
     */
    class ActionDropped(
        private val delegate: AbsSavedState.AudioAttributesCompatParcelizer,
        private val callback: RoomDatabase.IconCompatParcelizer,
        private val executor: Executor
    ): AbsSavedState.AudioAttributesCompatParcelizer {
        /**
         * The delegate builds its object from the same configuration first, and the wrapper is a
         * new object on every call rather than a cached one.
         */
        override fun write(
            configuration: AbsSavedState.read
        ): AbsSavedState {
            return DelegatingSavedState(delegate.write(configuration), callback, executor)
        }

        companion object {
            /**
             * Rows of the event's menu. Null when no event is loaded or the menu has no
             * "items" entry; empty when that entry is not a list.
             */
            @JvmStatic
            fun menuItemRows(log: LogEvent): List<Row>? {
                // Reading event throws UninitializedPropertyAccessException when it was never
                // assigned, which is taken to mean no loaded event; any other exception passes
                // through to the caller.
                val payload = try {
                    log.event
                } catch (e: UninitializedPropertyAccessException) {
                    return null
                }
                // A missing key and a key mapped to null both return null here, before any list
                // check.
                val items = payload.menuItems["items"] ?: return null
                // Entries whose type parseRow does not recognise are dropped by mapNotNull, so the
                // result can be shorter than the source; e.g. three entries typed header, banner
                // and item give two rows.
                return (items as? List<*>)?.mapNotNull { raw ->
                    @Suppress("UNCHECKED_CAST")
                    parseRow(raw as Map<String, Any?>)
                } ?: emptyList()
            }

            /**
             * Rows of the event's bottom bar. Null when no event is loaded or the bar has
             * no "items" entry; empty when that entry is not a list.
             */
            @JvmStatic
            fun bottomBarRows(log: LogEvent): List<Row>? {
                // Same flow as menuItemRows, reading bottomBarItems instead of menuItems.
                val payload = try {
                    log.event
                } catch (e: UninitializedPropertyAccessException) {
                    return null
                }
                val rawItems = payload.bottomBarItems["items"] ?: return null
                return (rawItems as? List<*>)?.mapNotNull { raw ->
                    @Suppress("UNCHECKED_CAST")
                    parseRow(raw as Map<String, Any?>)
                } ?: emptyList()
            }

            // ── Row parser ──────────────────────────────────────────────────────────
            private fun parseRow(map: Map<String, Any?>): Row? {
                // Dispatch is on the exact string in "type", so a missing, null or differently
                // cased value falls to else and yields null. The whole map, type key included,
                // goes to the mapper for the chosen row class.
                return when (map["type"]) {
                    "header" -> ObjectMapperFactory.getObjectMapper().convertValue(map, object : TypeReference<HeaderRow>() {})
                    "item" -> ObjectMapperFactory.getObjectMapper().convertValue(map, object : TypeReference<ItemRow>() {})
                    "sync" -> ObjectMapperFactory.getObjectMapper().convertValue(map, object : TypeReference<SyncRow>() {})
                    "profile" -> ObjectMapperFactory.getObjectMapper().convertValue(map, object : TypeReference<ProfileRow>() {})
                    "tab_bar_item" -> ObjectMapperFactory.getObjectMapper().convertValue(map, object : TypeReference<TabBarItemRow>() {})
                    else -> null
                }
            }
        }
    }

    /**
     * Collects bound arguments by their 1-based index.
     */
    class ActionSent: ArgumentBinder {
        /**
         * Grows on demand, so a null slot can mean either bindNull or an index that was never
         * bound.
         */
        var values: MutableList<Any?> = ArrayList()

        private fun saveArgument(bindIndex: Int, value: Any?) {
            // Bind indices start at 1, so bindIndex 1 maps to list slot 0.
            val index = bindIndex - 1
            // pad the list so that the index exists
            if (index >= values.size) {
                // The range is fixed at the size before any add, so index - size + 1 nulls are
                // appended; e.g. size 2 and bindIndex 5 give index 4, add slots 2, 3 and 4, and
                // end at size 5.
                for (i in values.size..index) {
                    values.add(null)
                }
            }
            // Overwrites any earlier value at that slot, so binding the same index twice keeps the
            // last value.
            values[index] = value
        }

        /**
         * Each typed bind stores its value unconverted, so the list holds ByteArray, Double, Long,
         * String or null exactly as bound.
         */
        override fun bindBlob(index: Int, value: ByteArray?) {
            saveArgument(index, value)
        }

        override fun bindDouble(index: Int, value: Double) {
            saveArgument(index, value)
        }

        override fun bindLong(index: Int, value: Long) {
            saveArgument(index, value)
        }

        override fun bindNull(index: Int) {
            saveArgument(index, null)
        }

        override fun bindString(index: Int, value: String?) {
            saveArgument(index, value)
        }

        /**
         * Nothing to release; values stays readable after close.
         */
        override fun close() {}

        companion object {
            /**
             * Banner showing whether the app is online. Tapping it starts a sync while
             * online and refreshes the connection state while offline; the refresh icon
             * spins while a sync runs.
             */
            @JvmStatic
            fun offlineBanner(parent: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, changed: Int) {
                // Every composer call below, and the recompose callback at the end, go to the
                // composer returned here.
                val composer = parent.write(543968529)
                // changed is 0 only when the caller passes no flags, so the full branch runs
                // whenever changed is non-zero or the composer check is false.
                if (changed == 0 && composer.`MediaSessionCompat$QueueItem`()) {
                    // nothing changed since the last composition
                    composer.ResultReceiver()
                } else {
                    val tracing = `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer
                    if (tracing != null && tracing.AudioAttributesCompatParcelizer()) {
                        // composition tracing: "com.prirero.android.offline.OfflineBanner (OfflineBanner.kt:23)"
                    }
                    // The connection states, the sync states and the refresh in the tap handler
                    // all use this one monitor instance fetched in this pass.
                    val monitor = OfflineComponents.connectivityMonitor()
                    val connection = AudioAttributesImplApi26Parcelizer.write(monitor.connectionStates(),
                        ConnectionState.Offline, null, composer, 56, 2)

                    // remembered "is online" calculation, recreated when the connection state object changes
                    composer.IconCompatParcelizer(1157296644)
                    val connectionChanged = composer.read(connection)
                    var isOnlineCalculation: Any? = composer.ParcelableVolumeInfo()
                    // A new lambda is stored only when connection differs from the remembered one
                    // or the slot holds the empty marker; otherwise the earlier lambda is reused.
                    if (connectionChanged || isOnlineCalculation === `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.AudioAttributesCompatParcelizer.AudioAttributesCompatParcelizer()) {
                        // Only ConnectionState.Online counts as online, so every other state,
                        // Offline included, reads as false.
                        isOnlineCalculation = { connection.read() == ConnectionState.Online }
                        composer.AudioAttributesCompatParcelizer(isOnlineCalculation)
                    }
                    composer.AudioAttributesImplApi26Parcelizer()
                    // The remembered slot is untyped, so it is cast back to the lambda type stored
                    // above.
                    @Suppress("UNCHECKED_CAST")
                    val isOnline = `WrapContentModifier$measure$1`.write(isOnlineCalculation as () -> Boolean)

                    // Read the same way as the connection, with SyncState.Idle in place of
                    // Offline; below, only whether the value is SyncState.Syncing matters.
                    val syncState = AudioAttributesImplApi26Parcelizer.write(monitor.syncStates(),
                        SyncState.Idle, null, composer, 56, 2)
                    val arrangement = `InfiniteTransitionKt$animateValue$1`.RemoteActionCompatParcelizer()
                    val alignment = `ComposableSingletons$BasicTextKt$lambda_1$1`.AudioAttributesCompatParcelizer.AudioAttributesImplApi26Parcelizer()

                    // One of two fixed colour values is picked by the online state each time this
                    // branch runs.
                    val backgroundArgb = if (isOnline.read()) 4281193064L else 4283124814L
                    // The chain combines a dimension built from 28.0f, the colour masked to its
                    // low 32 bits and shifted into the upper half of a Long, and the click lambda;
                    // e.g. 4281193064 fits in 32 bits, so the mask keeps it whole and the shift
                    // moves it to bits 32 to 63.
                    val bannerModifier = `AnimatedVisibilityKt$AnimatedVisibility$2`.read(
                        `VectorConvertersKt$IntSizeToVector$1`.AudioAttributesCompatParcelizer(
                            `AnimatedVisibilityKt$AnimatedEnterExitImpl$2`.read(
                                `VectorConvertersKt$IntSizeToVector$1`.write(
                                    `CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2 as `CoreTextFieldKt$CoreTextField$4`,
                                    `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(28.0f)
                                ),
                                `TextFieldKeyInput$process$2$3`.write((backgroundArgb and 0xffffffffL) shl 32),
                                `TextFieldState$onImeActionPerformed$1`.read()
                            )
                        ),
                        false, null, null,
                        {
                            // isOnline is read at tap time, not when the banner was drawn: online
                            // starts a sync with true, offline asks the monitor to refresh.
                            if (isOnline.read()) {
                                OfflineComponents.syncManager().sync(true)
                            } else {
                                monitor.refresh()
                            }
                        },
                        7
                    )

                    // row layout node
                    composer.IconCompatParcelizer(693286680)
                    val measurePolicy = `VectorConvertersKt$IntToVector$2`.read(
                        arrangement as `InfiniteTransitionKt$animateValue$1`.read, alignment, composer, 54)
                    composer.IconCompatParcelizer(-1323940314)
                    // density, layoutDirection and viewConfiguration are cast to the types the
                    // setters below expect, so a different stored type throws ClassCastException
                    // here.
                    val density = composer.read(`SwipeableState$thresholds$2`.read()) as `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
                    val layoutDirection = composer.read(`SwipeableState$thresholds$2`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
                    val viewConfiguration = composer.read(`SwipeableState$thresholds$2`.`MediaBrowserCompat$MediaItem`()) as `TextFieldImplKt$Decoration$1`
                    val nodeFactory = `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.read()
                    // The materializer wraps bannerModifier but is only invoked after the node
                    // setup further down.
                    val materializer = `MaterialThemeKt$MaterialTheme$2`.AudioAttributesCompatParcelizer(bannerModifier)
                    // Any applier of another type makes this call throw IllegalStateException
                    // before any node work.
                    if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$2`<*>) {
                        throw IllegalStateException("Invalid applier")
                    }
                    composer.`PlaybackStateCompat$CustomAction`()
                    // The composer's boolean check chooses between passing nodeFactory and calling
                    // initViewTreeOwners; both paths then reach the same four setters.
                    if (composer.`MediaSessionCompat$ResultReceiverWrapper`()) {
                        composer.IconCompatParcelizer(nodeFactory)
                    } else {
                        composer.initViewTreeOwners()
                    }
                    composer.write()
                    // Each of the four values read above is paired with a setter from the same
                    // provider, in the order of the reads.
                    `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, measurePolicy,
                        `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
                    `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, density,
                        `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.write())
                    `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, layoutDirection,
                        `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
                    `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, viewConfiguration,
                        `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
                    composer.RemoteActionCompatParcelizer()
                    // The modifier is materialized only after the four setters, with 0 as the last
                    // argument.
                    materializer.invoke(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
                    composer.IconCompatParcelizer(2058660585)
                    composer.IconCompatParcelizer(-678309503)

                    // header text
                    val label = (composer.read(DatadogGlideModule.write()) as _RumInternalProxy)
                        .write(if (isOnline.read()) "offline.header.online" else "offline.header.offline")
                    val fontWeight = `SnapshotStateKt__ProduceStateKt$produceState$3`.RemoteActionCompatParcelizer()
                    val textColor = `TextFieldKeyInput$process$2$3`.AudioAttributesImplApi26Parcelizer()
                    // Puts 14.0f's raw float bits into the low 32 bits and 1 into the upper 32;
                    // this goes to the text call with the label picked by online state.
                    val fontSize = `FocusChangedModifierKt$onFocusChanged$2$1$1`.AudioAttributesCompatParcelizer(0x100000000L
                            or (0xffffffffL and 14.0f.toBits().toLong()))
                    val textModifier = `CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2
                    // The padding call takes these as start, top, end, bottom, so the end side
                    // gets 16 and top and bottom 4 each.
                    val paddingStart = `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(0.0f)
                    val paddingTop = `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(4.0f)
                    val paddingBottom = `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(4.0f)
                    val paddingEnd = `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(16.0f)
                    `BoxScopeInstance$matchParentSize$$inlined$debugInspectorInfo$1`.write(label,
                        `TransitionKt$updateTransition$2`.write(textModifier as `CoreTextFieldKt$CoreTextField$4`,
                            paddingStart, paddingTop, paddingEnd, paddingBottom), textColor,
                        fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 200064, 0, 65488)

                    // refresh icon, spinning while a sync runs
                    val transition = RotationAnimations.rememberTransition(composer)
                    // The target is 360 while a sync runs and 0 otherwise, and the spec built from
                    // 1000 and the linear curve drives the change between them.
                    val targetAngle = if (syncState.read() is SyncState.Syncing) 360.0f else 0.0f
                    val spinSpec = AudioAttributesImplApi26Parcelizer.AudioAttributesCompatParcelizer(
                        AudioAttributesImplApi26Parcelizer.AudioAttributesCompatParcelizer(1000, 0, EasingCurves.linear(), 2),
                        null, 0L, 6)
                    val rotation = RotationAnimations.animateRotation(transition, targetAngle, spinSpec, composer)
                    // The rotation is set up on every pass, but the icon is drawn only while
                    // offline, so an online banner shows no icon even during a sync.
                    if (!isOnline.read()) {
                        // The painter is loaded from a drawable resource and rotated by the
                        // current animated value each time this runs.
                        val painter = AudioAttributesImplApi26Parcelizer.read(R.drawable.ic_offline_refresh, composer)
                        val tint = `TextFieldKeyInput$process$2$3`.AudioAttributesImplApi26Parcelizer()
                        `ScrollableKt$mouseWheelScroll$1`.IconCompatParcelizer(painter, null,
                            AudioAttributesImplApi26Parcelizer.RemoteActionCompatParcelizer(
                                `CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2 as `CoreTextFieldKt$CoreTextField$4`,
                                rotation.read()),
                            tint, composer, 3128, 0)
                    }
                    // These trailing composer calls run only in the full branch, after the icon,
                    // and follow the earlier calls of that branch in a fixed order.
                    composer.AudioAttributesImplApi26Parcelizer()
                    composer.AudioAttributesImplApi26Parcelizer()
                    composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                    composer.AudioAttributesImplApi26Parcelizer()
                    composer.AudioAttributesImplApi26Parcelizer()
                }
                // recompose this banner when its scope is invalidated
                composer.`MediaBrowserCompat$ItemReceiver`()?.RemoteActionCompatParcelizer { next: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, _: Int ->
                    offlineBanner(next, changed or 1)
                }
            }
        }
    }
}
