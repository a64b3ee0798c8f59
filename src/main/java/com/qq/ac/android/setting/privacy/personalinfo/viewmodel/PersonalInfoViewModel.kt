/*
 * Runs two requests through one personal-info API and publishes each outcome as LiveData: one
 * downloads user info for an email address, the other loads user info. Each request first posts a
 * loading state, then replaces it with success or error from the callback. Screens observe the
 * read-only LiveData returned by the getters.
 */
package com.qq.ac.android.setting.privacy.personalinfo.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.setting.privacy.personalinfo.api.DownloadUserInfoData
import com.qq.ac.android.setting.privacy.personalinfo.api.UserInfoData
import app.privacy.PersonalInfoApi
import app.resource3.Resource

class PersonalInfoViewModel: ViewModel() {

    companion object {
        /**
         * Goes through ViewModelProvider, so callers using the same owner share one instance and
         * its LiveData, which survive configuration changes.
         */
        fun getInstance(owner: ViewModelStoreOwner): PersonalInfoViewModel {
            return ViewModelProvider(owner).get(PersonalInfoViewModel::class.java)
        }
    }

    private val downloadUserInfoSource = MutableLiveData<Resource<Response<DownloadUserInfoData>>>()
    /**
     * Read-only view of the same object, so observers cannot set values and only this class writes
     * the source.
     */
    private val downloadUserInfoResult: LiveData<Resource<Response<DownloadUserInfoData>>> = downloadUserInfoSource

    fun downloadUserInfo(email: String) {
        val service = RetrofitManager.retrofit.create(PersonalInfoApi::class.java)
        // Setting value directly requires the main thread; observers see loading before any result
        // arrives.
        downloadUserInfoSource.value = Resource.loading()
        RetrofitExecutor.execute({
            service.downloadUserInfo(email)
        }, object : ResponseCallback<DownloadUserInfoData> {
            override fun onFailed(response: Response<DownloadUserInfoData>?, e: Throwable?) {
                e?.printStackTrace()
                // The error keeps both the throwable and the response, and either may be null.
                downloadUserInfoSource.value = Resource.error(e, response)
            }

            override fun onSuccess(response: Response<DownloadUserInfoData>) {
                downloadUserInfoSource.value = Resource.success(response)
            }
        })
    }

    fun getDownloadUserInfoResult(): LiveData<Resource<Response<DownloadUserInfoData>>> {
        return downloadUserInfoResult
    }

    private val userInfoSource = MutableLiveData<Resource<Response<UserInfoData>>>()
    private val userInfoResult: LiveData<Resource<Response<UserInfoData>>> = userInfoSource

    fun loadUserInfo() {
        val service = RetrofitManager.retrofit.create(PersonalInfoApi::class.java)
        // A new call replaces any previous state with loading, so earlier results are not kept.
        userInfoSource.value = Resource.loading()
        RetrofitExecutor.execute({
            service.getUserInfo()
        }, object : ResponseCallback<UserInfoData> {
            override fun onFailed(response: Response<UserInfoData>?, e: Throwable?) {
                e?.printStackTrace()
                userInfoSource.value = Resource.error(e, response)
            }

            override fun onSuccess(response: Response<UserInfoData>) {
                userInfoSource.value = Resource.success(response)
            }
        })
    }

    fun getUserInfoResult(): LiveData<Resource<Response<UserInfoData>>> {
        return userInfoResult
    }

}
