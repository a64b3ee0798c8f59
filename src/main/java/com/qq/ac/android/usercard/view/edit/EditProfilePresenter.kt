/*
 * Collects the user's profile edits and sends them in two network steps: an optional header
 * picture upload, then a profile update that carries the uploaded picture URL and the changed
 * nickname and brief. onHeaderPicSelected starts the upload at once when online. While that upload
 * is running or still owed, submitProfile sets updatePending, and onHeaderUploaded calls
 * submitProfile again after a success. The state field ties these calls together. Both Rx results
 * arrive on the main looper, results and errors go back to iView, and onDestroy cancels both
 * subscriptions.
 */
package com.qq.ac.android.usercard.view.edit

import rx.Subscription
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.presenter.BasePresenter
import com.qq.ac.android.usercard.view.bean.ProfileUploadPicResponse
import com.qq.ac.android.usercard.view.bean.UpdateUserProfileResponse
import com.qq.ac.android.utils.LogUtil

class EditProfilePresenter(
    private var headerChanged: Boolean,
    private var nicknameChanged: Boolean,
    private var briefChanged: Boolean,
    private val nicknameEditable: Boolean,
    private val headerUrl: String?,
    private val nickname: String?,
    private val signature: String?,
    private val brief: String,
    private val iView: EditResultListener
) : BasePresenter(), EditProfileContract {
    private var uploadSubscription: Subscription? = null
    private var updateSubscription: Subscription? = null
    private var uploadedPicUrl: String? = null
    /**
     * True while a submit waits on the header upload; cleared when the update is sent or when a
     * failed upload drops the submit.
     */
    private var updatePending = false
    /**
     * Nickname from the latest submit; "" means it matched the current nickname and is not sent.
     */
    private var newNickname: String? = null
    /**
     * Brief from the latest submit; null means it matched brief or none was given.
     */
    private var newBrief: String? = null
    /**
     * Path of the picked picture, kept so that a submit after a failed upload can upload the same
     * file again.
     */
    private var headerPath = ""
    /**
     * Header upload phase: 0 nothing selected, or a failed upload was given up; 1 upload in
     * flight; 2 picked but not uploaded yet (offline, or the upload failed); 3 uploaded, with
     * uploadedPicUrl set.
     */
    private var state = 0
    private var repository = ProfileService()

    /**
     * Reached only after an upload fails. A waiting submit is dropped and state returns to 0; with
     * no submit waiting, state returns to 2 so the next submit uploads the same headerPath again.
     */
    private fun continueUpdate() {
        if (updatePending) {
            updatePending = false
            state = 0
            // The dropped submit is reported through onTextChanged2 with the signature, or "" when
            // it is null.
            iView.onTextChanged2(getSignature())
        } else {
            state = 2
        }
    }

    private fun onProfileUpdated(response: UpdateUserProfileResponse) {
        if (response.isSuccess()) {
            // Null header fields are passed on as "".
            iView.onPairChanged(response.originHeader ?:"", response.headerThumbnail ?: "")
            // Only fields that were actually sent clear their changed flags, so an unsent nickname
            // stays marked as changed.
            if (!newNickname.isNullOrEmpty()){
                nicknameChanged = false
            }

            if (!newBrief.isNullOrEmpty()) {
                briefChanged = false
            }
        } else {
            LogUtil.error(TAG, "updateProfile failed")
            iView.onResultChanged(response.errorCode, response.errorMsg)
        }
    }

    private fun onProfileUpdateError(e: Throwable) {
        LogUtil.error(TAG, e.message)
        // Stream errors carry no server code, so 0 is passed with the exception message.
        iView.onResultChanged(0, e.message)
    }

    private fun uploadHeaderPic() {
        // Unsubscribing first keeps a late result from an earlier pick from reaching
        // onHeaderUploaded.
        uploadSubscription?.unsubscribe()
        state = 1
        uploadSubscription = repository.uploadPic(headerPath)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response ->
                onHeaderUploaded(response)
            }, {
                onHeaderUploadError(it)
            })
    }

    private fun onHeaderUploaded(response: ProfileUploadPicResponse?) {
        if (response?.isSuccess == true) {
            state = 3
            uploadedPicUrl = response.picUrl
            headerChanged = false
            if (updatePending) {
                // State is now 3, so this call takes the else branch and sends the update with
                // uploadedPicUrl.
                submitProfile(newNickname, newBrief)
            }
        } else {
            LogUtil.error(TAG, "uploadHeaderPic failed")
            continueUpdate()
        }
    }

    private fun onHeaderUploadError(e: Throwable) {
        LogUtil.error(TAG, e.message)
        continueUpdate()
    }

    override fun isNicknameChanged(): Boolean {
        return nicknameChanged
    }

    override fun onHeaderPicSelected(headerPath: String) {
        this.headerPath = headerPath
        if (NetworkStateManager.getInstance().isConnected) {
            uploadHeaderPic()
        } else {
            // Offline, the upload is deferred: state 2 makes the next submitProfile upload
            // headerPath first.
            state = 2
        }
    }

    override fun submitProfile(newNickname: String?, newBrief: String?) {
        // Example: with nickname "Ann" and brief "hi", submitProfile("Ann", "hi") leaves
        // newNickname "" and newBrief null, so the update carries only uploadedPicUrl.
        this.newNickname = ""
        this.newBrief = ""
        updateSubscription?.unsubscribe()
        if (!getNickname().contentEquals(newNickname ?: "")) {
            this.newNickname = newNickname
        }
        this.newBrief = newBrief
        if (brief.contentEquals(newBrief ?: "")) {
            this.newBrief = null
        }

        // States 0 and 3 send the update at once; uploadedPicUrl stays null until an upload has
        // succeeded.
        when (state) {
            1 -> {
                updatePending = true
            }
            2 -> {
                updatePending = true
                uploadHeaderPic()
            }
            else -> {
                updatePending = false
                updateSubscription = repository.updateProfile(uploadedPicUrl, this.newNickname, this.newBrief)
                    .subscribeOn(getIOThread())
                    .observeOn(getMainLooper())
                    .subscribe({ response ->
                        onProfileUpdated(response)
                    }, {
                        onProfileUpdateError(it)
                    })
            }
        }
    }

    override fun isNicknameEditable(): Boolean {
        return nicknameEditable
    }

    override fun isBriefEditable(): Boolean {
        return briefChanged
    }

    /**
     * 判断资料信息是否发生了变化
     * @param newNickname 新昵称
     * @param newBrief 新签名
     * @return false 信息没有发生变化，true 信息发生了变化
     */
    override fun isProfileChanged(newNickname: String?, newBrief: String?): Boolean {
        if (!getNickname().contentEquals(newNickname ?: "")) {
            return true
        }
        if (!brief.contentEquals(newBrief ?: "")) {
            return true
        }

        // A picked, uploading or uploaded picture also counts as a change, even when the texts
        // match.
        if (state != 0) {
            return true
        }

        return false
    }

    override fun onDestroy() {
        uploadSubscription?.unsubscribe()
        updateSubscription?.unsubscribe()
    }

    override fun getHeaderUrl(): String? {
        return headerUrl
    }

    override fun getNickname(): String {
        return nickname ?: ""
    }

    override fun isHeaderChanged(): Boolean {
        return headerChanged
    }

    override fun getBrief(): String {
        return brief
    }

    override fun getSignature(): String {
        return signature ?: ""
    }

    companion object {
        private const val TAG = "EditProfilePresenter"
    }
}
