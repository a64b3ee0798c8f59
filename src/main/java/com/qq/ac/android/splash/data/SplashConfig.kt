/*
 * Holds the splash ad settings as one StoredConfig object, with fields filled from JSON through
 * their SerializedName keys and tagged with PreferenceRename keys for storage. Callers get the
 * object through the companion's instance, which asks EasySharedPreferences for it. The read-only
 * flags turn numeric or string state codes into per-source on/off answers. An openState of 3
 * enables the Ac, GDT and CSJ sources together, while TAKU depends only on its own string state.
 */
package com.qq.ac.android.splash.data

import com.google.gson.annotations.SerializedName
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.obtenia.easyandroid.easy.PreferenceRename
import com.obtenia.easyandroid.easy.StoredConfig
import java.io.Serializable

class SplashConfig : StoredConfig(), Serializable {

    @SerializedName("open_state")
    @PreferenceRename("splash_open_state")
    var openState = DEFAULT_OPEN_STATE

    @SerializedName("csj_state")
    var cjsState = 0

    @SerializedName("hot_start_time")
    @PreferenceRename("splash_hot_start_time")
    var hotStartTime: Int = DEFAULT_HOT_START_TIME

    @SerializedName("skip_time")
    @PreferenceRename("splash_skip_time")
    var skipTime: Int = DEFAULT_SKIP_TIME

    @SerializedName("inspire_ad_show_num")
    @PreferenceRename("splash_inspire_ad_show_num")
    var inspireAdShowNum: Int = DEFAULT_INSPIRE_AD_SHOW_NUM

    // 签名
    @PreferenceRename("splash_sign")
    var sign: String = ""


    // TAKU
    @SerializedName("taku_state")
    @PreferenceRename("splash_taku_state")
    var taKuState: String? = null

    @SerializedName("taku_android_app_id")
    @PreferenceRename("splash_taku_android_app_id")
    var taKuAppId: String? = null

    val appId: String?
        get() {
            return taKuAppId
        }

    @SerializedName("taku_android_app_key")
    @PreferenceRename("splash_taku_android_app_key")
    var taKuAppKey: String? = null

    val appKey: String?
        get() {
            return taKuAppKey
        }

    @SerializedName("taku_android_splash_placement_id")
    @PreferenceRename("splash_taku_android_splash_placement_id")
    var taKuSplashPlacementId: String? = null

    // 穿山甲appID
    @SerializedName("csj_android_id")
    var csjAdID: String = ""
        get() {
            return field
        }

    val CSJAndroidID: String
        get() {
            return csjAdID
        }

    //是否开启跳过限制（热启动开屏时）
    @PreferenceRename("splash_skip_limit_hot_start")
    var isSkipLimitHotStart : Boolean = false


    val splashPlacementId: String?
        get() {
            return taKuSplashPlacementId
        }

    /**
     * The value 3 switches on every source gated by openState; the TAKU flag never reads it.
     */
    private val isAllOpened: Boolean
        get() {
            return openState == 3
        }

    /**
     * For example, openState 1 makes this true and the GDT flag false, while 3 makes both true.
     */
    val isAcSplashOpened: Boolean
        get() {
            return isAllOpened || openState == 1
        }

    val isGDTSplashOpened: Boolean
        get() {
            return isAllOpened || openState == 2
        }

    val isTKSplashOpened: Boolean
        get() {
            // taKuState is text, so it is compared with the string "2"; a null or any other value
            // gives false, even when openState is 3.
            return taKuState == "2"
        }

    val isCSJSplashOpened: Boolean
        get() {
            // cjsState 2 enables CSJ apart from openState, so openState 1 with cjsState 2 enables
            // both Ac and CSJ.
            return isAllOpened || cjsState == 2
        }


    /**
     * The placement id, csjAdID and isSkipLimitHotStart are left out of this text.
     */
    override fun toString(): String {
        return "openState=$openState cjsState=$cjsState hotStartTime=$hotStartTime " +
                "skipTime=$skipTime inspireAdShowNum=$inspireAdShowNum sign=$sign taKuState=$taKuState taKuAppId=$taKuAppId taKuAppKey=$taKuAppKey"
    }

    companion object {
        const val DEFAULT_HOT_START_TIME = 300
        const val DEFAULT_SKIP_TIME = 3
        const val DEFAULT_INSPIRE_AD_SHOW_NUM = 10
        const val DEFAULT_OPEN_STATE = 0

        val instance: SplashConfig
            get() {
                // There is no cached field on the companion, so each access goes back through
                // EasySharedPreferences.
                return EasySharedPreferences.INSTANCE.config(SplashConfig::class.java)
            }
    }
}
