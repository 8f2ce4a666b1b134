package o

import com.prirero.android.models.AppScriptInfo

/**
 * An empty-state block (AdapterNotifier.Empty): its id, an optional image and text, and the action
 * a tap runs.
 */
data class EmptyBlockData(
    val id: String,
    val imageUrl: String? = null,
    val text: String? = null,
    val action: AppScriptInfo? = null,
)
