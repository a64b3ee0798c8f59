/*
 * Holds the selected, topic and recommended tags for one publishing screen, and saves the
 * selection as a serialized draft file. obtainModel turns mode and publishType into a key, and
 * ViewModelProvider keeps one model per key within a fragment. The same key names the draft file,
 * and only the image-text-video and vote keys read or write drafts. addTag and removeTag change
 * the selectedTags list in place and then post that same list object.
 */
package com.qq.ac.android.publish.tag.viewmodel

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.qq.ac.android.bean.httpresponse.TopicAddResponse
import toast.ToastHelper
import com.qq.ac.android.library.manager.StorageManager
import com.qq.ac.android.publish.util.PublishTypeHelper
import com.qq.ac.android.publish.data.PostTagDraft
import com.qq.ac.android.publish.tag.viewmodel.bean.TagDetail
import com.tencent.livetobsdk.utils.FileUtil

import java.util.ArrayList

class PostTagSelectModel(val currentKey: String) : ViewModel() {
    companion object {

        fun obtainModel(fragment: Fragment, mode: Int, publishType: String): PostTagSelectModel {
            val currentKey = resolveTopicType(mode, publishType)
            val vmFactory = PostTagSelectFactory(fragment)
            return ViewModelProvider(
                fragment,
                vmFactory
            ).get(currentKey, PostTagSelectModel::class.java)

        }

        /**
         * For example, "2" gives topic_vote, while "1" or "4" gives topic_video_publish only when
         * isVideoPublish(mode) is true. Every other value falls back to topic_image_text_video.
         */
        private fun resolveTopicType(mode: Int, publishType: String): String {
            return when (publishType) {
                "2" -> "topic_vote"
                "1", "4" -> if (PublishTypeHelper.isVideoPublish(mode)) "topic_video_publish" else "topic_image_text_video"
                else -> "topic_image_text_video"
            }
        }

        /**
         * Always writes to the image-text-video path, whatever key the calling screen uses.
         */
        fun saveDefaultDraft(postTagDraft: PostTagDraft) {
            writeDraftFile(postTagDraft, buildDraftPath("topic_image_text_video"))
        }

        private fun writeDraftFile(postTagDraft: PostTagDraft, path: String) {
            FileUtil.writeObj2File(postTagDraft, path)
        }

        private fun buildDraftPath(topicType: String): String {
            // The key is appended straight after the storage directory with no separator added, so
            // topic_vote becomes the directory followed by topic_vote_draft.
            return StorageManager.getStorageDir() + topicType + "_draft"
        }

        //清理草稿
        fun clearDrafts() {
            // Deletes only the two keys that isSupportedTopic accepts.
            FileUtil.deleteFile(buildDraftPath("topic_image_text_video"))
            FileUtil.deleteFile(buildDraftPath("topic_vote"))
        }
    }

    private val filePath by lazy {
        buildDraftPath(currentKey)
    }

    val titledTags: MutableLiveData<Pair<String, ArrayList<TagDetail>>> = MutableLiveData()

    val selectedTags = MutableLiveData<ArrayList<TagDetail>>()//已选中的标签列表
    val topicTags = MutableLiveData<ArrayList<TagDetail>>()
    val recommendTags = MutableLiveData<ArrayList<TagDetail>>()

    val publishResult = MutableLiveData<Pair<Boolean, String>>()
    val addTopicResult = MutableLiveData<Triple<Boolean, TopicAddResponse?, String>>()//发表话题结果

    fun readDraftTags(): ArrayList<TagDetail>? {
        // A failed read or a file that is not a PostTagDraft returns null, the same as an
        // unsupported key.
        if (!isSupportedTopic()) return null
        return try {
            val ano = FileUtil.readObjFromFile(filePath)
            (ano as? PostTagDraft)?.selectTagList
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun saveDraft() {
        if (!isSupportedTopic()) return
        PostTagDraft().apply {
            // If nothing is selected, a draft file is still written, with no tags added.
            selectedTags.value?.forEach {
                selectTagList.add(it)
            }
        }.let {
            writeDraftFile(it, filePath)
        }

    }

    /**
     * 清除草稿
     */
    fun deleteDraft() {
        FileUtil.deleteFile(filePath)
    }

    private fun isSupportedTopic(): Boolean {
        val supportedTopic = when (currentKey) {
            "topic_image_text_video", "topic_vote" -> true
            else -> false
        }
        return supportedTopic
    }

    //已经添加的标签
    fun containsTag(tag: TagDetail?): Boolean {
        // Compares tag_id only, so a null tag matches any selected tag whose id is null.
        return selectedTags.value?.find { it?.tag_id == tag?.tag_id } != null
    }

    fun removeTag(tag: TagDetail) {
        selectedTags.value?.apply {
            find { it.tag_id == tag.tag_id }?.let {
                remove(it)
                selectedTags.postValue(this)
            }
        }
    }

    //添加标签
    fun addTag(tag: TagDetail): Boolean {
        selectedTags.value?.run {
            val tedTag = find { it.tag_id == tag.tag_id }
            if (tedTag == null) {
                // A seventh distinct tag is refused with a toast. The list is still posted and
                // true is returned, and an already present tag also returns true.
                if (size >= 6) {
                    ToastHelper.showToast("最多可选6个圈子哦")
                } else {
                    add(tag)
                }
            }
            selectedTags.postValue(this)
            return true
        }
        // With no list yet, the first tag starts one. Setting the value directly is only allowed
        // on the main thread, so other threads post it instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            selectedTags.value = arrayListOf(tag)
        } else {
            selectedTags.postValue(arrayListOf(tag))
        }
        return true
    }

    fun postTopicAddResult(result: Boolean, response: TopicAddResponse?, name: String) {
        addTopicResult.postValue(Triple(result, response, name))
    }

}
