/*
 * Keeps shared decoration data in LiveData and reloads it when app-wide events show the user's
 * decorations may have changed. The model registers with the default EventBus when it is built and
 * unregisters in onCleared, so events reach it only while it is alive. Login changes, theme
 * purchases, recharges, discounts and WelroTorEvent all lead to the same theme request, whose
 * result replaces decoration. Wear-state events instead change the cached themes in place.
 * Expire-theme data is fetched only through refreshIfEmpty.
 */
package com.qq.ac.android.decoration.sharemodel

import androidx.lifecycle.MutableLiveData
import app.decoration.BuyThemeSuccessEvent
import app.decoration.DecorationWearState
import app.decoration.GetDiscountEvent
import app.event3.DqRechargeSuccessEvent
import app.event3.LoginEvent
import com.qq.ac.android.eventbus.event.WelroTorEvent
import com.qq.ac.android.decoration.manager.bean.ExpireTheme
import com.qq.ac.android.decoration.netapi.data.DecorationResponse
import com.qq.ac.android.jectpack.viewmodel.ShareViewModel
import com.qq.ac.android.utils.LogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DecorationShareModel : ShareViewModel() {
    val expireTheme = MutableLiveData<ExpireTheme>()
    val decoration = MutableLiveData<DecorationResponse>()

    private val repository = DecorationNetRepository()

    init {
        EventBus.getDefault().register(this)
    }

    private fun loadExpireTheme() {
        repository.getExpireTheme {
            // A null result, a missing or non-numeric themeId, or zero all become 0 and are
            // dropped, so expireTheme keeps its old value; "42" passes.
            if ((it?.themeId?.toLongOrNull() ?: 0L) > 0L) {
                expireTheme.value = it
            }
        }
    }

    private fun requestDecorations() {
        repository.getTheme("") {
            // Each response replaces the whole current value.
            decoration.value = it
        }
    }

    /**
     * Skips both requests once decoration holds a value; calls made before the first response
     * arrives each still start a load.
     */
    fun refreshIfEmpty() {
        if (decoration.value != null) return
        requestDecorations()
        loadExpireTheme()
    }

    fun updateWearState(event: DecorationWearState) {
        // A theme whose themeId equals usedCount is marked used, and one equal to unusedCount is
        // marked unused; when both match, the first branch wins.
        decoration.value?.themes?.forEach {
            when {
                it.themeId == event.usedCount -> {
                    it.setUsed(true)
                }
                it.themeId == event.unusedCount -> {
                    it.setUsed(false)
                }
            }
        }
        // Posting the same object again is what notifies observers, since the change above does
        // not; postValue allows this from any thread.
        decoration.postValue(decoration.value)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun login(event: LoginEvent) {
        if (event.isLoggedOut || event.isLoggedIn) {
            LogUtil.debug("DecorationShareModel", "login change call request")
            requestDecorations()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onBuyTheme(event: BuyThemeSuccessEvent) {
        LogUtil.debug("DecorationShareModel", "onBuyTheme call request")
        requestDecorations()
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the register in init; EventBus holds a reference to its subscribers, so
        // without this call the cleared model would keep receiving events.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDecorationWearStateChange(event: DecorationWearState) {
        updateWearState(event)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onDqRechargeSuccessEvent(event: DqRechargeSuccessEvent) {
        LogUtil.debug("DecorationShareModel", "recharge dq call request")
        requestDecorations()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onGetDiscount(event: GetDiscountEvent) {
        LogUtil.debug("DecorationShareModel", "onGetDiscount call request")
        requestDecorations()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onWelroTorEvent(event: WelroTorEvent) {
        LogUtil.debug("DecorationShareModel", "WelroTorEvent call request")
        requestDecorations()
    }
}
