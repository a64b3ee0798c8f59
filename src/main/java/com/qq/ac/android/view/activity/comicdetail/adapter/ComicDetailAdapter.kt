/*
 * Builds the comic detail page's RecyclerView rows from the presenter's current data, and binds
 * each row to a view holder. buildItemList asks each add* helper, in a fixed order, to append
 * ItemWrapper rows to a new list; setData then swaps that list into items. Each row's style is
 * returned as its view type, and onCreateViewHolder maps that type to a holder class.
 * onBindViewHolder picks the holder class and casts the row payload to the type that style
 * carries. removeItem and refreshNewUserCard change or re-notify the live list. Until
 * buildItemList has run once, items is null and the adapter reports zero rows.
 */
package com.qq.ac.android.view.activity.comicdetail.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.log.LogsManager
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.CardGameModule
import com.qq.ac.android.bean.httpresponse.ComicDetailBasicInf
import com.qq.ac.android.bean.httpresponse.ComicDetailRecommend
import com.qq.ac.android.bean.httpresponse.CreatorInfData
import com.qq.ac.android.bean.httpresponse.LordeRioEntry
import com.qq.ac.android.bean.httpresponse.NewUserCardInfo
import com.qq.ac.android.databinding.ComicDetailAuthorBinding
import com.qq.ac.android.databinding.ComicDetailCardGameBinding
import com.qq.ac.android.databinding.ComicDetailCatalogBinding
import com.qq.ac.android.databinding.ComicDetailChallengeBinding
import com.qq.ac.android.databinding.ComicDetailLordeRioBinding
import com.qq.ac.android.databinding.ComicDetailGdtNativeAdViewBinding
import com.qq.ac.android.databinding.ComicDetailMayLikeBinding
import com.qq.ac.android.databinding.ComicDetailMayLikeDefaultBinding
import com.qq.ac.android.databinding.ComicDetailMonthTicketBinding
import com.qq.ac.android.databinding.ComicDetailRankBinding
import com.qq.ac.android.databinding.ComicDetailRewardMedalFrameBinding
import com.qq.ac.android.databinding.ComicDetailSameNameSeriesBinding
import com.qq.ac.android.databinding.ComicDetailWorkCircleBinding
import com.qq.ac.android.databinding.ViewNewUserCardBinding
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.holder.CardGameHolder
import com.qq.ac.android.view.activity.comicdetail.holder.ChallengeHolder
import com.qq.ac.android.view.activity.comicdetail.holder.ComicDetailAuthorHolder
import com.qq.ac.android.view.activity.comicdetail.holder.ComicDetailCatalogHolder
import com.qq.ac.android.view.activity.comicdetail.holder.ComicDetailComicRewardMedalHolder
import com.qq.ac.android.view.activity.comicdetail.holder.ComicDetailLordeRioHolder
import com.qq.ac.android.view.activity.comicdetail.holder.ComicDetailMayLikeDefaultHolder
import com.qq.ac.android.view.activity.comicdetail.holder.ComicDetailMayLikeHolder
import com.qq.ac.android.view.activity.comicdetail.holder.ComicDetailMonthTicketHolder
import com.qq.ac.android.view.activity.comicdetail.holder.ComicDetailRankHolder
import com.qq.ac.android.view.activity.comicdetail.holder.ComicDetailSameSeriesHolder
import com.qq.ac.android.view.activity.comicdetail.holder.ComicDetailWorkCircleHolder
import com.qq.ac.android.view.activity.comicdetail.holder.GDTNativeAdHolder
import com.qq.ac.android.view.activity.comicdetail.holder.NewUserCardHolder
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import kotlin.random.Random

/**
 * 漫画详情Adapter，提供新人卡片，目录，漫画相关信息以及推荐漫画
 * Item的先后顺序依赖于adapter中的ArrayList<ItemWrapper>
 */
