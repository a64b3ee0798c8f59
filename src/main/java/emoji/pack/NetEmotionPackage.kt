/*
 * Models a downloadable emoji package whose images sit in a per-package folder under the emotion
 * directory. At construction, that folder is reused only if it exists and the stored MD5 matches
 * the package data; otherwise the state starts at STATE_INIT. startDownload sets STATE_LOADING and
 * schedules a zip download. On success, the callback scans the folder, records the MD5 and
 * refreshes the package list; on failure it sets STATE_LOAD_ERROR. Each state change goes both to
 * a volatile field that is read synchronously and to a LiveData for observers.
 */
package emoji.pack

import android.content.Context
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import app.download.FileDownloader
import app.download.StringPair
import app.image.ImageLoader2
import app.log.LogsManager
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.utils.FileUtils
import com.qq.ac.emoji.EmotionPackageInfoStore
import com.qq.ac.emoji.bean.EmotionPackageData
import com.qq.ac.emoji.core.Emotion
import com.qq.ac.emoji.core.EmotionManager
import com.qq.ac.emoji.core.EmotionPackage
import com.qq.ac.emoji.type.EmotionOrder
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.constructor.Constructor
import java.io.File
import java.io.FileReader

class NetEmotionPackage(private var emotionPackageData: EmotionPackageData) : EmotionPackage() {

    val stateLiveData = MutableLiveData(STATE_INIT)
    val packageData get() = emotionPackageData

    /**
     * isDownloading, buildRows and startDownload read this field directly. It is volatile so a
     * change made on the callback's thread is visible elsewhere; its default of 0 equals
     * STATE_INIT.
     */
    @Volatile
    private var loadState: Int = 0

    val isDownloading get() = loadState == STATE_LOADING

    init {
        var state: Int = STATE_INIT
        val packageFolder = File(PathManager.getEmotionDir() + emotionPackageData.getName())
        if (packageFolder.exists() && checkMd5(emotionPackageData.getMd5())) {
            scanPackFolder(packageFolder)
            state = STATE_LOADED
        }
        setLoadState(state)
    }

    /**
     * The field changes at once, but postValue delivers the value on the main thread later.
     * Observers can therefore lag, and under LiveData's rules they may see only the last of
     * several quick changes.
     */
    private fun setLoadState(state: Int) {
        loadState = state
        stateLiveData.postValue(state)
    }

    private fun scheduleDownload(name: String, url: String, md5: String) {
        LogsManager.instance.info(LOG_TAG, "schedule download emotionPackage, name = $name, url = $url, md5 = $md5")
        // The zip is saved to download/<name>.zip, but success is judged by whether the package
        // folder itself exists when the callback runs.
        EmotionManager.emotionDownloader.download(url, PathManager.getEmotionDir() + "download/" + name + ".zip", md5, object : FileDownloader.DownloadCallback {
            override fun onSuccess(pair: StringPair?) {
                LogsManager.instance.info(LOG_TAG, "download Success ${pair?.name}")
                val packageFolder = File(PathManager.getEmotionDir() + emotionPackageData.getName())
                if (packageFolder.exists()) {
                    scanPackFolder(packageFolder)
                    setLoadState(STATE_LOADED)
                    // The MD5 is stored only after a successful scan; that stored value is what
                    // lets a later construction or updateData pass checkMd5.
                    storeMd5(md5)
                    EmotionManager.refreshPackageList()
                } else {
                    LogsManager.error(LOG_TAG, "download emotion Error! file not exist")
                    setLoadState(STATE_LOAD_ERROR)
                }
            }

            override fun onError(i: Int) {
                LogsManager.error(LOG_TAG, "download error $i")
                setLoadState(STATE_LOAD_ERROR)
            }
        })
    }

