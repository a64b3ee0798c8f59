package com.qq.ac.android.user.edit

import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.presenter.BasePresenter
import com.qq.ac.android.utils.LogUtil
import rx.Subscription

/**
 * mode is a bit set: bit 0 enables the nickname, bit 1 the header, bit 2 the brief. For example, 5
 * (0b101) enables the nickname and brief but not the header.
 */
class EditProfilePresenter(private val mode: Int, private val nickName: String?, private val defaultHeader: String?,
                           private val brief: String, private val view: IEditProfileContract.IView
) : BasePresenter(), IEditProfileContract.IPresenter {

    private var headerPic: String = ""
    private var newNickName: String? = null
    private var newBrief: String? = null
    private var pendProfileUpdate: Boolean = false
    /**
     * 0 means no picture chosen, 1 uploading, 2 chosen but not uploaded (offline or failed upload),
     * 3 uploaded.
     */
    private var headerUploadStatus: Int = 0
    private val model = EditProfileModel()
    private var headerPicUrl: String? = null
    private var updateSubscription: Subscription? = null
    private var profileSubscription: Subscription? = null

    override fun getBrief() = brief

    override fun getNickName(): String = nickName ?: ""

    override fun getDefaultHeader(): String = defaultHeader ?: ""

    override fun isNickNameEnabled(): Boolean = (mode and 0x01) == 1

    override fun isHeaderEnabled(): Boolean = ((mode shr 1) and 0x01) == 1

    override fun isBriefEnabled(): Boolean = ((mode shr 2) and 0x01) == 1

    override fun selectHeader(localPath: String) {
        headerPic = localPath
        if (NetWorkManager.getInstance().isConnected) {
            uploadHeaderPic()
        } else {
            // Kept as pending so a later saveProfile starts the upload.
            headerUploadStatus = 2
        }
    }

    private fun uploadHeaderPic() {
        // Cancels any earlier upload so only the newest picture's result changes state.
        updateSubscription?.unsubscribe()
        headerUploadStatus = 1
        updateSubscription = model.updateProfilesPic(headerPic)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    if (it != null && it.isSuccess) {
                        headerUploadStatus = 3
                        headerPicUrl = it.picUrl
                        // A save requested during the upload resumes here with the stored values,
                        // now that the URL is known.
                        if (pendProfileUpdate) {
                            saveProfile(newNickName, newBrief)
                        }
                    } else {
                        LogUtil.error(TAG, "uploadHeaderPic failed")
                        // If a save is waiting, submit drops the picture and saves the rest; otherwise
                        // the upload is kept pending for the next saveProfile.
                        submit()
                    }
                }, {
                    LogUtil.error(TAG, it.message)
                    submit()
                })
    }

    override fun saveProfile(nickName: String?, brief: String?) {
        // An unchanged nickname is sent as "" while an unchanged brief is sent as null. A null
        // argument counts as "".
        newNickName = ""
        newBrief = ""
        profileSubscription?.unsubscribe()

        if (getNickName() != nickName ?: "") {
            newNickName = nickName
        }
        newBrief = if (this.brief != brief ?: "") brief else null
        // With status 0 or 3 the save runs at once. headerPicUrl stays null until an upload
        // succeeds.
        when (headerUploadStatus) {
            1 -> pendProfileUpdate = true
            2 -> {
                pendProfileUpdate = true
                uploadHeaderPic()
            }
            else -> {
                pendProfileUpdate = false
                profileSubscription = model.updateProfile(headerPicUrl, newNickName, newBrief)
                        .subscribeOn(getIOThread())
                        .observeOn(getMainLooper())
                        .subscribe({
                            if (it.isSuccess) {
                                view.onProfileUpdated(it.originHeader ?: "", it.headerThumbnail ?: "")
                            } else {
                                LogUtil.error(TAG, "updateProfile failed")
                                view.onProfileUpdateFailed(it.errorCode, it.errorMsg)
                            }
                        }, {
                            LogUtil.error(TAG, it.message)
                            view.onProfileUpdateFailed(0, it.message)
                        })
            }
        }


    }

    /**
     * Any chosen picture counts as a change, even one that has not uploaded yet.
     */
    override fun isProfileChanged(nickName: String?, brief: String?): Boolean {
        (getNickName() != nickName ?: "").apply {
            if (this) {
                return this@apply
            }
        }
        (this.brief != brief ?: "").apply {
            if (this) {
                return this@apply
            }
        }
        return headerUploadStatus != 0
    }

    private fun submit() {
        if (pendProfileUpdate) {
            headerUploadStatus = 0
            pendProfileUpdate = false
            view.resetHeader(getDefaultHeader())
            saveProfile(newNickName, newBrief)
        } else {
            headerUploadStatus = 2
        }
    }

    override fun onDestroy() {
        updateSubscription?.unsubscribe()
        profileSubscription?.unsubscribe()
    }

    companion object {
        private const val TAG = "EditProfilePresenter"
    }

}
