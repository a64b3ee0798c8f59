/*
 * Holds the state of a story create-or-edit screen, where the user writes the text fields, then
 * picks a preset cover or uploads one, then submits. initStory stores the character id and starts
 * the requests for the character and, in edit mode, the story; their results reach the activity
 * through the LiveData getters. validateAndSave writes the checked text into storyEntity and moves
 * the step to UPLOAD_PHOTO, while selectImage, uploadImage and onImageUploadEvent set
 * storyEntity.chatBackgroundPic. confirmCreate sends storyEntity as it stands, so every step
 * mutates that one shared object.
 */
package com.qq.ac.ac.tuiugc.create.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qq.ac.ac.tuiugc.create.UGCStoryCreateActivity
import com.qq.ac.ac.tuiugc.create.model.data.bean.AddStoryEntity
import com.qq.ac.ac.tuiugc.create.model.data.bean.AddStoryListResultBean
import com.qq.ac.ac.tuiugc.create.model.data.bean.AddStoryResultBean
import com.qq.ac.ac.tuiugc.create.model.data.bean.CharacterInfoBean
import com.qq.ac.ac.tuiugc.create.model.data.bean.StoryImageEntity
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.album.upload.data.UploadMediaWrapper
import com.qq.ac.android.album.upload.event.ImageUploadEvent
import com.qq.ac.android.bean.ImageMediaEntity
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import app.dependence.UserCardDependenceHolder
import app.resource2.StringIds
import story.StoryService
import app.text2.TextChecker
import toast.ToastHelper

class UGCStoryCreateViewModel : ViewModel() {
    /**
     * The one user-picked image and its upload progress; uploadImage replaces it, and
     * removeUploadMedia clears it.
     */
    private var uploadMedia: UploadMediaWrapper? = null
    /**
     * The draft that confirmCreate submits; a non-null id switches confirmCreate from adding a
     * story to updating one.
     */
    var storyEntity: AddStoryEntity = AddStoryEntity()
    /**
     * The preset entry currently marked selected, kept so its flag can be cleared when another
     * entry is chosen.
     */
    private var selectedImage: StoryImageEntity? = null
    private var characterInfo: CharacterInfoBean? = null
    /**
     * Cache that getStoryImages builds on its first call.
     */
    private var imageList: ArrayList<StoryImageEntity>? = null
    private val createStepLiveData: MutableLiveData<UGCStoryCreateActivity.CreateStep> =
        MutableLiveData<UGCStoryCreateActivity.CreateStep>()
    private val uploadLiveData = MutableLiveData<UploadMediaWrapper>()
    private val createResultLiveData: MutableLiveData<AddStoryResultBean> =
        MutableLiveData<AddStoryResultBean>()
    private val characterInfoLiveData: MutableLiveData<CharacterInfoBean> =
        MutableLiveData<CharacterInfoBean>()
    private val storyEntityLiveData: MutableLiveData<AddStoryEntity> =
        MutableLiveData<AddStoryEntity>()
    /**
     * Written only by updateDraftState and read only by isDraftEmpty.
     */
    private var hasEdited: Boolean = false

    fun getCharacterLiveData(): MutableLiveData<CharacterInfoBean> {
        return characterInfoLiveData
    }

    fun getCreateResultLiveData(): MutableLiveData<AddStoryResultBean> {
        return createResultLiveData
    }

    /**
     * characterId is stored before loadCharacterInfo runs because that request reads it from
     * storyEntity; a null storyId means create mode, so no story request is made.
     */
    fun initStory(characterId: String?, storyId: String?) {
        storyEntity.characterId = characterId
        if (storyId != null) {
            storyEntity.id = storyId
            loadStoryInfo()
        }
        loadCharacterInfo()
    }

    /**
     * Retries the current upload; it does nothing without a wrapper, and when offline it only sets
     * state 4 without posting to uploadLiveData.
     */
    fun startUpload() {
        val uploadMediaWrapper: UploadMediaWrapper = uploadMedia ?: return
        if (NetworkStateManager.getInstance().isConnected) {
            uploadMediaWrapper.updateUploadState(1)
            UserCardDependenceHolder.dependence.uploadImage(uploadMediaWrapper.mediaEntity, uploadMediaWrapper.uploadId)
            uploadLiveData.postValue(uploadMediaWrapper)
            return
        }
        uploadMediaWrapper.updateUploadState(4)
    }

    /**
     * True for any wrapper that has not succeeded, whatever its state.
     */
    fun isUploadPending(): Boolean {
        val uploadMediaWrapper = uploadMedia
        return uploadMediaWrapper != null && !uploadMediaWrapper.isUploadSuccess()
    }