    /**
     * Compares the given MD5 with the one saved by storeMd5. A match returns true. A different
     * saved value deletes the folder, clears the list and returns false. With no saved value it
     * returns false and deletes nothing.
     */
    private fun checkMd5(md5: String): Boolean {
        val pair = EmotionPackageInfoStore.loadPackageInfo(emotionPackageData.getName())
        val second = pair?.second
        if (second != null) {
            if (second == md5) {
                return true
            }
            LogsManager.instance.info(LOG_TAG, "checkMd5 Failed ${emotionPackageData.getName()}")
            FileUtils.deleteDirectory(PathManager.getEmotionDir() + emotionPackageData.getName())
            this.emotionList.clear()
        }
        return false
    }

    private fun storeMd5(md5: String) {
        EmotionPackageInfoStore.savePackageInfo(emotionPackageData.getName(), md5, emotionPackageData.getType())
    }

    /**
     * Scans in two passes. First, names listed in sticker_packs.yaml are added in that order, but
     * only when a matching lower-case .png exists. Only if the list is still empty are all .png
     * files added.
     */
    private fun scanPackFolder(folder: File) {
        val fileNames = folder.list()
        // scan file by sticker_packs.yaml
        val order = File(folder.absolutePath + File.separator + "sticker_packs.yaml")
        if (order.exists()) {
            val yaml = Yaml(Constructor(EmotionOrder::class.java))
            val emotionOrder = FileReader(order).use { yaml.load(it) as EmotionOrder? }
            val packs = emotionOrder?.sticker_packs
            if (!packs.isNullOrEmpty()) {
                packs.forEach {
                    if (fileNames.contains("$it.png")) {
                        addEmoticon(folder.absolutePath, it)
                    }
                }
            }
        }
        // scan file directly
        if (this.emotionList.isEmpty()) {
            fileNames?.forEach {
                if (it.endsWith(".png", ignoreCase = true)) {
                    // Keeps only the text before the first dot, so "smile.big.png" becomes
                    // "smile".
                    val emoticonName = it.split(".")[0]
                    addEmoticon(folder.absolutePath, emoticonName)
                }
            }
        }
    }

    private fun addEmoticon(basePath: String, emoticonName: String) {
        // For package "cat" and file "smile", the id is "[:cat|smile:]", and the url is a local
        // file path.
        val emotion = Emotion(
            id = "[:" + emotionPackageData.getName() + "|" + emoticonName + ":]",
            name = emoticonName,
            url = basePath + File.separator + emoticonName + ".png"
        )
        this.emotionList.add(emotion)
    }

    override fun getKey(): String {
        return emotionPackageData.getTitle()
    }

    override fun getPackageId(): Long {
        // Uses the base value when the data carries no id.
        return emotionPackageData.id ?: super.getPackageId()
    }

    /**
     * Until loading finishes, returns a one-item list holding this package in place of emotion
     * rows.
     */
    override fun buildRows(vertical: Boolean, columnCount: Int): List<Any> {
        if (loadState == STATE_LOADED) {
            return super.buildRows(vertical, columnCount)
        }
        return mutableListOf(this)
    }

    override fun loadIcon(context: Context, imageView: ImageView) {
        ImageLoader2.getInstance().load(context, emotionPackageData.getCover(), imageView)
    }

    /**
     * If the MD5 differs, or none is stored, the state resets to STATE_INIT and the list is
     * refreshed; checkMd5 may delete the old folder. A matching MD5 keeps the current state.
     */
    fun updateData(data: EmotionPackageData) {
        this.emotionPackageData = data
        if (!checkMd5(data.getMd5())) {
            setLoadState(STATE_INIT)
            EmotionManager.refreshPackageList()
        }
    }

    /**
     * Starts only from STATE_INIT or STATE_LOAD_ERROR. Setting STATE_LOADING first makes repeat
     * calls do nothing until the callback changes the state.
     */
    fun startDownload() {
        if (loadState != STATE_LOADING && loadState != STATE_LOADED) {
            setLoadState(STATE_LOADING)
            scheduleDownload(emotionPackageData.getName(), emotionPackageData.getPackageUrl(), emotionPackageData.getMd5())
        }
    }

    companion object {
        private const val LOG_TAG = "NetEmotionPackage"

        const val STATE_INIT = 0
        const val STATE_LOADING = 1
        const val STATE_LOAD_ERROR = 2
        const val STATE_LOADED = 3
    }
}
