/*
 * Builds the offline home screen as a three-argument function object. The screen is an outer
 * column holding a header image loaded from homeData, then a card with an icon-and-title row, a
 * message and a button, then a list fed by homeData and listData. Each of the three containers
 * repeats one fixed sequence: open keyed calls, check the applier, create or reuse the node, push
 * four values, and invoke its content. A matching group of closing calls comes later, and the
 * closing groups must stay in reverse order of the openings. Colours depend on isDarkMode, and
 * text comes from localizer keys.
 */
package com.prirero.android.offline

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.unit.LayoutDirection
import coil.request.CachePolicy
import coil.size.Scale
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import o.`AnimatedVisibilityKt$AnimatedEnterExitImpl$2`
import o.AudioAttributesImplApi26Parcelizer
import o.`BoxScopeInstance$matchParentSize$$inlined$debugInspectorInfo$1`
import o.`ColorVectorConverterKt$ColorToVector$1$2`
import o.`ComposableSingletons$BasicTextKt$lambda_1$1`
import o.CompositeGeneratedAdaptersObserver
import o.`CoreTextFieldKt$CoreTextField$4`
import o.`DragGestureDetectorKt$detectDragGesturesAfterLongPress$5`
import o.`DragGestureDetectorKt$horizontalDrag$1`
import o.`DrawModifierKt$drawWithCache$2`
import o.DrawerValue
import o.`FocusChangedModifierKt$onFocusChanged$2$1$1`
import o.IncompatibleComposeRuntimeVersionException
import o.`InfiniteTransitionKt$animateValue$1`
import o.`IntrinsicMeasureBlocks$HorizontalMinHeight$1$2`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMinWidth$1$2`
import o.`LazyDslKt$LazyRow$1`
import o.`LazyListItemProviderImpl$1`
import o.`MaterialThemeKt$MaterialTheme$2`
import o.`RumRawEvent$AddCustomTiming`
import o.`ScaffoldKt$Scaffold$child$1`
import o.`ScrollableKt$mouseWheelScroll$1`
import o.`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`
import o.`SnapshotStateKt__ProduceStateKt$produceState$3`
import o.`SuspendAnimationKt$animate$6$1`
import o.`SwipeableKt$swipeable$1`
import o.`SwipeableState$latestNonEmptyAnchorsFlow$1`
import o.`SwipeableState$thresholds$2`
import o.`TextFieldImplKt$Decoration$1`
import o.`TextFieldKeyInput$process$2$3`
import o.`TextFieldSelectionManagerKt$TextFieldSelectionHandle$2`
import o.`TextFieldState$onImeActionPerformed$1`
import o.`TransitionKt$updateTransition$2`
import o.`VectorConvertersKt$IntSizeToVector$1`
import o.`VectorConvertersKt$IntToVector$2`
import o.Violation
import o.`WrapContentModifier$measure$1`
import o.`ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
import o._RumInternalProxy
import o.isFatal
import o.markFragmentsCreated
import o.onPrepareOptionsPanel
import o.safelyAddAttribute

/**
 * Every constructor value is a read-only field fixed at construction, so a change of theme or data
 * needs a new instance. homeData feeds the image, the button content and the list; listData only
 * feeds the list; fragment is used only for its viewModel in the click handler. Lambda(3) declares
 * arity three, which matches the Function3 signature.
 */
