/*
 * Holds one boolean flag that starts false and can be set directly or through updateFlag.
 */
package o

class CrashFlagSetter : UiEvent() {
    private var flagInternal: Boolean = false
    var flag: Boolean
        get() = flagInternal
        set(value) {
            flagInternal = value
        }

    fun updateFlag(value: Boolean) {
        flag = value
    }
}
