/*
 * Loads the user's owned decorations into one LiveData and keeps the theme used-flags in step with
 * currentThemeId. Every reload goes through requestDecoration, which is triggered by
 * refreshDecoration or by login, theme purchase and recharge events from EventBus. switchTheme and
 * the mark/unuse methods then edit the held object in place.
 */
package com.qq.ac.android.decoration.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.decoration.BuyThemeSuccessEvent
import app.event3.DqRechargeSuccessEvent
import app.event3.LoginEvent
import app.resource3.Resource
import com.qq.ac.android.decoration.manager.DecorationManager
import com.qq.ac.android.decoration.manager.bean.UsedDecorationResponse
import com.qq.ac.android.decoration.netapi.data.MineDecoration
import com.qq.ac.android.decoration.netapi.data.Theme
import com.qq.ac.android.decoration.sharemodel.DecorationNetRepository
import com.qq.ac.android.utils.LogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DecorationMineModel: ViewModel() {
    /**
     * Read by the query and edit methods; before the first post they return false or do nothing.
     */
    var decorationLiveData = MutableLiveData<Resource<MineDecoration>>()
        private set

    private val repository = DecorationNetRepository()

    /**
     * Id of the worn theme, set from each response and by switchTheme; 0 means no used theme was
     * found.
     */
    var currentThemeId = 0L

    init {
        EventBus.getDefault().register(this)
    }

    private fun requestDecoration() {
        repository.getMineDecoration {
            val default = Theme.createDefault()
            // When data is null every step here is skipped and the response is posted unchanged.
            if (it.data?.themes == null) {
                it.data?.themes = arrayListOf()
            }
            // The default theme is inserted at index 0 on each response.
            it.data?.themes?.add(0, default)

            val usedTheme = it.data?.themes?.find { theme ->
                theme.isUsed()
            }

            // Falls back from a used theme to a used theme component to
            // DecorationManager.currentThemeId; for example, if neither is used and the manager
            // holds 0, the result is 0 and the default theme is marked used.
            currentThemeId = usedTheme?.themeId ?: it.data?.themeComponents?.find { component ->
                component.isUsed
            }?.themeId ?: DecorationManager.currentThemeId

            //无可用的主题，使用默认的主题
            if (currentThemeId == 0L) {
                default.setUsed(true)
            }

            decorationLiveData.postValue(it)
        }
    }

    fun isCommunityCardUsed(): Boolean {
        return decorationLiveData.value?.data?.usedCommunityCard() ?: false
    }

    fun refreshDecoration() {
        requestDecoration()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun login(event: LoginEvent) {
        if (event.isLoggedOut || event.isLoggedIn) {
            LogUtil.debug("DecorationMineModel", "login change call request")
            requestDecoration()
        }
    }

    fun hasUsedTheme(): Boolean {
        return decorationLiveData.value?.data?.hasUsedTheme() ?: false
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onBuyTheme(event: BuyThemeSuccessEvent) {
        LogUtil.debug("DecorationMineModel", "onBuyTheme call request")
        requestDecoration()
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onDqRechargeSuccessEvent(event: DqRechargeSuccessEvent) {
        LogUtil.debug("DecorationMineModel", "recharge dq call request")
        requestDecoration()
    }

    fun switchTheme(themeId: Long) {
        // The first matching branch wins, so when themeId equals currentThemeId the theme stays
        // used; currentThemeId changes only after both loops because the second branch must match
        // the old id.
        decorationLiveData.value?.data?.themes?.forEach {
            when (it.themeId) {
                themeId -> {
                    it.setUsed(true)
                }
                currentThemeId -> {
                    //取消旧的主题
                    it.setUsed(false)
                }
            }
        }

        decorationLiveData.value?.data?.themeComponents?.forEach {
            when (it.themeId) {
                themeId -> {
                    it.setUsed(true)
                }
                currentThemeId -> {
                    //取消旧的主题
                    it.setUsed(false)
                }
            }
        }

        this.currentThemeId = themeId
        // Re-posts the same edited object so observers redraw.
        decorationLiveData.postValue(decorationLiveData.value)
    }

    fun fetchUsedDecoration(themeId: Long, callback: (Resource<UsedDecorationResponse>) -> Unit) {
        repository.setUserUsedTheme(themeId.toString(), callback)
    }

    /**
     * This and markThemeUsed edit the held data without posting, so observers see the change only
     * on the next post.
     */
    fun unuseCommunityCard() {
        decorationLiveData.value?.data?.changeCommunityCardUnUse()
    }

    fun markThemeUsed() {
        decorationLiveData.value?.data?.changeThemeUsed()
    }

    companion object
}
