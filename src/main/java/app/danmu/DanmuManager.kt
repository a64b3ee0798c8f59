/*
 * Coordinates danmu display for comic pages by holding display preferences, caching danmu data per
 * comic, chapter and image, pooling text views, and running a cleanup loop on every frame.
 * Settings are saved in EasySharedPreferences as mode numbers and pushed straight to every
 * registered DanmuView, and the getters read them back with mode 3 as the default. All views share
 * one Choreographer callback; resumeDanmu starts it, and it reposts itself each frame until
 * pauseDanmu, clear or stopFrameCallback removes it. Text views move through acquireDanmuTextView
 * and releaseDanmuTextView.
 */
package app.danmu

import android.content.Context
import android.os.Build
import android.os.Trace
import android.util.LruCache
import android.view.Choreographer
import android.view.ViewGroup
import androidx.core.util.Pools
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.bean.DanmuInfo
import com.qq.ac.android.bean.httpresponse.DanmuCountInfo
import com.qq.ac.android.view.danmu.DanmuTextView
import com.qq.ac.android.view.danmu.DanmuView

class DanmuManager {

    companion object

    /**
     * This is the entry limit for danmuCache. LruCache counts each list as one entry by default,
     * so at most 30 image lists are kept before the least recently used one is evicted.
     */
    private var maxCacheSize = 30
    /**
     * Keys have the form comicId_chapterId_imgId, so comic "12", chapter "3" and image "7" give
     * "12_3_7". The stored values are copies made by putDanmuList.
     */
    private var danmuCache = LruCache<String?, MutableList<DanmuInfo>?>(maxCacheSize)
    /**
     * Keys are comicId_chapterId with no image part. Unlike danmuCache, this map and danmuCountMap
     * have no size limit and shrink only through removeDanmuInfo or clear.
     */
    private var danmuInfoMap: MutableMap<String?, DanmuInfo?> = LinkedHashMap()
    private var danmuCountMap: MutableMap<String?, DanmuCountInfo?> =
        LinkedHashMap<String?, DanmuCountInfo?>()
    /**
     * Every view in this list receives setting changes and per-frame recycling, and addDanmuView
     * keeps it free of duplicates.
     */
    private var danmuViews: MutableList<DanmuView> = ArrayList<DanmuView>()

    /**
     * There is only one callback instance, so removeFrameCallback in stopFrameCallback cancels
     * whatever post of it is pending.
     */
    private val frameCallback: FrameCallbackListener = FrameCallbackListener()
    /**
     * The pool holds at most 50 idle text views; a view released while the pool is full is simply
     * not kept.
     */
    private val textViewPool = Pools.SimplePool<DanmuTextView>(50)


