/*
 * Recolors the title text of the tab at position 1 when it gains or loses selection: the title
 * TextView inside the tab's custom view is set to #FF8FFF on select and white on unselect, and
 * reselection changes nothing.
 */
package com.qq.ac.tuiacbase.dialog

import android.graphics.Color
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import res.TuiIds

// 监听 Tab 选中颜色变化
internal class TabColorListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // 更新 Tab 文字颜色
        if (tab.getPosition() == 1) {
            val customView = tab.getCustomView()
            if (customView != null) {
                // The lookup may return null, so a custom view without this title id is skipped.
                val title = customView.findViewById<TextView?>(TuiIds.tui_gift_tab_title)
                if (title != null) {
                    title.setTextColor(Color.parseColor("#FF8FFF"))
                }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // 选中状态变为未选中时，设置为白色
        if (tab.getPosition() == 1) {
            val customView = tab.getCustomView()
            if (customView != null) {
                val title = customView.findViewById<TextView?>(TuiIds.tui_gift_tab_title)
                if (title != null) {
                    title.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
