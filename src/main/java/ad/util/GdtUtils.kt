/*
 * Holds helpers for ad requests: a dp-to-pixel conversion, typed lookups in loosely typed maps
 * with fallbacks, and the building of LoadAdParams from login state. createAdParams maps the app's
 * login type to the SDK's login type and copies the app id and account. When no one is logged in,
 * it also adds a "nord" pass-through value, which getNordValue derives from a stored preference.
 */
package ad.util

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.bean.enumstate.LoginType
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.LogUtil
import com.qq.e.comm.constants.LoadAdParams

object GdtUtils {

    /**
     * The conversion uses the application context's display metrics. The float result is truncated
     * by toInt, so 1 dp at density 2.75 gives 2.75 and then 2.
     */
    fun dpToPx(context: Context, dpValue: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue.toFloat(),
            context.applicationContext.resources.displayMetrics
        ).toInt()
    }

    fun getBooleanOrDefault(
        map: Map<Any, Any>?,
        key: String?,
        defaultValue: Boolean
    ): Boolean {
        // A null or empty key returns defaultValue. So does a missing key, or a value that is not
        // a Boolean: map["k"] = "true" (a String) yields defaultValue.
        if (map != null && key != null && !TextUtils.isEmpty(key)) {
            return if (map.containsKey(key) && map[key] is Boolean) {
                map[key] as Boolean
            } else defaultValue
        }
        return defaultValue
    }

    fun getIntegerOrDefault(map: Map<Any, Any?>?, key: String?, defaultValue: Int): Int? {
        if (map != null && key != null && !TextUtils.isEmpty(key)) {
            // Only an Int value counts. A Long 5L or a String "5" falls back to defaultValue, as
            // do a null or empty key and a missing key.
            return if (map.containsKey(key) && map[key] is Int) {
                map[key] as Int?
            } else defaultValue
        }
        return defaultValue
    }

    /**
     * 广点通广告请求参数，包含三个登录参数：
     * loginType：租户用户登录类型，枚举值请参考com.qq.e.comm.constants.LoginType.java
     * loginAppId：租户APPID，字符串类型
     * loginOpenid：登录用户OpenID，字符串类型
     */
    fun createAdParams(): LoadAdParams {
        return LoadAdParams().apply {
            val loginManager = LoginManager
            val loginType: LoginType? = loginManager.getCurrentLoginType()
            // QQ maps to the SDK's QQ and WX maps to WeiXin. A null login type, or any other type,
            // maps to Unknow.
            val type: com.qq.e.comm.constants.LoginType = when (loginType) {
                LoginType.QQ -> {
                    com.qq.e.comm.constants.LoginType.QQ
                }
                LoginType.WX -> {
                    com.qq.e.comm.constants.LoginType.WeiXin
                }
                else -> {
                    com.qq.e.comm.constants.LoginType.Unknow
                }
            }
            setLoginType(type)
            setLoginAppId(loginManager.getLoginAppId())
            setLoginOpenid(loginManager.getUserAccount())
            val extInfo = HashMap<String, Any>()
            // Logged-in users get an empty pass-through map. Only logged-out requests carry the
            // "nord" entry.
            if (!loginManager.isLoggedIn()) {
                extInfo["nord"] = getNordValue()
            }
            setPassThroughInfo(extInfo)
        }
    }

    /**
     * 根据设置项返回 nord 的值
     */
    fun getNordValue(): Int {
        // An unset preference reads as true, so getNordValue returns 0 by default. A stored false
        // yields 1.
        val restrictedPersonalizedRecommendation =
                EasySharedPreferences.INSTANCE.get("GDT_AD_RECOMMEND_SWITCH", true)
        LogUtil.debug("GDTUtils", "getNordValue : $restrictedPersonalizedRecommendation")
        return if (restrictedPersonalizedRecommendation) 0 else 1
    }
}
