/*
 * Saves the publish editor's draft as a serialized object file in the app's files data directory
 * and rebuilds drafts from the editor's current selections or from a database draft row. An
 * instance picks its file from the draft key once, on first use, and keeps it. So setDraftKey must
 * be called before loadDraft, saveDraft or clearDraft, and later key changes are ignored. The
 * companion helpers create a throwaway instance only to reach the path logic.
 */
package com.qq.ac.android.community.publish.edit.viewmodel

import androidx.lifecycle.ViewModel
import com.qq.ac.android.album.AlbumSelectHelper
import com.qq.ac.android.album.upload.data.UploadMediaWrapper
import com.qq.ac.android.community.draft.db.DraftEntity
import com.qq.ac.android.community.draft.db.DraftType
import com.qq.ac.android.community.publish.data.PublishEditDraft
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.utils.FileUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.Md5Utils2

class PublishEditViewModel : ViewModel(){
    companion object{
        fun clearTopicDrafts(){
            // A fresh instance is enough here because this method depends only on path building,
            // not on instance state.
            PublishEditViewModel().clearTopicDrafts()
        }

        fun deleteDraft(draftKey:String){
            val path = PublishEditViewModel.draftPathOf(draftKey)
            FileUtils.deleteFile(path)
        }

        fun saveDraftByKey(draftKey:String,publishDraft: PublishEditDraft){
            val path = draftPathOf(draftKey)
            FileUtils.writeObjectToFile(publishDraft,path)
        }

        fun fromDbDraft(draft:DraftEntity):PublishEditDraft{
            val publishEditDraft = PublishEditDraft()
            publishEditDraft.content = draft.content
            // Both the long-picture short comic type and the plain short comic type turn
            // long-picture mode on.
            publishEditDraft.isLongPicSelected = draft.type == DraftType.LONG_PIC_SHORT_COMIC || draft.type == DraftType.SHORT_COMIC
            // keyed by the hash of each image url; a missing image list leaves the map empty
            publishEditDraft.uploadUrlMap = draft.netImages?.associateTo(HashMap<String, String>()) { it ->
                val picUrlKey = Md5Utils2.hashString(it.pic)
                picUrlKey to it.pic
            } ?: HashMap()
            return publishEditDraft
        }

        private fun draftPathOf(draftKey:String) = PublishEditViewModel().buildDraftPath(draftKey)
    }

    private var isDirty = false

    fun isDirty() = isDirty

    /** Whether the pictures are posted in long-picture (vertical) mode; the editor sets and reads it. */
    var isLongPicSelected = false

    private var draftKey:String = ""

    private fun buildDraftPath(draftKey: String):String{
        // Only "topic_short_comic" and "fan_club_topic" get their own files. Every other key,
        // including the empty default and "normal_topic", resolves to the shared "publish_draft"
        // file, so clearTopicDrafts also deletes that shared file.
        return if(draftKey == "topic_short_comic"){
            PathManager.getFilesDataDir() + draftKey
        }else if(draftKey == "fan_club_topic"){
            PathManager.getFilesDataDir() + draftKey
        }else{
            PathManager.getFilesDataDir() + "publish_draft"
        }
    }

    fun setDraftKey(draftKey:String){
        this.draftKey=draftKey
    }

    /** dirty设置  **/
    fun setDirty(dirty:Boolean){
        isDirty = dirty
    }


    /**
     * The path is computed lazily from draftKey on the first getFilePath call and then cached, so
     * it reflects whatever key was set at that moment.
     */
    private val filePathDelegate by lazy {
        buildDraftPath(draftKey)
    }


    private fun getFilePath()=filePathDelegate

    private fun writeDraft(draft:PublishEditDraft,path:String) {
        FileUtils.writeObjectToFile(draft, path)
    }


    fun buildDraft(content: String?, isLongPicSelected: Boolean,
                   albumSelectHelper: AlbumSelectHelper,
                   imageUploadMap: HashMap<String, UploadMediaWrapper>):PublishEditDraft{
        val draft = PublishEditDraft()
        draft.isLongPicSelected = isLongPicSelected
        draft.content = content

        val imageCount = albumSelectHelper.getImageCount()
        if (imageCount > 0) {
            for (i in 0 until imageCount) {
                val imageEntity = albumSelectHelper.getSelectImage(i)
                draft.imagePath.add(imageEntity.path)
                // This is recomputed on every pass, but it can only be true when exactly one image
                // is selected and its path contains "screen_shot_topic/". A null path counts as
                // false.
                val pictureUnderApplication = imageCount == 1
                        && imageEntity.path?.contains("screen_shot_topic/") ?: false
                draft.pictureUnderApplication = pictureUnderApplication
                draft.imageId.add(imageEntity.id)

                // An image with no upload entry is still recorded in imagePath and imageId; only
                // its URL is missing. Upload URLs here are keyed by image id, unlike fromDbDraft,
                // which keys them by the URL's hash.
                val mediaWrapper = imageUploadMap[imageEntity.id] ?: continue
                if (mediaWrapper.isUploadSuccess()) {
                    draft.uploadUrlMap[imageEntity.id] = mediaWrapper.getUploadUrl()!!
                }
            }
        }

        // The video path and id are filled in only when a video is selected; otherwise they keep
        // the defaults of PublishEditDraft.
        if (albumSelectHelper.getVideoCount() > 0) {
            draft.videoPath = albumSelectHelper.getSelectVideoPath()
            draft.videoId = albumSelectHelper.getSelectVideoId()
        }
        return draft
    }



    fun clearTopicDrafts(){
        FileUtils.deleteFile(buildDraftPath("topic_short_comic"))
        FileUtils.deleteFile(buildDraftPath("normal_topic"))
    }

    /**
     * 清除草稿箱缓存
     */
    fun clearDraft() {
        val path = getFilePath()
        FileUtils.deleteFile(path)
    }

    /**
     * 获取草稿箱
     */
    fun loadDraft(): PublishEditDraft {
        LogUtil.info("PublishEditViewModel","loadDraft: "+getFilePath())
        // An empty draft is returned when nothing is stored, and also when reading or casting
        // throws, so callers never receive null.
        var ans = PublishEditDraft()
        try {
            val result = FileUtils.readObjectFromFile(getFilePath())
            if (null == result) {
                ans = PublishEditDraft()
            } else {
                ans = result as PublishEditDraft
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ans
    }

    /**
     * 保存草稿
     */
    fun saveDraft(content: String?, isLongPicSelected: Boolean,
                  albumSelectHelper: AlbumSelectHelper,
                  imageUploadMap: HashMap<String, UploadMediaWrapper>) {
        LogUtil.info("PublishEditViewModel","saveDraft: "+getFilePath())
        // Each save rebuilds the draft from scratch and overwrites the whole file at the cached
        // path.
        writeDraft(buildDraft(content, isLongPicSelected, albumSelectHelper, imageUploadMap), getFilePath())
    }

}
