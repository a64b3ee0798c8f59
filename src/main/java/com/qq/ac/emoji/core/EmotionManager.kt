/*
 * Keeps the app-wide list of emotion packages: two built-in packs followed by network packages
 * fetched through a Retrofit service. loadAllPackages and preloadPackages send requests, and their
 * callbacks pass the returned package data to handlers. Those handlers run on the main dispatcher
 * under a lock on packageCache, reusing or creating NetEmotionPackage objects keyed by name. The
 * full-list handler posts a new list to packageListLiveData, which observers read sorted through
 * packageListData, while the preload handler only starts downloads. A list of Long ids is
 * serialized to a file, and updateOrder saves it, fires a one-shot event and reposts the list so
 * the sorted view runs again.
 */
package com.qq.ac.emoji.core

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import api.EmotionService
import com.qq.ac.android.jectpack.livedata.SingleLiveEvent
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.utils.FileUtils
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.emoji.EmojiResultHandler
import com.qq.ac.emoji.bean.EmotionPackageData
import com.qq.ac.emoji.request.bean.GetEmotionPackageData
import app.download.FileDownloader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.LogsManager
import emoji.pack.FaceEmojiPack
import emoji.pack.NetEmotionPackage
import emoji.pack.PenguinGirlEmojiPack
import app.emoji.sort.sortEmotionPackages

object EmotionManager {
    private const val TAG = "EmotionManager"

    /**
     * Created on first request, then reused by both loadAllPackages and preloadPackages.
     */
    private val service: EmotionService by lazy {
        RetrofitManager.getRetrofit().create(EmotionService::class.java)
    }

    // built-in packages, always listed before the network ones
    private val emotionPackages = arrayListOf<EmotionPackage>(
            FaceEmojiPack(),
            PenguinGirlEmojiPack()
    )

    /**
     * Set before the coroutine builds the list, so it can read true while packageListLiveData
     * still holds only the built-in packs.
     */
    private var _initialized = false
    val isInitialized get() = _initialized

    /**
     * Shared by both handlers, so a package that was preloaded and later listed is one object.
     * Entries are only added or updated here, never removed.
     */
    private val packageCache = ArrayMap<String, NetEmotionPackage>()
    /**
     * Carries no value: call() in updateOrder only signals that the order changed.
     */
    private val orderChangedEvent = SingleLiveEvent<Void?>()
    val orderChanged: LiveData<Void?> = orderChangedEvent

    /**
     * Starts as the built-in list itself, so the built-in packs show before any request returns.
     */
    val packageListLiveData = MutableLiveData(emotionPackages)
    /**
     * Transformations.map reruns the sort each time packageListLiveData receives a value,
     * including a repost of the same list.
     */
    val packageListData: LiveData<List<EmotionPackage>> = Transformations.map(packageListLiveData) {
        it.sortEmotionPackages()
    }

    /**
     * Reposting the unchanged value exists only to make the mapped, sorted view recompute.
     */
    fun refreshPackageList() {
        packageListLiveData.postValue(packageListLiveData.value)
    }

    private val orderListPath by lazy { PathManager.getFilesDataDir() + "emoji_order_list" }
    /**
     * One shared downloader, built on first use, with EmojiResultHandler added as an interceptor.
     */
    val emotionDownloader by lazy {
        FileDownloader().addInterceptor(EmojiResultHandler())
    }

    /**
     * A null list changes nothing and leaves the manager uninitialized. An empty list marks it
     * initialized and posts only the built-in packs.
     */
    private fun handleEmotionPackageList(list: List<EmotionPackageData>?) {
        if (list == null) {
            return
        }

        _initialized = true

        GlobalScope.launch(Dispatchers.Main) {
            synchronized(packageCache) {
                // Builds a fresh list each time, with built-ins first and then valid entries in
                // response order. Example: response [A valid and cached, B failing check(), C
                // valid] gives [Face, PenguinGirl, A updated, C new], and B is only logged.
                val packagesList = ArrayList<EmotionPackage>()
                packagesList.addAll(emotionPackages)
                list.forEach {
                    if (it.check()) {
                        val item = packageCache[it.getName()]
                        if (item != null) {
                            item.updateData(it)
                            packagesList.add(item)
                        } else {
                            val myPackage = NetEmotionPackage(it)
                            packageCache[it.getName()] = myPackage
                            packagesList.add(myPackage)
                        }
                    } else {
                        LogsManager.error(TAG, "invalid data! ${JsonUtils.toJson(it)}")
                    }
                }
                packageListLiveData.postValue(packagesList)
            }
        }
    }

