/*
 * Keeps the device OAID in memory and in shared preferences under SP_OAID_INFO, refreshing it from
 * the vendor OAID library.
 */
package com.qq.ac.android.report.beacon

import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.utils.LogUtil
import com.tencent.oaid2.VendorManager

object OaidManager {
    private const val LOG_TAG = "ComicOAIDSDK"
    private const val SP_OAID_INFO = "SP_OAID_INFO"

    private var oaid: String = ""

    /**
     * Falls back to the stored value only while the in-memory value is empty. It never queries the
     * vendor, so it returns an empty string until some fetchOaid, in this or an earlier run, has
     * stored a value.
     */
    fun getOaid(): String {
        if (oaid.isEmpty()) {
            oaid = EasySharedPreferences.INSTANCE.get(SP_OAID_INFO, "")
        }
        LogUtil.debug(LOG_TAG, "getOAID OAID:$oaid")
        return oaid
    }

    /**
     * Block can run twice. A cached "a" with a vendor result of "b" gives calls with "a" then "b".
     * A vendor result of "a" gives one call. No cache plus an unsupported or empty vendor result
     * gives no call.
     */
    fun fetchOaid(block: (oaid: String) -> Unit) {
        val spOaid = EasySharedPreferences.INSTANCE.get(SP_OAID_INFO, "")
        if (spOaid.isNotEmpty()) {
            oaid = spOaid
            LogUtil.debug(LOG_TAG, "getOAID from sp value spOaid:$spOaid and call block")
            block.invoke(spOaid)
        }
        VendorManager().getVendorInfo(FrameworkApplication.getInstance()) { isSupportOAID, _, oaid ->
            if (isSupportOAID && !oaid.isNullOrEmpty()) {
                EasySharedPreferences.INSTANCE.put(SP_OAID_INFO, oaid)
                this.oaid = oaid
                if (spOaid != oaid) {
                    LogUtil.debug(
                        LOG_TAG,
                        "getOAID Async call block sp spOaid:$spOaid oaid:$oaid"
                    )
                    block.invoke(oaid)
                }
                LogUtil.debug(LOG_TAG, "getOAID Async isSupport:$isSupportOAID oaid:$oaid")
            } else {
                LogUtil.debug(LOG_TAG, "getOAID Async return isSupportOAID $isSupportOAID")
            }
        }
    }
}
