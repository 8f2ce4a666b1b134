package o

import android.os.StrictMode
import java.io.File
import java.io.FilenameFilter
import java.util.ArrayList
import java.util.regex.Pattern

class CpuCoreCounter {
  @JvmField
  val items: MutableList<MagnifierItem> = ArrayList()

  companion object {
    /**
     * Counts the number of cores available in this device.
     *
     * @return The number of cores, or 1 if failed to get result
     */
    @JvmStatic
    internal fun cpuCount(): Int {
      // Disk reads are permitted only for this scan. The previous policy is restored below on
      // every path.
      val policy = StrictMode.allowThreadDiskReads()
      val files: Array<File>? = try {
        // Get directory containing CPU info
        val dir = File("/sys/devices/system/cpu/")
        // The whole name must match, so cpu0 and cpu12 count, while cpufreq and cpuidle do not.
        val pattern = Pattern.compile("cpu[0-9]+")
        // Filter to only list the devices we care about
        dir.listFiles(object : FilenameFilter {
          override fun accept(parent: File, name: String): Boolean {
            return pattern.matcher(name).matches()
          }
        })
      } catch (e: Throwable) {
        // An unreadable directory gives null, the same as a null result from listFiles, and the
        // count becomes 1.
        null
      }
      StrictMode.setThreadPolicy(policy)
      // Return the number of cores (virtual CPU devices), one at least
      return Math.max(1, files?.size ?: 0)
    }
  }
}
