/*
 * Answers per-name queries (enabled, blocked, or a string list) and accepts added rules.
 */
package o;

import java.util.List;

public interface requireArguments {
    boolean isEnabled(String str);

    void addRule(getActiveResourceScopes$dd_sdk_android_release getactiveresourcescopes_dd_sdk_android_release);

    boolean isBlocked(String str);

    List<String> getList(String str);
}
