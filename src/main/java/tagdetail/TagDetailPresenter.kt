/*
 * Drives a tag detail screen: it takes the tag and target ids from an Intent, fetches the tag
 * detail, extended tag info and membership status on the IO thread, and pushes the merged result
 * into the TopicListView. readIntent must run before start, because start decides from tagId
 * whether extended info can be requested at once or must wait for the detail response to supply
 * the id. The screen is drawn by refreshView only once both baseInfo and extendInfo exist,
 * whichever response arrives second. Three topic feeds page independently through string cursors,
 * where "-1" means no further pages. Every subscription is handed to addSubscribes.
 */
package tagdetail

import android.content.Intent
import android.text.TextUtils
import app.lorderio.LordeRioApi
import app.topic.view.TopicListView
import com.qq.ac.android.bean.BaseInfo
import com.qq.ac.android.bean.HotCommentRankInfo
import com.qq.ac.android.bean.ShareActivities
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.LordeRioEntry
import com.qq.ac.android.bean.httpresponse.RelatedTag
import com.qq.ac.android.bean.httpresponse.RelatedTagInfo
import com.qq.ac.android.bean.httpresponse.TagDetailResponse
import com.qq.ac.android.bean.httpresponse.TagExtendInfo
import com.qq.ac.android.bean.httpresponse.TagExtendInfoResponse
import com.qq.ac.android.bean.httpresponse.TagTopicListResponse
import com.qq.ac.android.bean.httpresponse.TalentRankInfo
import com.qq.ac.android.lorderio.bean.MemberProfileResponse
import com.qq.ac.android.library.db.facade.TagHistoryFacade
import com.qq.ac.android.presenter.BasePresenter
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import community.tag.TagRepository

/**
 * All network results are delivered through observeOn(getMainLooper()), so the response and error
 * handlers below run on the main looper and never overlap with one another.
 */
class TagDetailPresenter(private var view: TopicListView) : BasePresenter() {

    /**
     * Together with extendInfo, this gates refreshView through isInfoLoaded; each is replaced only
     * by a successful response.
     */
    private var baseInfo: BaseInfo? = null
    private var extendInfo: TagExtendInfo? = null
    private var relatedTag: RelatedTag? = null
    private var talentRankInfo: TalentRankInfo? = null

    /**
     * Set by start when no tagId is known yet; onTagDetailLoaded clears it and then requests
     * extended info using the id from the detail response.
     */
    private var pendingLoad = false
    private var tabKey: String? = null
    private var subTabKey: String? = null
    private var isMember = false
    /**
     * 24*60*60*7*1000 = 604,800,000 ms, seven days, which still fits in an Int.
     */
    private val recentWindowMillis = 24 * 60 * 60 * 7 * 1000

    private val recommendTopicType = "recommend_topic"
    private val newTopicType = "new_topic"
    private val newPublishTopicType = "new_publish_topic"

    private val topicRepository = TagRepository()
    private val memberRepository = LordeRioApi()

    /**
     * Starts as an empty string, but readIntent can set it to null when the extra is absent, so
     * readers fall back with ?: "" or orEmpty().
     */
    private var tagId: String? = ""
    private var targetId: String? = ""
    private var noticeTopics = mutableListOf<Topic>()
    private var recommendTopics = mutableListOf<Topic>()
    private var newTopics = mutableListOf<Topic>()
    private var newPublishTopics = mutableListOf<Topic>()
    /**
     * Paging cursors sent as page ids: a fresh load resets one to "0", "-1" from the server ends
     * paging, and "" is stored when a response lacks that section, which the hasMore checks treat
     * as more available.
     */
    private var recommendNextPageId = ""
    private var newNextPageId = ""
    private var newPublishNextPageId = ""

    private fun isInfoLoaded(): Boolean = (baseInfo != null && extendInfo != null)

    private fun updateLordeRioState() {
        // Five or fewer recommended topics only hide the empty view; more than five also scroll to
        // top and choose a span count. Both branches select the club tab when the entry's clubId
        // is positive.
        if (recommendTopics.size <= 5) {
            view.hideEmptyView()
            val clubId = baseInfo?.lordeRioEntry?.clubId ?: 0
            if (clubId > 0) {
                view.setTabIndex(clubId)
            }
        } else {
            view.scrollToTop()
            val clubId = baseInfo?.lordeRioEntry?.clubId ?: 0
            if (clubId > 0) {
                view.setTabIndex(clubId)
            }
            val currentTime = System.currentTimeMillis()
            // recentRecommendTopicTime is in seconds and is scaled to milliseconds; a value from 8
            // days ago gives a difference above the 604,800,000 ms window, so the span count
            // becomes 1, while one from 2 days ago gives 0.
            if (currentTime - (baseInfo?.recentRecommendTopicTime ?: 0) * 1000 > recentWindowMillis) {
                view.setSpanCount(1)
            } else {
                view.setSpanCount(0)
            }
        }
    }

