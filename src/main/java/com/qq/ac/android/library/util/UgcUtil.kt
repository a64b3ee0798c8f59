/*
 * Keeps switches and toast texts that control editing and display of user-generated content for
 * four areas: user info, topics, comments and danmu. Each area has four values: an edit switch, an
 * edit message, a display switch and a display message. All of them are stored through
 * AppConfigUtil. saveConfig writes them from a UgcConfig, and reset writes switch 2 with empty
 * texts. The public checks dispatch on UgcType to one private reader per key, and a switch turns
 * the feature off only when it is stored as 1. Nothing is cached here, so every check reads
 * storage again and sees the latest save.
 */
package com.qq.ac.android.library.util

import com.qq.ac.android.bean.UrlConfig
import toast.ToastHelper
import com.qq.ac.android.library.util.UgcUtil.UgcType.*

object UgcUtil {

    // Each value selects its own set of four storage keys in every public method below.
    enum class UgcType {
        UGC_USER_INFO,  // 用户信息
        UGC_TOPIC,      // 话题
        UGC_COMMENT,    // 评论
        UGC_DANMU       // 弹幕
    }

    // Storage keys. Renaming one means values saved under the old name are no longer read, and the
    // matching switch falls back to default 2, which counts as enabled.
    private val userInfoEditSwitchKey = "user_info_edit_switch"
    private val userInfoEditMsgKey = "user_info_edit_msg"
    private val userInfoDisplaySwitchKey = "user_info_display_switch"
    private val userInfoDisplayMsgKey = "user_info_display_msg"

    private val topicEditSwitchKey = "topic_edit_switch"
    private val topicEditMsgKey = "topic_edit_msg"
    private val topicDisplaySwitchKey = "topic_display_switch"
    private val topicDisplayMsgKey = "topic_display_msg"

    private val commentEditSwitchKey = "comment_edit_switch"
    private val commentEditMsgKey = "comment_edit_msg"
    private val commentDisplaySwitchKey = "comment_display_switch"
    private val commentDisplayMsgKey = "comment_display_msg"

    private val danmuEditSwitchKey = "danmu_edit_switch"
    private val danmuEditMsgKey = "danmu_edit_msg"
    private val danmuDisplaySwitchKey = "danmu_display_switch"
    private val danmuDisplayMsgKey = "danmu_display_msg"

    // Edit check. The when must cover every UgcType, so adding an area fails to compile until each
    // dispatcher gets a branch.
    fun isEnabled(type: UgcType): Boolean {
        return when (type) {
            UGC_USER_INFO -> isUserInfoEditEnabled()
            UGC_TOPIC -> isTopicEditEnabled()
            UGC_COMMENT -> isCommentEditEnabled()
            UGC_DANMU -> isDanmuEditEnabled()
        }
    }

    /**
     * 检测编辑权限，没有则toast
     * @return true:有编辑权限
     *  false: 无编辑权限
     */
    fun isEnabledOrNotify(type: UgcType): Boolean {
        // Only the edit switch is checked here; the display switch does not affect this result.
        val isEnabled = isEnabled(type)
        if (!isEnabled) {
            // The toast shows the saved edit message, which is empty after reset or when the
            // config gave no message.
            ToastHelper.showToast(getEditMsg(type))
        }
        return isEnabled
    }

    // Returns the edit toast text for the area, or an empty string if none was ever saved.
    fun getEditMsg(type: UgcType): String {
        return when (type) {
            UGC_USER_INFO -> getUserInfoEditMsg()
            UGC_TOPIC -> getTopicEditMsg()
            UGC_COMMENT -> getCommentEditMsg()
            UGC_DANMU -> getDanmuEditMsg()
        }
    }

    /**
     * 检测展示权限，没有则toast
     * @return true:有展示权限
     *  false: 无展示权限
     */
    fun isDisplayEnabledOrNotify(type: UgcType): Boolean {
        val isEnabled = isDisplayEnabled(type)
        if (!isEnabled) {
            // Shows the area's display message, so the edit and display texts can differ for the
            // same area.
            ToastHelper.showToast(getDisplayMsg(type))
        }
        return isEnabled
    }

    /**
     * 检测展示权限
     * @return true:有展示权限
     *  false: 无展示权限
     */
    fun isDisplayEnabled(type: UgcType): Boolean {
        // Reads only the display switch, so an area can be visible while editing is off, or the
        // other way round.
        return when (type) {
            UGC_USER_INFO -> isUserInfoDisplayEnabled()
            UGC_TOPIC -> isTopicDisplayEnabled()
            UGC_COMMENT -> isCommentDisplayEnabled()
            UGC_DANMU -> isDanmuDisplayEnabled()
        }
    }

