/*
 * An action whose run clears the tracesEnabled flag of the trace feature it was built with.
 */
package o;

public final class DisableTracesTask implements Action2 {
	private TraceFeature traceFeature;
	
	@Override
	public final void run() {
		traceFeature.tracesEnabled.set(false);
	}
	
	public DisableTracesTask(TraceFeature traceFeature) {
		this.traceFeature = traceFeature;
	}
}