internal class OfflineHomeFragmentLambda(
    private val homeData: `RumRawEvent$AddCustomTiming`,
    private val isDarkMode: Boolean,
    private val localizer: _RumInternalProxy,
    private val buttonColor: Long,
    private val buttonContentColor: Long,
    private val fragment: OfflineHomeFragment,
    private val listData: `SwipeableState$latestNonEmptyAnchorsFlow$1`
) : Lambda<Unit>(3),
  Function3<isFatal, `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Int, Unit> {
  /**
   * The whole body depends on the three arguments; scope is never read, and composer receives
   * every UI call in strict order. One branch skips all work; the other emits the full tree from
   * top to bottom.
   */
  override fun invoke(scope: isFatal, composer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, changed: Int) {
    // Only bits 0x40, 0x10 and 0x01 of changed are tested, and the result must be exactly 16. For
    // changed = 16 or 18 the masked value is 16, so the skip is possible; for 17 (bit 0x01 set) or
    // 80 (bit 0x40 set) the mask gives 17 or 80 and the tree is emitted.
    if ((changed and 0x51) == 16 && composer.`MediaSessionCompat$QueueItem`()) {
      // Taken only when the mask matches and the composer query returns true; nothing else in
      // invoke runs then.
      composer.ResultReceiver()
    } else {
      val traceState = `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer
      // The check only runs when the static value is non-null and its own query returns true.
      // Otherwise it has no effect on the emitted UI.
      if (traceState != null && traceState.AudioAttributesCompatParcelizer()) {
        Intrinsics.checkNotNullParameter(
          "com.prirero.android.offline.OfflineHomeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OfflineHomeFragment.kt:125)",
          ""
        )
      }

      // Outer column
      composer.IconCompatParcelizer(-483455358)
      // The same static base value is cast and reused as the starting point for every modifier
      // below, so a ClassCastException here would stop the whole screen.
      val columnModifier = `CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2 as `CoreTextFieldKt$CoreTextField$4`
      val columnArrangement = `InfiniteTransitionKt$animateValue$1`.AudioAttributesImplApi26Parcelizer()
      // The card block builds its policy from the same arrangement and alignment sources with the
      // same arguments, so the column and the card stack their children the same way. The row uses
      // a different builder.
      val columnMeasurePolicy = `SuspendAnimationKt$animate$6$1`.write(columnArrangement,
        `ComposableSingletons$BasicTextKt$lambda_1$1`.AudioAttributesCompatParcelizer.RatingCompat(), composer, 0)
      composer.IconCompatParcelizer(-1323940314)
      // Each key comes from a distinct accessor on `SwipeableState$thresholds$2`, and the result
      // is cast to the expected type. Swapping a key would fail at the cast rather than silently
      // mismatch. The card and row blocks repeat these three reads.
      val density = composer.read(`SwipeableState$thresholds$2`.read() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$2`) as `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
      val layoutDirection = composer.read(`SwipeableState$thresholds$2`.`MediaBrowserCompat$ItemReceiver`() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$2`) as LayoutDirection
      val viewConfiguration = composer.read(`SwipeableState$thresholds$2`.`MediaBrowserCompat$MediaItem`() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$2`) as `TextFieldImplKt$Decoration$1`
      val nodeFactory = `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.read()
      // The content object is built here from the modifier but is invoked only after the node
      // exists and its four values are pushed.
      val columnContent = `MaterialThemeKt$MaterialTheme$2`.AudioAttributesCompatParcelizer(columnModifier)
      // The guard comes before any node work, so a composer with an unexpected applier fails fast
      // with "Invalid applier" instead of emitting half a node. The same guard protects the card
      // and the row.
      if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$2`) {
        throw IllegalStateException("Invalid applier".toString())
      }
      composer.`PlaybackStateCompat$CustomAction`()
      // If the query returns true, the node is created through nodeFactory; otherwise the existing
      // node path is taken. Both branches then meet at write().
      if (composer.`MediaSessionCompat$ResultReceiverWrapper`()) {
        composer.IconCompatParcelizer(nodeFactory)
      } else {
        composer.initViewTreeOwners()
      }
      composer.write()
      // Each value is paired with its own accessor on the same companion object: policy, density,
      // layout direction, then view configuration. Pairing a value with the wrong accessor would
      // store it under the wrong slot.
      `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, columnMeasurePolicy,
        `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
      `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, density,
        `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.write())
      `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, layoutDirection,
        `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
      `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, viewConfiguration,
        `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
      composer.RemoteActionCompatParcelizer()
      // The wrapper around composer is passed as the first argument, and changed is 0 here.
      columnContent.invoke(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
      composer.IconCompatParcelizer(2058660585)
      composer.IconCompatParcelizer(-1163856341)

      // Header image request; the disk cache is bypassed and the memory cache is read only
      val context = composer.read(`SwipeableKt$swipeable$1`.AudioAttributesCompatParcelizer() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$2`) as Context
      // The request builder needs the Context read from the composer, so image loading uses the
      // current Android context.
      val requestBuilder = Violation.RemoteActionCompatParcelizer(context)
      // The same homeData value goes into two builder fields, so both keys of the request stay
      // equal.
      requestBuilder.read = homeData.IconCompatParcelizer
      requestBuilder.`MediaBrowserCompat$CustomActionResultReceiver` = CachePolicy.DISABLED
      requestBuilder.IconCompatParcelizer = homeData.IconCompatParcelizer
      requestBuilder.RemoteActionCompatParcelizer = CachePolicy.READ_ONLY
      // Coil's Scale.FIT makes the decoded image fit inside the target size while keeping its
      // aspect ratio.
      val scaledBuilder = requestBuilder.IconCompatParcelizer(CompositeGeneratedAdaptersObserver.IconCompatParcelizer)
      scaledBuilder.MediaMetadataCompat = Scale.FIT
      val imageRequest = scaledBuilder.AudioAttributesCompatParcelizer()
      val painter = onPrepareOptionsPanel.IconCompatParcelizer(imageRequest,
        safelyAddAttribute.ensureViewModelStore(), null, null, null, 0, composer, 72, 60)
      // screenWidthDp is the Android configuration width in density-independent pixels; rotating
      // the device changes it.
      val screenWidthDp = (composer.read(`SwipeableKt$swipeable$1`.read() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$2`) as Configuration).screenWidthDp
      composer.IconCompatParcelizer(511388516)
      val painterChanged = composer.read(painter)
      val widthChanged = composer.read(screenWidthDp as Any)
      // The stored provider is reused unless the painter read or the width read reports true, or
      // the stored slot is identical to the sentinel object. In any of those cases a new provider
      // is built from painter and screenWidthDp and stored back.
      var maxHeightProvider = composer.ParcelableVolumeInfo()
      if (painterChanged or widthChanged
        || maxHeightProvider === `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.AudioAttributesCompatParcelizer.AudioAttributesCompatParcelizer()) {
        maxHeightProvider = `OfflineHomeFragment$onCreateView$1$2$1$2$2$1$maxHeight$2$1`(painter, screenWidthDp)
        composer.AudioAttributesCompatParcelizer(maxHeightProvider)
      }
      o.AudioAttributesImplApi26Parcelizer()
      // The provider is cast without a check to Function0<Float?>, so maxHeight.read() below may
      // return null.
      val maxHeight = `WrapContentModifier$measure$1`.write(maxHeightProvider as Function0<Float?>)
      val contentScale = DrawerValue.write.RemoteActionCompatParcelizer()
      val imageModifier = `VectorConvertersKt$IntSizeToVector$1`.AudioAttributesCompatParcelizer(`CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2 as `CoreTextFieldKt$CoreTextField$4`)
      // Both height bounds test the same painter state. When it matches the
      // `markFragmentsCreated.AudioAttributesCompatParcelizer.read` case, the minimum is 0, and
      // otherwise 45.
      val minImageHeight = if ((painter.AudioAttributesImplApi21Parcelizer as `LazyDslKt$LazyRow$1`)
          .read() as markFragmentsCreated.AudioAttributesCompatParcelizer is markFragmentsCreated.AudioAttributesCompatParcelizer.read)
        `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(0.0f)
      else
        `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(45.0f)
      val maxImageHeight: Float
      // Example: in the matching state the maximum is 0. Otherwise, if the provider yields 212.7
      // the maximum becomes 212, because toInt truncates. If it yields null, the maximum falls
      // back to 45 and equals the minimum.
      if ((painter.AudioAttributesImplApi21Parcelizer as `LazyDslKt$LazyRow$1`)
          .read() as markFragmentsCreated.AudioAttributesCompatParcelizer is markFragmentsCreated.AudioAttributesCompatParcelizer.read) {
        maxImageHeight = `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(0.0f)
      } else {
        val measuredHeight = maxHeight.read() as Float?
        maxImageHeight = `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(if (measuredHeight != null) measuredHeight.toInt() else 45)
      }
      // Starts from the shared base and applies minImageHeight and maxImageHeight as the two
      // bounds.
      val sizedImageModifier = `VectorConvertersKt$IntSizeToVector$1`.read(imageModifier, minImageHeight, maxImageHeight)
      // The painter is drawn with the bounded modifier and the contentScale from DrawerValue. The
      // trailing ints are passed through unchanged.
      `ColorVectorConverterKt$ColorToVector$1$2`.RemoteActionCompatParcelizer(painter as `TextFieldSelectionManagerKt$TextFieldSelectionHandle$2`,
        null, sizedImageModifier, null, contentScale, 0.0f, null, composer, 24624, 104)

      // Card with the offline icon, title and message
      val cardModifier = `TransitionKt$updateTransition$2`.IconCompatParcelizer(`CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2 as `CoreTextFieldKt$CoreTextField$4`,
        0.0f, `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(12.0f), 0.0f, 0.0f, 13)
      // (x and 0xffffffffL) shl 32 puts the low 32 bits of the constant into the upper half of the
      // Long and zeroes the lower half. The light case takes a preset value instead.
      val cardBackground: Long
      if (isDarkMode) {
        cardBackground = `TextFieldKeyInput$process$2$3`.write((4280624679L and 0xffffffffL) shl 32)
      } else {
        cardBackground = `TextFieldKeyInput$process$2$3`.AudioAttributesImplApi26Parcelizer()
      }
      // The background colour and shape are wrapped around cardModifier first; the outer call then
      // adds a 16 value. The list at the bottom is built from the same four-float call as
      // cardModifier (0, 12, 0, 0, mask 13).
      val cardContentModifier = `TransitionKt$updateTransition$2`.read(`AnimatedVisibilityKt$AnimatedEnterExitImpl$2`.read(cardModifier,
        cardBackground, `TextFieldState$onImeActionPerformed$1`.read()),
        `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(16.0f))
      // This repeats the column's opening sequence with the same keys. The card is therefore a
      // column nested inside the outer column.
      composer.IconCompatParcelizer(-483455358)
      val cardArrangement = `InfiniteTransitionKt$animateValue$1`.AudioAttributesImplApi26Parcelizer()
      val cardMeasurePolicy = `SuspendAnimationKt$animate$6$1`.write(cardArrangement,
        `ComposableSingletons$BasicTextKt$lambda_1$1`.AudioAttributesCompatParcelizer.RatingCompat(), composer, 0)
      composer.IconCompatParcelizer(-1323940314)
      val cardDensity = composer.read(`SwipeableState$thresholds$2`.read() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$2`) as `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
      val cardLayoutDirection = composer.read(`SwipeableState$thresholds$2`.`MediaBrowserCompat$ItemReceiver`() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$2`) as LayoutDirection
      val cardViewConfiguration = composer.read(`SwipeableState$thresholds$2`.`MediaBrowserCompat$MediaItem`() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$2`) as `TextFieldImplKt$Decoration$1`
      val cardNodeFactory = `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.read()
      val cardContent = `MaterialThemeKt$MaterialTheme$2`.AudioAttributesCompatParcelizer(cardContentModifier)
      if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$2`) {
        throw IllegalStateException("Invalid applier".toString())
      }
      composer.`PlaybackStateCompat$CustomAction`()
      if (composer.`MediaSessionCompat$ResultReceiverWrapper`()) {
        composer.IconCompatParcelizer(cardNodeFactory)
      } else {
        composer.initViewTreeOwners()
      }
      composer.write()
      `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, cardMeasurePolicy,
        `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
      `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, cardDensity,
        `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.write())
      `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, cardLayoutDirection,
        `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
      `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, cardViewConfiguration,
        `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
      composer.RemoteActionCompatParcelizer()
      cardContent.invoke(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
      composer.IconCompatParcelizer(2058660585)
      composer.IconCompatParcelizer(-1163856341)

      // Row with the offline icon and the title
      val rowAlignment = `ComposableSingletons$BasicTextKt$lambda_1$1`.AudioAttributesCompatParcelizer.AudioAttributesImplApi26Parcelizer()
      val rowModifier = `TransitionKt$updateTransition$2`.IconCompatParcelizer(`CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2 as `CoreTextFieldKt$CoreTextField$4`,
        0.0f, 0.0f, 0.0f, `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(12.0f), 7)
      composer.IconCompatParcelizer(693286680)
      // Unlike the card, the row uses the `VectorConvertersKt$IntToVector$2` builder with
      // rowAlignment and flag 48.
      val rowMeasurePolicy = `VectorConvertersKt$IntToVector$2`.read(`InfiniteTransitionKt$animateValue$1`.AudioAttributesCompatParcelizer(),
        rowAlignment, composer, 48)
      composer.IconCompatParcelizer(-1323940314)
      val rowDensity = composer.read(`SwipeableState$thresholds$2`.read() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$2`) as `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
      val rowLayoutDirection = composer.read(`SwipeableState$thresholds$2`.`MediaBrowserCompat$ItemReceiver`() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$2`) as LayoutDirection
      val rowViewConfiguration = composer.read(`SwipeableState$thresholds$2`.`MediaBrowserCompat$MediaItem`() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$2`) as `TextFieldImplKt$Decoration$1`
      val rowNodeFactory = `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.read()
      val rowContent = `MaterialThemeKt$MaterialTheme$2`.AudioAttributesCompatParcelizer(rowModifier)
      if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$2`) {
        throw IllegalStateException("Invalid applier".toString())
      }
      composer.`PlaybackStateCompat$CustomAction`()
      if (composer.`MediaSessionCompat$ResultReceiverWrapper`()) {
        composer.IconCompatParcelizer(rowNodeFactory)
      } else {
        composer.initViewTreeOwners()
      }
      composer.write()
      `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, rowMeasurePolicy,
        `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
      `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, rowDensity,
        `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.write())
      `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, rowLayoutDirection,
        `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
      `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, rowViewConfiguration,
        `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
      composer.RemoteActionCompatParcelizer()
      rowContent.invoke(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
      composer.IconCompatParcelizer(2058660585)
      // The row's children are emitted between this key and the closing group further down, so the
      // icon and the title sit side by side.
      composer.IconCompatParcelizer(-678309503)
      // The drawable comes from the R class of com.lpl.lpleventsv2, not this package, so that
      // resource must exist there.
      val offlineIcon = AudioAttributesImplApi26Parcelizer.read(com.lpl.lpleventsv2.R.drawable.ic_offline,
        composer)
      // In dark mode the icon tint uses the same packed constant as the title colour, so the two
      // always match there.
      val iconTint = if (isDarkMode)
        `TextFieldKeyInput$process$2$3`.write((4293191403L and 0xffffffffL) shl 32)
      else
        `TextFieldKeyInput$process$2$3`.write((4290691009L and 0xffffffffL) shl 32)
      // The icon modifier applies the four-float call (0, 0, 12, 0, mask 11), then a size value of
      // 36. The tint is passed straight through.
      `ScrollableKt$mouseWheelScroll$1`.IconCompatParcelizer(offlineIcon, null,
        `VectorConvertersKt$IntSizeToVector$1`.RemoteActionCompatParcelizer(`TransitionKt$updateTransition$2`.IconCompatParcelizer(`CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2 as `CoreTextFieldKt$CoreTextField$4`,
          0.0f, 0.0f, `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(12.0f), 0.0f, 11),
          `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(36.0f)), iconTint, composer, 440, 0)
      // The text is looked up by key, so a missing key shows whatever localizer.write returns for
      // it.
      val title = localizer.write("offline.notification.title")
      // The float bits go in the low 32 bits and bit 32 is set: floatToIntBits(17.0f) is
      // 0x41880000, so the result is 0x141880000.
      val titleFontSize = `FocusChangedModifierKt$onFocusChanged$2$1$1`.AudioAttributesCompatParcelizer((java.lang.Float.floatToIntBits(17.0f).toLong()
        and 0xffffffffL) or 0x100000000L)
      val titleColor = if (isDarkMode)
        `TextFieldKeyInput$process$2$3`.write((4293191403L and 0xffffffffL) shl 32)
      else
        `TextFieldKeyInput$process$2$3`.write((4279835162L and 0xffffffffL) shl 32)
      // The trailing ints are fixed flag values; 65490 and 199680 differ from the message call at
      // the line below because different optional arguments are supplied.
      `BoxScopeInstance$matchParentSize$$inlined$debugInspectorInfo$1`.write(title, null, titleColor, titleFontSize, null,
        `SnapshotStateKt__ProduceStateKt$produceState$3`.RemoteActionCompatParcelizer(), null, 0L, null, null,
        0L, 0, false, 0, null, null, composer, 199680, 0, 65490)
      // This group mirrors the row's opening sequence. Everything after it, the message and the
      // button, is placed in the card below the row.
      o.AudioAttributesImplApi26Parcelizer()
      o.AudioAttributesImplApi26Parcelizer()
      composer.`MediaBrowserCompat$CustomActionResultReceiver`()
      o.AudioAttributesImplApi26Parcelizer()
      o.AudioAttributesImplApi26Parcelizer()
      // Same key lookup as the title; in dark and light mode the message gets its own packed
      // colour.
      val message = localizer.write("offline.home.message")
      val messageColor = if (isDarkMode)
        `TextFieldKeyInput$process$2$3`.write((4289835960L and 0xffffffffL) shl 32)
      else
        `TextFieldKeyInput$process$2$3`.write((4283124814L and 0xffffffffL) shl 32)
      // 14.0f has the bits 0x41600000, so the packed value is 0x141600000.
      val messageFontSize = `FocusChangedModifierKt$onFocusChanged$2$1$1`.AudioAttributesCompatParcelizer((java.lang.Float.floatToIntBits(14.0f).toLong()
        and 0xffffffffL) or 0x100000000L)
      // The message modifier uses exactly the arguments of rowModifier (0, 0, 0, 12, mask 7).
      `BoxScopeInstance$matchParentSize$$inlined$debugInspectorInfo$1`.write(message,
        `TransitionKt$updateTransition$2`.IconCompatParcelizer(`CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2 as `CoreTextFieldKt$CoreTextField$4`,
          0.0f, 0.0f, 0.0f, `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(12.0f), 7), messageColor, messageFontSize, null,
        null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 3120, 0, 65520)

      // Button backed by the fragment's view model
      val buttonColors = `DragGestureDetectorKt$horizontalDrag$1`.AudioAttributesCompatParcelizer(buttonColor,
        buttonContentColor, `TextFieldKeyInput$process$2$3`.read(), buttonContentColor, composer, 33152, 0)
      // buttonContentColor is passed twice to the colour builder, once per state slot. The click
      // handler wraps fragment.viewModel and is rebuilt on every call that is not skipped.
      val onButtonClick = `OfflineHomeFragment$onCreateView$1$2$1$2$2$1$1$2`(fragment.viewModel)
      // The button content comes from a keyed lambda built with localizer, buttonContentColor and
      // homeData, so the label and its colour are decided there. The Function3 cast is unchecked.
      `DragGestureDetectorKt$detectDragGesturesAfterLongPress$5`.write(onButtonClick as Function0<Unit>,
        `CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2 as `CoreTextFieldKt$CoreTextField$4`, false, null, null, null, null, buttonColors, null,
        AudioAttributesImplApi26Parcelizer.write(composer, 608405357,
          `OfflineHomeFragment$onCreateView$1$2$1$2$2$1$1$3`(localizer, buttonContentColor, homeData)) as Function3<Any?, Any?, Any?, Unit>,
        composer, 805306416, 380)
      // Mirrors the card's opening sequence. What follows, the list, is emitted in the outer
      // column after the card, not inside it.
      o.AudioAttributesImplApi26Parcelizer()
      o.AudioAttributesImplApi26Parcelizer()
      composer.`MediaBrowserCompat$CustomActionResultReceiver`()
      o.AudioAttributesImplApi26Parcelizer()
      o.AudioAttributesImplApi26Parcelizer()

      // Lazy list below the card
      IncompatibleComposeRuntimeVersionException.AudioAttributesCompatParcelizer(`TransitionKt$updateTransition$2`.IconCompatParcelizer(`CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2 as `CoreTextFieldKt$CoreTextField$4`,
        0.0f, `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(12.0f), 0.0f, 0.0f, 13), null, null,
        false, null, null, null, false,
        `OfflineHomeFragment$onCreateView$1$2$1$2$2$1$2`(homeData, listData) as Function1<Any?, Unit>, composer, 6, 254)
      // The list call above receives a content lambda built from homeData and listData. This last
      // group then mirrors the outer column's opening. It must stay after the list, or the list
      // would fall outside the column.
      o.AudioAttributesImplApi26Parcelizer()
      o.AudioAttributesImplApi26Parcelizer()
      composer.`MediaBrowserCompat$CustomActionResultReceiver`()
      o.AudioAttributesImplApi26Parcelizer()
      o.AudioAttributesImplApi26Parcelizer()
    }
  }
}
