/*
 * Closes its ResourceHolder once the task it listens to completes, whatever the outcome of that
 * task.
 */
package com.google.mlkit.vision.common.internal;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ResourceHolder;

public final class zza implements OnCompleteListener {
    public final ResourceHolder zza;

    public zza(ResourceHolder holder) {
        zza = holder;
    }

    @Override
    public final void onComplete(Task task) {
        ResourceHolder holder = zza;
        // the value is read but not used
        int baseValue = MobileVisionBase.zza;
        // The holder is released even when the task failed or was cancelled.
        holder.close();
    }
}
