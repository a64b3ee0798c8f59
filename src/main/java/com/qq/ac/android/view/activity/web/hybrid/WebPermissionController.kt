/*
 * Decides whether a web page host, and one of its API paths, may use the hybrid bridge. Hosts of
 * the fixed domain, plus some preview, debug or localhost hosts under set conditions, pass without
 * any config. Other hosts pass only through the per-host entry in a JSON config: an "open" flag
 * for the host, an apiPath list for paths. That config is read from a file when the object is
 * first used, and setConfig replaces it in memory and writes it back.
 */
package com.qq.ac.android.view.activity.web.hybrid

import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.HostConf
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.FileUtils
import com.qq.ac.android.utils.GsonProvider
import com.qq.ac.android.utils.LogUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log.LogsManager
import org.json.JSONException
import org.json.JSONObject

object WebPermissionController {
    private const val TAG = "WebPermissionController"
    private const val DOMAIN = "site.example"
    private val DEBUG_HOSTS = listOf("alpha.site.example", "beta.site.example")
    /**
     * Path of the config file, whose first line holds the whole JSON config.
     */
    private val CONF_KEY = PathManager.getFilesDataDir() + "web_white_conf"
    /**
     * Null until a config loads or is set; while null, only trusted hosts pass the checks.
     */
    private var config: JSONObject? = null
    private const val OPEN_VALUE = 1
    private const val WILDCARD = "*"

    init {
        loadConfig()
    }

    /**
     * The domain itself and any subdomain pass at all times. Preview and debug hosts pass only
     * when getNetProxyEn(2) is not 2, and localhost passes only in debug builds.
     */
    private fun isTrustedHost(host: String?): Boolean {
        if (host != null && (host == DOMAIN || host.endsWith(".$DOMAIN"))) {
            return true
        }
        if (AppPreferences.getNetProxyEn(2) != 2) {
            if (host != null && host.endsWith(".preview.example")) {
                return true
            }
            if (DEBUG_HOSTS.find { it == host } != null) {
                return true
            }
        }
        return FrameworkApplication.isDebug && host == "localhost"
    }

    /**
     * A file that is missing or not valid JSON leaves config unchanged; the parse error is only
     * printed.
     */
    private fun loadConfig() {
        val text = FileUtils.readFirstLine(CONF_KEY)
        if (text != null) {
            try {
                config = JSONObject(text)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun saveConfig() {
        val text = "$config"
        FileUtils.writeTextToFile(CONF_KEY, text)
    }

    fun checkHost(pageHost: String?, host: String?): Boolean {
        if (host == null) return false
        return try {
            if (isTrustedHost(host)) return true
            // A host missing from config makes getJSONObject throw; the catch turns that into
            // false, as it does for any open value other than 1.
            config?.getJSONObject(host)?.getInt("open") == OPEN_VALUE
        } catch (e: Exception) {
            LogsManager.debug(TAG, "checkHost Error $pageHost")
            false
        }
    }

    fun checkApiPath(pageHost: String?, host: String?, apiPath: String?): Boolean {
        // Trusted hosts skip the path check entirely; a null host is never trusted, so it reaches
        // the false below.
        if (isTrustedHost(host)) return true
        if (host == null) return false
        if (apiPath == null) return false
        var hostConf: HostConf?
        return try {
            val conf = config?.getJSONObject(host)
            hostConf = GsonProvider.getGson().fromJson<HostConf>(conf.toString(), HostConf::class.java)
            // A "*" entry in apiPath allows every path of the host; otherwise the path must match
            // an entry exactly.
            if (hostConf?.apiPath?.contains(WILDCARD) == true) return true
            hostConf?.apiPath?.contains(apiPath) == true
        } catch (e: Exception) {
            LogsManager.debug(TAG, "checkHost $pageHost#$apiPath")
            false
        }
    }

    /**
     * Replaces the whole config, so hosts absent from conf lose access at once. The file is
     * written afterwards on the IO dispatcher, and loadConfig reads it back on the next start.
     */
    fun setConfig(conf: JSONObject?) {
        if (conf == null) {
            LogUtil.debug(TAG, "conf null return")
            return
        }
        try {
            config = conf
            GlobalScope.launch(Dispatchers.IO) { saveConfig() }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