    fun getCreateStepLiveData(): MutableLiveData<UGCStoryCreateActivity.CreateStep> {
        return createStepLiveData
    }

    /**
     * The fields are checked in order, and the first that fails shows its toast and returns, so
     * storyEntity is written only when all of them pass.
     */
    fun validateAndSave(
        title: String,
        describe: String,
        prologue: String,
        hideInfo: String,
        isPublic: Boolean
    ) {
        if (TextChecker.isMostlyNonChinese(title)) {
            ToastHelper.showErrorToast("故事标题内容太水啦，请认真填写哦～")
            return
        }
        if (TextChecker.isMostlyNonChinese(describe)) {
            ToastHelper.showErrorToast("剧情描述内容太水啦，请认真填写哦～")
            return
        }
        if (TextChecker.isMostlyNonChinese(prologue)) {
            ToastHelper.showErrorToast("开场白内容太水啦，请认真填写哦～")
            return
        }
        // The hidden setting is optional, so it is only checked when filled in
        if (hideInfo.isNotEmpty() && TextChecker.isMostlyNonChinese(hideInfo)) {
            ToastHelper.showErrorToast("隐藏设定内容太水啦，请认真填写哦～")
        } else {
            storyEntity.title = title
            storyEntity.description = describe
            storyEntity.simplePrologue = prologue
            storyEntity.hiddenSetting = hideInfo
            // For example, isPublic true gives "2" and false gives "1".
            storyEntity.publicState = if (isPublic) "2" else "1"
            createStepLiveData.postValue(UGCStoryCreateActivity.CreateStep.UPLOAD_PHOTO)
        }
    }

    fun backToEditStory() {
        createStepLiveData.postValue(UGCStoryCreateActivity.CreateStep.EDIT_STORY)
    }

    fun getStoryLiveData(): MutableLiveData<AddStoryEntity> {
        return storyEntityLiveData
    }

    /**
     * Fetches the story by storyEntity.id; on success the first list element replaces the whole
     * storyEntity object, and an empty list leaves it as it was without a toast.
     */
    private fun loadStoryInfo() {
        RetrofitExecutor.executeLegacy(
            {
                RetrofitManager.getInstance().create(
                    StoryService::class.java
                ).getStoryInfo(storyEntity.id)
            },
            object : ResponseCallback<AddStoryListResultBean> {
                override fun onSuccess(response: Response<AddStoryListResultBean>) {
                    // Error code 2 marks a successful response
                    if (response.errorCode == 2) {
                        val list = response.data?.list
                        if (!list.isNullOrEmpty()) {
                            storyEntity = list.first()
                            getStoryLiveData().postValue(storyEntity)
                        }
                        return
                    }
                    // Falls back to the generic network error text when the server sends no
                    // message.
                    ToastHelper.showErrorToast(
                        response.msg
                            ?: FrameworkApplication.getInstance().getString(StringIds.net_error)
                    )
                }

                override fun onFailed(response: Response<AddStoryListResultBean>?, e: Throwable?) {
                    ToastHelper.showErrorToast(
                        response?.msg
                            ?: (FrameworkApplication.getInstance().getString(StringIds.net_error))
                    )
                }
            })
    }

    /**
     * A cached characterInfo is set with value rather than postValue, so this branch must run on
     * the main thread; otherwise the info is fetched and cached.
     */
    fun loadCharacterInfo() {
    if (characterInfo != null) {
      characterInfoLiveData.value = characterInfo
        return
    }
        RetrofitExecutor.executeLegacy(
            {
                RetrofitManager.getInstance().create(
                    StoryService::class.java
                ).getCharacterInfo(storyEntity.characterId)
            },
            object : ResponseCallback<CharacterInfoBean> {
                override fun onSuccess(response: Response<CharacterInfoBean>) {
                   if (response.errorCode == 2) {
                        // If data is null, nothing is posted and the cache stays null, so the next
                        // call fetches again.
                        characterInfo = response.data
                        this@UGCStoryCreateViewModel.characterInfo?.let {
                            getCharacterLiveData().postValue(it)
                        }
                        return
                    }
                    ToastHelper.showErrorToast(
                        response.msg
                            ?: (FrameworkApplication.getInstance().getString(StringIds.net_error))
                    )
                    // Posting null lets observers tell that loading ended without data.
                    getCharacterLiveData().postValue(null)
                }

                override fun onFailed(response: Response<CharacterInfoBean>?, e: Throwable?) {
                    ToastHelper.showErrorToast(
                        response?.msg
                            ?: (FrameworkApplication.getInstance().getString(StringIds.net_error))
                    )
                    getCharacterLiveData().postValue(null)
                }
            })
    }

