/*
 * Subclass whose first override only calls read() on the replay argument and ignores the other,
 * and whose String overload always returns null.
 */
package o;

final class ActionEvent$Cellular extends ActionEvent$ActionType$Companion {
    @Override // o.ActionEvent$ActionType$Companion
    public final void IconCompatParcelizer(getSTATUS_FILE$dd_sdk_android_release getstatus_file_dd_sdk_android_release, getHasReplay replay) {
        replay.read();
    }

    @Override // o.ActionEvent$ActionType$Companion
    public final ActionEvent$Application$Companion IconCompatParcelizer(String str) {
        return null;
    }
}
