/*
 * Remembers, per tag, the start of the day (in seconds) when its "new" red point was shown, and
 * uses that to decide when to show it again.
 */
package app.redpoint

import com.qq.ac.android.bean.HomeTagBean
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.TimeUtils2

object RedPointManager {
    private const val KEY_SHOWED_CHANNEL_ID = "red_point_showed_channel_id"

    private fun readChannelId(itemId: String): Long {
        return (AppPreferences.getPreference(KEY_SHOWED_CHANNEL_ID + "_" + itemId, 0L) as Number).toLong()
    }

    fun markShown(data: HomeTagBean?) {
        if (data == null) return
        if (data.isNew) {
            val now = TimeUtils2.getTodayStartSeconds()
            AppPreferences.putPreference(KEY_SHOWED_CHANNEL_ID + "_" + data.tagId, now)
        }
    }

    fun shouldShowRecall(data: HomeTagBean?): Boolean {
        if (data == null || !data.isNew) return false
        val channelId = readChannelId(data.tagId)
        // A tag never shown, with zero recall days, shows; once it has been shown, zero recall
        // days keeps it hidden.
        if (channelId == 0L && data.newRecallDays == 0) return true
        if (data.newRecallDays > 0) {
            // If it was shown on day D with 3 recall days, it shows again from D + 259,200 s
            // onward.
            return TimeUtils2.getTodayStartSeconds() >= channelId + data.newRecallDays * 24L * 60 * 60
        }
        return false
    }

}