    /**
     * Returns the stored alpha, or 1f if it was never set; setAlpha writes this key.
     */
    val alpha: Float
        get() = EasySharedPreferences.INSTANCE.get("COMIC_DANMU_ALPHA", 1f)
    val size: Float
        get() {
            // Mode numbers match the setSize methods (1 Tiny, 2 Small, 3 Standard, 4 Large, 5
            // ExtraLarge). For example, a stored 4 returns scaleMediumLarge 1.583, and any unknown
            // value falls back to the standard 1.33.
            val mode = EasySharedPreferences.INSTANCE.get("COMIC_DANMU_SIZE", 3)
            when (mode) {
                1 -> {
                    return DanmuStyleConfig().scaleNormal
                }

                2 -> {
                    return DanmuStyleConfig().scaleSmall
                }

                3 -> {
                    return DanmuStyleConfig().scaleStandard
                }

                4 -> {
                    return DanmuStyleConfig().scaleMediumLarge
                }

                5 -> {
                    return DanmuStyleConfig().scaleLarge
                }

                else -> return DanmuStyleConfig().scaleStandard
            }
        }
    val sizeText: String
        get() {
            // Reads the same mode key as size and turns it into the label shown for that scale.
            val mode = EasySharedPreferences.INSTANCE.get("COMIC_DANMU_SIZE", 3)
            when (mode) {
                1 -> {
                    return "小"
                }

                2 -> {
                    return "较小"
                }

                3 -> {
                    return "标准"
                }

                4 -> {
                    return "较大"
                }

                5 -> {
                    return "大"
                }

                else -> return "标准"
            }
        }
    val speed: Float
        get() {
            // Modes 1 to 5 come from the setSpeed methods and map from speedSlow 1.2 up to
            // speedMax 2.5. For example, a stored 2 gives 1.4, and unknown values fall back to
            // 1.6, the same as mode 3.
            val mode = EasySharedPreferences.INSTANCE.get("COMIC_DANMU_SPEED", 3)
            when (mode) {
                1 -> {
                    return DanmuStyleConfig().speedSlow
                }

                2 -> {
                    return DanmuStyleConfig().speedMidSlow
                }

                3 -> {
                    return DanmuStyleConfig().speedMidFast
                }

                4 -> {
                    return DanmuStyleConfig().speedFast
                }

                5 -> {
                    return DanmuStyleConfig().speedMax
                }

                else -> return DanmuStyleConfig().speedMidFast
            }
        }
    val speedText: String
        get() {
            // These multiplier labels are fixed text and are not computed from the speed values.
            val mode = EasySharedPreferences.INSTANCE.get("COMIC_DANMU_SPEED", 3)
            when (mode) {
                1 -> {
                    return "0.5X"
                }

                2 -> {
                    return "0.75X"
                }

                3 -> {
                    return "1.0X"
                }

                4 -> {
                    return "1.25X"
                }

                5 -> {
                    return "1.5X"
                }

                else -> return "1X"
            }
        }
    val trajectory: Int
        get() {
            return EasySharedPreferences.INSTANCE.get("COMIC_DANMU_TRAJECTORY", 3)
        }

