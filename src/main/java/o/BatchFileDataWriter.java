/*
 * Groups listener interfaces whose callbacks are named for annotation creation mode, its settings,
 * editing mode, selection and deselection. It also declares add and remove pairs for four listener
 * kinds: the creation-mode, settings and editing-mode listeners nested here, and
 * setUserInfo$default.write.
 */
package o;

public interface BatchFileDataWriter {

    public interface AudioAttributesCompatParcelizer {
        void onAnnotationCreationModeSettingsChange(getExecutorService$dd_sdk_android_release controller);
    }

    public interface IconCompatParcelizer {
        void onChangeAnnotationEditingMode(WipeDataMigrationOperation controller);

        void onEnterAnnotationEditingMode(WipeDataMigrationOperation controller);

        void onExitAnnotationEditingMode(WipeDataMigrationOperation controller);
    }

    public interface RemoteActionCompatParcelizer {
        void onAnnotationSelected(setVerbosity annotation, boolean flag);

        /**
         * The boolean result is left for implementers to define, and the selection controller is
         * passed alongside the annotation and flag.
         */
        boolean onPrepareAnnotationSelection(WipeDataMigrationOperation$run$1 selectionController, setVerbosity annotation, boolean flag);
    }

    public interface read {
        void onAnnotationDeselected(setVerbosity annotation, boolean flag);
    }

    public interface write {
        void onChangeAnnotationCreationMode(getExecutorService$dd_sdk_android_release controller);

        void onEnterAnnotationCreationMode(getExecutorService$dd_sdk_android_release controller);

        void onExitAnnotationCreationMode(getExecutorService$dd_sdk_android_release controller);
    }

    void addOnAnnotationCreationModeChangeListener(write listener);

    void addOnAnnotationCreationModeSettingsChangeListener(AudioAttributesCompatParcelizer listener);

    void addOnAnnotationEditingModeChangeListener(IconCompatParcelizer listener);

    void addOnAnnotationUpdatedListener(setUserInfo$default.write listener);

    void removeOnAnnotationCreationModeChangeListener(write listener);

    void removeOnAnnotationCreationModeSettingsChangeListener(AudioAttributesCompatParcelizer listener);

    void removeOnAnnotationEditingModeChangeListener(IconCompatParcelizer listener);

    void removeOnAnnotationUpdatedListener(setUserInfo$default.write listener);
}
