/*
 * Supplies the theme list for a theme decoration screen through one LiveData. It loads once on
 * demand and again whenever an account or purchase event arrives. Each load posts a loading state
 * and then the repository result. Wear-state events edit the held themes in place and forward the
 * used and unused values through wearStateEvent.
 */
package com.qq.ac.android.decoration.model

import androidx.lifecycle.MutableLiveData
import app.decoration.BuyThemeSuccessEvent
import app.decoration.DecorationWearState
import app.event3.DqRechargeSuccessEvent
import app.event3.LoginEvent
import com.qq.ac.android.eventbus.event.WelroTorEvent
import app.resource3.Resource
import com.qq.ac.android.decoration.netapi.data.ThemeDecoration
import com.qq.ac.android.decoration.sharemodel.DecorationNetRepository
import com.qq.ac.android.jectpack.livedata.SingleLiveEvent
import com.qq.ac.android.jectpack.viewmodel.ShareViewModel
import com.qq.ac.android.utils.LogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered on EventBus from init until onCleared. Login, purchase, recharge and WelroTor events
 * reload unconditionally.
 */
class DecorationThemeModel: ShareViewModel() {

    val themeDecorationLiveData = MutableLiveData<Resource<ThemeDecoration>>()
    val wearStateEvent = SingleLiveEvent<Array<Long>>()

    private val repository = DecorationNetRepository()

    init {
        EventBus.getDefault().register(this)
    }

    private fun loadThemeDecoration() {
        // Posted before the request so observers receive a loading state first.
        themeDecorationLiveData.postValue(Resource.loading())
        repository.getThemeDecoration {
            themeDecorationLiveData.postValue(it)
        }
    }

    private fun updateThemeUsed(event: DecorationWearState) {
        // If a theme's id equals both event fields, the unusedCount branch wins and the theme is
        // marked unused.
        themeDecorationLiveData.value?.data?.themes?.forEach { theme ->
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

    fun loadThemeDecorationIfNeeded() {
        // Any held value, including a loading or failed result, skips the load; only event-driven
        // reloads replace it.
        if (themeDecorationLiveData.value != null) {
            return
        }
        loadThemeDecoration()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun login(event: LoginEvent) {
        // Other login event states are ignored; only entering or leaving a logged-in state
        // reloads.
        if (event.isLoggedOut || event.isLoggedIn) {
            LogUtil.debug("DecorationThemeModel", "login change call request")
            loadThemeDecoration()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onBuyTheme(event: BuyThemeSuccessEvent) {
        LogUtil.debug("DecorationThemeModel", "onBuyTheme call request")
        loadThemeDecoration()
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDecorationWearStateChange(event: DecorationWearState) {

        // Runs on the main thread, so the value read here reflects delivered posts; wearStateEvent
        // receives [usedCount, unusedCount].
        updateThemeUsed(event)

        wearStateEvent.postValue(arrayOf(event.usedCount, event.unusedCount))
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onDqRechargeSuccessEvent(event: DqRechargeSuccessEvent) {
        LogUtil.debug("DecorationThemeModel", "recharge dq call request")
        loadThemeDecoration()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onWelroTorEvent(event: WelroTorEvent) {
        LogUtil.debug("DecorationThemeModel", "WelroTorEvent call request")
        loadThemeDecoration()
    }

    companion object
}
