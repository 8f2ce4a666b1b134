/*
 * Contract for reading, replacing and clearing one nullable RemoteActionCompatParcelizer value.
 */
package o

import com.lyft.kronos.internal.ntp.SntpClient

interface GenericViewTarget {

    fun get(): SntpClient.RemoteActionCompatParcelizer?
    fun update(exception: SntpClient.RemoteActionCompatParcelizer)
    fun clear()
}
