/*
 * Watches named files in a private directory and calls back when a file's attributes change. Call
 * init first to create the directory and start a FileObserver for ATTRIB events, then
 * registerListener to create each file and store its callback, then setLastModifiedTime to touch a
 * registered file. The observer thread reads listeners and lastModifiedTimes, and it drops events
 * that follow this object's own touch of a file.
 */
package app.listener.event

import android.app.Application
import android.os.Build
import android.os.FileObserver
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.attribute.FileTime
import java.util.concurrent.ConcurrentHashMap

object NotifyManager {

    /**
     * Before init this returns silently. After init, an unregistered name throws
     * IllegalArgumentException and a missing file throws FileNotFoundException.
     */
    @Throws(IOException::class)
    fun setLastModifiedTime(fileName: String) {
        if (!initialized) {
            return
        }
        require(synchronized(this) { registeredFiles.contains(fileName) }) { "File $fileName is not registered." }
        val file = File(notifyDir, fileName)
        val timestamp = System.currentTimeMillis()
        // The time is stored before the touch, so the ATTRIB event that the touch causes finds it
        // and the observer drops that event.
        lastModifiedTimes[fileName] = timestamp

        if (file.exists()) {
            if (LogHub.config().isLogEnabled()) {
                LogHub.logger().d("NotifyObserver", "setLastModifiedTime:${fileName}, time=$timestamp")
            }
            when {
                // On API 26+ NIO Files is used, and its IOException is wrapped. Older levels only
                // get a boolean back from File.setLastModified.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    try {
                        Files.setLastModifiedTime(Paths.get(file.toURI()), FileTime.fromMillis(timestamp))
                    } catch (e: IOException) {
                        throw IOException("Failed to set last modified time for file: $fileName", e)
                    }
                }
                else -> {
                    if (!file.setLastModified(timestamp)) {
                        throw IOException("Failed to set last modified time for file: $fileName")
                    }
                }
            }
        } else {
            throw FileNotFoundException("Cannot set last modified time. File does not exist: $fileName")
        }
    }

    private var initialized = false
    private lateinit var notifyDir: String
    @Synchronized
    fun init(app: Application) {
        if (!initialized) {
            // The initialized flag means repeat calls keep the first directory and observer.
            notifyDir = app.filesDir.absolutePath + File.separator + "Rightly_notify"
            val directory = File(notifyDir)
            if (!directory.exists()) {
                directory.mkdirs()
            }
            observer = NotifyObserver(notifyDir, FileObserver.ATTRIB)
            observer?.startWatching()
            initialized = true
            LogHub.logger().d("NotifyObserver", "init success")
        }
    }

    private class NotifyObserver(path: String, mask: Int) : FileObserver(path, mask) {
        override fun onEvent(event: Int, path: String?) {
            if (LogHub.config().isLogEnabled()) {
                LogHub.logger().d("NotifyObserver", "onEvent:$event, path=$path")
            }
            if (path != null && event == FileObserver.ATTRIB) {
                if (listeners.containsKey(path)) {
                    val lastModifiedTime = lastModifiedTimes[path] ?: 0L
                    // Example: a touch at 1000 and an event at 1050 give 50, which is not over 70,
                    // so the event is dropped. An event at 1100 gives 100, so the callback runs. A
                    // name never touched here uses 0 and passes.
                    val currentTime = System.currentTimeMillis()
                    // 忽略由 setLastModifiedTime 自身在 70ms 内触发的事件
                    if ( currentTime > lastModifiedTime && currentTime - lastModifiedTime > 70) {
                        listeners[path]?.invoke(path)
                    }
                }
            }
        }
    }

    private var observer: NotifyObserver? = null
    private val listeners = ConcurrentHashMap<String, (String) -> Unit>()
    /**
     * This is a plain set, guarded by this object's monitor in both registerListener and
     * setLastModifiedTime.
     */
    private val registeredFiles = mutableSetOf<String>()
    private val lastModifiedTimes = ConcurrentHashMap<String, Long>()

    @Synchronized
    fun registerListener(fileName: String, callback: (String) -> Unit) {
        check(initialized) { "Please call after register" }
        // Only one callback is allowed per file name. A second registration throws
        // IllegalStateException and the existing callback is kept.
        check(!listeners.containsKey(fileName)) { "Listener for $fileName is already registered." }
        val file = File(notifyDir, fileName)
        if (!file.exists()) {
            try {
                val created = file.createNewFile()
                if (!created) {
                    throw IOException("Failed to create file for listener: $fileName")
                }
            } catch (e: IOException) {
                throw RuntimeException("Could not create file $fileName", e)
            }
        }
        // The callback is stored only after the file exists, so a failed creation leaves no
        // listener behind.
        listeners[fileName] = callback
        registeredFiles.add(fileName)
    }

}
