/*
 * Composable content for a player hint: a padded unmute icon followed by translated tap-to-unmute
 * text, skipped when recomposition allows.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode

import com.lpl.lpleventsv2.R

@JvmField
internal val unmuteHintContent: (FragmentStrictMode.write, ComposeHost, Int) -> Unit = { _, composer, changed ->
        if (changed and 0x51 == 16 && composer.canSkip()) {
            // Reuses the earlier output when the changed flags and the composer permit skipping.
            composer.skipToGroupEnd()
        } else {
            val modifier = Paddings.pad(ViewModifier.EMPTY, Dimensions.dp(8.0f))
            IconComposables.icon(
                PainterResources.load(R.drawable.ic_live_unmute, composer),
                "",
                modifier,
                0L,
                composer,
                440,
                8
            )
            // The label is read from the composer's local Translator by key.
            TextComposables.text((composer.readLocal(LocalTranslator.get()) as Translator).translate("player.controls.tap_to_unmute"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65534)
        }
    }
