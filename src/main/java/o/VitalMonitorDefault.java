/*
 * Status source in which each read makes a new status from the factory, given the stored memory
 * reader and new read options. Nothing is cached, so every call builds fresh options and a fresh
 * status.
 */
package o;

final class VitalMonitorDefault extends NoOpVitalMonitor {
    private VitalStatus.Factory factory;
    private MemoryVitalReader reader;

    VitalMonitorDefault(VitalStatus.Factory factory, MemoryVitalReader reader) {
        super();
        this.factory = factory;
        this.reader = reader;
    }

    @Override
    final VitalStatus readStatus() {
        return this.factory.create(this.reader, new ReadOptions());
    }
}
