/*
 * Fetches an embedded file by name, delivering it through an AsyncResult.
 */
package o;

public interface EmbeddedFileProvider {
    AsyncResult<ExportableFile> getEmbeddedFileWithFileNameAsync(String str, boolean flag);
}
