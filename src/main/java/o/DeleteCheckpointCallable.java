/*
 * When called, deletes what the config's value holds: it logs the path first, then returns the
 * boolean result of delete() boxed as the call's value.
 */
package o;

import com.pspdfkit.utils.PdfLog;

import java.util.concurrent.Callable;

public final class DeleteCheckpointCallable implements Callable {
   private CheckpointConfig config;

   @Override
   public Object call() {
      CheckpointConfig checkpointConfig = this.config;
      Object[] args = new Object[]{checkpointConfig.value.getPath()};
      PdfLog.d("", "Deleting checkpoint file at %s", args);
      return (Object)Boolean.valueOf(checkpointConfig.value.delete());
   }

   public DeleteCheckpointCallable(CheckpointConfig checkpointConfig) {
      this.config = checkpointConfig;
   }
}