    /**
     * Unlike the full load, this posts no list and leaves isInitialized alone. It only makes sure
     * each valid package is cached and downloading.
     */
    private fun handlePreloadSuccess(list: List<EmotionPackageData>?) {
        list ?: return

        GlobalScope.launch(Dispatchers.Main) {
            synchronized(packageCache) {
                list.forEach {
                    if (it.check()) {
                        val emotionPackage = packageCache[it.getName()]
                        val item = if (emotionPackage == null) {
                            val myPackage = NetEmotionPackage(it)
                            packageCache[it.getName()] = myPackage
                            myPackage
                        } else {
                            emotionPackage
                        }
                        item.startDownload()
                    } else {
                        LogsManager.error(TAG, "invalid data! ${JsonUtils.toJson(it)}")
                    }
                }
            }
        }
    }

    /**
     * Logs both outcomes at error level. On success, a missing data or packList arrives as null
     * and is ignored by the handler.
     */
    private class LoadAllCallback : ResponseCallback<GetEmotionPackageData> {
        override fun onFailed(
                response: Response<GetEmotionPackageData>?,
                e: Throwable?
        ) {
            LogsManager.error(TAG, "loadAllEmotionPackages onFailed ${e?.message}")
        }

        override fun onSuccess(response: Response<GetEmotionPackageData>) {
            LogsManager.error(TAG, "loadAllEmotionPackages onSuccess ${response.data?.packList?.size}")
            handleEmotionPackageList(response.data?.packList)
        }
    }

    private class PreloadCallback : ResponseCallback<GetEmotionPackageData> {
        override fun onFailed(
                response: Response<GetEmotionPackageData>?,
                e: Throwable?
        ) {
            LogsManager.error(TAG, "preloadEmotionPackages onFailed ${e?.message}")
        }

        override fun onSuccess(response: Response<GetEmotionPackageData>) {
            LogsManager.error(TAG, "preloadEmotionPackages onSuccess ${response.data?.packList?.size}")
            handlePreloadSuccess(response.data?.packList)
        }
    }

    /**
     * A null comicId is sent as an empty string.
     */
    fun loadAllPackages(comicId: String?) {
        RetrofitExecutor.executeLegacy({
            service.getEmotionPackageList(comicId ?: "")
        }, LoadAllCallback())
    }

    /**
     * The file is written before either notification, so anything that calls getOrderList in
     * response already sees the new order.
     */
    fun updateOrder(orderList: List<Long>) {
        saveOrderList(orderList)
        orderChangedEvent.call()
        refreshPackageList()
    }

    fun preloadPackages(packages: String) {
        LogsManager.info(TAG, "preloadEmotionPackages $packages")
        RetrofitExecutor.executeLegacy({
            service.getEmotionPackages(packages)
        }, PreloadCallback())
    }

    /**
     * Deletes only an existing file. Errors are reported, not thrown, so getOrderList afterwards
     * returns an empty list.
     */
    fun clearOrderList() {
        try {
            val file = File(orderListPath)
            val exists = file.exists()
            LogsManager.debug(TAG, "clearOrderList: $exists")
            if (exists) {
                file.delete()
            }
        } catch (e: Exception) {
            LogsManager.reportException(TAG, e)
        }
    }

    /**
     * Failures are reported and swallowed, so the caller cannot tell whether the order was saved.
     */
    fun saveOrderList(orderList: List<Long>) {
        try {
            FileUtils.writeObjectToFile(orderList, orderListPath)
            LogsManager.debug(TAG, "saveOrderList: $orderListPath")
        } catch (e: Exception) {
            LogsManager.reportException(TAG, e)
        }
    }

    fun getOrderList(): List<Long> {
        return try {
            // The as? check can only test for List because of type erasure, not the element type.
            // A missing file, read error or non-list object yields an empty list.
            val orderList = FileUtils.readObjectFromFile(orderListPath) as? List<Long>
            LogsManager.debug(TAG, "getOrderList: $orderList")
            orderList ?: emptyList()
        } catch (e: Exception) {
            LogsManager.reportException(TAG, e)
            emptyList()
        }
    }

}
