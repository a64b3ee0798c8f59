/*
 * Implements TopicListView by forwarding each user card callback to the app's managers, dialogs,
 * routers, counters and list adapters. When constructed, it registers page names for three
 * activities and the user card jump route. Every adapter operation acts only when the adapter is a
 * VpTopicAdapter; otherwise it does nothing or returns false, an empty list or an empty string.
 * Praise changes from TopicCardView and CommonTopicView cards both post a TypedContentInfo on
 * EventBus and then load through ItemListPresenter with the shared loginListener. One
 * CounterStoreImpl is reused for every topic bound in addContentDelegate.
 */
package com.qq.ac.impl

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import app.event3.TypedContentInfo
import app.log.LogsManager
import app.usercard.TopicListView
import beacon.BeaconEventUtil
import com.qq.ac.android.adapter.VpTopicAdapter
import com.qq.ac.android.bean.BaseTopic
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.CommonTopicView
import com.qq.ac.android.community.draft.ArticleDraftActivity
import com.qq.ac.android.community.draft.model.DraftBriefType
import com.qq.ac.android.community.draft.model.DraftModel
import com.qq.ac.android.community.topic.doubleflow.TopicCardView
import com.qq.ac.android.decoration.detail.DecorationDetailActivity
import com.qq.ac.android.decoration.manager.DecorationManager
import com.qq.ac.android.decoration.mine.UserDecorationActivity
import com.qq.ac.android.fansmedal.FansMedalWallActivity
import com.qq.ac.android.library.db.facade.CounterDbFacade
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.library.manager.privacy.PrivacyManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.presenter.FollowPresenter
import com.qq.ac.android.presenter.ItemListPresenter
import com.qq.ac.android.usercard.view.activity.UserCardActivity
import com.qq.ac.android.usercard.view.edit.EditProfileActivity
import com.qq.ac.android.usercard.view.edit.UserHeaderActivity
import com.qq.ac.android.usercard.view.fragment.UserCardTopicFragment
import com.qq.ac.android.usercard.view.fragment.article.delegate.ContentArgs
import com.qq.ac.android.usercard.view.fragment.article.delegate.InterpretComicsArgs
import com.qq.ac.android.usercard.view.fragment.article.delegate.InterpretComicsContentHolder
import com.qq.ac.android.usercard.view.fragment.article.delegate.ShortComicsArgs
import com.qq.ac.android.usercard.view.fragment.article.delegate.ShortComicsContentHolder
import com.qq.ac.android.utils.ActionRouter
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.utils.PicturesUtil
import com.qq.ac.android.utils.RelationshipUtil
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dynamicview.UserVideoCardView
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.view.shortvideoflow.ShortVideoFlowActivity
import counter.CounterStoreImpl
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.usercard3.CommunityTopicApi
import com.qq.ac.android.retrofit.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import org.greenrobot.eventbus.EventBus
import app.net5.PageNameMapper
import ui.view.CommonTopicView2
import ui.view.NoticeView
import ui.view.PairView

class UserCardDependenceImpl : TopicListView {

    /**
     * Shared PairView handed to ItemListPresenter.load by both praise paths; only a non-null code
     * reaches the check, and onPairCleared ignores its input.
     */
    private val loginListener = object : PairView {
        override fun onPairSet(msg: String?, code: Int?) {
            // -113 leads to the publish permission dialog
            code?.let {
                if (it == -113) {
                    PublishPermissionManager.showPermissionDialog()
                }
            }
        }

        override fun onPairCleared(msg: String?, code: Int?) {
        }
    }

    /**
     * A single CounterStoreImpl per instance, passed to setPraiseAndComment for every topic in
     * addContentDelegate, so all those topics share the same store.
     */
    private val praiseCommentHelper = CounterStoreImpl()

    /**
     * Runs once per instance; each page name is keyed by an activity's simple class name, so
     * renaming one of those classes changes the key PageNameMapper receives.
     */
    init {
        PageNameMapper.setPageName(UserCardActivity::class.java.simpleName, "VUserPage")
        PageNameMapper.setPageName(UserHeaderActivity::class.java.simpleName, "ImagePreviewPage")
        PageNameMapper.setPageName(EditProfileActivity::class.java.simpleName, "EditPage")

        // The jump type is the class's simple name as a string, e.g. "UserCardActivity", not a
        // Class; JumpHelper separately gets the Class under its own key.
        var userCardJumpType = UserCardActivity::class.java.simpleName
        ActionRouter.registerJumpType("user/card", userCardJumpType)
        JumpHelper.registerRoute("key_user_card", UserCardActivity::class.java)//用户卡片页
    }

