/*
 * Helpers for the device-rating code: they format byte counts as megabytes, convert org.json
 * arrays into typed arrays or a ScoreRange, run a shell command through RuntimeMonitor and capture
 * its output, and read the first line of a file as text or as a number. The functions do not
 * depend on each other and share only TAG. Each one catches its own failures and returns null
 * instead of throwing, and most of them log the failure through SGLogger first.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.devicerating

import com.tencent.qmethod.pandoraex.monitor.RuntimeMonitor
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger
import org.json.JSONArray
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * The value is divided by 1024 twice and formatted with at most two decimals. US symbols keep the
 * decimal point as '.' in any locale, so 1572864 bytes gives "1.5 MB".
 */
fun convertBytesToMega(bytes: Long): String =
    DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(bytes / 1024.0 / 1024.0) + " MB"

fun convertJSONArrayToArray(jsonArr: JSONArray): Array<Int?>? {
    return try {
        val size = jsonArr.length()
        val arr = arrayOfNulls<Int>(size)
        for (i in 0 until size) {
            // Each element must already be a boxed Int. One element such as 2.5 or "3" throws, so
            // the whole result is null rather than a partly filled array.
            arr[i] = jsonArr[i] as Int
        }
        arr
    } catch (e: Exception) {
        SGLogger.e(TAG, e)
        null
    }
}

fun convertJSONArrayToFloatArray(jsonArr: JSONArray): Array<Float?>? {
    return try {
        val size = jsonArr.length()
        val arr = arrayOfNulls<Float>(size)
        for (i in 0 until size) {
            // Any Number is accepted, so 3 and 2.5 both convert, but a non-numeric element makes
            // the whole result null.
            arr[i] = (jsonArr[i] as Number).toFloat()
        }
        arr
    } catch (e: Exception) {
        SGLogger.e(TAG, e)
        null
    }
}

fun convertJSONArrayToScoreRange(jsonArr: JSONArray): ScoreRange? {
    // Only a length of exactly five builds a ScoreRange. Any other length returns null without
    // logging.
    if (jsonArr.length() == 5) {
        try {
            val s0 = (jsonArr[0] as Number).toFloat()
            val s1 = (jsonArr[1] as Number).toFloat()
            val s2 = (jsonArr[2] as Number).toFloat()
            val s3 = (jsonArr[3] as Number).toFloat()
            val s4 = (jsonArr[4] as Number).toFloat()
            return ScoreRange(s0, s1, s2, s3, s4)
        } catch (e: Exception) {
            SGLogger.e(TAG, e)
        }
    }
    return null
}

fun exec(cmd: String): String? {
    val builder = StringBuilder()
    var br1: BufferedReader? = null
    var br2: BufferedReader? = null
    try {
        val process = RuntimeMonitor.exec(Runtime.getRuntime(), cmd)
        br1 = BufferedReader(InputStreamReader(process.inputStream, Charsets.UTF_8), 1024)
        var line: String? = null
        // The also call stores each line before the null test, so the loop stops at end of stream.
        // Every stdout line gets a trailing "\n".
        while (br1.readLine().also { line = it } != null) {
            builder.append(line).append("\n")
        }
        br2 = BufferedReader(InputStreamReader(process.errorStream, Charsets.UTF_8), 1024)
        val errBuilder = StringBuilder()
        while (br2.readLine().also { line = it } != null) {
            errBuilder.append(line)
        }
        // Error-stream text is only logged, so stdout is still returned when the command wrote
        // errors. Null comes back only when an exception is thrown.
        if (errBuilder.isNotEmpty()) {
            SGLogger.e(TAG, "exec failed for: $errBuilder")
        }
    } catch (e: Exception) {
        SGLogger.e(TAG, "exec failed", e)
        return null
    } finally {
        // Each reader is closed in its own try block, so a failed close neither skips the other
        // close nor changes the result.
        if (br1 != null) {
            try {
                br1.close()
            } catch (e: IOException) {
            }
        }
        if (br2 != null) {
            try {
                br2.close()
            } catch (e: IOException) {
            }
        }
    }
    return builder.toString()
}

/**
 * Read errors are caught inside the function, but the close in finally can still throw
 * IOException.
 */
@Throws(IOException::class)
fun readFileFirstLine(filePath: String): String? {
    var raf: RandomAccessFile? = null
    return try {
        raf = RandomAccessFile(filePath, "r")
        // An empty file gives null here.
        raf.readLine()
    } catch (e: Exception) {
        SGLogger.e(TAG, "readFile failed", e)
        null
    } finally {
        raf?.close()
    }
}

fun readOneLine(filePath: String): Double? {
    return try {
        val fis = FileInputStream(File(filePath))
        val isr = InputStreamReader(fis)
        val br = BufferedReader(isr)
        val line = br.readLine()
        br.close()
        isr.close()
        fis.close()
        // For example, "1800000" gives 1800000.0. A missing or empty file, or text that is not a
        // number, yields null without logging.
        line.toDouble()
    } catch (e: NumberFormatException) {
        null
    } catch (e: Exception) {
        null
    }
}

private const val TAG = "DeviceInfoUtil"
