/*
 * Decides whether a channel shows a red point from its isNew flag, its newRecallDays and the day
 * start saved when its point was last marked shown.
 */
package app.home.redpoint

import com.qq.ac.android.bean.HomeTagBean
import com.qq.ac.android.utils.PrefUtil as PreferenceHelper
import com.qq.ac.android.utils.TimeUtil

/**
 * 红点管理器
 * 管理首页频道红点的展示逻辑：按召回天数控制，记录已展示红点的频道
 */
object RedPointManager {

    /**
     * 判断频道是否需要显示红点
     * @param bean 频道信息
     * @return 是否展示红点
     */
    fun shouldShowRedPoint(bean: HomeTagBean?): Boolean {
        if (bean == null || bean.isNew.not()) {
            return false
        }
        val showTime = readShowTime(bean.tagId)
        // With newRecallDays 0, the point shows only while no time is stored. With 3 days and a
        // stored day start T, it shows again once today's start reaches T + 259200 seconds. The
        // 24L keeps the product a Long.
        return  ((showTime == 0L && bean.newRecallDays == 0)
                || (bean.newRecallDays > 0 && TimeUtil.getTodayStartSeconds() >= showTime + bean.newRecallDays * 24L * 60 * 60))
    }

    /**
     * 标记频道已展示红点
     */
    fun markRedPointShown(bean: HomeTagBean?) {
        if (bean == null) return
        if (bean.isNew) {
            PreferenceHelper.putValue("red_point_showed_channel_id_" + bean.tagId, TimeUtil.getTodayStartSeconds())
        }
    }

    /** 读取频道红点展示时间（秒级时间戳） */
    private fun readShowTime(tagId: String): Long {
        return (PreferenceHelper.getSPValue("red_point_showed_channel_id_$tagId", 0L) as Number).toLong()
    }

}
