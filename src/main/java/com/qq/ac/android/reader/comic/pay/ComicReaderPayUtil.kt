/*
 * Payment helpers for the comic reader. A lazily built map from pay code to PayType is used by
 * every code check, either to see whether a code is known or whether it maps to a given intercept
 * url. Other helpers format second-based timestamps as a localized date and test whether an end
 * time lies ahead.
 */
package com.qq.ac.android.reader.comic.pay

import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.reader.comic.pay.data.PayType
import java.util.Calendar
import kotlin.jvm.JvmStatic

/***
 * ComicReaderPayUtil
 * 阅读器相关的支付方法工具类
 */
object ComicReaderPayUtil {

    /**
     * If two PayType entries share a payCode, the later one in values() order wins.
     */
    private val payTypeMap: HashMap<Int, PayType> by lazy {
        val map = HashMap<Int, PayType>()
        PayType.values().forEach {
            map[it.payCode] = it
        }
        map
    }


    @JvmStatic
    fun formatTransTime(time: Long): String {
        val calendar = Calendar.getInstance()
        // The input is in seconds, so it is scaled to milliseconds.
        calendar.timeInMillis = time * 1000L
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so January yields 1.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return FrameworkApplication.getInstance().resources.getString(R.string.v_club_trans_time, year, month, day)
    }

    @JvmStatic
    fun isSpecialPayCode(payCode:Int?):Boolean{
        return payCode != null && (payCode == -1002 || payCode == -114)
    }

    @JvmStatic
    fun hasPayType(payCode:Int?):Boolean{
        return payCode != null && getPayType(payCode) != null
    }

    @JvmStatic
    fun isPayInterceptType(payCode:Int):Boolean{
        val payType = getPayType(payCode)
        return payType?.url == "Pay/payIntercept"
    }


    @JvmStatic
    fun isWelroTorInterceptType(payCode:Int):Boolean{
        val payType = getPayType(payCode)
        return payType?.url == "Pay/welroTorIntercept"
    }

    @JvmStatic
    fun isFutureTimestamp(endTimestamp:Long):Boolean{
        val curTimestamp = System.currentTimeMillis()/1000
        // An end time of zero or below means none is set, so it is never future; both values are
        // in seconds.
        return endTimestamp > 0 && endTimestamp > curTimestamp
    }


    fun getPayType(payCode:Int):PayType?{
        return payTypeMap[payCode]
    }
}
