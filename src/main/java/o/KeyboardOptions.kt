/*
 * Groups four keyboard settings into a value-compared data class; Default is an instance built
 * with every default.
 */
package o

public data class KeyboardOptions(
    val capitalization: KeyboardCapitalization = KeyboardCapitalization.defaultValue(),
    val autoCorrect: Boolean = true,
    val keyboardType: KeyboardType = KeyboardType.defaultValue(),
    val imeAction: ImeAction = ImeAction.defaultValue()
) {
    public companion object {
        public val Default: KeyboardOptions = KeyboardOptions()
    }
}
