package com.qq.ac.android.library.db.facade

import android.text.TextUtils
import app.database.model.BoxStoreHolder
import com.qq.ac.android.bean.CartoonHistory
import com.qq.ac.android.bookshelf.cartoon.request.bean.CollectionCartoonInfo
import com.qq.ac.android.utils.TypeCastUtil
import com.qq.ac.database.entity.CartoonCollectPO
import com.qq.ac.database.entity.CartoonCollectPO_
import com.qq.ac.database.entity.CartoonHistoryPO
import com.qq.ac.database.entity.CartoonHistoryPO_
import io.objectbox.Box

/**
 * Local store for collected cartoons and play history. Bean objects are mapped to ObjectBox
 * entities here, and records are matched by cartoonId.
 */
object CartoonCollectHistoryFacade {

    private fun CartoonCollectPOBox(): Box<CartoonCollectPO> {
        return BoxStoreHolder.getStoreIfReady().boxFor(CartoonCollectPO::class.java)
    }

    private fun CartoonHistoryPOBox(): Box<CartoonHistoryPO> {
        return BoxStoreHolder.getStoreIfReady().boxFor(CartoonHistoryPO::class.java)
    }

    /**
     * Returns only the first match. A null box gives null rather than throwing.
     */
    private fun Box<CartoonCollectPO>?.findCollectPO(cartoonId: Long): CartoonCollectPO? {
        return this?.query()?.equal(CartoonCollectPO_.cartoonId, cartoonId)?.build()?.findFirst()
    }

    private fun Box<CartoonHistoryPO>?.findHistoryPO(cartoonId: String): CartoonHistoryPO? {
        return this?.query()?.equal(CartoonHistoryPO_.cartoonId, cartoonId)?.build()?.findFirst()
    }

    /**
     * Also stamps lastPlayTime with the current time, so the record moves to the front of
     * getHistoryPage, which sorts by lastPlayTime descending. The change is written at once.
     */
    private fun CartoonHistoryPO.changeOpFlag(opFlag: Int) {
        this.opFlag = opFlag
        this.lastPlayTime = System.currentTimeMillis()
        CartoonHistoryPOBox()?.put(this)
    }

    /**
     * If a row already exists for this cartoonId, it is returned exactly as stored and none of the
     * incoming fields are applied. A new row uses id 0, so ObjectBox assigns an id on put.
     */
    private fun CollectionCartoonInfo.toCollectPO(): CartoonCollectPO {
        return CartoonCollectPOBox().findCollectPO(TypeCastUtil.parseLongOrZero(cartoonId))
            ?: CartoonCollectPO(
                id = 0,
                cartoonId = TypeCastUtil.parseLongOrZero(cartoonId),
                type = type,
                title = title,
                pic = coverUrl,
                updateInfo = updateInfo,
                seqNo = latedSeqno,
                playInfo = playInfo,
                playVid = playVid,
                vidFromReading = null,
                playTime = playTime,
                favouriteState = favouriteState,
                validState = validState,
                readTime = readTime,
                createTime = createTime,
                seqNoFromReading = 0
            )
    }

    /**
     * Numeric fields go through string setters. A null finishState becomes 0.
     */
    private fun CartoonHistoryPO.toCartoonHistory(): CartoonHistory {
        val cartoonHistory = CartoonHistory()
        cartoonHistory.cartoonId = this.cartoonId
        cartoonHistory.type = this.type
        cartoonHistory.title = this.title
        cartoonHistory.pic = this.pic
        cartoonHistory.updateInfo = this.updateInfo
        cartoonHistory.playInfo = this.playInfo
        cartoonHistory.playVid = this.playVid
        cartoonHistory.setPlayTime(this.playTime.toString())
        cartoonHistory.setLength(this.length.toString())
        cartoonHistory.setLastPlayTime(this.lastPlayTime.toString())
        cartoonHistory.opFlag = this.opFlag
        cartoonHistory.finishState = this.finishState ?: 0
        cartoonHistory.validState = this.validState
        cartoonHistory.seqNo = this.seqNo
        cartoonHistory.seqTotal = this.seqNoTotal
        cartoonHistory.seasonNo = this.seasonNo
        cartoonHistory.seasonTitle = this.seasonTitle
        cartoonHistory.id = this.historyId
        cartoonHistory.playState = this.playState
        cartoonHistory.vidFromReading = this.vidFromReading
        cartoonHistory.setPlayTimeFromReading(this.playTimeFromReading)
        cartoonHistory.animationType = this.animationType
        return cartoonHistory
    }

