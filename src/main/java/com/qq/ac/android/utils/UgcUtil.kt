/*
 * Keeps per-category switches and messages in AppPreferences that gate editing and displaying
 * user-generated content: user info, topics, comments and danmu. updateFromConfig copies a
 * UgcConfig into sixteen preference keys, and resetToDefault writes the defaults back. The public
 * is/check/get methods dispatch by UgcType to private getters that read those keys. A category
 * counts as enabled unless its stored switch is exactly 1. The check methods also show the stored
 * message as an error toast when the category is disabled.
 */
package com.qq.ac.android.utils

import com.qq.ac.android.bean.UrlConfig
import toast.ToastHelper

object UgcUtil {

    /**
     * Selects which category's switches and messages a public method reads. Each value corresponds
     * to four preference keys.
     */
    enum class UgcType {
        UGC_USER_INFO,
        UGC_TOPIC,
        UGC_COMMENT,
        UGC_DANMU,
    }

    //--------PREFERENCE KEY-------
    private const val USER_INFO_EDIT_SWITCH = "user_info_edit_switch"
    private const val USER_INFO_EDIT_MSG = "user_info_edit_msg"
    private const val USER_INFO_DISPLAY_SWITCH = "user_info_display_switch"
    private const val USER_INFO_DISPLAY_MSG = "user_info_display_msg"


    /**
     * Topics, comments and danmu use the same four-key layout as user info: an edit switch and
     * message, then a display switch and message. Switches are stored as Int and messages as
     * String.
     */
    private const val TOPIC_EDIT_SWITCH = "topic_edit_switch"
    private const val TOPIC_EDIT_MSG = "topic_edit_msg"
    private const val TOPIC_DISPLAY_SWITCH = "topic_display_switch"
    private const val TOPIC_DISPLAY_MSG = "topic_display_msg"

    private const val COMMENT_EDIT_SWITCH = "comment_edit_switch"
    private const val COMMENT_EDIT_MSG = "comment_edit_msg"
    private const val COMMENT_DISPLAY_SWITCH = "comment_display_switch"
    private const val COMMENT_DISPLAY_MSG = "comment_display_msg"

    private const val DANMU_EDIT_SWITCH = "danmu_edit_switch"
    private const val DANMU_EDIT_MSG = "danmu_edit_msg"
    private const val DANMU_DISPLAY_SWITCH = "danmu_display_switch"
    private const val DANMU_DISPLAY_MSG = "danmu_display_msg"

    //-------SETTER-------

    private fun setUserInfoEditSwitch(switch: Int) {
        // Stores the raw number. Its meaning comes only from the getters, where 1 disables and
        // every other value enables.
        AppPreferences.putPreference(USER_INFO_EDIT_SWITCH, switch)
    }

    private fun setUserInfoEditMsg(msg: String) {
        // Messages are stored verbatim. An empty string is a valid value and is what
        // resetToDefault writes.
        AppPreferences.putPreference(USER_INFO_EDIT_MSG, msg)
    }

    private fun setUserInfoDisplaySwitch(switch: Int) {
        AppPreferences.putPreference(USER_INFO_DISPLAY_SWITCH, switch)
    }

    private fun setUserInfoDisplayMsg(msg: String ) {
        AppPreferences.putPreference(USER_INFO_DISPLAY_MSG, msg)
    }

    private fun setTopicEditSwitch(switch: Int) {
        AppPreferences.putPreference(TOPIC_EDIT_SWITCH, switch)
    }

    private fun setTopicEditMsg(msg: String) {
        AppPreferences.putPreference(TOPIC_EDIT_MSG, msg)
    }

    private fun setTopicDisplaySwitch(switch: Int) {
        AppPreferences.putPreference(TOPIC_DISPLAY_SWITCH, switch)
    }

    private fun setTopicDisplayMsg(msg: String) {
        AppPreferences.putPreference(TOPIC_DISPLAY_MSG, msg)
    }

