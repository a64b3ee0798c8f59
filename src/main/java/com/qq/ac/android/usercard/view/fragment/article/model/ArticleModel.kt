package com.qq.ac.android.usercard.view.fragment.article.model

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.usercard3.CommunityTopicApi
import com.qq.ac.android.community.draft.db.DraftType
import com.qq.ac.android.community.draft.model.DraftBriefType
import com.qq.ac.android.community.draft.model.DraftModel
import com.qq.ac.android.network.ActionHelper
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.usercard.view.fragment.article.bean.VArticleResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import java.io.IOException

/**
 * The user card's article list, page by page, through CommunityTopicApi. A page with no topics
 * emits nothing, so the caller's onEmpty sees it; a failed request throws into the caller's catch.
 */
class ArticleModel {

    private val api by lazy { RetrofitManager.retrofit.create(CommunityTopicApi::class.java) }

    /** The last page loaded; 0 before the first. */
    private var page = 0

    /** The page of the request in progress or last made. */
    private var requestPage = 1

    fun isFirstPage(): Boolean = requestPage == 1

    fun getArticle(type: String, hostQq: String, firstPage: Boolean): Flow<VArticleResponse> = flow {
        requestPage = if (firstPage) 1 else page + 1
        val response = api.getUserPosts(type, requestPage, hostQq)
        val data = response.data
        if (response.errorCode != ActionHelper.errorCodeSuccess || data == null) {
            throw IOException(response.msg)
        }
        page = requestPage
        if (!data.list.isNullOrEmpty()) {
            emit(data)
        }
    }

    /** True when the server deleted the topic; false on refusal or a failed request. */
    fun deleteTopic(topicId: String?): Flow<Boolean> = flow {
        val response = api.deleteTopic(topicId ?: "")
        emit(response.errorCode == ActionHelper.errorCodeSuccess)
    }.catch { emit(false) }

    /** The number of article drafts saved on this device, through the fragment's DraftModel. */
    fun getUnreadCount(fragment: Fragment): Flow<Int> =
        ViewModelProvider(fragment)[DraftModel::class.java]
            .getDraftBriefList(DraftBriefType.ONLY_LOCAL)
            .map { drafts -> drafts.count { it.type == DraftType.ARTICLE } }
}
