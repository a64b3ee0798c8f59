/*
 * Inspects the current process's virtual memory by reading files under /proc/<pid>. VmSize comes
 * from the status file. For the smaps breakdown, printTopSmaps copies smaps to a timestamped file
 * in the app's external files directory. It then parses that copy into MemoryRegion groups keyed
 * by mapping name, and logs the leading entries in the order of MemoryRegion's natural ordering.
 * init must run first because the copy needs the stored context.
 */
package app.monitor.memory

import android.content.Context
import android.os.Process
import android.util.Log
import com.qq.ac.monitor.util.NativeUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.PriorityQueue
import java.util.regex.Pattern
import kotlin.io.copyTo
import profiler.memory.MemoryRegion
import profiler.memory.SmapsSection

object VirtualMemoryManager {

    /**
     * Assigned only in init; if it is unset, createSmapsDump throws, readSmapsGroups catches that,
     * and the result is an empty map.
     */
    private lateinit var application: Context

    private fun createSmapsDump():String {

        val pid = Process.myPid()
        val smapsFile = File("/proc/$pid/smaps")
        Calendar.getInstance()
        // The name is the pid plus the current time to the second; pid 1234 gives "1234_" followed
        // by the timestamp.
        val external = "${pid}_" +SimpleDateFormat ("yyyy-MM-dd-HH-mm-ss",
                Locale.getDefault()).format(Date())


        val targetFile = File(application.getExternalFilesDir(null), "/smaps/$external")

        // Kotlin's copyTo creates missing parent directories but throws if the target exists, so
        // two dumps within the same second fail, and readSmapsGroups then returns an empty map.
        smapsFile.copyTo(targetFile)
        return targetFile.path
    }

    fun init(context: Context) {
        Log.i("VirtualMemoryManager", "init: is64BitRuntime=${NativeUtils.is64BitRuntime}")
        this.application = context.applicationContext
    }

    fun getVmSizeKb(): Int {
        // A status value such as "  123456 kB" becomes 123456; if VmSize is missing, the empty
        // string makes toInt throw NumberFormatException.
        return getVmSize().replace("kB","").trim().toInt()
    }

    fun getVmSize(): String {
        return readStatus()["VmSize"] ?: ""
    }

    /**
     * 打印某些信息
     * count 打印前几项
     */
    fun printTopSmaps(count:Int) {
        Log.d("VirtualMemoryManager", "printTopSmapsNode: vmSize=${getVmSize()}")
        val groups = readSmapsGroups()
        val queue = PriorityQueue<MemoryRegion>()
        groups.values.forEach {
            queue.add(it)
        }

        var totalSize = 0
        var i = count
        // Drains the whole queue: only the first count nodes are logged, but every node adds to
        // totalSize, and a count of 0 or less logs no nodes.
        while (true) {
            val node = queue.poll() ?: break
            if (i>0) {
                Log.d("VirtualMemoryManager", "printTopSmapsNode: $node")
                i--
            }
            totalSize+= node.totalSizeKb
        }
        Log.d("VirtualMemoryManager", "printTopSmapsNode: totalSize=$totalSize")
    }

    private fun readStatus(): Map<String, String> {
        return try {
            val dump = File("/proc/" + Process.myPid() + "/status")
            val statuses = hashMapOf<String, String>()
            try {
                val reader = BufferedReader(FileReader(dump.path), 4096)
                // Reading stops at the end of the file or at the first empty line
                var line = reader.readLine()
                while (line != null && line.isNotEmpty()) {
                    // The key is the text before the first colon and the value keeps its leading
                    // whitespace. A line without a colon throws on fields[1], and the inner catch
                    // keeps the entries read so far.
                    val fields = line.split(":")
                    statuses[fields[0]] = fields[1]
                    line = reader.readLine()
                }
                reader.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            statuses
        } catch (e: Exception) {
            e.printStackTrace()
            mapOf()
        }
    }

    private fun readSmapsGroups():Map<String, MemoryRegion> {
        // Any failure while dumping or opening the copy yields an empty map.
        val reader = try {
            val dump = File(createSmapsDump())
            BufferedReader(FileReader(dump.path), 4096)
        } catch (e: Exception) {
            e.printStackTrace()
            return mapOf()
        }

        val groups = hashMapOf<String, MemoryRegion>()
        var currentBlock: SmapsSection? = null
        try {
            // A header line starts with an address range, each side at least 8 lowercase hex-like
            // characters, followed by the permission column.
            val headerLine = Pattern.compile("([0-9a-z]{8,})-([0-9a-z]{8,})\\s([0-9a-z-]+)\\s")
            val whitespace = Pattern.compile("(\\s+)")
            // Reading stops at the end of the file or at the first empty line
            var line = reader.readLine()
            while (line != null && line.isNotEmpty()) {
                val matcher = headerLine.matcher(line)
                if (matcher.find()) {
                    // Header columns are address range, perms, offset, device, inode and path; a
                    // mapping without a path has fewer than 6 columns and is grouped under "". A
                    // path containing spaces keeps only its first word.
                    val columns = line.split(whitespace)

                    val name = if (columns.size < 6) {
                        ""
                    } else {
                        columns[5]
                    }

                    // Sections with the same name accumulate in one region, so a library mapped
                    // several times is totalled together.
                    val region = groups.getOrPut(name) { MemoryRegion(name) }
                    currentBlock = SmapsSection(name)
                    region.addSection(currentBlock!!)
                } else {
                    // Attribute lines like "Rss:   12 kB" go into the most recent section; lines
                    // before the first header are dropped because currentBlock is still null.
                    val pos = line.indexOf(':')
                    if (pos > 0) {
                        val key = line.substring(0, pos)
                        val value = line.substring(pos + 1)
                        currentBlock?.put(key, value)
                    }
                }
                line = reader.readLine()
            }
            reader.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return groups
    }
}