    /**
     * True when an upload succeeded or a preset entry is selected.
     */
    fun hasImage(): Boolean {
        val uploadMediaWrapper = uploadMedia
        return (uploadMediaWrapper != null && uploadMediaWrapper.isUploadSuccess()) || this.selectedImage != null
    }

    /**
     * Unlike hasImage, this also counts a chatBackgroundPic loaded with an existing story.
     */
    fun hasCoverImage(): Boolean {
        return (uploadMedia != null && uploadMedia?.isUploadSuccess() == true) || !storyEntity.chatBackgroundPic.isNullOrEmpty()
    }

    fun hasCharacterInfo(): Boolean {
        return characterInfo != null
    }

    /**
     * Builds the list once, from the character's background image (first, with a label) and then
     * its default pictures. With a background image and two defaults, it has three entries. Later
     * calls return the same list, so selection flags persist between calls.
     */
    fun getStoryImages(): ArrayList<StoryImageEntity> {
        if (imageList == null) {
            imageList = ArrayList<StoryImageEntity>()
            characterInfo?.let {
                if (!it.backgroundImage.isNullOrEmpty()) {
                    imageList?.add(StoryImageEntity(it.backgroundImage!!, "默认"))
                }
                val storyDefaultPictures = it.storyDefaultPictures
                if (!storyDefaultPictures.isNullOrEmpty()) {
                    for (url in storyDefaultPictures) {
                        imageList?.add(StoryImageEntity(url))
                    }
                }
            }
        }
        return imageList!!
    }

    /**
     * Returns false when a preset is picked while an upload exists. Null is still accepted then,
     * and it clears the selection and the cover URL. Picking the entry that is already selected
     * deselects it; any other entry takes the selection from the previous one.
     */
    fun selectImage(coverImage: StoryImageEntity?): Boolean {
    if (this.uploadMedia != null && coverImage != null) {
      return false
        }
        if (coverImage != null && coverImage.isSelected) {
            coverImage.isSelected = false
            this.selectedImage = null
            storyEntity.chatBackgroundPic = null
        } else {
            storyEntity.chatBackgroundPic = coverImage?.path
            this.selectedImage?.isSelected = false
            coverImage?.isSelected = true
            this.selectedImage = coverImage
        }
        return true
    }

    fun getUploadMedia(): UploadMediaWrapper? {
        return this.uploadMedia
    }

    /**
     * The existing wrapper is reused when the same media entity is passed again, and the upload is
     * sent only in state 0, so picking the same image again does not resend it.
     */
    fun uploadImage(mediaEntity: ImageMediaEntity) {
        var uploadMediaWrapper = this.uploadMedia
        if (uploadMediaWrapper == null || uploadMediaWrapper.mediaEntity != mediaEntity) {
            val uploadMediaWrapper2: UploadMediaWrapper = UploadMediaWrapper.create(mediaEntity)
            uploadMedia = uploadMediaWrapper2
            uploadMediaWrapper = uploadMediaWrapper2
        }
        val uploadMediaWrapper3: UploadMediaWrapper = uploadMediaWrapper
        if (uploadMediaWrapper3.getUploadState() == 0) {
            if (NetworkStateManager.getInstance().isConnected) {
                uploadMediaWrapper3.updateUploadState(1)
                UserCardDependenceHolder.dependence.uploadImage(
                    mediaEntity,
                    uploadMediaWrapper3.uploadId
                )
                uploadLiveData.postValue(uploadMediaWrapper3)
            } else {
                uploadMediaWrapper3.updateUploadState(4)
            }
        }
        // Resets index to 0 before the wrapper is posted to observers.
        uploadMediaWrapper3.index = 0
        uploadLiveData.postValue(uploadMediaWrapper3)
    }

    /**
     * Also clears chatBackgroundPic, whether it came from the upload or a preset. It returns the
     * removed media entity, or null if there was none.
     */
    fun removeUploadMedia(): ImageMediaEntity? {
        storyEntity.chatBackgroundPic = null
        val mediaEntity = this.uploadMedia?.mediaEntity
        this.uploadMedia = null
        uploadLiveData.postValue(null)
        return mediaEntity
    }

    fun getUploadLiveData(): MutableLiveData<UploadMediaWrapper> {
        return uploadLiveData
    }

