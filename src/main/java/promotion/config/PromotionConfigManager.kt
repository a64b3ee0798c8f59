/*
 * Keeps up to three promotion page configs in memory (wait, limit card and welfare event) and
 * builds the list of those to show. Each getter returns the in-memory config stamped with its
 * pageId; when that is absent, it rebuilds one from AppPreferences. The wait config falls back
 * further to a fixed URL, so it is always present. Every setter adds forbid_pull_refresh=2 to the
 * URL unless the parameter is already there. Only the limit card setter writes to preferences, and
 * the limit card is returned only to logged-in users.
 */
package promotion.config

import android.net.Uri
import android.text.TextUtils

import com.qq.ac.android.bean.UrlConfig
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.AppPreferences

object PromotionConfigManager {

    private const val KEY_LIMIT_CARD_URL = "LIMIT_CARD_URL"
    private const val KEY_LIMIT_CARD_PIC_URL = "LIMIT_CARD_PIC_URL"
    private const val KEY_LIMIT_CARD_NAME = "LIMIT_CARD_NAME"
    private const val KEY_WELFARE_EVENT_URL = "WELFARE_EVENT_URL"
    private const val KEY_WELFARE_EVENT_NAME = "WELFARE_EVENT_NAME"
    private const val KEY_WELFARE_PIC_URL = "WELFARE_EVENT_PIC_URL"
    private const val KEY_WELFARE_NORMAL_USER = "WELFARE_NORMAL_USER"

    private var welfareEventConfig: UrlConfig.Config? = null
    private var waitConfig: UrlConfig.Config? = null
    private var limitCardConfig: UrlConfig.Config? = null

    /**
     * The order is fixed: wait first, then limit card, then welfare event, and null entries are
     * skipped. For example, a logged-out user with no saved welfare URL gets a one-item list.
     */
    fun getConfigList():  ArrayList<UrlConfig.Config> {
        return ArrayList<UrlConfig.Config>().apply {
            add(getWaitConfig())
            val limitCardConfig = getLimitCardConfig()
            if (limitCardConfig != null) {
                add(limitCardConfig)
            }
            // The getter hands back the held object when one is set, so this flag also stays on
            // welfareEventConfig.
            val welfareEventConfig = getWelfareEventConfig()?.apply {
                this.isWelfareEvent = true
            }
            if (welfareEventConfig != null) {
                add(welfareEventConfig)
            }
        }
    }

    fun setWelfareEventConfig(config: UrlConfig.Config?) {
        // The URL is changed before the comparison below, so the saved URL must already include
        // forbid_pull_refresh to count as a match.
        appendForbidPullRefresh(config)
        // The value is 1 when the URL equals the one saved under KEY_WELFARE_EVENT_URL, and 2
        // otherwise, including when nothing is saved, since the default there is null.
        config?.hasRedPoint =
            if (config?.url == AppPreferences.getPreference(KEY_WELFARE_EVENT_URL, null)) 1 else 2
        this.welfareEventConfig = config
    }

    fun getWelfareEventConfig(): UrlConfig.Config? {
        if (welfareEventConfig != null) {
            welfareEventConfig?.pageId = "EventPage"
            return welfareEventConfig
        } else {
            // This builds a new Config from preferences on every call, so changes made to it are
            // not kept; an empty saved URL gives null.
            val url = AppPreferences.getPreference(KEY_WELFARE_EVENT_URL, "")
            if (!TextUtils.isEmpty(url)) {
                return UrlConfig.Config().apply {
                    this.url = url
                    name = AppPreferences.getPreference(KEY_WELFARE_EVENT_NAME, "")
                    pic = AppPreferences.getPreference(KEY_WELFARE_PIC_URL, "")
                    pageId = "EventPage"
                }
            }
            return null
        }
    }


    fun setWaitConfig(config: UrlConfig.Config?) {
        appendForbidPullRefresh(config)
        this.waitConfig = config
    }

    fun getWaitConfig(): UrlConfig.Config {
        if (waitConfig != null) {
            waitConfig?.pageId = "WaitPage"
            return waitConfig!!
        } else {
            // 兜底：使用本地保存的地址，否则使用默认地址
            return UrlConfig.Config().apply {
                val waitUrl = AppPreferences.getPreference(KEY_WELFARE_NORMAL_USER, "")
                url = if (waitUrl.isEmpty())
                    "https://m.comic.example/event/todayWelfare/index.html"
                else
                    waitUrl
                // Unlike the other fallbacks, this config gets a fixed name and no pic.
                name = "今日福利"
                pageId = "WaitPage"
            }
        }
    }

    fun setLimitCardConfig(config: UrlConfig.Config?) {
        // This stores the same object that is changed below, so both the held config and the saved
        // URL carry the appended parameter.
        this.limitCardConfig = config
        appendForbidPullRefresh(config)
        if (config != null) {
            AppPreferences.putPreference(KEY_LIMIT_CARD_URL, config.url ?: "")
            AppPreferences.putPreference(KEY_LIMIT_CARD_PIC_URL, config.pic ?: "")
            AppPreferences.putPreference(KEY_LIMIT_CARD_NAME, config.name ?: "")
        } else {
            // Clearing with null also removes the saved values, so the later fallback in
            // getLimitCardConfig returns null.
            AppPreferences.removePreference(KEY_LIMIT_CARD_URL)
            AppPreferences.removePreference(KEY_LIMIT_CARD_PIC_URL)
            AppPreferences.removePreference(KEY_LIMIT_CARD_NAME)
        }
    }

    private fun getLimitCardConfig(): UrlConfig.Config? {
        // Logged-out users never get the limit card, from memory or from preferences, which makes
        // hasValidConfig depend on login too.
        if (!LoginManager.instance.isLoggedIn()) return null
        if (limitCardConfig != null) {
            limitCardConfig?.pageId = "LimitCardPage"
            return limitCardConfig
        } else {
            val url = AppPreferences.getPreference(KEY_LIMIT_CARD_URL, "")
            if (!TextUtils.isEmpty(url)) {
                return UrlConfig.Config().apply {
                    this.url = url
                    name = AppPreferences.getPreference(KEY_LIMIT_CARD_NAME, "")
                    pic = AppPreferences.getPreference(KEY_LIMIT_CARD_PIC_URL, "")
                    pageId = "LimitCardPage"
                }
            }
            return null
        }
    }

    fun hasValidConfig(): Boolean {
        // Only the welfare event and limit card configs are checked; the wait config does not
        // count.
        return hasUrl(getWelfareEventConfig()) || hasUrl(getLimitCardConfig())
    }

    private fun hasUrl(config: UrlConfig.Config?): Boolean {
        // A null config, a null URL and an empty URL all count as having no URL.
        return config?.url != null && config.url.isNotEmpty()
    }

    /**
     * For example, a URL whose query is x=1 ends up with x=1&forbid_pull_refresh=2, while a URL
     * that already has the parameter, with any value, is left unchanged.
     */
    private fun appendForbidPullRefresh(config: UrlConfig.Config?) {
        config?.apply {
            val uri = Uri.parse(url)
            val isForbidPullRefresh = uri.getQueryParameter("forbid_pull_refresh")
            if (isForbidPullRefresh == null) {
                url = uri.buildUpon()
                    .appendQueryParameter("forbid_pull_refresh", "2").toString()
            }
        }
    }
}
