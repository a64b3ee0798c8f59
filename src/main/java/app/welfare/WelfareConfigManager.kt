/*
 * Builds the welfare page configs: a wait page that is always present, a limit card page for
 * logged-in users, and an event page when one is configured. Each getter prefers the in-memory
 * config set by its setter and otherwise rebuilds one from stored preferences, reapplying its
 * pageId on every call. Every setter adds forbid_pull_refresh=2 to a URL that lacks that
 * parameter. The limit card setter also saves to or clears preferences, and the event setter sets
 * a red-point flag by comparing the new URL with the stored one.
 */
package app.welfare

import android.net.Uri
import android.text.TextUtils
import com.qq.ac.android.bean.UrlConfig
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.PrefUtil as PreferenceHelper

object WelfareConfigManager {
    /**
     * A null value means the matching getter falls back to preferences.
     */
    private var waitPageConfig: UrlConfig.Config? = null
    private var limitCardConfig: UrlConfig.Config? = null
    private var welfareEventConfig: UrlConfig.Config? = null

    /**
     * The list order is wait page, limit card, event; only the wait page is always present.
     */
    fun getAllConfigs(): ArrayList<UrlConfig.Config> {
        val urlConfigList = ArrayList<UrlConfig.Config>()
        urlConfigList.add(getWaitPageConfig())
        val limitCardConfig2 = buildLimitCardConfig()
        if (limitCardConfig2 != null) {
            urlConfigList.add(limitCardConfig2)
        }
        val welfareEventConfig2 = getWelfareEventConfig()
        if (welfareEventConfig2 != null) {
            // The flag is set on each call, whether the config came from memory or was rebuilt.
            welfareEventConfig2.isWelfareEvent = true
            urlConfigList.add(welfareEventConfig2)
        }
        return urlConfigList
    }

    fun getWaitPageConfig(): UrlConfig.Config {
        val config = waitPageConfig
        if (config != null) {
            config.pageId = "WaitPage"
            return config
        }
        val config2 = UrlConfig.Config()
        var waitPageUrl = PreferenceHelper.getValue("WELFARE_NORMAL_USER", "")
        // An empty stored value falls back to the built-in default URL.
        if (waitPageUrl.isEmpty()) {
            waitPageUrl = "https://welfare.example/event/todayWelfare/index.html"
        }
        config2.url = waitPageUrl
        config2.name = "今日福利"
        config2.pageId = "WaitPage"
        return config2
    }

    fun getWelfareEventConfig(): UrlConfig.Config? {
        val config = welfareEventConfig
        if (config != null) {
            config.pageId = "EventPage"
            return welfareEventConfig
        }
        val url = PreferenceHelper.getValue("WELFARE_EVENT_URL", "")
        // A config is built only from a non-empty stored URL; otherwise the result is null.
        if (!TextUtils.isEmpty(url)) {
            val config2 = UrlConfig.Config()
            config2.url = url
            config2.name = PreferenceHelper.getValue("WELFARE_EVENT_NAME", "")
            config2.pic = PreferenceHelper.getValue("WELFARE_EVENT_PIC_URL", "")
            config2.pageId = "EventPage"
            return config2
        }
        return null
    }

    fun setWelfareEventConfig(config: UrlConfig.Config?) {
        applyForbidPullRefresh(config)
        if (config != null) {
            val oldUrl = PreferenceHelper.getValue("WELFARE_EVENT_URL", null)
            config.hasRedPoint = if (config.url == oldUrl) 1 else 2
        }
        welfareEventConfig = config
    }

    fun setLimitCardConfig(config: UrlConfig.Config?) {
        limitCardConfig = config
        applyForbidPullRefresh(config)
        if (config != null) {
            // The saved URL already carries the parameter appended above, and a null field is
            // saved as an empty string.
            PreferenceHelper.putValue("LIMIT_CARD_URL", config.url ?: "")
            PreferenceHelper.putValue("LIMIT_CARD_PIC_URL", config.pic ?: "")
            PreferenceHelper.putValue("LIMIT_CARD_NAME", config.name ?: "")
            return
        }
        // Clearing these makes buildLimitCardConfig return null until a new config is set.
        PreferenceHelper.removeValue("LIMIT_CARD_URL")
        PreferenceHelper.removeValue("LIMIT_CARD_PIC_URL")
        PreferenceHelper.removeValue("LIMIT_CARD_NAME")
    }

    fun setWaitPageConfig(config: UrlConfig.Config?) {
        applyForbidPullRefresh(config)
        // Unlike the limit card, this is kept only in memory.
        waitPageConfig = config
    }

    fun hasWelfareConfig(): Boolean {
        // The wait page is ignored here; true needs a non-empty event URL, or a limit card URL for
        // a logged-in user.
        return hasUrl(getWelfareEventConfig()) || hasUrl(buildLimitCardConfig())
    }

    private fun hasUrl(config: UrlConfig.Config?): Boolean {
        return config != null && config.url != null && config.url!!.isNotEmpty()
    }

    private fun buildLimitCardConfig(): UrlConfig.Config? {
        // Login is checked first, so a logged-out user gets no limit card even when one is in
        // memory or in preferences.
        if (!LoginManager.isLogin()) {
            return null
        }
        limitCardConfig?.let {
            limitCardConfig!!.pageId = "LimitCardPage"
            return limitCardConfig
        }
        val url = PreferenceHelper.getValue("LIMIT_CARD_URL", "")
        if (!TextUtils.isEmpty(url)) {
            val config2 = UrlConfig.Config()
            config2.url = url
            config2.name = PreferenceHelper.getValue("LIMIT_CARD_NAME", "")
            config2.pic = PreferenceHelper.getValue("LIMIT_CARD_PIC_URL", "")
            config2.pageId = "LimitCardPage"
            return config2
        }
        return null
    }

    private fun applyForbidPullRefresh(config: UrlConfig.Config?) {
        if (config != null) {
            val url = Uri.parse(config.url)
            if (url.getQueryParameter("forbid_pull_refresh") == null) {
                config.url = url.buildUpon()
                    .appendQueryParameter("forbid_pull_refresh", "2")
                    .toString()
            }
        }
    }
}
