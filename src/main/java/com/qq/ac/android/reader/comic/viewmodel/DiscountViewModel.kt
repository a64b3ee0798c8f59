/*
 * Fetches discount data for a comic reader and publishes each result through LiveData that the UI
 * observes. Each request method builds a Retrofit API proxy and passes the call and a
 * ResponseCallback to RetrofitExecutor.executeLegacy. The callback then writes a Resource or a raw
 * payload into one field of this class. The two list loaders that show progress set a loading
 * state first, then success or error. The two methods that return LiveData hand back a shared
 * SingleLiveEvent, so every call returns the same instance, and a null value in it marks a
 * failure.
 */
package com.qq.ac.android.reader.comic.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.log.LogsManager
import app.resource3.Resource
import app.api.DiscountApi
import app.welrotor.api.WelroTorApi
import vclubcard.WelroTorCardApi
import com.qq.ac.android.jectpack.livedata.SingleLiveEvent
import com.qq.ac.android.jectpack.viewmodel.ShareViewModel
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.reader.comic.data.bean.ReceiveDiscountResponse
import com.qq.ac.android.evrovik.discountcard.data.DiscountListData
import com.qq.ac.android.evrovik.discountcard.data.DiscountListResponse
import com.qq.ac.android.evrovik.discountcard.data.WelroTorDiscountItem
import com.qq.ac.android.evrovik.discountcard.data.WelroTorDiscountResponse
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.welrotor.request.OpenSurpriseGiftData

import kotlinx.coroutines.launch

class DiscountViewModel : ShareViewModel() {
    /**
     * Written by getDiscountList. Holds loading, then error or success, and success carries null
     * when the response has no data or no discountList.
     */
    val discountListLiveData = MutableLiveData<Resource<List<DiscountListData>>>()

    /**
     * Fed by the same DiscountApi.getDiscountList call as the list above, but with the
     * Discount/discountPlanList path. It never receives a loading state from this class.
     */
    val discountPlanListLiveData = MutableLiveData<Resource<List<DiscountListData>>>()

    /**
     * Holds the cards from getWelroTorDiscountCards, and a missing list also arrives as
     * success(null) rather than as an error.
     */
    val welroTorDiscountListLiveData = MutableLiveData<Resource<List<WelroTorDiscountItem>>>()

    /**
     * Set only when receiveDiscount succeeds, so after a failure observers still hold whatever
     * value was there before.
     */
    val receiveDiscountLiveData = MutableLiveData<ReceiveDiscountResponse>()

    /**
     * Kept private so only this class sets results. Callers receive it as read-only LiveData from
     * receiveWelroTorDiscountCard.
     */
    private val welroTorDiscountResultEvent = SingleLiveEvent<WelroTorDiscountResponse>()

    /**
     * Shared by every openSurpriseGift call. A failed request writes null, so observers must treat
     * null as the failed case.
     */
    private val openSurpriseGiftEvent = SingleLiveEvent<OpenSurpriseGiftData>()

    fun getDiscountList(
        comicId: String?,
        chapterId: String?,
        scene: String?,
        ticketNum: String?,
        volumeId: String?
    ) {
        // The value setter is used rather than postValue, which means getDiscountList must run on
        // the main thread. Loading is set before the coroutine starts, so the UI sees it before
        // any response arrives.
        discountListLiveData.value = Resource.loading()
        scope.launch {
            // A fresh API proxy is requested on each call. No proxy is cached in the view model.
            val api = RetrofitManager.getInstance().create<DiscountApi>(
                DiscountApi::class.java
            )

            RetrofitExecutor.executeLegacy(
                {
                    // A null or empty chapterId is sent as "0". For example, "" becomes "0" while
                    // "12" passes unchanged, and a null volumeId is sent as an empty string.
                    if (chapterId.isNullOrEmpty()) {
                        api.getDiscountList(
                            "Discount/discountList",
                            comicId,
                            "0",
                            scene,
                            ticketNum,
                            volumeId ?: ""
                        )
                    } else {
                        api.getDiscountList(
                            "Discount/discountList",
                            comicId,
                            chapterId,
                            scene,
                            ticketNum,
                            volumeId ?: ""
                        )
                    }
                },
                object : ResponseCallback<DiscountListResponse> {
                    override fun onFailed(response: Response<DiscountListResponse>?, throwable: Throwable?) {
                        // The error keeps only the throwable, which may be null, and the failed
                        // response itself is dropped.
                        discountListLiveData.value = Resource.error(throwable)
                    }

                    override fun onSuccess(response: Response<DiscountListResponse>) {
                        // Missing data and a missing discountList both end as success(null), never
                        // as an error, so observers must handle a null list.
                        val list = response.data?.discountList
                        if (list == null) {
                            discountListLiveData.value = Resource.success(null)
                        } else {
                            discountListLiveData.value = Resource.success(list)
                        }
                    }
                }
            )
        }

    }

