/*
 * Selection listener that approves every selection request and ignores selection events.
 */
package o;

public class BatchFileHandler implements BatchFileDataWriter.RemoteActionCompatParcelizer {
    public boolean onPrepareAnnotationSelection(WipeDataMigrationOperation$run$1 selectionController, setVerbosity annotation, boolean flag) {
        return true;
    }

    public void onAnnotationSelected(setVerbosity annotation, boolean flag) {
    }
}
