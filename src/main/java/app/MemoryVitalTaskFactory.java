/*
 * Builds a new runnable from the memory reader's source on each read call.
 */
package app;

public final class MemoryVitalTaskFactory implements VitalTaskFactory {
    @Override
    public final Object read(MemoryVitalReader memoryVitalReader, VitalReadContext readContext) {
        return new VitalReaderRunnable(memoryVitalReader.source);
    }
}
