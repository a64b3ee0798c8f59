/*
 * A ViewModel that holds the tag-selection state for one kind of post, exposed as LiveData for
 * selected, recommended, hot, history and suggested tags plus request results. obtainModel maps a
 * publish type to a key and fetches the model stored under that key, so each key has its own
 * instance in a fragment. The same key also names the draft file. loadTags hands the model to the
 * repository, addTag and removeTag edit selectedTags in place, and saveDraft, loadDraftTags and
 * clearDraft write, read and delete the draft file for supported keys.
 */
package com.qq.ac.android.community.publish.tag.viewmodel

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.qq.ac.android.bean.httpresponse.TopicAddResponse
import com.qq.ac.android.community.publish.data.PostTagDraft
import com.qq.ac.android.community.publish.tag.repository.PostTagSelectRepository
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagDetail
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.utils.FileUtils
import toast.ToastHelper

class PostTagSelectModel constructor(
    val key: String
) : ViewModel() {
    /**
     * Lazy, so the path is built from key only when a draft is first read, written or deleted.
     */
    private val filePath by lazy { buildDraftPath(key) }
    val titledTagList = MutableLiveData<Pair<String, ArrayList<TagDetail>>>()
    val selectedTags = MutableLiveData<ArrayList<TagDetail>>()
    val recommendTags = MutableLiveData<ArrayList<TagDetail>>()
    val hotTags = MutableLiveData<ArrayList<TagDetail>>()
    val resultStatus = MutableLiveData<Pair<Boolean, String>>()
    val addTopicResult = MutableLiveData<Triple<Boolean, TopicAddResponse?, String>>()

    val historyTags = MutableLiveData<ArrayList<TagDetail>>()
    val suggestedTags = MutableLiveData<ArrayList<TagDetail>>()

    /**
     * Every key that obtainModel produces is in this list. Any other key skips draft reads and
     * writes.
     */
    private fun isDraftSupported(): Boolean {
        return key == "topic_image_text_video"
                || key == "topic_fan_club"
                || key == "topic_vote"
                || key == "topic_short_comic"
    }

    companion object PostTagDraftHelper {
        private fun buildDraftPath(key: String): String {
            // The key and the suffix are appended straight onto the files directory with no
            // separator added here. For example, key topic_vote gives the files directory followed
            // by topic_vote_draft.
            return PathManager.getFilesDataDir() + key + "_draft"
        }

        fun obtainModel(
            fragment: Fragment,
            topicType: Int,
            publishType: String,
            isShort: Boolean = false
        ): PostTagSelectModel {
            // The key under which the model and its draft are kept
            val key = when (publishType) {
                "7",
                "8" -> "topic_short_comic"
                "2" -> "topic_vote"
                else -> if (isShort) "topic_fan_club" else "topic_image_text_video"
            }
            // Instances are stored per key, so the vote flow and the image-text-video flow in one
            // fragment get separate models.
            return ViewModelProvider(fragment, PostTagSelectFactory(fragment))
                .get(
                    key,
                    PostTagSelectModel::class.java
                )
        }

        private fun writeDraft(tagDraft: PostTagDraft, path: String) {
            FileUtils.writeObjectToFile(tagDraft, path)
        }

        fun saveDraftFor(postTagDraft: PostTagDraft, key: String) {
            writeDraft(
                postTagDraft,
                buildDraftPath(key)
            )
        }

        /**
         * Only these two drafts are removed; the fan club and short comic drafts stay on disk.
         */
        fun clearDefaultDrafts() {
            FileUtils.deleteFile(buildDraftPath("topic_image_text_video"))
            FileUtils.deleteFile(buildDraftPath("topic_vote"))
        }
    }

    /**
     * An unset selected list gives false through the == true check.
     */
    fun containsTag(tagDetail: TagDetail?): Boolean {
        return selectedTags.value?.any {
            it.tagId == tagDetail?.tagId
        } == true
    }

    fun loadDraftTags(): ArrayList<TagDetail>? {
        if (!isDraftSupported()) {
            return null
        }
        return try {
            // A missing or unreadable file, or one that holds another type, ends in null rather
            // than an exception.
            val draft = FileUtils.readObjectFromFile(filePath) as? PostTagDraft
            draft?.selectTagList
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Edits the live list in place and then posts it. Nothing happens when the list is unset or no
     * selected tag has the same id.
     */
    fun removeTag(response: TagDetail) {
        selectedTags.value?.let {
            it.firstOrNull { clickedTag -> clickedTag.tagId == response.tagId }
                ?.let { tag ->
                    it.remove(tag)
                    selectedTags.postValue(it)
                }
        }
    }

    fun saveDraft() {
        if (!isDraftSupported()) {
            return
        }
        val draft =
            PostTagDraft().apply {
                // The selected tags are copied into a fresh draft, so an empty or unset selection
                // still writes a draft with no tags.
                selectedTags.value?.map {
                    this.selectTagList.add(it)
                }
            }
        writeDraft(draft, filePath)
    }

    /**
     * Holds at most 6 tags, and a tag whose tagId is already selected is not added again. A new
     * tag on a full list shows a warning and leaves the list unchanged. The method always posts
     * (a first list on the main thread is set at once) and returns true.
     */
    fun addTag(response: TagDetail, isAtFirst: Boolean = false): Boolean {
        selectedTags.value?.let {
            // Example: with 6 tags selected and a new id, the warning shows, the add below is
            // skipped, and the same list is posted again.
            if (it.firstOrNull { clickedTag -> clickedTag.tagId == response.tagId } == null && it.size >= 6) {
                ToastHelper.showWarningToast("最多可选6个圈子哦")
            }
            if (it.firstOrNull { clickedTag -> clickedTag.tagId == response.tagId } == null && it.size < 6) {
                if (isAtFirst) {
                    it.add(0, response)
                } else {
                    it.add(response)
                }
            }
            selectedTags.postValue(it)
            return true
        } ?: kotlin.run {
            val result = ArrayList<TagDetail>()
            result.add(response)
            // Elsewhere, postValue delivers the list later, so value stays null until the main
            // thread handles it.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                selectedTags.value = result
            } else {
                selectedTags.postValue(result)
            }
            return true
        }
    }

    /**
     * Loads the tags ahead of the tag page: the draft's tags with the recent ones, and the
     * recommended tags (short comics: their categories), through the repository.
     */
    fun loadTags() {
        // The repository is given this model. The short comic key takes only its own path, while
        // every other key checks default and draft tags before requesting recommendations.
        val repository = PostTagSelectRepository(this)
        if (key == "topic_short_comic") {
            repository.getShortComicTag()
        } else {
            repository.checkDefaultAndDraftTag(null, true)
            repository.getRecommendTag()
        }
    }

    fun postTopicResult(boolean: Boolean, msg: TopicAddResponse?, topicType: String) {
        // postValue lets callers report from any thread. If several results are posted before the
        // main thread runs, observers see only the last one.
        addTopicResult.postValue(Triple(boolean, msg, topicType))
    }

    fun clearDraft() {
        FileUtils.deleteFile(filePath)
    }

}
