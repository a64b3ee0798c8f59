/*
 * Stores cartoon collections and cartoon viewing history in ObjectBox boxes taken from
 * BoxStoreHolder, converting between beans and stored entities in both directions. Every access
 * goes through getStoreIfReady with safe calls, so when it returns null, writes do nothing, single
 * lookups return null and list queries return empty lists. Each save first looks up an existing
 * row by cartoonId, so a put updates that row instead of adding a second one. History rows carry
 * an opFlag: getAddedHistories reads rows flagged 1, getDeletedHistories reads rows flagged -1,
 * getHistoryPage hides -1 rows, and markHistorySynced sets a row to 0.
 */
package com.qq.ac.android.library.db.facade

import android.text.TextUtils
import app.database.model.BoxStoreHolder
import com.qq.ac.android.bean.CartoonHistory
import com.qq.ac.android.bookshelf.cartoon.request.bean.CollectionCartoonInfo
import com.qq.ac.android.utils.DataTypeCastUtil
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.database.entity.CartoonCollectPO
import com.qq.ac.database.entity.CartoonCollectPO_
import com.qq.ac.database.entity.CartoonHistoryPO
import com.qq.ac.database.entity.CartoonHistoryPO_
import io.objectbox.Box

object CartoonCollectHistoryFacade {

    /**
     * Returns null when BoxStoreHolder has no ready store; callers chain with ?. so that case
     * turns every operation into a no-op.
     */
    private fun CartoonCollectPOBox(): Box<CartoonCollectPO>? {
        return BoxStoreHolder.getStoreIfReady()?.boxFor(CartoonCollectPO::class.java)
    }

    private fun CartoonHistoryPOBox(): Box<CartoonHistoryPO>? {
        return BoxStoreHolder.getStoreIfReady()?.boxFor(CartoonHistoryPO::class.java)
    }

    /**
     * An extension on a nullable box, so callers can pass CartoonCollectPOBox() straight in; a
     * null box yields null. If several rows share the id, only the first match is returned.
     */
    private fun Box<CartoonCollectPO>?.findCollectPO(cartoonId: Long): CartoonCollectPO? {
        return this?.query()?.equal(CartoonCollectPO_.cartoonId, cartoonId)?.build()?.findFirst()
    }

    /**
     * History rows key cartoonId as a string, unlike collection rows, so no parsing happens here.
     */
    private fun Box<CartoonHistoryPO>?.findHistoryPO(cartoonId: String): CartoonHistoryPO? {
        return this?.query()?.equal(CartoonHistoryPO_.cartoonId, cartoonId)?.build()?.findFirst()
    }

    /**
     * Also stamps lastPlayTime with the current time and writes the row at once, which moves it to
     * the front of getHistoryPage's newest-first order.
     */
    private fun CartoonHistoryPO.changeOpFlag(opFlag: Int) {
        this.opFlag = opFlag
        this.lastPlayTime = System.currentTimeMillis()
        CartoonHistoryPOBox()?.put(this)
    }

    /**
     * When a row with this cartoonId already exists, it is returned unchanged, so saving an
     * already collected cartoon keeps the stored fields rather than refreshing them from this
     * info. Otherwise a new entity with id 0 is built so the store assigns an id on put; hasNew
     * and opFlag start as null.
     */
    private fun CollectionCartoonInfo.toCollectPO(): CartoonCollectPO {
        return CartoonCollectPOBox().findCollectPO(ParseHelper.parseLongOrZero(cartoonId))
            ?: CartoonCollectPO(
                id = 0,
                cartoonId = ParseHelper.parseLongOrZero(cartoonId),
                type = type,
                title = title,
                coverUrl = coverUrl,
                lastedSeqNo = latedSeqno,
                updateInfo = updateInfo,
                playInfo = playInfo,
                playVid = playVid,
                playTime = playTime,
                hasNew = null,
                favoriteState = favouriteState,
                validState = validState,
                lastPlayTime = readTime,
                collectTime = createTime,
                opFlag = null
            )
    }

    /**
     * Copies every stored field into a fresh bean; playTime, length and lastPlayTime are passed to
     * the setters through toString(), and a null finishState becomes 0.
     */
    private fun CartoonHistoryPO.toCartoonHistory(): CartoonHistory {
        val cartoonHistory = CartoonHistory()
        cartoonHistory.setCartoonId(this.cartoonId)
        cartoonHistory.setType(this.type)
        cartoonHistory.setTitle(this.title)
        cartoonHistory.setPic(this.pic)
        cartoonHistory.setUpdateInfo(this.updateInfo)
        cartoonHistory.setPlayInfo(this.playInfo)
        cartoonHistory.setPlayVid(this.playVid)
        cartoonHistory.setPlayTime(this.playTime.toString())
        cartoonHistory.setLength(this.length.toString())
        cartoonHistory.setLastPlayTime(this.lastPlayTime.toString())
        cartoonHistory.setOpFlag(this.opFlag)
        cartoonHistory.setFinishState(this.finishState ?: 0)
        cartoonHistory.setValidState(this.validState)
        cartoonHistory.setSeqNo(this.seqNo)
        cartoonHistory.setSeqTotal(this.seqNoTotal)
        cartoonHistory.setSeasonNo(this.seasonNo)
        cartoonHistory.setSeasonTitle(this.seasonTitle)
        cartoonHistory.setId(this.historyId)
        cartoonHistory.setPlayState(this.playState)
        cartoonHistory.vidFromReading = this.vidFromReading
        cartoonHistory.playTimeFromReading = this.playTimeFromReading
        cartoonHistory.setAnimationType(this.animationType)
        return cartoonHistory
    }

