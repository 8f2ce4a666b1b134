/*
 * Data class whose id and nullable action are passed straight to ActionsBase.
 */
package o

import com.prirero.android.models.AppScriptInfo

data class ActionsElement(
    override val id: String,
    override val action: AppScriptInfo?,
) : ActionsBase(
    id = id,
    action = action,
)
