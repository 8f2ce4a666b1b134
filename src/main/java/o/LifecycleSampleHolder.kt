/*
 * Keeps one SNTP sample in a SyncTimeStore. get rebuilds it from the store's three values plus the
 * callback, update writes those three fields back, and clear empties the store; update and clear
 * both lock on this holder.
 */
package o

import com.lyft.kronos.internal.ntp.SntpClient

class LifecycleSampleHolder(private val source: SyncTimeStore, private val callback: SampleCallback) : SntpResponseStore {
    override fun get(): SntpClient.RemoteActionCompatParcelizer? {
        val sampleTimeNs = this.source.currentTime()
        val offsetMs = this.source.elapsedTime()
        val currentOffset = this.source.currentOffset()
        // A zero elapsed time is read as no stored sample, so get returns null.
        return if (offsetMs == 0L) {
            null
        } else {
            SntpClient.RemoteActionCompatParcelizer(sampleTimeNs, offsetMs, currentOffset, this.callback)
        }
    }

    override fun update(data: SntpClient.RemoteActionCompatParcelizer) {
        synchronized(this) {
            this.source.setCurrentTime(data.IconCompatParcelizer)
            this.source.setElapsedTime(data.write)
            this.source.setCurrentOffset(data.AudioAttributesCompatParcelizer)
        }
    }

    override fun clear() {
        synchronized(this) {
            this.source.clear()
        }
    }
}