    private fun startFrameCallback() {
        try {
            // Choreographer frame callbacks need API 16, so on older versions the recycle loop
            // never starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Choreographer.getInstance().postFrameCallback(frameCallback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopFrameCallback() {
        try {
            // This method is also reached through stopFrameCallbacks, pauseDanmu and clear;
            // removing a callback that is not posted does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Choreographer.getInstance().removeFrameCallback(frameCallback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createDanmuTextView(context: Context): DanmuTextView {
        Trace.beginSection("createDanmuTextView")
        val danmuTextView = DanmuTextView(context, this)
        Trace.endSection()
        return danmuTextView
    }

    fun applyAlpha(alpha: Float) {
        for (danmuView in danmuViews) {
            danmuView.setDanmuAlpha(alpha)
        }
    }

    fun applySize(size: Float) {
        for (danmuView in danmuViews) {
            danmuView.setDanmuSize(size)
        }
    }

    fun applySpeed(speed: Float) {
        for (danmuView in danmuViews) {
            danmuView.setDanmuSpeed(speed)
        }
    }

    fun applyTrajectory(type: Int) {
        for (danmuView in danmuViews) {
            danmuView.setTrajectory()
        }
    }

    /**
     * Saves the value first and then updates the live views, so the alpha getter and the views
     * agree.
     */
    fun setAlpha(alpha: Float) {
        EasySharedPreferences.INSTANCE.put("COMIC_DANMU_ALPHA", alpha)
        applyAlpha(alpha)
    }

    /**
     * Writes mode 4, which the size getter maps to the same scaleMediumLarge that is applied here.
     */
    fun setSizeLarge() {
        EasySharedPreferences.INSTANCE.put("COMIC_DANMU_SIZE", 4)
        applySize(DanmuStyleConfig().scaleMediumLarge)
    }

    fun setSizeExtraLarge() {
        EasySharedPreferences.INSTANCE.put("COMIC_DANMU_SIZE", 5)
        applySize(DanmuStyleConfig().scaleLarge)
    }

    fun setSizeStandard() {
        EasySharedPreferences.INSTANCE.put("COMIC_DANMU_SIZE", 3)
        applySize(DanmuStyleConfig().scaleStandard)
    }

    fun setSizeSmall() {
        EasySharedPreferences.INSTANCE.put("COMIC_DANMU_SIZE", 2)
        applySize(DanmuStyleConfig().scaleSmall)
    }

    fun setSizeTiny() {
        EasySharedPreferences.INSTANCE.put("COMIC_DANMU_SIZE", 1)
        applySize(DanmuStyleConfig().scaleNormal)
    }

    /**
     * Mode 1 pairs with speedSlow, as in the speed getter, and the other setSpeed methods follow
     * the same pairing.
     */
    fun setSpeedHalf() {
        EasySharedPreferences.INSTANCE.put("COMIC_DANMU_SPEED", 1)
        applySpeed(DanmuStyleConfig().speedSlow)
    }

    fun setSpeedThreeQuarter() {
        EasySharedPreferences.INSTANCE.put("COMIC_DANMU_SPEED", 2)
        applySpeed(DanmuStyleConfig().speedMidSlow)
    }

    fun setSpeedOneAndQuarter() {
        EasySharedPreferences.INSTANCE.put("COMIC_DANMU_SPEED", 4)
        applySpeed(DanmuStyleConfig().speedFast)
    }

    fun setSpeedOneAndHalf() {
        EasySharedPreferences.INSTANCE.put("COMIC_DANMU_SPEED", 5)
        applySpeed(DanmuStyleConfig().speedMax)
    }

    fun setSpeedNormal() {
        EasySharedPreferences.INSTANCE.put("COMIC_DANMU_SPEED", 3)
        applySpeed(DanmuStyleConfig().speedMidFast)
    }

    fun setTrajectoryMode(mode: Int) {
        EasySharedPreferences.INSTANCE.put("COMIC_DANMU_TRAJECTORY", mode)
        applyTrajectory(mode)
    }

    /**
     * Removing before posting leaves at most one pending post, so calling resume twice does not
     * run the loop twice per frame.
     */
    fun resumeDanmu() {
        stopFrameCallback()
        startFrameCallback()
    }

    /**
     * Empties every view's danmu and then stops the per-frame loop; resumeDanmu restarts it.
     */
    fun pauseDanmu() {
        for (danmuView in danmuViews) {
            danmuView.clearAllDanmu()
        }
        stopFrameCallback()
    }

    fun acquireDanmuTextView(context: Context): DanmuTextView {
        // A pooled view is reset with recycle before it is reused. A freshly created view skips
        // this because danmuView is null on that path.
        val danmuView: DanmuTextView? = textViewPool.acquire()
        Trace.beginSection("resetConfig")
        danmuView?.recycle()
        Trace.endSection()
        return danmuView ?: createDanmuTextView(context)
    }

    fun putDanmuCount(comicId: String, chapterId: String, danmuCountInfo: DanmuCountInfo) {
        danmuCountMap.put(comicId + "_" + chapterId, danmuCountInfo)
    }

    fun putDanmuInfo(comicId: String, chapterId: String, danmuInfo: DanmuInfo) {
        danmuInfoMap.put(comicId + "_" + chapterId, danmuInfo)
    }

    fun addDanmuView(danmuView: DanmuView) {
        // The equality check keeps each view in the list once, so settings and recycling reach it
        // once.
        if (!danmuViews.contains(danmuView)) {
            danmuViews.add(danmuView)
        }
    }

    fun getDanmuCount(comicId: String, chapterId: String): DanmuCountInfo? {
        return danmuCountMap.get(comicId + "_" + chapterId)
    }

    fun getDanmuList(comicId: String, chapterId: String, imgId: String): MutableList<DanmuInfo>? {
        // Always returns a new list, which is empty when nothing is cached, so callers can change
        // it without touching the cache. It never returns null.
        val list: MutableList<DanmuInfo> = java.util.ArrayList<DanmuInfo>()
        val temp: MutableList<DanmuInfo>? = danmuCache.get(comicId + "_" + chapterId + "_" + imgId)
        if (temp == null) {
            return list
        } else {
            list.addAll(temp)
            return list
        }
    }

    fun getDanmuInfo(comicId: String, chapterId: String): DanmuInfo? {
        return danmuInfoMap.get(comicId + "_" + chapterId)
    }

    fun hasDanmuCache(comicId: String, chapterId: String, imgId: String): Boolean {
        // Returns true only for a cached, non-empty list. Both get calls count as uses for the LRU
        // ordering.
        return danmuCache.get(comicId + "_" + chapterId + "_" + imgId) != null && (!(danmuCache
            .get(comicId + "_" + chapterId + "_" + imgId)?.size == 0))
    }

    fun clear() {
        // Each view is reset while it is still in the list, before danmuViews is emptied below.
        for (danmuView in danmuViews) {
            danmuView.reset()
        }
        danmuInfoMap.clear()
        danmuCountMap.clear()
        danmuViews.clear()
        danmuCache.evictAll()
        stopFrameCallback()
    }

    fun stopFrameCallbacks() {
        stopFrameCallback()
    }

    fun releaseDanmuTextView(danmuTextView: DanmuTextView) {
        Trace.beginSection("releaseDanmuTextView")
        // Detaches the view from its parent first, because a view that still has a parent cannot
        // be added to another one when it is reused.
        if (danmuTextView.getParent() is ViewGroup) {
            (danmuTextView.getParent() as ViewGroup).removeView(danmuTextView)
        }
        danmuTextView.showAtStart()
        danmuTextView.hide()
        // SimplePool throws IllegalStateException if the same view is released while already
        // pooled, so each acquire must be matched by exactly one release.
        textViewPool.release(danmuTextView)
        Trace.endSection()
    }

    fun removeDanmuInfo(comicId: String, chapterId: String) {
        danmuInfoMap.remove(comicId + "_" + chapterId)
    }

    fun removeDanmuView(danmuView: DanmuView) {
        danmuViews.remove(danmuView)
    }

    fun putDanmuList(comicId: String, chapterId: String, imgId: String, danmuList: MutableList<DanmuInfo>) {
        // Stores a copy, so later changes to the caller's list leave the cache unchanged.
        val temp: MutableList<DanmuInfo> = java.util.ArrayList<DanmuInfo>()
        temp.addAll(danmuList)
        danmuCache.put(comicId + "_" + chapterId + "_" + imgId, temp)
    }

    inner class FrameCallbackListener : Choreographer.FrameCallback {
        /**
         * Recycles invisible danmu in every registered view and then reposts itself, so this runs
         * again on every frame until stopFrameCallback.
         */
        override fun doFrame(frameTimeNanos: Long) {
            for (danmuView in danmuViews) {
                danmuView.recycleInvisibleDanmu()
            }
            startFrameCallback()
        }
    }

    /**
     * Holds fixed values; a new instance is built on each read, and every instance has the same
     * numbers.
     */
    class DanmuStyleConfig {
        /** 布局相关  */
        val rowCount: Int = 7

        /** 样式相关  */
        val baseTextSize: Float = 12f
        val scaleNormal: Float = 1.0f
        val scaleSmall: Float = 1.16f
        val scaleStandard: Float = 1.33f // 默认大小
        val scaleMediumLarge: Float = 1.583f
        val scaleLarge: Float = 1.833f

        /** 播放速度相关  */
        val speedSlow: Float = 1.2f
        val speedMidSlow: Float = 1.4f
        val speedMidFast: Float = 1.6f
        val speedFast: Float = 1.9f
        val speedMax: Float = 2.5f
    }
}
