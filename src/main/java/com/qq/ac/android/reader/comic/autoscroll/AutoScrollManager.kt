/*
 * Maps numeric auto-scroll levels to speeds and keeps one level per comic in the local object
 * store. A level number is resolved through a lazily built map, falling back to the default level.
 * Its factor then scales a base speed given in pixels per millisecond, and saved levels are read
 * and written by comic id.
 */
package com.qq.ac.android.reader.comic.autoscroll

import app.database.model.BoxStoreHolder
import com.qq.ac.android.utils.DensityUtil
import com.qq.ac.database.entity.ComicScrollSpeedPO
import com.qq.ac.database.entity.ComicScrollSpeedPO_

object AutoScrollManager {
    // 默认档位
    private val defaultLevel = AutoScrollSpeedLevel.THREE
    
    // 基础速度：每帧 2dp，按 60 帧换算
    private val baseSpeed = DensityUtil.dpToPx(2) / (1000f / 60f) // 转换为像素/毫秒

    // 用于快速查找速度等级的Map
    private val levelMap by lazy {
        val map = HashMap<Int, AutoScrollSpeedLevel>()
        for (level in AutoScrollSpeedLevel.values()) {
            map[level.level] = level
        }
        map
    }

    /**
     * 获取指定档位的滚动速度
     */
    fun getScrollSpeed(level: Int): Float {
        return baseSpeed * getSpeedLevel(level).speedFactor
    }
    /**
     * 获取指定档位的速度等级
     */
    fun getSpeedLevel(level: Int): AutoScrollSpeedLevel {
        return levelMap[level] ?: defaultLevel
    }
    /**
     * 获取基础速度
     */
    fun getBaseSpeed(): Float {
        return baseSpeed
    }
    /**
     * 根据档位获取对应的标签
     */
    fun getLevelLabel(level: Int): String {
        // Scans every level instead of using the map, and gives an empty label for an unknown
        // number rather than the default level's label.
        return AutoScrollSpeedLevel.values().find { it.level == level }?.label ?: ""
    }
    /**
     * 获取保存的自动滚动档位
     */
    fun getSavedLevel(comicId: String): Int {
        val box = BoxStoreHolder.getStore().boxFor(ComicScrollSpeedPO::class.java)
        val po = box.query().equal(ComicScrollSpeedPO_.comicId, comicId).build().findFirst()
        return po?.level ?: defaultLevel.level
    }

    /**
     * 保存自动滚动档位
     */
    fun saveLevel(comicId: String, level: Int) {
        val box = BoxStoreHolder.getStore().boxFor(ComicScrollSpeedPO::class.java)
        val po = box.query().equal(ComicScrollSpeedPO_.comicId, comicId).build().findFirst()
        if (po != null) {
            po.level = level
            box.put(po)
        } else {
            // An id of 0 lets the store assign a new one.
            box.put(ComicScrollSpeedPO(0L,comicId, level))
        }
    }
}
