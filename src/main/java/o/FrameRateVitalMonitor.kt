/*
 * Abstract ScriptAction base that forwards name and scriptInfo, and accepts options without using
 * them.
 */
package o

import com.prirero.android.models.AppScriptInfo

abstract class FrameRateVitalMonitor(
    override val name: String,
    override val scriptInfo: AppScriptInfo,
    @Suppress("UNUSED_PARAMETER") options: ScriptOptions = DefaultScriptOptions,
) : ScriptAction(name, scriptInfo)