    /**
     * Events whose uploadId does not match the current wrapper are ignored, such as those for a
     * replaced image. On success the uploaded URL becomes the story cover.
     */
    fun onImageUploadEvent(event: ImageUploadEvent) {
        if (event.uploadId == uploadMedia?.uploadId) {
            uploadMedia?.updateUploadState(event)
            uploadLiveData.postValue(uploadMedia)
            if (uploadMedia?.isUploadSuccess() == true) {
                storyEntity.chatBackgroundPic = uploadMedia?.getUploadUrl()
            }
        }
    }

    /**
     * Non-null only in edit mode, and only when a cover URL is set.
     */
    fun getChatBackgroundPic2(): String? {
        return if (storyEntity.id != null && !storyEntity.chatBackgroundPic.isNullOrEmpty()) {
            storyEntity.chatBackgroundPic
        } else null
    }

    /**
     * Sends the fields storyEntity holds at call time; the request is chosen when the lambda runs.
     */
    fun confirmCreate() {
        RetrofitExecutor.executeLegacy(
            {
                val storyService: StoryService =
                    RetrofitManager.getInstance().create(
                        StoryService::class.java
                    )
                // An existing story is updated, otherwise a new one is added for the character
                if (storyEntity.id != null) {
                    storyService.updateStory(
                        storyEntity.id, storyEntity.title,
                        storyEntity.description, storyEntity.hiddenSetting,
                        storyEntity.simplePrologue, storyEntity.publicState,
                        storyEntity.chatBackgroundPic
                    )
                } else {
                    storyService.addStory(
                        storyEntity.characterId,
                        storyEntity.title,
                        storyEntity.description,
                        storyEntity.hiddenSetting,
                        storyEntity.simplePrologue,
                        storyEntity.publicState,
                        storyEntity.chatBackgroundPic
                    )
                }
            },
            object : ResponseCallback<AddStoryResultBean> {
                override fun onSuccess(response: Response<AddStoryResultBean>) {
                    if (response.errorCode == 2) {
                        // When the server sends no body, the result is built from storyEntity.id,
                        // which is null for a new story; characterId is then added either way.
                        val addStoryResultBean: AddStoryResultBean =
                            response.data ?: AddStoryResultBean(storyEntity.id)
                        addStoryResultBean.characterId = storyEntity.characterId
                        getCreateResultLiveData().postValue(addStoryResultBean)
                        return
                    }
                    ToastHelper.showErrorToast(
                        response.msg
                            ?: (FrameworkApplication.getInstance().getString(StringIds.net_error))
                    )
                    // Null tells observers the submit did not succeed.
                    getCreateResultLiveData().postValue(null)
                }

                override fun onFailed(response: Response<AddStoryResultBean>?, e: Throwable?) {
                    ToastHelper.showErrorToast(
                        response?.msg
                            ?: FrameworkApplication.getInstance().getString(StringIds.net_error)
                    )
                    getCreateResultLiveData().postValue(null)
                }
            })
    }

    /**
     * Reflects only the last updateDraftState call; image choices do not count.
     */
    fun isDraftEmpty(): Boolean {
        val draftEmpty = !this.hasEdited
        return draftEmpty
    }

    fun updateDraftState(
        title: String,
        describe: String,
        prologue: String,
        hideInfo: String
    ) {
        // For example, four empty strings give false, and one non-empty field gives true.
        this.hasEdited = title.isNotEmpty() || describe.isNotEmpty() || prologue.isNotEmpty() || hideInfo.isNotEmpty()
    }

    /**
     * A local upload wins and is shown by its local path. Otherwise, in edit mode, the existing
     * cover is returned unless a preset has been selected; both results are flagged isUploadImage.
     */
    fun getCurrentImage(): StoryImageEntity? {
        val mediaEntity = uploadMedia?.mediaEntity
        if (mediaEntity != null) {
            val uploadMediaUrl = mediaEntity.path
            val uploadStoryImageEntity: StoryImageEntity =
                StoryImageEntity(uploadMediaUrl, "", true)
            uploadStoryImageEntity.isUploadImage = true
            return uploadStoryImageEntity
        }
        val storyId = storyEntity.id
        val storyImageUrl: String? = storyEntity.chatBackgroundPic
        return if (storyId.isNullOrEmpty() || storyImageUrl == null || this.selectedImage != null) {
            null
        } else {
            val storyImageEntity: StoryImageEntity = StoryImageEntity(storyImageUrl, "", true)
            storyImageEntity.isUploadImage = true
            storyImageEntity
        }
    }
}
