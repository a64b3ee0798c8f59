/*
 * Keeps per-user counter rows (comment count, like count, praised state, timestamp) in an
 * ObjectBox store, keyed by a primary id, a second id, a numeric type code and the open key from
 * LoginManager. saveCounter and findCounterBean return early when no user is logged in, so their
 * rows are tied to the current open key. Reads turn stored rows into CounterBean objects through
 * toCounterBean. Writes go through findCounterPO first, so an existing row for the same key is
 * updated in place rather than duplicated.
 */
package com.qq.ac.android.library.db.facade

import app.database.model.BoxStoreHolder
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.database.entity.CounterPO
import com.qq.ac.database.entity.CounterPO_
import io.objectbox.Box

object CounterDbFacade {

    /**
     * Maps a type to the code stored in the type column: COMMENT gives 6, and null or any type not
     * listed gives 5. Lookups must use the same mapping as writes, or rows will not match.
     */
    private fun CounterBean.Type?.toTypeCode():Int{
        return when(this){
            CounterBean.Type.TOPIC -> 1
            CounterBean.Type.PRPR -> 2
            CounterBean.Type.COMIC -> 3
            CounterBean.Type.CHAPTER -> 4
            CounterBean.Type.COMMENT -> 6
            else -> 5
        }
    }

    /**
     * Null columns become 0. googState 2 means praised; saveCounter writes 1 for not praised.
     */
    private fun CounterPO.toCounterBean():CounterBean{
        val bean = CounterBean()
        bean.primaryId = primaryId ?: 0L
        bean.secondId = ParseHelper.longToInt(secondId ?: 0L)
        bean.commentCount = commentCount ?: 0
        bean.goodCount = goodCount ?: 0
        bean.setIsPraise(googState == 2)
        bean.timeStamp = timeStamp ?: 0L
        bean.uid = uin
        return bean
    }


    /**
     * Each access opens a Box for the current store through BoxStoreHolder, so callers never cache
     * it.
     */
    private val box: Box<CounterPO>
        get() = BoxStoreHolder.awaitStore().boxFor(CounterPO::class.java)


    /**
     * Matches on the two ids, the type and the current open key. Ids that fail to parse are
     * looked up as 0.
     */
    private fun findCounterPO(primaryId: String?, secondId: String?, type: CounterBean.Type?): CounterPO? {
        return box.query()
            .equal(CounterPO_.primaryId, ParseHelper.parseLongOrZero(primaryId))
            .equal(CounterPO_.secondId, ParseHelper.parseLongOrZero(secondId))
            .equal(CounterPO_.type, type.toTypeCode().toLong())
            .equal(CounterPO_.uin, LoginManager.getOpenKey())
            .build().findFirst()
    }

    /**
     * Removes every row of the given type for all open keys, not only the current user's rows; a
     * null type removes nothing.
     */
    fun deleteByType(type: CounterBean.Type?){
        type?: return
        box.query().equal(CounterPO_.type, type.toTypeCode().toLong()).build().remove()
    }


    /**
     * Runs the same four-column match as findCounterPO, but returns null when either id is null or
     * empty, or when no user is logged in.
     */
    fun findCounterBean(primaryId: String?, secondId: String?, type: CounterBean.Type): CounterBean? {
        if (primaryId.isNullOrEmpty() || secondId.isNullOrEmpty()) {
            return null
        }
        if (!LoginManager.isLoggedIn()) {
            return null
        }
        return box.query()
            .equal(CounterPO_.primaryId, ParseHelper.parseLongOrZero(primaryId))
            .equal(CounterPO_.secondId, ParseHelper.parseLongOrZero(secondId))
            .equal(CounterPO_.type,type.toTypeCode().toLong())
            .equal(CounterPO_.uin, LoginManager.getOpenKey())
            .build().findFirst()?.toCounterBean()
    }


    /**
     * Here type is the stored numeric code as a string, such as "3" for COMIC, not a
     * CounterBean.Type. Rows are matched on any of the given second ids. Login state is not
     * checked here; the open key is used as LoginManager returns it.
     */
    fun findCounterBeans(primaryId: String?, secondId: List<String>?, type: String?): MutableList<CounterBean> {
        if (primaryId.isNullOrEmpty() || secondId.isNullOrEmpty()) {
            return mutableListOf()
        }
        // Each second id is parsed on its own, so an unparsable entry is matched as 0.
        val second = mutableListOf<Long>()
        secondId.forEach {
            second.add(ParseHelper.parseLongOrZero(it))
        }
        val dbBeans = box.query()
            .equal(CounterPO_.primaryId, ParseHelper.parseLongOrZero(primaryId))
            .`in`(CounterPO_.secondId, second.toLongArray())
            .equal(CounterPO_.type,ParseHelper.parseIntOrZero(type).toLong())
            .equal(CounterPO_.uin, LoginManager.getOpenKey())
            .build().find()

        if (dbBeans.isEmpty()) {
            return mutableListOf()
        }
        val result = mutableListOf<CounterBean>()
        dbBeans.forEach {
            // toCounterBean never returns null, so every row found is added.
            it.toCounterBean()?.let{
                result.add(it)
            }
        }
        return result
    }


    /**
     * Null count or praise arguments leave those fields unchanged on an existing row. The
     * timestamp is refreshed on every save.
     */
    fun saveCounter(primaryId: String?,
                    secondId: String?,
                    commentCount: Int?,
                    goodCount: Int?,
                    isPraise: Boolean?,
                    type : CounterBean.Type?) {
        if (!LoginManager.isLoggedIn()) {
            return
        }
        val counterPO = findCounterPO(primaryId, secondId, type)
        if (counterPO != null) {
            commentCount?.let {
                counterPO.commentCount = it
            }
            goodCount?.let {
                counterPO.goodCount = it
            }
            isPraise?.let {
                // Praised is stored as 2 and not praised as 1, the same values toCounterBean reads
                // back.
                counterPO.googState = if (it) 2 else 1
            }
            counterPO.type = type.toTypeCode()
            counterPO.uin = LoginManager.getOpenKey()
            counterPO.timeStamp = System.currentTimeMillis()
            box.put(counterPO)
        } else {
            // With id 0, ObjectBox assigns a new id on put. A null isPraise is stored as 1,
            // meaning not praised.
            val po = CounterPO(
                id = 0,
                primaryId = ParseHelper.parseLongOrZero(primaryId),
                secondId = ParseHelper.parseLongOrZero(secondId),
                commentCount = commentCount,
                googState = if (isPraise == true) 2 else 1,
                type = type.toTypeCode(),
                goodCount = goodCount,
                timeStamp = System.currentTimeMillis(),
                uin = LoginManager.getOpenKey()
            )
            box.put(po)
        }
    }
}