    private fun setCommentEditSwitch(switch: Int) {
        AppPreferences.putPreference(COMMENT_EDIT_SWITCH, switch)
    }

    private fun setCommentEditMsg(msg: String) {
        AppPreferences.putPreference(COMMENT_EDIT_MSG, msg)
    }

    private fun setCommentDisplaySwitch(switch: Int) {
        AppPreferences.putPreference(COMMENT_DISPLAY_SWITCH, switch)
    }

    private fun setCommentDisplayMsg(msg: String) {
        AppPreferences.putPreference(COMMENT_DISPLAY_MSG, msg)
    }

    private fun setDanmuEditSwitch(switch: Int) {
        AppPreferences.putPreference(DANMU_EDIT_SWITCH, switch)
    }

    private fun setDanmuEditMsg(msg: String) {
        AppPreferences.putPreference(DANMU_EDIT_MSG, msg)
    }

    private fun setDanmuDisplaySwitch(switch: Int) {
        AppPreferences.putPreference(DANMU_DISPLAY_SWITCH, switch)
    }

    private fun setDanmuDisplayMsg(msg: String) {
        AppPreferences.putPreference(DANMU_DISPLAY_MSG, msg)
    }

    //------GETTER---------

    private fun isUserInfoEditEnabled(): Boolean {
        // The default 2 applies when the key was never written. The result is false only for a
        // stored 1, e.g. switch 1 gives false, while 0 or 2 give true.
        val switch: Int? = AppPreferences.getPreference(USER_INFO_EDIT_SWITCH, 2)
        // A null switch also counts as enabled.
        return switch == null || switch != 1
    }

    private fun isUserInfoDisplayEnabled(): Boolean {
        val switch: Int? = AppPreferences.getPreference(USER_INFO_DISPLAY_SWITCH, 2)
        return switch == null || switch != 1
    }

    private fun isTopicEditEnabled(): Boolean {
        // The topic, comment and danmu getters below follow the same rule (1 means off) with their
        // own keys.
        val switch: Int? = AppPreferences.getPreference(TOPIC_EDIT_SWITCH, 2)
        return switch == null || switch != 1
    }

    private fun isTopicDisplayEnabled(): Boolean {
        val switch: Int? = AppPreferences.getPreference(TOPIC_DISPLAY_SWITCH, 2)
        return switch == null || switch != 1
    }

    private fun isCommentEditEnabled(): Boolean {
        val switch: Int? = AppPreferences.getPreference(COMMENT_EDIT_SWITCH, 2)
        return switch == null || switch != 1
    }

    private fun isCommentDisplayEnabled(): Boolean {
        val switch: Int? = AppPreferences.getPreference(COMMENT_DISPLAY_SWITCH, 2)
        return switch == null || switch != 1
    }

    private fun isDanmuEditEnabled(): Boolean {
        val switch: Int? = AppPreferences.getPreference(DANMU_EDIT_SWITCH, 2)
        return switch == null || switch != 1
    }

    private fun isDanmuDisplayEnabled(): Boolean {
        val switch: Int? = AppPreferences.getPreference(DANMU_DISPLAY_SWITCH, 2)
        return switch == null || switch != 1
    }

    private fun getUserInfoEditMsg(): String {
        // Returns "" when nothing was stored, so checkEditEnabled then passes an empty string to
        // the toast.
        return AppPreferences.getPreference<String>(USER_INFO_EDIT_MSG, "") as String
    }

    private fun getUserInfoDisplayMsg(): String {
        return AppPreferences.getPreference<String>(USER_INFO_DISPLAY_MSG, "") as String
    }

    private fun getTopicEditMsg(): String {
        return AppPreferences.getPreference<String>(TOPIC_EDIT_MSG, "") as String
    }

    private fun getTopicDisplayMsg(): String {
        return AppPreferences.getPreference<String>(TOPIC_DISPLAY_MSG, "") as String
    }

