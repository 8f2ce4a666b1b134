/*
 * Shows a clapping view inside a padded box and ties its live-stream work to a screen lifecycle.
 * ClappingBox sizes the bottom padding from viewState, emits a box layout node and places
 * ClappingComposeView at its bottom-end corner, handing down the liveStreamId and isAuthor change
 * bits. ClappingComposeView hosts a ClappingView through view interop and, when a lifecycle owner
 * is available, installs an effect whose observer sets up listeners, observers and coroutines on
 * ON_RESUME and tears them down on ON_STOP or disposal. Both functions pack per-parameter change
 * state into an Int and may skip their bodies. Every start call on the composer must be matched by
 * its end call in reverse order.
 */
package o

import android.content.Context
import androidx.lifecycle.Lifecycle
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActiveResourceScopes(@JvmField val first: String, @JvmField val second: String) {

    companion object {

        @JvmStatic
        fun ClappingBox(
            modifier: UiModifier?,
            viewState: ViewState,
            liveStreamId: String,
            isAuthor: Boolean,
            parentComposer: UiComposer,
            changed: Int,
            defaults: Int,
        ) {
            // The restart group opened here is closed by endRestartGroup after the branch, whether
            // the body ran or was skipped.
            val composer = parentComposer.startRestartGroup(432241718)
            // Bit 0 of defaults means the caller omitted modifier; bits 1, 2 and 3 do the same for
            // the next three parameters below.
            val modifierDefaulted = defaults and 1
            var currentModifier = modifier
            var dirty = changed
            // Each parameter owns a three-bit slot in dirty (modifier 0x7, viewState 0x38,
            // liveStreamId 0x1c0, isAuthor 0xe00); a slot is only computed here when the caller
            // left it zero, using 4 for changed and 2 for unchanged, shifted into place.
            if (modifierDefaulted != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(viewState)) 32 else 16)
            }
            if ((defaults and 4) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changed(liveStreamId)) 256 else 128)
            }
            if ((defaults and 8) != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.changedBoolean(isAuthor)) 2048 else 1024)
            }
            // 1170 is 0x492, the value 2 in all four slots, and 0x16db also tests bit 12, so with
            // changed = 0 and nothing different the masked value is 2+16+128+1024 = 1170 and the
            // body is skipped.
            if ((dirty and 0x16db) == 1170 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                if (modifierDefaulted != 0) {
                    // An omitted modifier falls back to the bare UiModifier object.
                    currentModifier = UiModifier
                }
                val tracer = ComposerGlobals.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter(
                        "com.prirero.android.ui.livestream.compose.composables.ClappingBox (Claps.kt:21)",
                        ""
                    )
                }
                // Picks the bottom padding from the view state: 72 dp when isLarge holds, else 52
                // dp when isMedium holds, else 12 dp.
                val viewSize = when {
                    viewState.isLarge.current() -> Dimension.dp(72.0f)
                    viewState.isMedium.current() -> Dimension.dp(52.0f)
                    else -> Dimension.dp(12.0f)
                }
                val paddedModifier = PaddingModifiers.paddingWithDefaults(
                    currentModifier,
                    0.0f,
                    0.0f,
                    Dimension.dp(8.0f),
                    viewSize,
                    3
                )
                // The groups opened at this line, the next group and the two before the call below
                // are closed in reverse order after the call, with endNode in between.
                composer.startReplaceableGroup(733328855)
                val measurePolicy = BoxLayouts.rememberMeasurePolicy(UiAlignment.topStart, false, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(CompositionLocals.density())
                val layoutDirection = composer.consume(CompositionLocals.layoutDirection())
                val viewConfiguration = composer.consume(CompositionLocals.viewConfiguration())
                val nodeFactory = UiNode.nodeConstructor
                val materialized = LayoutMaterializer.materializerOf(paddedModifier)
                // The layout node can only be built with a UiApplier; any other applier stops
                // composition with an exception.
                if (composer.applier() !is UiApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                // A node is created only while the composer is inserting; on recomposition the
                // existing node is reused.
                if (composer.isInserting()) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                // Reusing stays off while measure policy, density, layout direction and view
                // configuration are written to the node, then is turned back on.
                composer.disableReusing()
                NodeUpdater.set(composer, measurePolicy, UiNode.setMeasurePolicy)
                NodeUpdater.set(composer, density, UiNode.setDensity)
                NodeUpdater.set(composer, layoutDirection, UiNode.setLayoutDirection)
                NodeUpdater.set(composer, viewConfiguration, UiNode.setViewConfiguration)
                composer.enableReusing()
                materialized(SkippableNodeUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-2137368960)
                // The clapping view is pinned to the bottom-end corner of the box.
                val alignedModifier = BoxScopeSingleton.align(UiModifier, UiAlignment.bottomEnd)
                val viewLifecycleOwner = composer.consume(LifecycleLocals.lifecycleOwner())
                // Shifting by 3 drops the modifier slot, so the liveStreamId bits (0x380) land in
                // the callee's 0x70 slot and the isAuthor bits (0x1c00) land in its 0x380 slot;
                // the callee's modifier slot stays zero, so it checks modifier itself.
                val shifted = dirty shr 3
                ClappingComposeView(
                    alignedModifier,
                    liveStreamId,
                    isAuthor,
                    viewLifecycleOwner,
                    composer,
                    (shifted and 0x70) or 0x1000 or (shifted and 0x380),
                    0
                )
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            // When recomposition is requested, the same function is called again with the resolved
            // modifier and the low bit of changed set.
            composer.endRestartGroup()?.updateScope { nextComposer: UiComposer, _: Int ->
                ClappingBox(
                    currentModifier,
                    viewState,
                    liveStreamId,
                    isAuthor,
                    nextComposer,
                    changed or 1,
                    defaults
                )
            }
        }

        @JvmStatic
        fun ClappingComposeView(
            modifier: UiModifier,
            liveStreamId: String,
            isAuthor: Boolean,
            lifecycleOwner: ScreenLifecycleOwner?,
            parentComposer: UiComposer,
            changed: Int,
            defaults: Int,
        ) {
            val composer = parentComposer.startRestartGroup(1229207385)
            var dirty = changed
            // Same slot scheme as ClappingBox: modifier 0x7, liveStreamId 0x70, isAuthor 0x380,
            // with defaults bits 0 to 2 marking omitted arguments.
            if ((defaults and 1) != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(liveStreamId)) 32 else 16)
            }
            if ((defaults and 4) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changedBoolean(isAuthor)) 256 else 128)
            }
            // Bit 3 of defaults marks an omitted lifecycleOwner.
            val ownerDefaulted = defaults and 8
            // Skipping is considered only when the owner was omitted; its slot is then taken as
            // 0x400 so the 1170 check depends on the other three slots alone.
            val currentOwner: ScreenLifecycleOwner?
            if (ownerDefaulted == 8 &&
                ((if (ownerDefaulted != 0) dirty or 0x400 else dirty) and 0x16db) == 1170 &&
                composer.isSkipping()
            ) {
                composer.skipToGroupEnd()
                currentOwner = lifecycleOwner
            } else {
                // An omitted owner becomes null, which leaves out the lifecycle effect below.
                currentOwner = if (ownerDefaulted != 0) null else lifecycleOwner
                val tracer = ComposerGlobals.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter(
                        "com.prirero.android.ui.livestream.compose.composables.ClappingComposeView (Claps.kt:47)",
                        ""
                    )
                }
                // Holds the view built by the interop factory so the lifecycle handlers and
                // disposer can reach it; they do nothing while it is still null.
                var clappingView: ClappingView? = null
                // The factory creates the ClappingView with the current stream id and author flag;
                // the view is sized 120 dp wide and 200 dp tall and its parent's child clipping is
                // turned off.
                ViewInterop.androidView(
                    { fragmentContext: Context ->
                        ClappingView(fragmentContext).apply {
                            this.liveStreamId = liveStreamId
                            this.isAuthor = isAuthor
                            clappingView = this
                        }
                    },
                    SizeModifiers.height(SizeModifiers.width(modifier, Dimension.dp(120.0f)), Dimension.dp(200.0f)),
                    ParentClipDisabler,
                    composer,
                    384,
                    0
                )
                // The owner is also the first argument of the effect call.
                currentOwner?.let { owner ->
                    EffectRunner.disposableEffect(owner, {
                        val liveEventsObserver = EventObserver { _, event ->
                            when (event) {
                                Lifecycle.Event.ON_RESUME -> {
                                    // Any listener left from an earlier resume is removed first so
                                    // the same view never registers twice.
                                    val fragmentContext = clappingView ?: return@EventObserver
                                    fragmentContext.interactionsListener?.let { interactionsListener ->
                                        LiveStreamServices.interactionsClient().removeListener(interactionsListener)
                                    }
                                    // Without a stream id nothing starts and only a warning is
                                    // logged.
                                    fragmentContext.liveStreamId?.let { liveStreamId ->
                                        if (!fragmentContext.isAuthor) {
                                            // Viewers get an extra coroutine that authors do not.
                                            LiveStreamServices.scope.launch(
                                                block = `ClappingView$1`(fragmentContext, null)
                                                    as suspend CoroutineScope.() -> Unit
                                            )
                                        }
                                        // The session coroutine starts for authors and viewers
                                        // alike and is kept so ON_STOP and dispose can cancel it.
                                        fragmentContext.sessionJob = LiveStreamServices.scope.launch(
                                            block = `ClappingView$3`(fragmentContext, null)
                                                as suspend CoroutineScope.() -> Unit
                                        )
                                        if (!fragmentContext.isAuthor) {
                                            // For a stream id of abc this yields
                                            // cv_interactions_abc and liveStream/abc/interactions.
                                            val addCount = String.format("cv_interactions_%s", liveStreamId)
                                            val collectionPath = String.format("liveStream/%s/interactions", liveStreamId)
                                            fragmentContext.interactionsListener = ClappingView.InteractionsListener(
                                                fragmentContext,
                                                addCount,
                                                collectionPath
                                            )
                                            LiveStreamServices.interactionsClient()
                                                .addListener(fragmentContext.interactionsListener!!)
                                        }
                                        if (fragmentContext.isAuthor) {
                                            // Authors register a stream observer in the shared
                                            // observer registry instead of an interactions
                                            // listener.
                                            fragmentContext.viewLoadingTimer = ClappingView.StreamObserver(fragmentContext)
                                            (ObserverRegistries.current().observers as MutableSet<Any?>)
                                                .add(fragmentContext.viewLoadingTimer!!)
                                        }
                                        Unit
                                    } ?: AppLog.warn("No live stream id set")
                                }
                                Lifecycle.Event.ON_STOP -> {
                                    // Undoes ON_RESUME: removes the listener and observer, cancels
                                    // and clears the session job, clears pending handler
                                    // callbacks, then launches one more coroutine for the view.
                                    val fragmentContext = clappingView ?: return@EventObserver
                                    fragmentContext.interactionsListener?.let { interactionsListener ->
                                        LiveStreamServices.interactionsClient().removeListener(interactionsListener)
                                    }
                                    fragmentContext.viewLoadingTimer?.let { viewLoadingTimer ->
                                        ObserverRegistries.current().observers.remove(viewLoadingTimer)
                                    }
                                    fragmentContext.sessionJob?.let { sessionJob ->
                                        sessionJob.cancel()
                                    }
                                    fragmentContext.sessionJob = null
                                    fragmentContext.handler?.let {
                                        it.removeCallbacksAndMessages(null)
                                    }
                                    fragmentContext.handler = null
                                    LiveStreamServices.scope.launch(
                                        block = `ClappingView$5`(fragmentContext, null)
                                            as suspend CoroutineScope.() -> Unit
                                    )
                                }
                                else -> {}
                            }
                        }
                        // The observer is added on every run of the effect; the returned disposer removes it
                        // again and, for a view that leaves while resumed, drops what ON_RESUME set up.
                        owner.lifecycle.addObserver(liveEventsObserver)
                        // Disposing removes the lifecycle observer after the view's own cleanup.
                        val observerDisposer = ObserverDisposer(owner, liveEventsObserver)
                        object : EffectDisposal {
                            override fun dispose() {
                                clappingView?.let { view ->
                                    view.interactionsListener?.let { LiveStreamServices.interactionsClient().removeListener(it) }
                                    view.viewLoadingTimer?.let { ObserverRegistries.current().observers.remove(it) }
                                    view.sessionJob?.cancel()
                                    view.sessionJob = null
                                }
                                observerDisposer.dispose()
                            }
                        }
                    }, composer, 8)
                }
                val endTracer = ComposerGlobals.tracer
                if (endTracer != null && endTracer.isTraceInProgress()) {
                }
            }
            // The replay passes currentOwner, which is null whenever the owner argument was
            // omitted and the body ran.
            composer.endRestartGroup()?.updateScope { nextComposer: UiComposer, _: Int ->
                ClappingComposeView(
                    modifier,
                    liveStreamId,
                    isAuthor,
                    currentOwner,
                    nextComposer,
                    changed or 1,
                    defaults
                )
            }
        }
    }
}
