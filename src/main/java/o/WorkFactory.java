/*
 * Declares one method that builds a PendingResult from a Context, UUID and TaskDetails.
 */
package o;

import android.content.Context;

import java.util.UUID;

public interface WorkFactory {
    PendingResult<Void> create(Context context, UUID uuid, TaskDetails details);
}
