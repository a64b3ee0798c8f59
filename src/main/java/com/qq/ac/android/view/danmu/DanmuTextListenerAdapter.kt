/*
 * Routes each DanmuTextView callback back to its owning DanmuView. When a danmu starts leaving,
 * the next entry is queued on the same trajectory. When a danmu finishes, its view is hidden, a
 * lead danmu is dropped, and the view may be reused in place.
 */
package com.qq.ac.android.view.danmu

import com.qq.ac.android.bean.DanmuInfo

class DanmuTextListenerAdapter(
        private val owner: DanmuView
) : DanmuTextView.DanmuOutListener { //DanmuTextView回调

    override fun onDanmuLeaving(danmuView: DanmuTextView, position: Int) {
        owner.addDanmuToTrajectory(position)
    }

    /**
     * The trajectory is looked up by the position the view was given in setDanmuMsg, so it may be
     * null if that trajectory has since been removed.
     */
    override fun onDanmuFinished(danmuView: DanmuTextView, danmuInfo: DanmuInfo, position: Int) {
        val trajectoryInfo = owner.getTrajectories()[position]
        // 1.将弹幕移出view
        danmuView.hide()
        // 2.判断是引流弹幕，则移除引流弹幕
        if (danmuInfo.isLead) {
            trajectoryInfo?.let {
                it.danmuInfoList?.remove(danmuInfo)
            }
            // Asking the manager to drop the stored entry for this comic and chapter stops
            // distributeDanmu from inserting the lead danmu again.
            owner.getManager()?.removeDanmuInfo(owner.getComicId(), owner.getChapterId())
        }

        val trajectoryLayout = trajectoryInfo?.trajectoryLayout
        // 3.轨道上不为空，且没有弹幕在展示（只有即将消失的 1 条），且轨道上有弹幕信息，将信息给控件重用
        trajectoryLayout?.run {
            // The view is reused only when it is the trajectory's last child, so no other danmu is
            // on screen there. It restarts with the list's first entry.
            if (trajectoryInfo != null && this.childCount == 1 && trajectoryInfo.danmuInfoList.size != 0) {
                danmuView.setDanmuMsg(trajectoryInfo.danmuInfoList[0], position)
                trajectoryInfo.reSetPosition()
                danmuView.showAtStart()
            }
        }
    }
}