    /**
     * Merges this bean into the stored row for the same cartoonId, or into a new row with id 0 and
     * mostly null fields. Text fields overwrite only when non-empty and numeric ones only when
     * non-zero, so a partial bean keeps earlier values. Example: a bean with title "" and playTime
     * 120 leaves the stored title as it was and sets playTime to 120.
     */
    private fun CartoonHistory.toHistoryPO(): CartoonHistoryPO {
        val cartoonHistoryPO = CartoonHistoryPOBox().findHistoryPO(getCartoonId())
            ?: CartoonHistoryPO(0, getCartoonId(), null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, -1, null)
        if (!TextUtils.isEmpty(this.getType())) {
            cartoonHistoryPO.type = this.getType()
        }
        if (!TextUtils.isEmpty(this.getSeasonNo())) {
            cartoonHistoryPO.seasonNo = this.getSeasonNo()
        }
        if (!TextUtils.isEmpty(this.getTitle())) {
            cartoonHistoryPO.title = this.getTitle()
        }
        if (!TextUtils.isEmpty(this.getPic())) {
            cartoonHistoryPO.pic = this.getPic()
        }
        if (!TextUtils.isEmpty(this.getUpdateInfo())) {
            cartoonHistoryPO.updateInfo = this.getUpdateInfo()
        }
        if (!TextUtils.isEmpty(this.getPlayInfo())) {
            cartoonHistoryPO.playInfo = this.getPlayInfo()
        }
        if (!TextUtils.isEmpty(this.getPlayVid())) {
            cartoonHistoryPO.playVid = this.getPlayVid()
        }
        if (!TextUtils.isEmpty(this.getSeqNo())) {
            cartoonHistoryPO.seqNo = this.getSeqNo()
        }
        if (!TextUtils.isEmpty(this.getSeqTotal())) {
            cartoonHistoryPO.seqNoTotal = this.getSeqTotal()
        }
        if (this.getPlayTime() != 0f) {
            cartoonHistoryPO.playTime = this.getPlayTime()
        }
        if (this.getLength() != 0L) {
            cartoonHistoryPO.length = this.getLength()
        }
        if (this.getLastPlayTime() != 0L) {
            cartoonHistoryPO.lastPlayTime = this.getLastPlayTime()
        }
        if (!TextUtils.isEmpty(this.getSeasonNo())) {
            cartoonHistoryPO.seasonNo = this.getSeasonNo()
        }
        if (!TextUtils.isEmpty(this.getSeasonTitle())) {
            cartoonHistoryPO.seasonTitle = this.getSeasonTitle()
        }
        if (!TextUtils.isEmpty(this.getId())) {
            cartoonHistoryPO.historyId = this.getId()
        }
        if (!this.vidFromReading.isNullOrEmpty()) {
            cartoonHistoryPO.vidFromReading = this.vidFromReading
        }
        // These six fields are copied unconditionally, so whatever the bean holds, including
        // default values, replaces what was stored; opFlag in particular comes straight from the
        // caller.
        cartoonHistoryPO.playTimeFromReading = this.playTimeFromReading
        cartoonHistoryPO.animationType = this.getAnimationType()
        cartoonHistoryPO.opFlag = this.getOpFlag()
        cartoonHistoryPO.finishState = this.getFinishState()
        cartoonHistoryPO.validState = this.getValidState()
        cartoonHistoryPO.playState = this.getPlayState()
        return cartoonHistoryPO
    }

    /**
     * Upsert through toCollectPO: an existing row is put back as is, otherwise a new row is
     * inserted.
     */
    fun saveCollection(info: CollectionCartoonInfo) {
        CartoonCollectPOBox()?.put(info.toCollectPO())
    }

    /**
     * Each item is looked up and put separately, one store write per element.
     */
    fun saveCollections(list: List<CollectionCartoonInfo>) {
        for (collectionCartoonInfo in list) {
            saveCollection(collectionCartoonInfo)
        }
    }

    /**
     * Upsert keyed by cartoonId through toHistoryPO, which merges the bean into any existing row.
     */
    fun saveHistory(cartoon: CartoonHistory) {
        CartoonHistoryPOBox()?.put(cartoon.toHistoryPO())
    }

