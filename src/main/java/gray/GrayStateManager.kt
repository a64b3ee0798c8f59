/*
 * Keeps an integer gray state, cached in memory and stored in shared preferences under
 * KEY_GRAY_STATE. grayEnabled is computed once when the object initializes. setGrayState updates
 * the cache and preferences but not grayEnabled, so isGrayEnabled keeps its startup value for the
 * object's lifetime. applyGrayToItems uses that flag to gray items on partner or event channels.
 */
package gray

import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.hometag.HomeTagChannelChecker
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

/**
 * 灰度状态管理器
 * 用于设置和管理灰度状态
 */
object GrayStateManager {
    private var grayState: Int? = null
    private var grayEnabled = false
    init {
        val state = getGrayState()
        grayEnabled = (state != null && state == 2)   // 2表示灰度开启
    }
    fun isGrayEnabled(): Boolean {
        return grayEnabled
    }

    private fun getGrayState(): Int? {
        if (grayState == null) {
            // A missing key yields -1, so after the first read grayState is non-null and
            // preferences are not queried again.
            grayState = EasySharedPreferences.INSTANCE.get("KEY_GRAY_STATE", -1)
        }
        return grayState
    }

    fun setGrayState(state: Int) {
        grayState = state
        EasySharedPreferences.INSTANCE.put("KEY_GRAY_STATE", state)
    }

    fun applyGrayToItems(
        itemList: java.util.ArrayList<DynamicViewData>?,
        channelId: String
    ) {
        // 如果灰度没开，直接不执行
        if (!isGrayEnabled()) return

        // 判断当前是不是灰度命中的tab
        val isGrayTab = HomeTagChannelChecker.isPartnerTag(channelId) ||
                HomeTagChannelChecker.isEventTag(channelId)

        if (!isGrayTab) return

        // 给前5个非 display_none item 加 gray
        var count = 0
        // A null list leaves nothing changed.
        if (itemList != null) {
            for (item in itemList) {
                if (count >= 5) break
                // For example, with [visible, none, then six visible], the none item is skipped
                // and not counted, the first five visible items are grayed, and the last is
                // untouched.
                if (!item.displayNone()) {
                    item.setGray(true)
                    count++
                }
            }
        }
    }
}
