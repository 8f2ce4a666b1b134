/*
 * Requests a media scan for one Uri: run sends a MEDIA_SCANNER_SCAN_FILE broadcast through the
 * stored Context, with the Uri set as the intent data.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class MediaScanTask implements Action2 {

    private Uri uri;
    private Context context;

    public MediaScanTask(Uri uri, Context context) {
        this.uri = uri;
        this.context = context;
    }

    @Override
    public void run() {
        Uri imageUri = uri;
        Context context1 = context;
        Intent scanFileIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        scanFileIntent.setData(imageUri);
        context1.sendBroadcast(scanFileIntent);
    }
}
