package o

/**
 * Error made of a UI error code and an i18n key.
 */
data class TPLError(
    val uiErrorCode: Int,
    val i18nKey: String,
)