    // Returns the display toast text for the area, or an empty string if none was saved.
    fun getDisplayMsg(type: UgcType): String {
        return when (type) {
            UGC_USER_INFO -> getUserInfoDisplayMsg()
            UGC_TOPIC -> getTopicDisplayMsg()
            UGC_COMMENT -> getCommentDisplayMsg()
            UGC_DANMU -> getDanmuDisplayMsg()
        }
    }

    // Only areas whose block is non-null are written; a null area keeps the values it had before.
    // Inside a present area, a missing edit or display part overwrites the stored switch with 2
    // and the message with an empty string. For example, topic with edit.switch = 1 and no display
    // part disables topic editing, turns topic display on, and clears the display message.
    fun saveConfig(ugcConfig: UrlConfig.UgcConfig) {
        ugcConfig.userInfo?.let {
            setUserInfoEditSwitch(it.edit?.switch ?: 2)
            setUserInfoEditMsg(it.edit?.msg ?: "")
            setUserInfoDisplaySwitch(it.display?.switch ?: 2)
            setUserInfoDisplayMsg(it.display?.msg ?: "")
        }
        ugcConfig.topic?.let {
            setTopicEditSwitch(it.edit?.switch ?: 2)
            setTopicEditMsg(it.edit?.msg ?: "")
            setTopicDisplaySwitch(it.display?.switch ?: 2)
            setTopicDisplayMsg(it.display?.msg ?: "")
        }
        ugcConfig.comment?.let {
            setCommentEditSwitch(it.edit?.switch ?: 2)
            setCommentEditMsg(it.edit?.msg ?: "")
            setCommentDisplaySwitch(it.display?.switch ?: 2)
            setCommentDisplayMsg(it.display?.msg ?: "")
        }
        ugcConfig.danmu?.let {
            setDanmuEditSwitch(it.edit?.switch ?: 2)
            setDanmuEditMsg(it.edit?.msg ?: "")
            setDanmuDisplaySwitch(it.display?.switch ?: 2)
            setDanmuDisplayMsg(it.display?.msg ?: "")
        }
    }

    // Writes the same values that saveConfig writes for a present but empty area block. Afterwards
    // all eight checks return true and all messages are empty.
    fun reset() {
        setUserInfoEditSwitch(2)
        setUserInfoEditMsg("")
        setUserInfoDisplaySwitch(2)
        setUserInfoDisplayMsg("")

        setTopicEditSwitch(2)
        setTopicEditMsg("")
        setTopicDisplaySwitch(2)
        setTopicDisplayMsg("")

        setCommentEditSwitch(2)
        setCommentEditMsg("")
        setCommentDisplaySwitch(2)
        setCommentDisplayMsg("")

        setDanmuEditSwitch(2)
        setDanmuEditMsg("")
        setDanmuDisplaySwitch(2)
        setDanmuDisplayMsg("")
    }

    // 用户信息编辑开关
    private fun setUserInfoEditSwitch(value: Int) {
        AppConfigUtil.saveInt(userInfoEditSwitchKey, value)
    }

    // 用户信息是否开放编辑
    private fun isUserInfoEditEnabled(): Boolean {
        // Any value other than 1 enables. Unset reads 2, and 2 != 1 gives true; a stored 0 also
        // gives true; only a stored 1 gives false.
        return AppConfigUtil.readInt(userInfoEditSwitchKey, 2) != 1
    }

    // 用户信息编辑弹toast内容
    private fun setUserInfoEditMsg(value: String) {
        AppConfigUtil.saveString(userInfoEditMsgKey, value)
    }

    // 用户信息编辑弹toast内容
    private fun getUserInfoEditMsg(): String {
        // An empty string comes back when nothing was saved under the key.
        return AppConfigUtil.readString(userInfoEditMsgKey, "")
    }

    // 用户信息UGC展示开关
    private fun setUserInfoDisplaySwitch(value: Int) {
        AppConfigUtil.saveInt(userInfoDisplaySwitchKey, value)
    }

    // 用户信息是否开放展示
    private fun isUserInfoDisplayEnabled(): Boolean {
        // Uses the same rule as the edit switch, with its own key, so the two switches are
        // independent.
        return AppConfigUtil.readInt(userInfoDisplaySwitchKey, 2) != 1
    }

    // 用户信息展示弹toast内容
    private fun setUserInfoDisplayMsg(value: String) {
        AppConfigUtil.saveString(userInfoDisplayMsgKey, value)
    }

    // 用户信息展示弹toast内容
    private fun getUserInfoDisplayMsg(): String {
        return AppConfigUtil.readString(userInfoDisplayMsgKey, "")
    }

