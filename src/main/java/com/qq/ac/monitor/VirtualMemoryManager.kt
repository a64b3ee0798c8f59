/*
 * Reads this process's /proc status file into a map of raw values and parses VmSize from it in kB;
 * each getVmSizeKb call rereads the file.
 */
package com.qq.ac.monitor

import android.content.Context
import android.os.Process
import android.util.Log
import com.qq.ac.monitor.util.NativeUtils
import java.io.FileReader

object VirtualMemoryManager {
    fun readProcStatus(): Map<String, String> {
        return try {
            val path = "/proc/${Process.myPid()}/status"
            val map = HashMap<String, String>()
            try {
                val reader = FileReader(path).buffered(4096)
                var line: String? = null
                // Reads "Key:\tValue" lines until end of file or the first empty line
                while (reader.readLine().also { line = it }?.isNotEmpty() == true) {
                    // The value keeps its leading whitespace and unit, e.g. "VmSize:\t 1234567 kB"
                    // stores "\t 1234567 kB"; a line without a colon throws, which ends the read
                    // but keeps the entries parsed so far.
                    val list = line!!.split(":")
                    map[list[0]] = list[1]
                }
                reader.close()
            } catch (e : Exception) {
               e.printStackTrace()
            }
            map
        } catch (e : Exception) {
            e.printStackTrace()
            emptyMap<String, String>()
        }
    }

    fun getVmSizeText(): String {
        return readProcStatus()["VmSize"] ?: ""
    }

    fun getVmSizeKb(): Int {
        // Strips "kB" and whitespace, giving 1234567 for the example above; a missing VmSize
        // leaves an empty string, which toInt rejects with NumberFormatException.
        return getVmSizeText()
            .replace("kB", "",false).trim().toInt()
    }

    fun init(context: Context) {
        Log.i("VirtualMemoryManager", "init: is64BitRuntime=${NativeUtils.is64BitRuntime}")
    }
}
