/*
 * Tracks splash reward-ad claims per user per day in a local database box. runAction turns the
 * login open key and today's date string into a record id, so every read and write touches only
 * the current user's row for today. receiveReward calls the reward API; on success it increments
 * today's click count, and on a -122 error it flags the limit. isReachLimit and shouldShowReward
 * compare that row with a configured limit, and clearOldData deletes rows from other days. If the
 * store isn't ready, writes are skipped and reads give null or false.
 */
package com.qq.ac.android.splash

import app.database.model.BoxStoreHolder
import app.log.LogsManager
import app.splash.AdRewardApi
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.splash.data.SplashConfig
import com.qq.ac.database.entity.SplashRewardPO
import com.qq.ac.database.entity.SplashRewardPO_
import java.util.Calendar

object SplashRewardManager {

    private const val TAG = "SplashRewardManager"

    /**
     * Returns null when the store is not ready or no row has this itemId.
     */
    private fun queryRecord(id: Long): SplashRewardPO? {
        val box = BoxStoreHolder.getStoreIfReady()?.boxFor(SplashRewardPO::class.java) ?: return null
        return box.query().equal(SplashRewardPO_.itemId, id)
            .build()
            .findFirst()
    }

    private fun twoDigitString(num: Int): String {
        return if (num < 10) {
            "0$num"
        } else {
            "$num"
        }
    }

    /**
     * The month is padded to two digits by twoDigitString, while the day is appended as is. Year,
     * month and day are joined with no separator.
     */
    private fun getDateString(time: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val monthString = twoDigitString(month)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return "$year$monthString$day"
    }

    // 以用户uin和当天日期生成记录id
    private fun <T> runAction(action: (itemId: Long, uin: String, dateTime: String) -> T): T {
        val uin = LoginManager.getOpenKey()
        val dateTime = getDateString(System.currentTimeMillis())
        // The id is the String hashCode widened to Long, so it always fits in the Int range.
        val itemId = "${uin}_$dateTime".hashCode().toLong()
        return action.invoke(itemId, uin, dateTime)
    }


    /**
     * A new row starts with count 1 and the limit flag set. An existing row keeps its count and
     * only gets the flag.
     */
    private fun markReachLimit() {
        runAction { itemId, uin, dateTime ->
            val box = BoxStoreHolder.getStoreIfReady()?.boxFor(SplashRewardPO::class.java) ?: return@runAction
            val record = queryRecord(itemId)
            if (record == null) {
                val po = SplashRewardPO(0L, itemId, uin, dateTime, 1, true)
                box.put(po)
            } else {
                record.isReachLimit = true
                box.put(record)
            }
        }
    }

    /**
     * Removes every row whose dateTime is not today's, for all users and not only the current one.
     * Does nothing if the store isn't ready.
     */
    fun clearOldData() {
        runAction { _, _, dateTime ->
            val box = BoxStoreHolder.getStoreIfReady()?.boxFor(SplashRewardPO::class.java) ?: return@runAction
            val count = box.query()
                .notEqual(SplashRewardPO_.dateTime, dateTime)
                .build()
                .remove()
            LogsManager.debug(TAG, "clearOldData: count=$count")
        }
    }

    // 领取奖励成功后调用，增加当天的奖励次数
    fun increaseClickCount() {
        // The box is fetched before runAction, so an unready store skips the whole update.
        val box = BoxStoreHolder.getStoreIfReady()?.boxFor(SplashRewardPO::class.java) ?: return
        runAction { itemId, uin, dateTime ->
            val record = queryRecord(itemId)
            if (record == null) {
                // 没有历史数据需要新建
                val po = SplashRewardPO(0L, itemId, uin, dateTime, 1, false)
                box.put(po)
            } else {
                // 有历史数据走更新
                record.rewardClickCount++
                box.put(record)
            }
        }
    }

    /**
     * Logged-out users never see the reward.
     */
    fun shouldShowReward() : Boolean {
        if (!LoginManager.isLoggedIn()) return false
        return !isReachLimit()
    }

    fun isReachLimit(): Boolean {
        return runAction { itemId, _, _ ->
            val po = queryRecord(itemId)
            LogsManager.debug(TAG, "isReachLimit: itemId=$itemId $po")
            // The limit is reached if the row was flagged or the count meets the configured
            // inspireAdShowNum. For example, with a limit of 3, a count of 3 returns true. With no
            // row for today, it returns false.
            if (po != null && po.itemId == itemId) {
                val config = EasySharedPreferences.INSTANCE.config(SplashConfig::class.java)
                po.isReachLimit || po.rewardClickCount >= config.inspireAdShowNum
            } else {
                false
            }
        }
    }

    fun receiveReward() {
        val api: AdRewardApi = RetrofitManager.getRetrofit().create(AdRewardApi::class.java)
        // The callbacks change local state only: a successful claim counts once, and only a -122
        // error code marks the day as limited. Other failures are just logged.
        RetrofitExecutor.executeLegacy({
            api.receiveAdReward()
        }, object : ResponseCallback<Any> {
            override fun onSuccess(response: Response<Any>) {
                LogsManager.debug(TAG, "receiveReward:$response")
                increaseClickCount()
            }

            override fun onFailed(response: Response<Any>?, t: Throwable?) {
                LogsManager.error(TAG, "receiveReward: response=$response ${t?.stackTraceToString()}")
                if (response?.errorCode == -122) {
                    markReachLimit()
                }
            }
        })
    }
}