class ComicDetailAdapter(val activity: ComicDetailActivity, private val presenter: ComicDetailPresenterNew) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row style codes. Each code is both the ItemWrapper style and the RecyclerView view type.
     * onCreateViewHolder falls back to a new-user card holder for any code it does not list.
     */
    companion object {
        const val TAG = "ComicDetailAdapter"
        const val ITEM_NEW_USER_CARD = 0 // 新用户卡片
        const val ITEM_COMIC_CATALOG_HEADER = 1 // 目录
        const val ITEM_MONTH_TICKET_HEADER = 2
        const val ITEM_REWARD_MEDAL_HEADER = 3 // 赛事奖励勋章
        const val ITEM_COMIC_DETAIL_COMIC_INFO_TICKET = 4
        const val ITEM_COMIC_CREATOR_INFO = 5 // 作者信息
        const val ITEM_COMIC_SAME_SERIES = 6
        const val ITEM_COMIC_RANK = 7
        const val ITEM_COMIC_RECOMMEND = 8 // 你可能还喜欢
        const val ITEM_COMIC_RECOMMEND_DEFAULT = 9 // 你可能还喜欢, 默认样式
        const val ITEM_CHALLENGE_HEADER = 10 // 挑战活动
        const val ITEM_card_GAME = 11 // 卡牌游戏
        const val ITEM_GDT_NATIVE_AD = 12 // 原生广告
        const val ITEM_FAN_CLUB = 13 // 粉丝团入口
    }

    /**
     * One cell in a row of recommendations. isStart marks cells of the first row, and position is
     * the cell's index in the recommend list.
     */
    data class MayLikeItem(
        val isStart: Boolean,
        val data: DySubViewActionBase,
        val position: Int
    )

    /**
     * One row of the work-circle section. In addWorkCircle, the header row has isStart set and a
     * null topic, and the footer row has isEnd set and a null topic. In addTopics, both flags come
     * from the topic's index.
     */
    data class WorkCircleItem(
        val title: String,  // 漫画标题
        val topicCount: Int,  // 作品圈话题数
        val topicUserCount: Long,  // 作品圈参与用户数
        val isStart: Boolean,
        val isEnd: Boolean,
        val topic: Topic?,
        val tagId: String,
        val index: Int
    )

    /**
     * One same-series entry. isStart is true only for index 0.
     */
    data class SameSeriesItem(
        val isStart: Boolean,
        val index: Int,
        val data: DySubViewActionBase
    )

    /**
     * Pairs a style code with its payload. The payload class must match what onBindViewHolder
     * casts it to for that style, or binding throws ClassCastException.
     */
    class ItemWrapper(
        val style: Int,
        val data: Any
    )

    /**
     * Stays null until the first setData call. It is replaced whole on each rebuild, while
     * removeItem edits it in place.
     */
    private var items: ArrayList<ItemWrapper>? = null

    /**
     * Payload for an ad row. Both ids may be null when the presenter lacks ad data or basic info.
     */
    data class GdtAdItem(
        val adId: String?,
        val comicId: String?,
    )

    /**
     * Removes a row only when the style at position matches the expected one, so a stale position
     * cannot drop an unrelated row. When items is null, the comparison is false and only a debug
     * log is written. A position outside the list makes ArrayList.get throw.
     */
    fun removeItem(position: Int, style: Int) {
        if (items?.get(position)?.style == style) {
            items?.removeAt(position)
            notifyItemRemoved(position)
        } else {
            LogsManager.debug(TAG, "removeItem error: position=$position, style=$style")
        }
    }

    /**
     * Depends on hasCreatorFollow() being true only when creatorInfo is non-null; otherwise the !!
     * assertion throws.
     */
    private fun addCreatorInfo(list: ArrayList<ItemWrapper>) {
        if (presenter.hasCreatorFollow()) {
            list.add(ItemWrapper(ITEM_COMIC_CREATOR_INFO, presenter.creatorInfo!!))
        }
    }

    /**
     * Adds one row per same-series entry, in list order. A null list adds nothing.
     */
    private fun addSameSeries(list: ArrayList<ItemWrapper>) {
        val sameSeries: List<DySubViewActionBase> = presenter.sameTitle ?: return
        for ((index, item) in sameSeries.withIndex()) {
            list.add(ItemWrapper(ITEM_COMIC_SAME_SERIES, SameSeriesItem(
                index == 0, index, item
            )))
        }
    }

    /**
     * Adds a single rank row, and only when the presenter reports classify data; the !! assumes
     * classify is then non-null.
     */
    private fun addRank(list: ArrayList<ItemWrapper>) {
        if (!presenter.hasClassify()) {
            return
        }
        list.add(ItemWrapper(ITEM_COMIC_RANK, presenter.classify!!))
    }

    /**
     * Clears the view tag of an entry whose comicId was not drawn, so only drawn entries keep
     * their tag. An entry with a null view has nothing to clear.
     */
    private fun clearTagIfAbsent(list: ArrayList<String?>, base: DySubViewActionBase) {
        if (base.view?.comicId !in list) {
            base.view?.tag = null
        }
    }

    /**
     * Splits the recommend list into rows of three, and lets at most two randomly chosen entries
     * keep a non-empty tag. Candidates are entries whose view tag is non-empty. With 3 or more
     * candidates, two are drawn at random; with 0 to 2 candidates, all are kept. Example: 7
     * entries make rows starting at 0, 3 and 6, with 3, 3 and 1 cells.
     */
    private fun addDefaultRecommend(recommend: ComicDetailRecommend, list: ArrayList<ItemWrapper>) {
        val candidateList = ArrayList(presenter.getRecommend()?.list?.filter { !TextUtils.isEmpty(it.view?.tag) }!!)
        val idList = ArrayList<String?>()
        when {
            candidateList.size > 2 -> {
                // removeAt takes the drawn entry out of the pool, so the second draw cannot pick
                // the same entry again.
                val base = candidateList.removeAt(Random.nextInt(candidateList.size))
                idList.add(base?.view?.comicId)
                val base1 = candidateList.removeAt(Random.nextInt(candidateList.size))
                idList.add(base1?.view?.comicId)
            }
            else -> {
                for (i in candidateList) {
                    idList.add(i?.view?.comicId)
                }
            }
        }
        // Each pass starts a row at index 0, 3, 6 and so on. The two bounds checks below stop the
        // last row from reading past the list.
        for (index in 0 until recommend.list!!.size step 3) {
            val likeList = ArrayList<MayLikeItem>()
            val base = recommend.list!![index]
            // The tag is cleared on the entry object itself. A later rebuild over the same entry
            // objects therefore finds at most the two kept tags as candidates, and keeps both.
            clearTagIfAbsent(idList, base)
            likeList.add(
                MayLikeItem(
                    index == 0,
                    base,
                    index
                )
            )
            if (index + 1 < recommend.list!!.size) {
                val base1 = recommend.list!![index + 1]
                clearTagIfAbsent(idList, base1)
                likeList.add(
                    MayLikeItem(
                        false,
                        base1,
                        index + 1
                    )
                )
            }
            if (index + 2 < recommend.list!!.size) {
                val base1 = recommend.list!![index + 2]
                clearTagIfAbsent(idList, base1)
                likeList.add(
                    MayLikeItem(
                        false,
                        base1,
                        index + 2
                    )
                )
            }
            list.add(
                ItemWrapper(
                    ITEM_COMIC_RECOMMEND_DEFAULT,
                    likeList
                )
            )
        }
    }

    /**
     * Splits the recommend list into rows of two. Example: 5 entries make rows starting at 0, 2
     * and 4, with 2, 2 and 1 cells.
     */
    private fun addRecommendStyle(recommend: ComicDetailRecommend, list: ArrayList<ItemWrapper>) {
        for (index in 0 until recommend.list!!.size step 2) {
            val likeList = ArrayList<MayLikeItem>()
            val base = recommend.list!![index]
            likeList.add(
                MayLikeItem(
                    index == 0,
                    base,
                    index
                )
            )
            // Unlike the three-cell style, the second cell also gets isStart = (index == 0), so
            // both cells of the first row are marked as start.
            if (index + 1 < recommend.list!!.size) {
                val base1 = recommend.list!![index + 1]
                likeList.add(
                    MayLikeItem(
                        index == 0,
                        base1,
                        index + 1
                    )
                )
            }
            list.add(ItemWrapper(ITEM_COMIC_RECOMMEND, likeList))
        }
    }

    /**
     * Adds recommendation rows only for a non-empty list whose style is default or recommend. Any
     * other style, or a null or empty list, adds no row.
     */
    private fun addRecommend(list: ArrayList<ItemWrapper>) {
        val recommend = presenter.getRecommend()
        when {
            recommend != null && recommend.list.isNullOrEmpty().not() && recommend.isStyleDefault() -> {
                addDefaultRecommend(recommend, list)
            }
            recommend != null && recommend.list.isNullOrEmpty().not() && recommend.isStyleRecommend() -> {
                addRecommendStyle(recommend, list)
            }
        }
    }

    /**
     * Needs both the presenter flag and a non-null entry before it adds the fan-club row.
     */
    private fun addLordeRio(list: ArrayList<ItemWrapper>) {
        // 粉丝团
        if (presenter.hasLordeRio()) {
            val lordeRioEntry = presenter.lordeRioEntry
            if (lordeRioEntry != null) {
                list.add(ItemWrapper(ITEM_FAN_CLUB, lordeRioEntry))
            }
        }
    }

    /**
     * Any one of the three flags adds the row, and the payload is always the basic info.
     * onBindViewHolder checks the flags again to choose what to show: with only the iron-fans flag
     * set, it binds null.
     */
    private fun addRewardMedal(list: ArrayList<ItemWrapper>) {
        // 勋章
        if (presenter.hasComicReward() || presenter.hasIronFans() || presenter.hasCompetition()) {
            list.add(ItemWrapper(ITEM_REWARD_MEDAL_HEADER, presenter.comicBasicInfo!!))
        }
    }



    /**
     * Adds the task row when the presenter has one; the !! assumes getComicTask() is then
     * non-null.
     */
    private fun addChallenge(list: ArrayList<ItemWrapper>) {
        if (presenter.hasComicTask()) {
            list.add(ItemWrapper(
                ITEM_CHALLENGE_HEADER, presenter.getComicTask()!!)
            )
        }
    }

    /**
     * The catalog row carries an empty Any payload. Its holder gets the presenter when created,
     * and bindView takes no row data.
     */
    private fun addPlaceholder(list: ArrayList<ItemWrapper>) {
        list.add(ItemWrapper(ITEM_COMIC_CATALOG_HEADER, Any()))
    }

    /**
     * Used when there is no ad data. It adds one row per non-null topic and sets isStart and isEnd
     * by comparing the index with the full list size, nulls included.
     */
    private fun addTopics(list: ArrayList<ItemWrapper>) {
        val topicList = presenter.goodTopicList ?: return
        for (index in topicList.indices) {
            val base = topicList[index]
            if (base != null) {
                list.add(ItemWrapper(
                    ITEM_COMIC_DETAIL_COMIC_INFO_TICKET,
                    WorkCircleItem(
                        presenter.comicBasicInfo?.title ?: "",
                        presenter.comicBasicInfo?.topicCount ?: 0,
                        presenter.comicBasicInfo?.topicUserCount ?: 0L,
                        index == 0,
                        index == (presenter.goodTopicList?.size ?: 0) - 1,
                        base,
                        presenter.comicBasicInfo?.tagId ?: "",
                        index
                    )
                ))
            }
        }
    }

    /**
     * Decides whether an ad row follows the topic at index. Examples: with 1 topic, the ad comes
     * after index 0; with 2 topics, after index 1; with 3 or more, only after index 2. It is
     * called only after non-null topics, so a null topic at the chosen index gives no ad.
     */
    private fun addGdtAd(index: Int, list: ArrayList<ItemWrapper>) {
        // 话题数不超过2时在最后一个话题后添加广告，否则在index等于2的话题后添加广告
        val hiddenTopic: Boolean = (presenter.goodTopicList?.size ?: 0) <= 2 && index == (presenter.goodTopicList?.size
                ?: 0).dec()
        val showTopic = index == 2
        if (hiddenTopic || showTopic) {
            list.add(ItemWrapper(
                ITEM_GDT_NATIVE_AD,
                GdtAdItem(presenter.gdtAd?.gdtId, presenter.comicBasicInfo?.comicId)
            ))
        }
    }

    /**
     * With a null or empty topic list, only a lone ad row is added. Otherwise it adds a header
     * row, then each non-null topic followed by the ad check, then a footer row. Example: 3 topics
     * give header, t0, t1, t2, ad, footer.
     */
    private fun addWorkCircle(list: ArrayList<ItemWrapper>) {
        val topicList = presenter.goodTopicList
        if (topicList.isNullOrEmpty()) {
            list.add(ItemWrapper(
                ITEM_GDT_NATIVE_AD,
                GdtAdItem(presenter.gdtAd?.gdtId, presenter.comicBasicInfo?.comicId)
            ))
        } else {
            list.add(ItemWrapper(
                ITEM_COMIC_DETAIL_COMIC_INFO_TICKET,
                WorkCircleItem(
                    presenter.comicBasicInfo?.title ?: "",
                    presenter.comicBasicInfo?.topicCount ?: 0,
                    presenter.comicBasicInfo?.topicUserCount ?: 0L,
                    true,
                    false,
                    null,
                    presenter.comicBasicInfo?.tagId ?: "",
                    0
                )
            ))

            // Reads goodTopicList again instead of using topicList. Both point to the same
            // presenter field here.
            val topics = presenter.goodTopicList
            if (topics != null) {
                for (index in topics.indices) {
                    val base = topics[index]
                    if (base != null) {
                        list.add(ItemWrapper(
                            ITEM_COMIC_DETAIL_COMIC_INFO_TICKET,
                            WorkCircleItem(
                                presenter.comicBasicInfo?.title ?: "",
                                presenter.comicBasicInfo?.topicCount ?: 0,
                                presenter.comicBasicInfo?.topicUserCount ?: 0L,
                                false,
                                false,
                                base,
                                presenter.comicBasicInfo?.tagId ?: "",
                                index
                            )
                        ))
                        addGdtAd(index, list)
                    }
                }
            }

            // The footer has a null topic and index 0, like the header; only the isEnd flag tells
            // the two apart.
            list.add(
                ItemWrapper(ITEM_COMIC_DETAIL_COMIC_INFO_TICKET, WorkCircleItem(
                    presenter.comicBasicInfo?.title ?: "",
                    presenter.comicBasicInfo?.topicCount ?: 0,
                    presenter.comicBasicInfo?.topicUserCount ?: 0L,
                    false,
                    true,
                    null,
                    presenter.comicBasicInfo?.tagId ?: "",
                    0
            )))
        }
    }

    /**
     * Ad data selects the framed layout with header, footer and ads between topics; without it,
     * only bare topic rows are added.
     */
    private fun addWorkCircleSection(list: ArrayList<ItemWrapper>) {
        if (presenter.gdtAd != null) {
            // 有广告数据时，作品圈中穿插广告
            addWorkCircle(list)
        } else {
            addTopics(list)
        }
    }

    private fun addMonthTicket(list: ArrayList<ItemWrapper>) {
        // Adds the row when isMonthTicketOnly() is true; the !! assumes comicBasicInfo is then
        // non-null.
        if (presenter.isMonthTicketOnly()) {
            list.add(ItemWrapper(ITEM_MONTH_TICKET_HEADER, presenter.comicBasicInfo!!)
            )
        }
    }

    private fun addNewUserCard(list: ArrayList<ItemWrapper>) {
        // The !! assumes getNewUserCard() is non-null whenever hasNewUserCard() is true.
        if (presenter.hasNewUserCard()) {
            list.add(ItemWrapper(ITEM_NEW_USER_CARD, presenter.getNewUserCard()!!)
            )
        }
    }

    private fun addCardGame(list: ArrayList<ItemWrapper>) {
        // The !! assumes getCardGameModule() is non-null whenever hasCardGame() is true.
        if (presenter.hasCardGame()) {
            list.add(ItemWrapper(ITEM_card_GAME, presenter.getCardGameModule()!!)
            )
        }
    }

    /**
     * Replaces the whole list and rebinds every visible row, so no per-item animation runs on a
     * rebuild.
     */
    private fun setData(list: ArrayList<ItemWrapper>) {
        items = list
        notifyDataSetChanged()
    }

    /**
     * Linear scan that returns the first row with the given style. It returns -1 when there is no
     * match or items is null.
     */
    private fun findStylePosition(style: Int): Int {
        val items = items ?: return -1
        for (i in items.indices) {
            val item = items[i]
            if (item.style == style) {
                return i
            }
        }
        return -1
    }

    private fun isValidPosition(position: Int): Boolean {
        return position != -1
    }

    /**
     * When the card row still holds the same card as the presenter (compared with equals), every
     * other row is rebound around it and the card row is left untouched; otherwise the whole list
     * is rebuilt. Example: card at 2 in 10 rows notifies ranges (0, 2) and (3, 7); card at 0
     * notifies only (1, 9).
     */
    fun refreshNewUserCard() {
        val position = findStylePosition(ITEM_NEW_USER_CARD)
        if (isValidPosition(position) && items?.get(position)?.data == presenter.getNewUserCard()) {
            if (position > 0) {
                notifyItemRangeChanged(0, position)
            }
            notifyItemRangeChanged(position + 1, (items?.size!!) - (position) - 1)
        } else {
            buildItemList()
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Returns 0 when items is null, but getItemCount is then 0, so no position is ever asked for.
     */
    override fun getItemViewType(position: Int): Int {
        return items?.get(position)?.style ?: 0
    }

    /**
     * Chooses the binding by holder class rather than by style. Each cast assumes the row at this
     * position still holds the payload its style was built with. A holder class not listed here is
     * left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NewUserCardHolder -> holder.delegate.bind(items!![position].data as NewUserCardInfo)
            is ComicDetailCatalogHolder -> holder.delegate.bindView()
            is ComicDetailMonthTicketHolder -> holder.delegate.bind(items!![position].data as ComicDetailBasicInf)
            is ComicDetailComicRewardMedalHolder -> {
                // Competition takes precedence over comic reward; the third branch covers a row
                // that was added only for iron fans.
                if (presenter.hasCompetition()) {
                    holder.getRewardDelegate().bindCompetition(items!![position].data as ComicDetailBasicInf, presenter.competitionInfo)
                } else if (presenter.hasComicReward()) {
                    holder.getRewardDelegate().bindBasicInfo(items!![position].data as ComicDetailBasicInf)
                } else {
                    holder.getRewardDelegate().bindBasicInfo(null)
                }
            }
            is ComicDetailWorkCircleHolder -> (holder.delegate.bind(
                items!![position].data as WorkCircleItem, position))
            is GDTNativeAdHolder -> holder.delegate.setGdtNativeAd(items!![position].data as GdtAdItem, position)
            is ComicDetailAuthorHolder -> holder.delegate.bind(items!![position].data as CreatorInfData)
            is ComicDetailRankHolder -> holder.delegate.bind(items!![position].data as DySubViewActionBase)
            is ComicDetailSameSeriesHolder -> holder.delegate.bind(items!![position].data as SameSeriesItem)
            is ComicDetailMayLikeDefaultHolder-> holder.getMayLikeDelegate().bind(items!![position].data as List<MayLikeItem>)
            is ComicDetailMayLikeHolder -> holder.delegate.bind(items!![position].data as MutableList<MayLikeItem>)
            is ChallengeHolder -> holder.delegate.bindChallenge(items!![position].data as DySubViewActionBase)
            is CardGameHolder -> holder.delegate.setCardGame(items!![position].data as CardGameModule)
            // 粉丝团入口
            is ComicDetailLordeRioHolder -> holder.delegate.bindLordeRioEntry(items!![position].data as LordeRioEntry)
        }
    }

    /**
     * Inflates a new binding for each holder, with the parent passed and attachToRoot false so
     * RecyclerView can attach the view itself. Every code in the companion except
     * ITEM_NEW_USER_CARD has its own branch below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            ITEM_NEW_USER_CARD -> return NewUserCardHolder(
                activity,
                ViewNewUserCardBinding.inflate(LayoutInflater.from(activity), parent, false)
            )
            ITEM_COMIC_CATALOG_HEADER -> return ComicDetailCatalogHolder(activity, ComicDetailCatalogBinding.inflate(LayoutInflater.from(activity), parent, false), presenter)

            ITEM_COMIC_RANK -> return ComicDetailRankHolder(
                activity,
                ComicDetailRankBinding.inflate(LayoutInflater.from(activity), parent, false)
            )

            ITEM_COMIC_RECOMMEND -> return ComicDetailMayLikeHolder(
                activity,
                ComicDetailMayLikeBinding.inflate(LayoutInflater.from(activity), parent, false)
            )
            ITEM_COMIC_RECOMMEND_DEFAULT -> return ComicDetailMayLikeDefaultHolder(
                activity,
                ComicDetailMayLikeDefaultBinding.inflate(LayoutInflater.from(activity), parent, false)
            )

            ITEM_CHALLENGE_HEADER -> return ChallengeHolder(
                activity,
                ComicDetailChallengeBinding.inflate(LayoutInflater.from(activity), parent, false)
            )
            ITEM_card_GAME -> return CardGameHolder(
                activity,
                ComicDetailCardGameBinding.inflate(LayoutInflater.from(activity), parent, false)
            )
            ITEM_MONTH_TICKET_HEADER -> return ComicDetailMonthTicketHolder(
                activity,
                ComicDetailMonthTicketBinding.inflate(LayoutInflater.from(activity), parent, false)
            )
            ITEM_REWARD_MEDAL_HEADER -> return ComicDetailComicRewardMedalHolder(
                activity,
                ComicDetailRewardMedalFrameBinding.inflate(LayoutInflater.from(activity), parent, false)
            )
            ITEM_COMIC_DETAIL_COMIC_INFO_TICKET -> return ComicDetailWorkCircleHolder(
                activity,
                ComicDetailWorkCircleBinding.inflate(LayoutInflater.from(activity), parent, false)
            )
            ITEM_COMIC_CREATOR_INFO -> return ComicDetailAuthorHolder(
                activity,
                ComicDetailAuthorBinding.inflate(LayoutInflater.from(activity), parent, false)
            )
            ITEM_COMIC_SAME_SERIES -> return ComicDetailSameSeriesHolder(
                activity,
                ComicDetailSameNameSeriesBinding.inflate(LayoutInflater.from(activity), parent, false)
            )
            ITEM_FAN_CLUB -> return ComicDetailLordeRioHolder(
                activity,
                ComicDetailLordeRioBinding.inflate(LayoutInflater.from(activity), parent, false)
            )
            ITEM_GDT_NATIVE_AD -> return GDTNativeAdHolder(
                activity,
                ComicDetailGdtNativeAdViewBinding.inflate(LayoutInflater.from(activity), parent, false)
            )
            else -> return NewUserCardHolder(activity, ViewNewUserCardBinding.inflate(LayoutInflater.from(activity), parent, false)) // default return NewUserCardHolder
        }
    }

    /**
     * Builds a new list from the presenter's current state and publishes it in one step. The
     * presenter data should be loaded first, because several helpers assert non-null fields with
     * !!. The call order below is the top-to-bottom row order on screen.
     */
    fun buildItemList() {
        val list = ArrayList<ItemWrapper>()

        addNewUserCard(list)  // 新人加卡
        addCardGame(list)   // 卡牌游戏
        // The task flag decides whether the challenge row goes above or below the catalog row; the
        // rest of the order stays the same.
        if (presenter.isTaskTop()) {
            // ChallengeHolder
            addChallenge(list)
            // ComicDetailCatalogHolder
            addPlaceholder(list)
        } else {
            // ComicDetailCatalogHolder
            addPlaceholder(list)
            // ChallengeHolder
            addChallenge(list)
        }
        addMonthTicket(list)  // 月票
        addLordeRio(list)
        addRewardMedal(list)  // 勋章
        addWorkCircleSection(list)
        addCreatorInfo(list)  // 作者信息
        addSameSeries(list)   // 同名系列
        addRank(list)    // 排行
        addRecommend(list)   // 你可能也喜欢
        setData(list)
    }
}