    /**
     * Follows the same chapter rule as getDiscountList, mapping an empty chapterId to "0". It only
     * writes a result when the request finishes, with no loading step.
     */
    fun getDiscountPlanList(
        comicId: String?,
        chapterId: String?,
        scene: String?,
        ticketNum: String?,
        volumeId: String?
    ) {
        scope.launch {
            val api = RetrofitManager.getInstance().create<DiscountApi>(
                DiscountApi::class.java
            )

            RetrofitExecutor.executeLegacy(
                {
                    if (chapterId.isNullOrEmpty()) {
                        api.getDiscountList(
                            "Discount/discountPlanList",
                            comicId,
                            "0",
                            scene,
                            ticketNum,
                            volumeId ?: ""
                        )
                    } else {
                        api.getDiscountList(
                            "Discount/discountPlanList",
                            comicId,
                            chapterId,
                            scene,
                            ticketNum,
                            volumeId ?: ""
                        )
                    }
                },
                object : ResponseCallback<DiscountListResponse> {
                    override fun onFailed(response: Response<DiscountListResponse>?, throwable: Throwable?) {
                        discountPlanListLiveData.value = Resource.error(throwable)
                    }

                    override fun onSuccess(response: Response<DiscountListResponse>) {
                        val list = response.data?.discountList
                        if (list == null) {
                            discountPlanListLiveData.value = Resource.success(null)
                        } else {
                            discountPlanListLiveData.value = Resource.success(list)
                        }
                    }
                }
            )
        }
    }

    fun getWelroTorDiscountList(gearId: String?) {
        welroTorDiscountListLiveData.value = Resource.loading()
        scope.launch {
            val api = RetrofitManager.getInstance().create<DiscountApi>(
                DiscountApi::class.java
            )

            RetrofitExecutor.executeLegacy(
                {
                    // A null gearId is sent as an empty string rather than being omitted.
                    api.getWelroTorDiscountCards(gearId ?: "")
                },
                object : ResponseCallback<WelroTorDiscountResponse> {
                    override fun onFailed(response: Response<WelroTorDiscountResponse>?, throwable: Throwable?) {
                        welroTorDiscountListLiveData.value = Resource.error(throwable)
                    }

                    override fun onSuccess(response: Response<WelroTorDiscountResponse>) {
                        val list = response.data?.discountCardList
                        if (list == null) {
                            welroTorDiscountListLiveData.value = Resource.success(null)
                        } else {
                            welroTorDiscountListLiveData.value = Resource.success(list)
                        }
                    }
                }
            )
        }

    }

    /**
     * Unlike the coroutine-based methods, this starts executeLegacy directly and returns the event
     * at once. The result arrives later through the callback, and repeated calls all deliver into
     * this one event.
     */
    fun openSurpriseGift(pageId: String): LiveData<OpenSurpriseGiftData> {
        val api = RetrofitManager.getInstance().create<WelroTorApi>(
            WelroTorApi::class.java
        )
        RetrofitExecutor.executeLegacy(
            {
                api.openSurpriseGift(pageId)
            },
            object : ResponseCallback<OpenSurpriseGiftData> {
                override fun onFailed(response: Response<OpenSurpriseGiftData>?, throwable: Throwable?) {
                    // Null stands for failure, and the throwable is reported under the same log
                    // tag that success uses.
                    openSurpriseGiftEvent.value = null
                    LogsManager.reportException("WelroTorDiscountCardVM", throwable)
                }

                override fun onSuccess(response: Response<OpenSurpriseGiftData>) {
                    // response.data may itself be null, which observers cannot tell apart from the
                    // failure case.
                    openSurpriseGiftEvent.value = response.data
                    LogsManager.debug("WelroTorDiscountCardVM", "${response.data}")
                }
            }
        )
        return openSurpriseGiftEvent
    }

    /**
     * Only a successful response reaches observers. Failures are dropped, so nothing is emitted
     * when the request fails.
     */
    fun receiveDiscount(comicId: String?) {
        scope.launch {
            val api = RetrofitManager.getInstance().create<DiscountApi>(
                DiscountApi::class.java
            )
            RetrofitExecutor.executeLegacy(
                {
                    api.receiveDiscountCard(comicId)
                },
                object : ResponseCallback<ReceiveDiscountResponse> {
                    override fun onSuccess(response: Response<ReceiveDiscountResponse>) {
                        // postValue can be called from a background thread, unlike the value
                        // setter used by the other callbacks.
                        receiveDiscountLiveData.postValue(response.data)
                    }

                    override fun onFailed(response: Response<ReceiveDiscountResponse>?, throwable: Throwable?) {
                        // do nothing
                    }
                }
            )
        }
    }

    /**
     * Works like openSurpriseGift but uses WelroTorCardApi and takes no arguments. It returns the
     * shared welroTorDiscountResultEvent as read-only LiveData.
     */
    fun receiveWelroTorDiscountCard(): LiveData<WelroTorDiscountResponse> {
        val api = RetrofitManager.getInstance().create<WelroTorCardApi>(
            WelroTorCardApi::class.java
        )
        RetrofitExecutor.executeLegacy(
            {
                api.receiveWelroTorDiscountCard()
            },
            object : ResponseCallback<WelroTorDiscountResponse> {
                override fun onFailed(response: Response<WelroTorDiscountResponse>?, throwable: Throwable?) {
                    // Null marks failure here as well, the same rule openSurpriseGift follows.
                    welroTorDiscountResultEvent.value = null
                    LogsManager.reportException("WelroTorDiscountCardVM", throwable)
                }

                override fun onSuccess(response: Response<WelroTorDiscountResponse>) {
                    welroTorDiscountResultEvent.value = response.data
                    LogsManager.debug("WelroTorDiscountCardVM", "${response.data}")
                }
            }
        )
        return welroTorDiscountResultEvent
    }

    /**
     * Declared empty, so it holds no constants or factory methods.
     */
    companion object
}