    /**
     * Resets an existing VpTopicAdapter rather than attaching it: the empty state is hidden and
     * its topics cleared; any other adapter, or null, is left alone.
     */
    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        if (adapter is VpTopicAdapter) {
            adapter.showEmpty = false
            adapter.clearTopics()
        }
    }

    override fun startLogin(activity: Activity) {
        JumpHelper.openLogin(activity)
    }

    override fun openFansMedal(activity: Activity) {
        FansMedalWallActivity.start(activity)
    }

    override fun openLevelPage(activity: Activity) {
        JumpHelper.openUserLevel(activity)
    }

    /**
     * Builds a one-shot FollowPresenter whose NoticeView maps onSent to callback(true, uin) and
     * onPicked to callback(false, uin); showNotice and onCopied never call back, so for those
     * outcomes the caller hears nothing.
     */
    override fun showVoteDialog(nickName: String?, callback: (Boolean, String) -> Unit) {
        val presenter = FollowPresenter(object : NoticeView {
            override fun showNotice(uin: String, param: Int?) {
            }

            override fun onCopied(uin: String) {
            }

            override fun onPicked(uin: String) {
                callback.invoke(false, uin)
            }

            override fun onSent(uin: String) {
                callback.invoke(true, uin)
            }
        })
        // nickName goes to unfollow as is, including when it is null.
        presenter.unfollow(nickName)
    }

    override fun createTopicAdapter(
        activity: Activity,
        isHost: Boolean,
        winWidth: Int,
        isPublish: () -> Boolean,
        delcallback: (Topic?) -> Unit,
        topicId: String?
    ): RecyclerView.Adapter<*> {
        // The returned adapter reports shares through delcallback; likes and moves are dropped.
        return VpTopicAdapter(activity, object : CommonTopicView2 {
            override fun onTopicLiked(topic: Topic?, isLike: Boolean) {
            }

            override fun onTopicShared(topic: Topic?) {
                delcallback.invoke(topic)
            }

            override fun onTopicMoved(topic: Topic?, position: Int) {
            }

            // isPublish is invoked on each config build, so report and author badge follow its
            // current value; both also need isHost, e.g. a visitor with isHost false never gets
            // either.
            override fun getTopicView(): CommonTopicView.Config {
                return CommonTopicView.Config()
                    .setReportEnabled(isHost && isPublish.invoke())
                    .setFollowEnabled(false)
                    .setShowVote(false)
                    .setAuthorBadge(isHost && isPublish.invoke())
            }
        },
            isHost, winWidth, topicId)
    }

    override fun initTitleBar(activity: BaseActionBarActivity) {
        DialogHelper.showActiveDaysDialog(activity)
    }

    /**
     * Removes the topic at position minus the header count, e.g. position 3 with one header
     * removes topics[2], then returns true if the list became empty; removeAt throws when the
     * offset index is out of range.
     */
    override fun isItemVisible(adapter: RecyclerView.Adapter<*>?, position: Int): Boolean {
        if (adapter is VpTopicAdapter) {
            adapter.topics.removeAt(position - adapter.getHeaderCount())
            // The whole list is redrawn, headers included, after the removal.
            adapter.notifyDataSetChanged()
            return adapter.topics.size == 0
        }
        return false
    }

    /**
     * Only a TopicCardView yields an exposure string; any other view, null included, gives "".
     */
    override fun reportView(view: View?): String {
        return if (view is TopicCardView) {
            view.reportExposure()
        } else {
            ""
        }
    }

    override fun openTopicDetail(activity: Activity, source: String) {
        JumpHelper.newTopicDetailLauncher(activity, source).launch()
    }

    /**
     * Asks the server to delete the topic (the community's delTopic request); the result is not
     * waited for.
     */
    override fun deleteTopic(topicId: String, activity: Activity) {
        // A CommunityTopicApi is created from the shared Retrofit instance on each call.
        val api = RetrofitManager.retrofit.create(CommunityTopicApi::class.java)
        // GlobalScope is not tied to any lifecycle, so the request keeps running on the IO
        // dispatcher after the screen closes.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                api.deleteTopic(topicId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The position and flag go straight to AutoPlayManager's scene switch.
     */
    override fun updateFollowState(position: Int, isLiked: Boolean) {
        AutoPlayManager.getInstance().setSceneEnabled(position, isLiked)
    }

    override fun showShareDialog(activity: Activity) {
        DialogHelper.showLikeDialog(activity)
    }

    override fun showDeleteDialog(activity: Activity) {
        JumpHelper.openMainWithAction(activity, "GO_GROUND_INDOORSY")
    }

    /**
     * Only a UserVideoCardView yields an exposure string; everything else gives "".
     */
    override fun reportExposure(view: View?): String {
        return if (view is UserVideoCardView) {
            view.reportExposure()
        } else {
            ""
        }
    }

    /**
     * Returns the adapter's topics when present; a null list or another adapter type gives a new
     * empty ArrayList, so the result is never null.
     */
    override fun getTopicList(adapter: RecyclerView.Adapter<*>?): List<BaseTopic> {
        return if (adapter is VpTopicAdapter) {
            adapter.topics ?: ArrayList()
        } else {
            ArrayList()
        }
    }

    override fun requestTopicInfo(
        topicUserId: String?,
        callback: (Boolean, String, Int?) -> Unit
    ) {
        // showNotice yields callback(true, uin, param) and onCopied yields callback(false, uin,
        // 0); onPicked and onSent never call back.
        val presenter = FollowPresenter(object : NoticeView {
            override fun showNotice(uin: String, param: Int?) {
                callback.invoke(true, uin, param)
            }

            override fun onCopied(uin: String) {
                callback.invoke(false, uin, 0)
            }

            override fun onPicked(uin: String) {
            }

            override fun onSent(uin: String) {
            }
        })
        presenter.follow(topicUserId, 0, 1)
    }

    override fun syncTopicGoodCount(topicId: String, count: Int) {
        // Saves the count under topicId with type TOPIC; the other arguments are fixed values
        // passed unchanged.
        CounterDbFacade.saveCounter("1", topicId, count, 0, true, CounterBean.Type.TOPIC)
    }

    override fun createTabFragment(
        isHost: Boolean,
        isOpen: Boolean,
        topicCount: Int
    ): Fragment {
        // Arguments travel as plain string keys, so the fragment must read "isHost", "topicCount"
        // and "cardGamePrivacyFlag" exactly; isOpen is stored under the last key.
        val fragment = UserCardTopicFragment()
        val bundle = Bundle()
        bundle.putBoolean("isHost", isHost)
        bundle.putInt("topicCount", topicCount)
        bundle.putBoolean("cardGamePrivacyFlag", isOpen)
        fragment.arguments = bundle
        // Debug log only, e.g. a host with 5 topics and isOpen true logs
        // "isHost=true,topicCount=5,superTopicPrivacyFlag=true".
        LogsManager.debug(
            "UserCardActivity",
            "getUserCardTopicFragment -- isHost=" + isHost + ",topicCount=" + topicCount
                    + ",superTopicPrivacyFlag=" + isOpen
        )
        return fragment
    }

    override fun bindShortHolder(holder: ShortComicsContentHolder, params: ShortComicsArgs) {
        // params.view must be a TopicCardView; any other type throws ClassCastException here.
        val mView = params.view as TopicCardView
        // modelId fills two argument slots; feedback is turned off by the listener returning
        // false, and its other feedback callbacks do nothing.
        mView.setData(params.topic,
            params.modelId,
            false,
            params.iReport,
            params.modelId,
            params.position,
            object : TopicCardView.FeedBackListener {
                override fun isFeedBackEnabled(): Boolean = false

                override fun onFeedBackShow(topic: Topic?) {}

                override fun onUnlikeTopic() {}

                override fun onUnlikeAuthor() {}

                // A null topic skips both the EventBus post and the ItemListPresenter load;
                // otherwise the event carries the new praise count and like flag.
                override fun onPraiseChanged(topic: Topic?, isLike: Boolean, praise: Int) {
                    topic?.let {

                        EventBus.getDefault().post(
                            TypedContentInfo(it.topicId, praise, 1, isLike)
                        )

                        ItemListPresenter.instance.load(it.topicId, it.targetType, loginListener, isLike)
                    }
                }
            })
        mView.setContentBackground(Color.parseColor("#F7F9FA"))
        // A missing exposure count is shown as "0".
        mView.setPageViewValue(params.isEditable, params.topic.topicExposureCount ?: "0")
        mView.setEnableUserDetail(false)
    }

    override fun showExitEditDialog(
        activity: Activity,
        positive: () -> Unit,
        negative: () -> Unit
    ) {
        // Each lambda is wrapped in its CommonDialog listener; which one runs depends on the
        // button tapped in the save-changes dialog.
        DialogHelper.showSaveChangesDialog(activity,
            object : CommonDialog.PositiveClickListener {
                override fun onClick() {
                    positive.invoke()
                }
            },
            object : CommonDialog.NegativeClickListener {
                override fun onClick() {
                    negative.invoke()
                }
            })
    }

    override fun removeTopic(adapter: RecyclerView.Adapter<*>, empty: String) {
        // Puts a VpTopicAdapter into its empty state with the given tips text; the topics
        // themselves are not removed here.
        if (adapter is VpTopicAdapter) {
            adapter.showEmpty = true
            adapter.emptyTips = empty
        }
    }

    override fun setUserCommunityPrivacyState(
        type: String,
        cardGamePrivacyFlag: Int,
        superTopicPrivacyFlag: Boolean,
        callback: (String, Int, Boolean) -> Unit
    ) {
        // Only cardGamePrivacyFlag and type are sent; on success callback echoes all three inputs
        // back, e.g. ("x", 1, true); on failure nothing is called.
        PrivacyManager.setUserCommunityPrivacyState(type, cardGamePrivacyFlag, object : ResponseCallback<Any> {
            override fun onSuccess(response: Response<Any>) {
                callback.invoke(type, cardGamePrivacyFlag, superTopicPrivacyFlag)
            }

            override fun onFailed(response: Response<Any>?, exception: Throwable?) {
            }
        })
    }

    override fun showPostDialog(
        activity: BaseActionBarActivity,
        isToArticle: Boolean,
        topicId: String?
    ) {
        JumpHelper.openFansList(activity, isToArticle, topicId)
    }

    override fun pickImage(activity: BaseActionBarActivity, function: (String) -> Unit) {
        // The string from the topic guide is handed straight to function.
        PrivacyManager.openTopicGuide(activity) {
            function.invoke(it)
        }
    }

    override fun getItemTag(view: View?, topicPosition: Int): String? {
        // CommonTopicView reports with topicPosition; other views give "", so this never returns
        // null.
        return if (view is CommonTopicView) {
            view.reportExposure(topicPosition)
        } else {
            ""
        }
    }

    override fun createHeaderView(context: Context): View {
        // Times the CommonTopicView construction and logs the elapsed milliseconds at debug level.
        val start = System.currentTimeMillis()
        val headerView = CommonTopicView(context)
        Log.d("UserCardDependenceImpl", "getArticleView  cost=${System.currentTimeMillis() - start}")

        return headerView
    }

    override fun createFooterView(context: Context, width: Int): View {
        // The footer card takes the caller's width before being returned.
        val footerView = UserVideoCardView(context)
        footerView.setWidth(width)
        return footerView
    }

    override fun onActivityAttached(activity: Activity) {
        JumpHelper.openLogin(activity)
    }

    override fun isVideoPlaying(): Boolean {
        // Returns true only when canWearAvatarBox allows it; otherwise the permission dialog is
        // shown as a side effect and false returned.
        if (!PublishPermissionManager.canWearAvatarBox()) {
            PublishPermissionManager.showPermissionDialog()
            return false
        }

        return true
    }

    override fun jumpToLink(activity: Activity, url: String, title: String) {
        JumpHelper.openWebPage(activity, url, title)
    }

    override fun recordReadTime(activity: Activity, id: Long, isOmitted: Boolean, createTime: Long) {
        // Opens DecorationDetailActivity with the id, flag and time passed unchanged.
        DecorationDetailActivity.start(activity, id, isOmitted, createTime)
    }

    override fun reportEvent(url: String, activity: Activity) {
        // Saves the image at url through PicturesUtil.
        PicturesUtil.saveImage(url, activity)
    }

    override fun observeLifecycle(lifeCycleOwnder: LifecycleOwner, change: () -> Unit) {
        // The observer is bound to the owner's lifecycle, so change stops being called once the
        // owner is destroyed; the emitted value is ignored.
        DecorationManager.decorationLiveData.observe(lifeCycleOwnder) {
            change.invoke()
        }
    }

    override fun initToolbar(activity: BaseActionBarActivity) {
        PrivacyManager.openFollowGuide(activity)
    }

    override fun createEmptyView(context: Context): View {
        // The view gets MATCH_PARENT width and WRAP_CONTENT height params, so it spans the list's
        // width.
        val emptyView = TopicCardView(context)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return emptyView
    }

    override fun getCurrentPosition(): Int {
        // The user card's list plays under its activity's key alone: no offset is added to it.
        return 0
    }

    override fun isTopicRead(adapter: RecyclerView.Adapter<*>?, topicId: String): Boolean {
        // The result is whatever removeTopicById returns; other adapter types give false.
        return if (adapter is VpTopicAdapter) {
            adapter.removeTopicById(topicId)
        } else {
            false
        }
    }

    override fun updateTopicTitle(adapterPosition: Int, reportPageId: String) {
        // Enables the auto-play scene for this position under reportPageId.
        AutoPlayManager.getInstance().enableScene(adapterPosition, reportPageId)
    }

    override fun pauseVideo(activity: Activity) {
        // Finishes the given activity through ActivitiesManager.
        ActivitiesManager.finishActivity(activity)
    }

    override fun releaseVideo(activity: Activity) {
        // Opens UserDecorationActivity from the given activity.
        UserDecorationActivity.start(activity)
    }

    override fun scrollToPosition(position: Int) {
        // Removes the auto-play scene registered for this position.
        AutoPlayManager.getInstance().removeScene(position)
    }

    override fun checkLogin(activity: Activity, positive: () -> Unit) {
        // Only the positive button is wired; the dialog gets no negative listener.
        DialogHelper.showProfileAuditDialog(activity, object : CommonDialog.PositiveClickListener {
            override fun onClick() {
                positive.invoke()
            }
        })
    }

    override fun openDraftBox(activity: Activity) {
        ArticleDraftActivity.start(activity)
    }

    override fun updateTopics(adapter: RecyclerView.Adapter<*>?, topicList: List<Topic>) {
        if (adapter is VpTopicAdapter) {
            // New topics are appended to the current ones, then the empty state is hidden.
            adapter.appendTopics(topicList)
            adapter.showEmpty = false
        }
    }

    override fun setupRecycler(
        cardGamePrivacyFlag: Int,
        recyclerView: RecyclerView?,
        topicListColumn: Int,
        playState: Int
    ) {
        // Binds the list to AutoPlayManager with the flag, column count and play state as given;
        // recyclerView may be null.
        AutoPlayManager.getInstance()
            .bindContainer(cardGamePrivacyFlag, recyclerView, topicListColumn, playState)
    }

    override fun openTopicComments(
        activity: BaseActionBarActivity,
        title: String,
        desc: String,
        commentCount: Int
    ) {
        DialogHelper.showNoticeDialog(activity, title, desc, commentCount)
    }

    override fun addContentDelegate(params: ContentArgs) {
        // Links the topic to the shared counter store, with null as the second argument.
        params.topic.setPraiseAndComment(praiseCommentHelper, null)

        // params.view must be a CommonTopicView or this cast throws.
        val cview = params.view as CommonTopicView
        // Same config rule as createTopicAdapter, with isEditable in place of isHost.
        cview.setConfig(
                CommonTopicView.Config()
                        .setReportEnabled(params.isEditable && params.isPublish.invoke())
                        .setFollowEnabled(false)
                        .setShowVote(false)
                        .setAuthorBadge(params.isEditable && params.isPublish.invoke())
        )
        cview.setReportInfo(params.iReport, params.modelId)
        cview.setMsg(params.topic, -1, params.position, null)

        cview.setElementClickListener(object : CommonTopicView.ElementClickListener {
            override fun onFollowTopic(topic: Topic?, status: Int?) {

            }

            override fun onDeleteTopic(topic: Topic?) {
                params.onDelete.invoke(topic)
            }
            // Mirrors the praise handling in bindShortHolder, then returns false in every case,
            // including a null topic.
            override fun interceptPraise(topic: Topic?, isLike: Boolean, praise: Int): Boolean {
                topic?.let {
                    EventBus.getDefault().post(
                        TypedContentInfo(it.topicId, praise, 1, isLike)
                    )
                    ItemListPresenter.instance.load(it.topicId, it.targetType, loginListener, isLike)
                }

                return false
            }
        })
    }

    override fun showCommentInput(
        activity: BaseActionBarActivity,
        isToArticle: Boolean,
        topicId: String?
    ) {
        JumpHelper.openFellowList(activity, isToArticle, topicId)
    }

    override fun setLoadingState(adapter: RecyclerView.Adapter<*>?, isLoading: Boolean) {
        if (adapter is VpTopicAdapter) {
            // Stores the flag that hasMoreData later reads back.
            adapter.loading = isLoading
        }
    }

    override fun isLiked(topicId: String?): Boolean {
        // Answers from RelationshipUtil for the possibly null topicId.
        return RelationshipUtil.isRelationship(topicId)
    }

    override fun showToast(context: Context, comicId: String, code: Int) {
        // Opens the comic detail page for comicId, passing code through.
        JumpHelper.openComicDetail(context, comicId, code)
    }

    override fun logEvent(event: String?) {
        // Every event is logged under the same fixed numeric id.
        BeaconEventUtil.getInstance().logEvent(51, event)
    }


    override fun onVideoPause(currentPlayPosition: Int) {
        // Disables the auto-play scene at the current play position.
        AutoPlayManager.getInstance().disableScene(currentPlayPosition)
    }

    override fun bindInterpretHolder(
        holder: InterpretComicsContentHolder,
        params: InterpretComicsArgs
    ) {
        // params.view must be a UserVideoCardView or this cast throws.
        val getView = params.view as UserVideoCardView
        getView.setData(params.title, params.picUrl, params.headUrl, params.nickName)
        getView.setReportData(params.iReport, params.modelId, params.action, params.vid, params.position, null)
        getView.setOnClickListener {
            // 卡片被点击
            onVideoCardClick(getView, it)
        }
    }

    private fun onVideoCardClick(itemView: UserVideoCardView, v: View) {
        // Only the card's own jumpToAction runs on click.
        itemView.jumpToAction()
    }

    override fun hasMoreData(adapter: RecyclerView.Adapter<*>?): Boolean {
        return if (adapter is VpTopicAdapter) {
            // Returns the adapter's loading flag, e.g. after setLoadingState(adapter, true) this
            // gives true.
            adapter.loading
        } else {
            false
        }
    }

    override fun shareTopic(activity: Activity, feedId: String, type: String?) {
        // Launches ShortVideoFlowActivity with the feed id and type.
        ShortVideoFlowActivity.launch(activity, feedId, type)
    }

    override fun isActivityAlive(activity: Activity): Boolean {
        // Returns true only when comment submission is allowed; otherwise it starts the
        // edit-profile check and returns false.
        if (!PublishPermissionManager.INSTANCE.canSubmitComment()) {
            PublishPermissionManager.INSTANCE.checkEditProfile(activity)
            return false
        }

        return true
    }

    override fun addHeaderView(adapter: RecyclerView.Adapter<*>?, headerView: View?) {
        if (adapter is VpTopicAdapter) {
            // The view passed in is installed as the adapter's footer.
            adapter.setFooterView(headerView)
        }
    }

    override fun getViewModelFlow(owner: ViewModelStoreOwner): Flow<Int?> {
        // ViewModelProvider returns the DraftModel held in the owner's store, so repeated calls
        // with one owner share a model.
        val draftModel = ViewModelProvider(owner).get(DraftModel::class.java)
        // The flow is cold, so no drafts are requested until it is collected; it emits 0 first,
        // then each list's size, e.g. 3 drafts give 0 then 3.
        return flow {
            draftModel.getDraftBriefList(DraftBriefType.ONLY_NET)
                .onStart { emit(0) }
                .collect {
                    emit(it.size)
                }
        }
    }

    override fun isEmpty(): Boolean {
        // Returns true only when following is allowed; otherwise the permission dialog is shown
        // and false returned.
        if (!PublishPermissionManager.canFollow()) {
            PublishPermissionManager.showPermissionDialog()
            return false
        }

        return true
    }

    override fun showGuide(activity: Activity, function: () -> Unit) {
        // Only confirming the block dialog runs function.
        DialogHelper.showBlockUserDialog(activity, object : CommonDialog.PositiveClickListener {
            override fun onClick() {
                function.invoke()
            }
        })
    }

    override fun openWebPage(activity: Activity, content: String) {
        // Shows content in a CommonDialog with fixed mood 2, a fixed positive label and no click
        // listener.
        CommonDialog(activity)
            .setDesc(content)
            .setMood(2)
            .setPositiveButton("\u6715\u77e5\u9053\u4e86", null)
            .show()
    }

    /**
     * The directory comes from PathManager and may be null.
     */
    override fun getHeaderPicDir(): String? = PathManager.getPicturesDir()

    override fun startSelectPic(activity: Activity) {
        val intent = android.content.Intent(activity, com.qq.ac.android.album.ui.AlbumActivity::class.java)
        intent.putExtra("key_single_select_mode", true)
        // The pick returns through the activity's onActivityResult with request code 100, so that
        // handler must check the same code.
        activity.startActivityForResult(intent, 100)
    }
}