    private fun getCommentEditMsg(): String {
        return AppPreferences.getPreference<String>(COMMENT_EDIT_MSG, "") as String
    }

    private fun getCommentDisplayMsg(): String {
        return AppPreferences.getPreference<String>(COMMENT_DISPLAY_MSG, "") as String
    }

    private fun getDanmuEditMsg(): String {
        return AppPreferences.getPreference<String>(DANMU_EDIT_MSG, "") as String
    }

    private fun getDanmuDisplayMsg(): String {
        return AppPreferences.getPreference<String>(DANMU_DISPLAY_MSG, "") as String
    }

    /**
     * Only categories present in the config are rewritten; a null category keeps whatever values
     * were stored before. Within a present category, a missing edit or display block is written as
     * switch 2 with message "". That block therefore becomes enabled with no message instead of
     * keeping older values.
     */
    fun updateFromConfig(ugcConfig: UrlConfig.UgcConfig) {
        ugcConfig.userInfo?.let {
            // Example: edit = {switch 1, msg "x"} with display = null stores edit switch 1 and msg
            // "x", plus display switch 2 and msg "". Editing is then disabled and display enabled.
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

    /**
     * The when covers every UgcType value, so adding a category needs a new branch here and in the
     * other three dispatchers.
     */
    fun isDisplayEnabled(type: UgcType) : Boolean {
        return when(type) {
            UgcType.UGC_USER_INFO -> isUserInfoDisplayEnabled()
            UgcType.UGC_TOPIC -> isTopicDisplayEnabled()
            UgcType.UGC_COMMENT -> isCommentDisplayEnabled()
            UgcType.UGC_DANMU -> isDanmuDisplayEnabled()
        }
    }

    /**
     * When display is off, shows the category's display message as an error toast before returning
     * false. Callers can simply abort on false without showing their own message.
     */
    fun checkDisplayEnabled(type: UgcType) : Boolean {
        val displayEnabled = isDisplayEnabled(type)
        if(!displayEnabled) {
            ToastHelper.showErrorToast(getDisplayMsg(type))
        }
        return displayEnabled
    }

    fun isEditEnabled(type: UgcType) : Boolean {
        return when(type) {
            UgcType.UGC_USER_INFO -> isUserInfoEditEnabled()
            UgcType.UGC_TOPIC -> isTopicEditEnabled()
            UgcType.UGC_COMMENT -> isCommentEditEnabled()
            UgcType.UGC_DANMU -> isDanmuEditEnabled()
        }
    }

    /**
     * Edit counterpart of checkDisplayEnabled. It toasts the category's edit message when editing
     * is off.
     */
    fun checkEditEnabled(type: UgcType) : Boolean {
        val editEnabled = isEditEnabled(type)
        if(!editEnabled) {
            ToastHelper.showErrorToast(getEditMsg(type))
        }
        return editEnabled
    }



    /**
     * Writes switch 2 and an empty message to all sixteen keys, which leaves every category
     * enabled for both edit and display.
     */
    fun resetToDefault() {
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

    /**
     * Returns the stored text whether or not display is currently disabled, or "" if it was never
     * set.
     */
    fun getDisplayMsg(type: UgcType): String {
        return when (type) {
            UgcType.UGC_USER_INFO -> getUserInfoDisplayMsg()
            UgcType.UGC_TOPIC -> getTopicDisplayMsg()
            UgcType.UGC_COMMENT -> getCommentDisplayMsg()
            UgcType.UGC_DANMU -> getDanmuDisplayMsg()
        }
    }

    fun getEditMsg(type: UgcType): String {
        return when (type) {
            UgcType.UGC_USER_INFO -> getUserInfoEditMsg()
            UgcType.UGC_TOPIC -> getTopicEditMsg()
            UgcType.UGC_COMMENT -> getCommentEditMsg()
            UgcType.UGC_DANMU -> getDanmuEditMsg()
        }
    }
}