    // 话题编辑开关
    private fun setTopicEditSwitch(value: Int) {
        AppConfigUtil.saveInt(topicEditSwitchKey, value)
    }

    // 话题是否开放编辑
    private fun isTopicEditEnabled(): Boolean {
        // Topic editing is disabled only by a stored 1; a missing key reads the default 2 and
        // stays enabled.
        return AppConfigUtil.readInt(topicEditSwitchKey, 2) != 1
    }

    // 话题编辑弹toast内容
    private fun setTopicEditMsg(value: String) {
        AppConfigUtil.saveString(topicEditMsgKey, value)
    }

    // 话题编辑弹toast内容
    private fun getTopicEditMsg(): String {
        return AppConfigUtil.readString(topicEditMsgKey, "")
    }

    // 话题UGC展示开关
    private fun setTopicDisplaySwitch(value: Int) {
        AppConfigUtil.saveInt(topicDisplaySwitchKey, value)
    }

    // 话题是否开放展示
    private fun isTopicDisplayEnabled(): Boolean {
        return AppConfigUtil.readInt(topicDisplaySwitchKey, 2) != 1
    }

    // 话题展示弹toast内容
    private fun setTopicDisplayMsg(value: String) {
        AppConfigUtil.saveString(topicDisplayMsgKey, value)
    }

    // 话题展示弹toast内容
    private fun getTopicDisplayMsg(): String {
        return AppConfigUtil.readString(topicDisplayMsgKey, "")
    }

    // 评论編輯开关
    private fun setCommentEditSwitch(value: Int) {
        AppConfigUtil.saveInt(commentEditSwitchKey, value)
    }

    // 评论是否开放编辑
    private fun isCommentEditEnabled(): Boolean {
        // Comment editing is disabled only by a stored 1; a missing key reads the default 2 and
        // stays enabled.
        return AppConfigUtil.readInt(commentEditSwitchKey, 2) != 1
    }

    // 评论编辑弹toast内容
    private fun setCommentEditMsg(value: String) {
        AppConfigUtil.saveString(commentEditMsgKey, value)
    }

    // 评论编辑弹toast内容
    private fun getCommentEditMsg(): String {
        return AppConfigUtil.readString(commentEditMsgKey, "")
    }

    // 评论UGC展示开关
    private fun setCommentDisplaySwitch(value: Int) {
        AppConfigUtil.saveInt(commentDisplaySwitchKey, value)
    }

    // 评论是否开放展示
    private fun isCommentDisplayEnabled(): Boolean {
        // Comment display follows the same rule as the other switches: only a stored 1 hides it.
        return AppConfigUtil.readInt(commentDisplaySwitchKey, 2) != 1
    }

    // 评论展示弹toast内容
    private fun setCommentDisplayMsg(value: String) {
        AppConfigUtil.saveString(commentDisplayMsgKey, value)
    }

    // 评论展示弹toast内容
    private fun getCommentDisplayMsg(): String {
        return AppConfigUtil.readString(commentDisplayMsgKey, "")
    }

    // 弹幕编辑开关
    private fun setDanmuEditSwitch(value: Int) {
        AppConfigUtil.saveInt(danmuEditSwitchKey, value)
    }

    // 弹幕是否开放编辑
    private fun isDanmuEditEnabled(): Boolean {
        // Danmu editing is disabled only by a stored 1; a missing key reads the default 2 and
        // stays enabled.
        return AppConfigUtil.readInt(danmuEditSwitchKey, 2) != 1
    }

    // 弹幕编辑弹toast内容
    private fun setDanmuEditMsg(value: String) {
        AppConfigUtil.saveString(danmuEditMsgKey, value)
    }

    // 弹幕编辑弹toast内容
    private fun getDanmuEditMsg(): String {
        return AppConfigUtil.readString(danmuEditMsgKey, "")
    }

    // 弹幕UGC展示开关
    private fun setDanmuDisplaySwitch(value: Int) {
        AppConfigUtil.saveInt(danmuDisplaySwitchKey, value)
    }

    // 弹幕是否开放展示
    private fun isDanmuDisplayEnabled(): Boolean {
        // Danmu display is disabled only by a stored 1; after reset it reads 2 and returns true.
        return AppConfigUtil.readInt(danmuDisplaySwitchKey, 2) != 1
    }

    // 弹幕展示弹toast内容
    private fun setDanmuDisplayMsg(value: String) {
        AppConfigUtil.saveString(danmuDisplayMsgKey, value)
    }

    // 弹幕展示弹toast内容
    private fun getDanmuDisplayMsg(): String {
        // Empty until a config with a danmu display message has been saved.
        return AppConfigUtil.readString(danmuDisplayMsgKey, "")
    }
}
