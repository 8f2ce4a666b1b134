/*
 * Holds the EmojiCompatController that is taken from a dependency provider at construction. It
 * also offers two static helpers that walk a set of ContentEditingModule objects and call onRead
 * or onWrite on each module's callbacks, passing that module. Calls follow the set's own iteration
 * order.
 */
package o;

import java.util.Set;

public final class PopupContext {
    public final EmojiCompatController emojiCompat;

    @FunctionalInterface
    public interface Handler {
        void handle(ContentEditingModule module);
    }

    public PopupContext(CameraCharacteristicsSupplier.DependencyProvider dependencyProvider) {
        this.emojiCompat = dependencyProvider.get(EmojiCompatController.class);
    }

    public static void dispatchRead(Set<ContentEditingModule> contentEditingModules) {
        for (ContentEditingModule contentEditingModule : contentEditingModules) {
            contentEditingModule.getCallbacks().onRead(contentEditingModule);
        }
    }

    public static void dispatchWrite(Set<ContentEditingModule> contentEditingModules) {
        for (ContentEditingModule contentEditingModule : contentEditingModules) {
            contentEditingModule.getCallbacks().onWrite(contentEditingModule);
        }
    }
}
