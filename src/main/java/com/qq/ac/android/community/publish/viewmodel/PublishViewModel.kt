/*
 * Turns the publish screen's launch Bundle into fixed, read-only settings that the screen reads
 * back. The Bundle is read only during construction, and later changes to it are not seen. The
 * property initializers and the two init blocks run in the order they are written. The draft, the
 * topic parameters and the result LiveData are the only state that changes after construction.
 * Assigning topicParams also rewrites its contentType from postSource.
 */
package com.qq.ac.android.community.publish.viewmodel

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qq.ac.android.community.draft.db.DraftEntity
import com.qq.ac.android.community.publish.data.PublishTopicParams
import com.qq.ac.android.utils.ParseHelper
import org.json.JSONArray
import org.json.JSONException

class PublishViewModel(bundle: Bundle) : ViewModel() {

    init {
        // The video path is read but not kept
        bundle.getString("STR_NEW_VIDEO_PATH")
    }

    val tagId: String? = bundle.getString("STR_TAG_ID")
    val tagTitle: String? = bundle.getString("STR_TAG_TITLE")
    var tagsArray: JSONArray? = null
        private set
    val msgComicId: String? = bundle.getString("STR_MSG_COMIC_ID")
    val defaultImagePath: String? = bundle.getString("DEFAULT_IMAGE_PATH")
    val postSource: String? = bundle.getString("PUBLISH_POST_SOURCE")
    var resultLiveData: MutableLiveData<Pair<Boolean, String>>? = MutableLiveData()
        private set
    /**
     * The two-argument getString returns the given default when the key is absent, so these are ""
     * and "default" rather than null unless a null was stored.
     */
    val pageRefer: String? = bundle.getString("PAGE_REFER", "")
    val pageModId: String? = bundle.getString("PAGE_MOD_ID", "default")
    val isShortComic: Boolean = bundle.getBoolean("is_short_comic", false)
    val isArticle: Boolean = bundle.getBoolean("is_article", false)
    val isLordeRio: Boolean = bundle.getBoolean("is_fan_club", false)
    /**
     * Computed on each read, so it follows later assignments to draft.
     */
    val hasDraft: Boolean get() = draft != null

    var draft: DraftEntity? = null
    /**
     * Both ids come in as strings; a missing key or a non-numeric value such as "abc" falls back
     * to -1.
     */
    val articleDraftId: Long = bundle.getString("ARTICLE_DRAFT_ID", "-1").toLongOrNull() ?: -1
    val publishTopicId: Long = bundle.getString("PUBLISH_TOPIC_ID", "-1").toLongOrNull() ?: -1
    val originalTopic: Int = bundle.getInt("INT_ORIGINAL_TOPIC")
    var topicParams: PublishTopicParams? = null
        set(value) {
            // With postSource "3", any assigned params get contentType 3 before being stored. An
            // empty or null postSource leaves contentType as given, and a null value is stored
            // without change.
            if (!TextUtils.isEmpty(postSource)) {
                value?.contentType = ParseHelper.parseIntOrDefault(postSource, -1)
            }
            field = value
        }

    /**
     * Must stay below the tagsArray declaration: its null initializer runs in text order and would
     * overwrite an earlier parse. Invalid JSON only prints the trace and leaves tagsArray null.
     */
    init {
        if (bundle.getString("STR_TAGS") != null) {
            try {
                tagsArray = JSONArray(bundle.getString("STR_TAGS"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    companion object
}