    /**
     * 储存本地历史数据列表
     */
    fun saveHistories(list: ArrayList<CartoonHistory>) {
        for (cartoonHistory in list) {
            if (cartoonHistory != null) {
                saveHistory(cartoonHistory)
            }
        }
    }

    /**
     * Removes every collection row, with no filter.
     */
    fun clearCollections() {
        CartoonCollectPOBox()?.removeAll()
    }

    /**
     * Removes every history row regardless of opFlag, including rows flagged 1 or -1.
     */
    fun clearHistories() {
        CartoonHistoryPOBox()?.removeAll()
    }

    fun removeCollection(cartoon_id: String) {
        // Removes every row matching the parsed id, not only the first.
        CartoonCollectPOBox()?.query()?.equal(CartoonCollectPO_.cartoonId, ParseHelper.parseLongOrZero(cartoon_id))?.build()?.remove()
    }

    fun removeHistory(cartoonId: String) {
        // Matches the string cartoonId exactly and removes all matching rows.
        CartoonHistoryPOBox()?.query()?.equal(CartoonHistoryPO_.cartoonId, cartoonId)?.build()?.remove()
    }

    /**
     * 获取opFlag为1的本地历史数据
     *
     * @return List
     */
    fun getAddedHistories(): ArrayList<CartoonHistory> {
        val result = ArrayList<CartoonHistory>()
        // opFlag is compared as a long, hence 1L.
        val list = CartoonHistoryPOBox()?.query()?.equal(CartoonHistoryPO_.opFlag, 1L)?.build()?.find()
        if (list != null) {
            for (cartoonHistoryPO in list) {
                result.add(cartoonHistoryPO.toCartoonHistory())
            }
        }
        return result
    }

    /**
     * 获取opFlag为-1的本地历史数据
     *
     * @return List
     */
    fun getDeletedHistories(): ArrayList<CartoonHistory> {
        val result = ArrayList<CartoonHistory>()
        // Rows flagged -1 stay in the box and are hidden from getHistoryPage, which is why they
        // can still be read here.
        val list = CartoonHistoryPOBox()?.query()?.equal(CartoonHistoryPO_.opFlag, -1L)?.build()?.find()
        if (list != null) {
            for (cartoonHistoryPO in list) {
                result.add(cartoonHistoryPO.toCartoonHistory())
            }
        }
        return result
    }

    /**
     * 根据cartoonId获取history记录
     * 不按opFlag过滤
     *
     * @return CartoonHistory
     */
    fun getHistory(cartoonId: String?): CartoonHistory? {
        // A null id is turned into an empty string so the query can run. Rows with any opFlag are
        // returned, including -1.
        val cartoonPO = CartoonHistoryPOBox().findHistoryPO(cartoonId.orEmpty())
        return cartoonPO?.toCartoonHistory()
    }

    fun getHistoryPage(page: Int, count: Int): ArrayList<CartoonHistory>? {
        val list = ArrayList<CartoonHistory>()
        // Pages are 1-based: offset (page - 1) * count, limit count, newest lastPlayTime first,
        // rows flagged -1 left out. Example: page 3, count 20 skips 40 rows and returns at most
        // 20.
        val pos = CartoonHistoryPOBox()?.query()?.notEqual(CartoonHistoryPO_.opFlag, -1L)?.orderDesc(CartoonHistoryPO_.lastPlayTime)
            ?.build()?.find(DataTypeCastUtil.toLong(page - 1) * count, DataTypeCastUtil.toLong(count))
        if (pos != null) {
            for (cartoonHistoryPO in pos) {
                cartoonHistoryPO?.let {
                    list.add(it.toCartoonHistory())
                }
            }
        }
        return list
    }

    /**
     * Same lookup as getHistory, then filtered by the bean's isValid(); returns null both when no
     * row exists and when the row is not valid.
     */
    fun getValidHistory(cartoonId: String?): CartoonHistory? {
        val result = getHistory(cartoonId)
        return if (null != result && result.isValid()) {
            result
        } else {
            null
        }
    }

    /**
     * 根据cartoonId获取收藏记录
     *
     * @param id 漫画ID
     * @return 是否收藏
     */
    fun isCollected(id: String): Boolean {
        // Only existence is checked; the id is parsed the same way as in saveCollection so both
        // sides compare the same long.
        return CartoonCollectPOBox().findCollectPO(ParseHelper.parseLongOrZero(id)) != null
    }

    /**
     * 将一条记录的opFlag置为0
     */
    fun markHistorySynced(cartoonId: String) {
        // Does nothing when no row exists; otherwise changeOpFlag also refreshes lastPlayTime and
        // writes the row.
        val cartoonPO = CartoonHistoryPOBox().findHistoryPO(cartoonId)
        cartoonPO?.changeOpFlag(0)
    }

}
