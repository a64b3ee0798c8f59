/*
 * Drives the decoration tab, putting hot decorations, theme discount, task center, expiring theme
 * and wear-state updates each in its own LiveData filled from DecorationNetRepository callbacks.
 * Hot decorations are reloaded by EventBus events and by the theme-change listener. A discount
 * result that arrives before any hot decoration data is parked in pendingDiscount and posted right
 * after the next hot decoration response. A successful discount posts GetDiscountEvent, which this
 * model also receives, so it triggers a hot decoration reload that flushes the parked discount.
 */
package com.qq.ac.android.decoration.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.decoration.BuyThemeSuccessEvent
import app.decoration.DecorationWearState
import app.decoration.GetDiscountEvent
import app.dynamic.SingletonHolder
import app.dynamic.ThemeChangeListener
import app.event3.DqRechargeSuccessEvent
import app.event3.LoginEvent
import com.qq.ac.android.eventbus.event.WelroTorEvent
import app.resource3.Resource
import com.qq.ac.android.decoration.manager.bean.ExpireTheme
import com.qq.ac.android.decoration.netapi.data.DiscountInfo
import com.qq.ac.android.decoration.netapi.data.HotDecoration
import com.qq.ac.android.decoration.netapi.data.TaskCenter
import com.qq.ac.android.decoration.sharemodel.DecorationNetRepository
import com.qq.ac.android.jectpack.livedata.SingleLiveEvent
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.utils.LogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DecorationTabModel: ViewModel() {

    val discountLiveData = MutableLiveData<Resource<DiscountInfo>>()
    val hotDecorationLiveData = MutableLiveData<Resource<HotDecoration>>()
    val wearStateEvent = SingleLiveEvent<Array<Long>>()
    val expireThemeLiveData = MutableLiveData<ExpireTheme>()
    val taskCenterLiveData = MutableLiveData<Resource<TaskCenter>>()

    /**
     * Set only while hot decoration data is absent, and cleared once posted.
     */
    private var pendingDiscount: Resource<DiscountInfo>? = null

    private val repository = DecorationNetRepository()

    /**
     * Passed to onShare in init and to handleTap in onCleared; when invoked it reloads hot
     * decorations.
     */
    private val themeChangeListener = object : ThemeChangeListener{
        override fun invoke() {
            loadHotDecoration()
        }
    }

    init {
        EventBus.getDefault().register(this)
        SingletonHolder.instance.onShare(themeChangeListener)
    }

    private fun loadHotDecoration() {

        // Observers get a loading state before each fetch result.
        hotDecorationLiveData.postValue(Resource.loading())

        repository.getHotDecoration {

            hotDecorationLiveData.postValue(it)

            // Posted after the hot data, keeping the order that the check in loadThemeDiscountInfo
            // relies on.
            pendingDiscount?.let { discountInfoResource ->
                discountLiveData.postValue(discountInfoResource)
                pendingDiscount = null
            }
        }
    }

    private fun updateThemeUsed(event: DecorationWearState) {
        // A theme whose id equals both event fields takes the first branch and ends up unused; ids
        // matching neither are left as they are.
        hotDecorationLiveData.value?.data?.themes?.forEach { theme ->
            when (theme.themeId) {
                event.unusedCount -> {
                    theme.setUsed(false)
                }
                event.usedCount -> {
                    theme.setUsed(true)
                }
            }
        }
    }


    /**
     * 获取主题优惠信息
     */
    fun loadThemeDiscountInfo() {

        repository.getThemeDiscountInfo {

            // A failed or empty discount falls back to checking for an expiring theme instead of
            // posting GetDiscountEvent.
            if (it.status == Status.SUCCESS && it.data != null) {
                EventBus.getDefault().post(GetDiscountEvent())
            }else {
                //没有优惠则检查主题有效期
                loadExpireTheme()
            }

            if (hotDecorationLiveData.value?.data != null) {
                discountLiveData.postValue(it)
            }else {
                pendingDiscount = it
            }
        }
    }

    /**
     * 获取任务中心信息
     */
    fun loadTaskCenterInfo() {
        repository.getThemeTaskCenterInfo {
            taskCenterLiveData.postValue(it)
        }
    }

    /**
     * 清除过期主题
     */
    fun clearExpireTheme() {
        // Posting null clears the expiring theme for observers.
        expireThemeLiveData.postValue(null)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun login(event: LoginEvent) {
        if (event.isLoggedOut || event.isLoggedIn) {
            LogUtil.debug("DecorationTabModel", "login change call request")
            loadHotDecoration()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onBuyTheme(event: BuyThemeSuccessEvent) {
        LogUtil.debug("DecorationTabModel", "onBuyTheme call request")
        loadHotDecoration()
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
        SingletonHolder.instance.handleTap(themeChangeListener)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDecorationWearStateChange(event: DecorationWearState) {
        // Delivered on the main thread; the held themes are edited in place before the pair
        // [usedCount, unusedCount] is sent to wearStateEvent.
        updateThemeUsed(event)

        wearStateEvent.postValue(arrayOf(event.usedCount, event.unusedCount))
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onDqRechargeSuccessEvent(event: DqRechargeSuccessEvent) {
        LogUtil.debug("DecorationTabModel", "recharge dq call request")
        loadHotDecoration()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onGetDiscount(event: GetDiscountEvent) {
        LogUtil.debug("DecorationTabModel", "onGetDiscount call request")
        loadHotDecoration()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onWelroTorEvent(event: WelroTorEvent) {
        LogUtil.debug("DecorationTabModel", "WelroTorEvent call request")
        loadHotDecoration()
    }

    fun loadExpireTheme() {
        repository.getExpireTheme {
            // Only a themeId that parses to a positive Long is posted: "123" passes, while null,
            // "0" or non-numeric text is dropped.
            if ((it?.themeId?.toLongOrNull() ?: 0L) > 0L) {
                expireThemeLiveData.postValue(it)
            }
        }
    }

    fun refreshHotDecoration() {
        loadHotDecoration()
    }

    private companion object
}
