/*
 * Stores whether the guide was shown under the key IS_SHOWED_GUIDE joined with the current version
 * name. Each version name therefore starts as not shown, defaulting to false.
 */
package app.guide

import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.utils.AppPreferences

object GuideShownStore {

    fun isGuideShown(): Boolean {
        return AppPreferences.getPreference(IS_SHOWED_GUIDE + DeviceManager.getInstance().getVersionName(), false) as Boolean
    }

    fun setGuideShown(b: Boolean) {
        AppPreferences.putPreference(IS_SHOWED_GUIDE + DeviceManager.getInstance().getVersionName(), b)
    }

    const val IS_SHOWED_GUIDE: String = "IS_SHOWED_GUIDE"
}