    /**
     * Merges into the existing row for this cartoonId when there is one. Empty strings and zero
     * numbers leave the stored values untouched, so a partial bean does not blank out saved data.
     */
    private fun CartoonHistory.toHistoryPO(): CartoonHistoryPO {
        val cartoonHistoryPO = CartoonHistoryPOBox().findHistoryPO(cartoonId)
            ?: CartoonHistoryPO(cartoonId = cartoonId)
        if (!TextUtils.isEmpty(this.type)) {
            cartoonHistoryPO.type = this.type
        }
        if (!TextUtils.isEmpty(this.seasonNo)) {
            cartoonHistoryPO.seasonNo = this.seasonNo
        }
        if (!TextUtils.isEmpty(this.title)) {
            cartoonHistoryPO.title = this.title
        }
        if (!TextUtils.isEmpty(this.pic)) {
            cartoonHistoryPO.pic = this.pic
        }
        if (!TextUtils.isEmpty(this.updateInfo)) {
            cartoonHistoryPO.updateInfo = this.updateInfo
        }
        if (!TextUtils.isEmpty(this.playInfo)) {
            cartoonHistoryPO.playInfo = this.playInfo
        }
        if (!TextUtils.isEmpty(this.playVid)) {
            cartoonHistoryPO.playVid = this.playVid
        }
        if (!TextUtils.isEmpty(this.seqNo)) {
            cartoonHistoryPO.seqNo = this.seqNo
        }
        if (!TextUtils.isEmpty(this.seqTotal)) {
            cartoonHistoryPO.seqNoTotal = this.seqTotal
        }
        if (this.playTime != 0f) {
            cartoonHistoryPO.playTime = this.playTime
        }
        if (this.length != 0L) {
            cartoonHistoryPO.length = this.length
        }
        if (this.lastPlayTime != 0L) {
            cartoonHistoryPO.lastPlayTime = this.lastPlayTime
        }
        if (!TextUtils.isEmpty(this.seasonNo)) {
            cartoonHistoryPO.seasonNo = this.seasonNo
        }
        if (!TextUtils.isEmpty(this.seasonTitle)) {
            cartoonHistoryPO.seasonTitle = this.seasonTitle
        }
        if (!TextUtils.isEmpty(this.id)) {
            cartoonHistoryPO.historyId = this.id
        }
        if (!this.vidFromReading.isNullOrEmpty()) {
            cartoonHistoryPO.vidFromReading = this.vidFromReading
        }
        // Unlike the fields above, these are always copied, even when zero or empty.
        cartoonHistoryPO.playTimeFromReading = this.getPlayTimeFromReading()
        cartoonHistoryPO.animationType = this.animationType
        cartoonHistoryPO.opFlag = this.opFlag
        cartoonHistoryPO.finishState = this.finishState
        cartoonHistoryPO.validState = this.validState
        cartoonHistoryPO.playState = this.playState
        return cartoonHistoryPO
    }

    fun saveCollection(info: CollectionCartoonInfo) {
        // When a row already exists, it keeps its id, so put rewrites that row instead of adding
        // another.
        CartoonCollectPOBox()?.put(info.toCollectPO())
    }

    fun saveCollections(list: List<CollectionCartoonInfo>) {
        for (collectionCartoonInfo in list) {
            saveCollection(collectionCartoonInfo)
        }
    }

    fun saveHistory(cartoon: CartoonHistory) {
        CartoonHistoryPOBox()?.put(cartoon.toHistoryPO())
    }

    /**
     * 储存本地历史数据列表
     */
    fun saveHistories(list: ArrayList<CartoonHistory>) {
        for (cartoonHistory in list) {
            // Null elements in the list are skipped.
            if (cartoonHistory != null) {
                saveHistory(cartoonHistory)
            }
        }
    }

    fun clearCollections() {
        CartoonCollectPOBox().removeAll()
    }

    fun clearHistories() {
        CartoonHistoryPOBox().removeAll()
    }

    fun removeCollection(cartoon_id: String) {
        CartoonCollectPOBox()?.query()?.equal(CartoonCollectPO_.cartoonId, TypeCastUtil.parseLongOrZero(cartoon_id))?.build()?.remove()
    }

    fun removeHistory(cartoonId: String) {
        CartoonHistoryPOBox()?.query()?.equal(CartoonHistoryPO_.cartoonId, cartoonId)?.build()?.remove()
    }

    /**
     * 获取opFlag为1的本地历史数据
     *
     * @return List
     */
    fun getAddedHistories(): ArrayList<CartoonHistory> {
        val result = ArrayList<CartoonHistory>()
        // opFlag 1 marks records added locally and not yet synced.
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
        // opFlag -1 marks records deleted locally but kept for syncing. getHistoryPage hides them.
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
        // A null id is looked up as an empty string.
        val cartoonPO = CartoonHistoryPOBox().findHistoryPO(cartoonId.orEmpty())
        return cartoonPO?.toCartoonHistory()
    }

    fun getHistoryPage(page: Int, count: Int): ArrayList<CartoonHistory>? {
        val list = ArrayList<CartoonHistory>()
        // Pages start at 1. For example, page 3 with count 20 skips 40 rows and takes 20. Rows
        // with opFlag -1 are left out, and the newest lastPlayTime comes first.
        val pos = CartoonHistoryPOBox()?.query()?.notEqual(CartoonHistoryPO_.opFlag, -1L)?.orderDesc(CartoonHistoryPO_.lastPlayTime)
            ?.build()?.find(TypeCastUtil.toLong(page - 1) * count, TypeCastUtil.toLong(count))
        if (pos != null) {
            for (cartoonHistoryPO in pos) {
                cartoonHistoryPO?.let {
                    list.add(it.toCartoonHistory())
                }
            }
        }
        return list
    }

    fun getValidHistory(cartoonId: String?): CartoonHistory? {
        val result = getHistory(cartoonId)
        // A record that exists but is not valid is treated the same as a missing one.
        return if (null != result && result.isValid) {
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
        return CartoonCollectPOBox().findCollectPO(TypeCastUtil.parseLongOrZero(id)) != null
    }

    /**
     * 将一条记录的opFlag置为0
     */
    fun markHistorySynced(cartoonId: String) {
        // Sets opFlag to 0, the synced state. This also updates lastPlayTime. Does nothing if
        // there is no record.
        val cartoonPO = CartoonHistoryPOBox().findHistoryPO(cartoonId)
        cartoonPO?.changeOpFlag(0)
    }

}