    /**
     * Runs only after both baseInfo and extendInfo are set, from whichever handler completes
     * second. The more-pages flags passed with the topic lists are derived from the cursors, so
     * "-1" turns paging off.
     */
    private fun refreshView() {
        view.onRefreshEnd()
        view.hideLoading()
        view.showToast(getCoverUrl())
        view.setTitle(baseInfo?.title ?: "")
        view.navigateTo(baseInfo?.topicCountText ?: "")
        // Ten or more users take the first branch; a missing count counts as 0.
        if ((baseInfo?.userCount ?: 0) >= 10) {
            view.showError(baseInfo?.userCountText ?: "")
        } else {
            view.showEmptyView()
        }
        view.setDescription(baseInfo?.description ?: "")
        val buttonText = baseInfo?.buttonText ?: ""
        view.onActionClick(buttonText, baseInfo?.buttonAction)
        view.onRefreshStart()
        updateLordeRioState()
        view.onTopicsUpdated(recommendNextPageId != "-1", recommendTopics)
        view.onTopicsAppended(newPublishNextPageId != "-1", newPublishTopics)
        // The tag is recorded in history as a non-forced add; isRelatedTagExpired later reads this
        // entry's add time.
        TagHistoryFacade.addTag(tagId, false)
    }

    private fun loadTagDetail() {
        val subscribe = topicRepository.getTagDetail(tagId, targetId)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    onTagDetailLoaded(it)
                }, {
                    onTagDetailError(it)
                })
        addSubscribes(subscribe)
    }

    /**
     * The tag is still written to history when the detail request fails, while no refresh takes
     * place.
     */
    private fun onTagDetailError(throwable: Throwable) {
        view.showTag("")
        TagHistoryFacade.addTag(tagId, false)
    }

    private fun onTagDetailLoaded(response: TagDetailResponse) {
        if (response.isSuccess) {
            baseInfo = response.data.baseInfo
            // The server's tag id replaces the one from the Intent, which lets a deferred
            // loadTagExtend run with a real id.
            tagId = baseInfo?.tagId
            if (baseInfo?.tagType == 1) {
                val oldTargetId = targetId
                targetId = baseInfo?.targetId
                // The membership request goes out here only if no target id existed before, so it
                // is not repeated when start already sent it.
                if (TextUtils.isEmpty(oldTargetId) && targetId?.isNotEmpty() == true) {
                    loadMemberProfile(targetId!!)
                }
            }
            view.showEmptyMessage(tagId ?: "")

            // Each section is appended to the existing list without clearing it, and a missing
            // section leaves its list unchanged.
            val noticeTopicsList = response.data.topicList.noticeTopic?.list
            if (noticeTopicsList != null) {
                noticeTopics.addAll(noticeTopicsList)
            }
            val recommendTopicList = response.data.topicList.recommendTopic?.list
            if (recommendTopicList != null) {
                recommendTopics.addAll(recommendTopicList)
            }
            val newTopicList = response.data.topicList.newTopic?.list
            if (newTopicList != null) {
                newTopics.addAll(newTopicList)
            }
            val newPublishTopicList = response.data.topicList.newPublishTopic?.list
            if (newPublishTopicList != null) {
                newPublishTopics.addAll(newPublishTopicList)
            }
            recommendNextPageId = response.data.topicList.recommendTopic?.nextPageId ?: ""
            newNextPageId = response.data.topicList.newTopic?.nextPageId ?: ""
            newPublishNextPageId = response.data.topicList.newPublishTopic?.nextPageId ?: ""
            // When extended info was deferred, refreshView waits for onTagExtendLoaded; otherwise
            // it runs here once extended info has already arrived.
            if (pendingLoad) {
                pendingLoad = false
                loadTagExtend()
            } else {
                if (isInfoLoaded()) {
                    refreshView()
                }
            }
        } else {
            view.showTag(response.msg)
        }
    }

    /**
     * Public so the pending path and callers can request it; with a null tagId the request is made
     * with an empty string.
     */
    fun loadTagExtend() {
        val subscribe = topicRepository.getTagExtendInfo(tagId.orEmpty())
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    onTagExtendLoaded(it)
                }, {
                    onTagExtendError(it)
                })
        addSubscribes(subscribe)
    }

    private fun onTagExtendError(throwable: Throwable) {
        view.showTag("")
    }

    private fun onTagExtendLoaded(response: TagExtendInfoResponse) {
        if (response.isSuccess) {
            extendInfo = response.data
            // The related tag and talent rank data are kept apart from extendInfo so the getters
            // below can read them directly.
            relatedTag = response.getRelatedTag()
            talentRankInfo = response.getTalentRankInfo()
            if (isInfoLoaded()) {
                refreshView()
            }
        } else {
            view.showTag(response.msg)
        }
    }

    private fun loadMemberProfile(fclubId: String) {
        val subscribe = memberRepository.fetchMemberProfile(fclubId)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    onMemberProfileLoaded(it)
                }, { ignoreError(it) })
        addSubscribes(subscribe)
    }

    private fun onMemberProfileLoaded(response: MemberProfileResponse) {
        // Membership is true exactly when the response carries a data object.
        isMember = response.data != null
    }

    fun isRelatedTagEmpty(): Boolean {
        // Returns true when relatedTag exists and its tagList size is not 0; a null tagList also
        // yields true, because null != 0.
        return relatedTag != null && relatedTag?.tagList?.size != 0
    }

    fun isRelatedTagExpired(): Boolean {
        // With no related tag, lastUpdateTime is 0, so any positive stored add time yields true.
        val lastUpdateTime = relatedTag?.lastUpdateTime ?: 0
        val t = tagId ?: return false
        val tagAddTime = TagHistoryFacade.getTagAddTime(t)
        // The stored add time is divided by 1000 before comparison, treating it as milliseconds
        // against lastUpdateTime in seconds; for example, 1,700,000,500,000 ms becomes
        // 1,700,000,500, which beats 1,700,000,000.
        return tagAddTime / 1000 > lastUpdateTime
    }

    fun getTargetId(): String {
        return targetId ?: ""
    }

    fun getCoverUrl(): String {
        return when {
            // Prefers icon over pic and returns an empty string when both are missing or empty;
            // buildShareActivities and refreshView use the same choice.
            baseInfo?.icon.isNullOrEmpty().not() -> baseInfo?.icon ?: ""
            baseInfo?.pic.isNullOrEmpty().not() -> baseInfo?.pic ?: ""
            else -> ""
        }
    }

    fun hasIcon(): Boolean = baseInfo?.icon.isNullOrEmpty().not()

    fun hasPic(): Boolean = baseInfo?.pic.isNullOrEmpty().not()

    fun hasNoPicOrIcon(): Boolean = baseInfo?.pic.isNullOrEmpty() && baseInfo?.icon.isNullOrEmpty()

    fun getLordeRioEntry(): LordeRioEntry? {
        return baseInfo?.lordeRioEntry
    }

    fun getFansMedalAction(): ViewAction? {
        return baseInfo?.fansMedalInfo?.action
    }

    fun getFansMedalLevel(): Int {
        return baseInfo?.fansMedalInfo?.level ?: 0
    }

    /**
     * The detail and extended info requests run in parallel when tagId came from the Intent;
     * otherwise extended info waits for the detail response via pendingLoad.
     */
    fun start() {
        view.showLoading()
        loadTagDetail()
        if (tagId?.isNotEmpty() == true) {
            loadTagExtend()
        } else {
            pendingLoad = true
        }
        if (targetId?.isNotEmpty() == true) {
            loadMemberProfile(targetId!!)
        }
    }

    fun getHotCommentRankInfo(): HotCommentRankInfo? {
        return baseInfo?.getHotCommentRankInfo()
    }

    /**
     * Must be called before start, because start branches on tagId and targetId.
     */
    fun readIntent(intent: Intent) {
        tagId = intent.getStringExtra("STR_TAG_ID")
        targetId = intent.getStringExtra("STR_MSG_COMIC_ID")
        tabKey = intent.getStringExtra("TAB_KEY")
        subTabKey = intent.getStringExtra("SUB_TAB_KEY")
    }

    fun hasFansMedal(): Boolean {
        return baseInfo?.fansMedalInfo != null
    }

    fun isMember(): Boolean = isMember

    fun hasNewTopicMore(): Boolean {
        return newNextPageId != "-1"
    }

    fun hasNewPublishMore(): Boolean {
        return newPublishNextPageId != "-1"
    }

    fun hasHotCommentRank(): Boolean {
        // Reported true only when the rank info exists, its text is non-empty and it carries an
        // action.
        val hotCommentRankInfo = baseInfo?.getHotCommentRankInfo()
        if (hotCommentRankInfo == null) {
            return false
        } else {
            if (hotCommentRankInfo.text.isNullOrEmpty()) {
                return false
            }
            if (hotCommentRankInfo.action == null) {
                return false
            }
        }
        return true
    }

    fun loadNewTopics(isLoadMore: Boolean) {
        // A fresh load restarts from page "0"; load-more sends whatever cursor the previous
        // response left.
        if (!isLoadMore) {
            newNextPageId = "0"
        }
        val subscribe = topicRepository.getTagTopicList(tagId ?: "", newTopicType, newNextPageId, targetId)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    onNewTopicLoaded(isLoadMore, it)
                }, {
                    onNewTopicError(it)
                })
        addSubscribes(subscribe)
    }

    private fun onNewTopicLoaded(isLoadMore: Boolean, response: TagTopicListResponse) {
        // The cursor advances even when the list is missing, and in that case neither the cached
        // list nor the view is touched.
        newNextPageId = response.data.newTopic?.nextPageId ?: ""
        response.data.newTopic?.list?.let {
            // A fresh load replaces the cached list, while load-more appends to it; in both cases
            // the view receives only this page.
            if (!isLoadMore) {
                newTopics.clear()
            }
            newTopics.addAll(it)
            if (isLoadMore) {
                view.onTopicsReplaced(response.data.newTopic?.hasMore() ?: false, response.data.newTopic?.list!!)
            } else {
                view.onTopicsCached(response.data.newTopic?.hasMore() ?: false, response.data.newTopic?.list!!)
            }
        }
    }

    private fun onNewTopicError(e: Throwable) {
        // A failed new-topic page only calls onLoadMoreStart, leaving the cursor and cached list
        // unchanged.
        view.onLoadMoreStart()
    }

    fun loadNewPublishTopics(isLoadMore: Boolean) {
        // Same paging scheme as loadNewTopics, applied to the newly published feed and its own
        // cursor.
        if (!isLoadMore) {
            newPublishNextPageId = "0"
        }
        val subscribe = topicRepository.getTagTopicList(tagId ?: "", newPublishTopicType, newPublishNextPageId, targetId)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    onNewPublishLoaded(isLoadMore, it)
                }, {
                    onNewPublishError(it)
                })
        addSubscribes(subscribe)
    }

    private fun onNewPublishLoaded(isLoadMore: Boolean, response: TagTopicListResponse) {
        // Mirrors onNewTopicLoaded for the newly published feed: the cursor is always updated, and
        // a missing list is ignored.
        newPublishNextPageId = response.data.newPublishTopic?.nextPageId ?: ""
        response.data.newPublishTopic?.list?.let {
            if (!isLoadMore) {
                newPublishTopics.clear()
            }
            newPublishTopics.addAll(it)
            if (isLoadMore) {
                view.onTopicsReplaced(response.data.newPublishTopic?.hasMore() ?: false, response.data.newPublishTopic?.list!!)
            } else {
                view.onTopicsCached(response.data.newPublishTopic?.hasMore() ?: false, response.data.newPublishTopic?.list!!)
            }
        }
    }

    private fun onNewPublishError(e: Throwable) {
        view.onLoadMoreStart()
    }

    fun loadRecommendTopics(isLoadMore: Boolean) {
        if (!isLoadMore) {
            recommendNextPageId = "0"
        }
        // Requests the recommend feed with its own cursor; on a fresh load the cursor was just
        // reset to "0".
        val subscribe = topicRepository.getTagTopicList(tagId ?: "", recommendTopicType, recommendNextPageId, targetId)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    onRecommendLoaded(isLoadMore, it)
                }, {
                    onRecommendError(it)
                })
        addSubscribes(subscribe)
    }

    private fun onRecommendLoaded(isLoadMore: Boolean, response: TagTopicListResponse) {
        recommendNextPageId = response.data.recommendTopic?.nextPageId ?: ""
        // Unlike the other feeds, a missing recommend list or a request error calls onBackPressed2
        // instead of being ignored.
        if (response.data.recommendTopic?.list != null) {
            if (!isLoadMore) {
                recommendTopics.clear()
            }
            recommendTopics.addAll(response.data.recommendTopic?.list!!)
            if (isLoadMore) {
                // Load-more results go to onTopicsUpdated and fresh loads to onTopicsRefreshed,
                // each with this page only.
                view.onTopicsUpdated(response.data.recommendTopic?.hasMore()
                        ?: false, response.data.recommendTopic?.list!!)
            } else {
                view.onTopicsRefreshed(response.data.recommendTopic?.hasMore()
                        ?: false, response.data.recommendTopic?.list!!)
            }
        } else {
            view.onBackPressed2()
        }
    }

    private fun onRecommendError(e: Throwable) {
        view.onBackPressed2()
    }

    /**
     * Empty error handler that keeps failed membership requests from reaching RxJava's default
     * error path.
     */
    private fun ignoreError(throwable: Throwable) {}

    /**
     * These getters return the live mutable lists behind a read-only type, so later loads change
     * what callers see.
     */
    fun getNewTopics(): List<Topic> = newTopics

    fun getNewPublishTopics(): List<Topic> = newPublishTopics

    fun getNoticeTopics(): List<Topic> = noticeTopics

    fun getRecommendTopics(): List<Topic> = recommendTopics

    fun getRelatedTags(): List<RelatedTagInfo>? {
        return relatedTag?.tagList
    }

    fun getTabKey(): String? = tabKey

    fun getTagId(): String {
        return tagId ?: ""
    }

    fun getTalentRankInfo(): TalentRankInfo? = talentRankInfo

    fun getTalentRankEntranceText() = talentRankInfo?.talentRankingEntranceText ?: ""

    fun getTalentRankingUsers() = talentRankInfo?.talentRankingUsers

    fun isTalentRankEntranceUnlocked() = talentRankInfo?.isTalentRankingEntranceUnLock ?: false

    fun getSubTabKey(): String? = subTabKey

    fun buildShareActivities(): ShareActivities {
        val shareImg = ShareActivities()
        shareImg.title = "进入圈子：${baseInfo?.title ?: ""}"
        // The varied share text appears only when both topic and user counts are at least 10;
        // otherwise the fixed fallback sentence is used.
        shareImg.content = if ((baseInfo?.topicCount ?: 0) >= 10 && (baseInfo?.userCount ?: 0) >= 10) {
            // Picks 0, 1 or 2 at random; 2 reuses the same sentence as the fallback.
            when ((0..2).random()) {
                0 -> "有${baseInfo?.userCountText}人正在参与讨论，快进来一起玩吧！"
                1 -> "快进来看看，这里已经有${baseInfo?.topicCountText}条有意思的帖子了！"
                else -> "这个圈子里的人超级有趣，内容超级好玩，快进来看看！"
            }
        } else {
            "这个圈子里的人超级有趣，内容超级好玩，快进来看看！"
        }
        // The current tagId is interpolated into the share page URL's query string.
        shareImg.pageurl = "https://m.comics.example/event/tagTopic/tag-share.html?tag_id=$tagId&flag=android_share&ADTAG=appshare.android.tag"
        shareImg.imgurl = getCoverUrl()

        return shareImg
    }

    /**
     * An empty description gives 18dp above and below; a present one gives 10dp above and 36dp
     * below, as getDescriptionBottomPadding shows.
     */
    fun getDescriptionTopPadding(): Int {
        if (baseInfo?.description.isNullOrEmpty()) {
            return ScreenUtils.dpToPx(18f)
        } else {
            return ScreenUtils.dpToPx(10f)
        }
    }

    fun getDescriptionBottomPadding(): Int {
        if (baseInfo?.description.isNullOrEmpty()) {
            return ScreenUtils.dpToPx(18f)
        } else {
            return ScreenUtils.dpToPx(36f)
        }
    }

    /**
     * True when the button text is non-null and non-empty.
     */
    fun hasButtonText(): Boolean {
        return !baseInfo?.buttonText.isNullOrEmpty()
    }

    fun getTitle(): String {
        return baseInfo?.title ?: ""
    }
}
