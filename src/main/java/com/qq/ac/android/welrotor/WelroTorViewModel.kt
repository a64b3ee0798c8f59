/*
 * Loads a channel's async home-tab modules and keeps their data in step with the shared home-tab
 * list and GlobalValueCache. requestAsyncModules sends the WelroTor keys to the presenter in two
 * fixed batches and passes any other keys on to the generic request. The presenter's callbacks
 * (onHomeLoaded, onLoadError and the gift callbacks) write into the list slots found through
 * getAsyncIndexMap, then post to LiveData for the UI. Network responses build up in
 * cachedResponse, which isAutomaticPayEnabled reads. presenter is lateinit, so createPresenter
 * must run before any method that uses it.
 */
package com.qq.ac.android.welrotor

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.welrotor.api.WelroTorApi
import app.home.tab.ReceiveGiftWrapper
import app.log.LogsManager
import app.resource3.Resource
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse
import com.qq.ac.android.homepage.viewmodel.ChannelViewModel
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.jectpack.viewmodel.ShareViewModelKeyedFactory
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.presenter.HomeTabPresenter
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.fragment.channel.GlobalValueCache
import com.qq.ac.android.welrotor.request.GetWelroTorValidInfoData
import com.qq.ac.android.welrotor.request.WelroTorReceiveGiftResponse

class WelroTorViewModel :ChannelViewModel(),WelroTorView{

    companion object{
        /**
         * A single cache held in the companion, shared by every instance; getViewModel passes it
         * the channel key and the tabId.
         */
        private val factory = ShareViewModelKeyedFactory.KeyedFactoryCache()

        fun getViewModel(activity: FragmentActivity,tabId:String): WelroTorViewModel {
            val key = ChannelViewModel.getChannelKey(tabId)
            // The same key picks the factory and the ViewModelProvider slot, so each tabId gets
            // its own instance for the activity, and repeat calls with that tabId return the same
            // instance.
            return ViewModelProvider(activity, factory.getOrCreate(key,tabId)).get(key,WelroTorViewModel::class.java)
        }
    }

    private val homeAsyncState = MutableLiveData<WelroTorMsgWrapper>()
    /**
     * Null until the first non-cache response arrives; that response object is kept, and later
     * ones are merged into it field by field.
     */
    private var cachedResponse: HomeWelroTorResponse? = null
    private var giftReceiveResult = MutableLiveData<ReceiveGiftWrapper>()
    private val validInfo = MutableLiveData<Resource<GetWelroTorValidInfoData>>()
    private val refreshValidInfo = MutableLiveData<Resource<GetWelroTorValidInfoData>>()
    /**
     * Set only in createPresenter; using it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter : WelroTorPresenter

    private fun replaceDynamicViewData(data: DynamicViewData?, requestKeys:List<String>){
        // The slot is found from the item's own async value, so a null data or a null async never
        // matches and nothing is replaced.
        if(requestKeys.contains(data?.async)){
            val homeTabResponse = getHomeTabResponse()
            val asyncList = homeTabResponse?.list?:return
            val indexInList = getAsyncIndexMap()[data?.async]?:return
            data?.let {
                // Writes into the shared list in place, with no bounds check beyond the index map.
                asyncList[indexInList] = data
            }
        }
    }

    /**
     * Unlike replaceDynamicViewData, the slot comes from the given moduleName and not from the
     * data, and a null moduleData leaves the old item in place.
     */
    private fun replaceModuleData(moduleName:String, moduleData:DynamicViewData?, requestKeys:List<String>){
        if(requestKeys.contains(moduleName)){
            val homeTabResponse = getHomeTabResponse()
            val asyncList = homeTabResponse?.list?:return
            val indexInList = getAsyncIndexMap()[moduleName]?:return
            moduleData?.let {
                asyncList[indexInList] = moduleData
            }
        }
    }


    private fun updateWelroTorModules(homeWelroTor:HomeWelroTorResponse.HomeWelroTor?){
        homeWelroTor?:return
        homeWelroTor.welroTorInfo?.let {
            val asyncList = getHomeTabResponse()?.list
            // The return in this lambda leaves updateWelroTorModules itself, so when "v_club_info"
            // has no index, the daily gift, ad and tab are not stored either. A null list only
            // leaves moduleId null.
            val moduleId = asyncList?.let { list ->
                val indexInList = getAsyncIndexMap()["v_club_info"] ?: return
                list[indexInList]?.moduleId
            }

            // Copies the moduleId of the "v_club_info" list item, so the info object carries the
            // id of the slot it fills.
            homeWelroTor.welroTorInfo?.modIdLocal = moduleId
            //设置惊喜礼包倒计时
            homeWelroTor.welroTorInfo?.activeGift?.gift?.let {giftList->
                if(giftList.isNotEmpty() && giftList[0]?.surpriseGiftData != null){
                    val surpriseGiftData = giftList[0]?.surpriseGiftData
                    // The countdown starts unless the state is exactly 1, and a missing remainTime
                    // counts as 0; for example state 0 with remainTime 300 calls
                    // startCountdown(300), and state 1 skips it.
                    if(surpriseGiftData?.surpriseGiftState == null || surpriseGiftData?.surpriseGiftState != 1){
                        WelroTorCountdownManager.startCountdown(surpriseGiftData?.remainTime ?: 0)
                    }
                }
            }

            putModuleData("v_club_info",homeWelroTor.welroTorInfo)
        }
        homeWelroTor.welroTorDailyGift?.gift?.let {
            putModuleData("v_club_daily_gift",it)
        }
        homeWelroTor.welroTorAd?.ad?.let {
            putModuleData("v_club_ad",it)
        }
        homeWelroTor.welroTorTab?.let {
            putModuleData("v_club_tab",it)
        }
    }

    /**
     * Puts the value in GlobalValueCache under key and sets the style of the matching list item to
     * that same key, so the item and the cache entry share one name; keys missing from the index
     * map only reach the cache.
     */
    private fun putModuleData(key:String, value:Any?){
        GlobalValueCache.put(key,value)
        val indexInList = getAsyncIndexMap()[key]
        indexInList?.let {
            val data = getHomeTabResponse()?.list?.get(it)
            data?.style = key
        }
    }

    /**
     * The discount card only goes into GlobalValueCache, and only when it was one of the keys
     * requested; no list item is changed.
     */
    private fun updateDiscountCard(discountInfo:HomeWelroTorResponse.DiscountInfo?, completedRequireKeys: List<String>){
        if(completedRequireKeys.contains("v_club_discount_card")){
            GlobalValueCache.put("v_club_discount_card",discountInfo)
        }
    }

    private fun mergeResponse(response:HomeWelroTorResponse){
        // Cache data is not merged, so cachedResponse, and with it isAutomaticPayEnabled, reflects
        // network data only.
        if (response.isCacheData) return

        val cached = cachedResponse
        if (cached != null) {
            mergeWelroTor(cached.data,response.data)
            presenter.saveHomeData(cached)
        } else {
            cachedResponse = response
        }
    }

    /**
     * Each of the nine fields below is overwritten only when the new value is non-null, so a
     * partial batch keeps the other batch's fields; welroTorMiniGame and welroTorRecentRead are
     * not among them.
     */
    private fun mergeWelroTor(homeWelroTorOri:HomeWelroTorResponse.HomeWelroTor?, homeWelroTorNew:HomeWelroTorResponse.HomeWelroTor?) {
        homeWelroTorOri?:return
        homeWelroTorNew?:return

        homeWelroTorNew.welroTorInfo?.let { it ->
            homeWelroTorOri.welroTorInfo = it
        }

        homeWelroTorNew.welroTorDailyGift?.let {
            homeWelroTorOri.welroTorDailyGift = it
        }

        homeWelroTorNew.taskInfo?.let {
            homeWelroTorOri.taskInfo = it
        }

        homeWelroTorNew.discountInfo?.let {
            homeWelroTorOri.discountInfo = it
        }

        homeWelroTorNew.welroTorAd?.let {
            homeWelroTorOri.welroTorAd = it
        }

        homeWelroTorNew.privilegeData?.let {
            homeWelroTorOri.privilegeData = it
        }

        homeWelroTorNew.discountData?.let {
            homeWelroTorOri.discountData = it
        }

        homeWelroTorNew.welroTorAnimation?.let {
            homeWelroTorOri.welroTorAnimation = it
        }

        homeWelroTorNew.welroTorTab?.let {
            homeWelroTorOri.welroTorTab = it
        }
    }

    /**
     * The two WelroTor batches are always requested, whatever modules holds. A key is stripped only
     * when followed by "|", so a last key without the trailing separator still reaches the generic
     * request. For example "v_club_info|banner|" leaves "banner|".
     */
    private fun requestModules(modules:String,channel:String){
        presenter.loadModules("v_club_info|v_club_ad|v_club_daily_gift|v_club_tab")
        presenter.loadModules("v_club_task_info|v_club_discount_card|v_club_privilege_data|v_club_discount_data|v_club_animation|v_club_mini_game|recent_read_welrotor|")
        // the WelroTor modules are stripped; only the remaining keys go through the generic async request
        val completedRequireKeys = modules
            .replace("v_club_info|","")
            .replace("v_club_daily_gift|","")
            .replace("v_club_ad|","")
            .replace("v_club_task_info|","")
            .replace("v_club_discount_card|","")
            .replace("v_club_discount_data|","")
            .replace("v_club_privilege_data|","")
            .replace("v_club_animation|","")
            .replace("v_club_mini_game|","")
            .replace("recent_read_welrotor|","")
            .replace("v_club_tab|","")

        // With nothing left, no generic request is made; for example "v_club_ad|v_club_tab|"
        // strips down to an empty string.
        if(TextUtils.isEmpty(completedRequireKeys)) return
        presenter.loadModules(completedRequireKeys,channel)
    }


    /**
     * This is the same request as getWelroTorValidData, but it posts to refreshValidInfo, so
     * observers of validInfo do not fire on a refresh.
     */
    fun refreshWelroTorValidData(){
        LogUtil.debug("WelroTorFragment", "refreshWelroTorValidData")
        RetrofitExecutor.executeLegacy({
            val api = RetrofitManager.retrofit.create(
                WelroTorApi::class.java)
            api.getAfterPayInfo()
        },object :ResponseCallback<GetWelroTorValidInfoData>{
            override fun onSuccess(response: Response<GetWelroTorValidInfoData>) {
                refreshValidInfo.value = Resource.Factory.success(response.data)
            }

            override fun onFailed(response: Response<GetWelroTorValidInfoData>?, throwable: Throwable?) {
                refreshValidInfo.value = Resource.Factory.error()
            }
        })
    }

    /**
     * Posts an ERROR state with no data, marked not cached, and carries the throwable for
     * observers.
     */
    override fun onLoadError(e: Throwable) {
        LogUtil.info("WelroTorViewModel", "onGetHomeAsyncError: ")
        homeAsyncState.value =
            WelroTorMsgWrapper(Status.ERROR, null).also {
                it.cached = false
                it.error = e
            }
    }

    override fun onHomeLoaded(homeTabResponse: HomeWelroTorResponse?, modules: String) {
        // Only errorCode 2 is handled; a null response or any other code posts nothing, so
        // observers stay on their last state.
        if (homeTabResponse !== null && homeTabResponse.errorCode == 2) {
            val asyncList = getHomeTabResponse()?.list
            // When the home-tab list is missing or empty, nothing is applied, posted or merged.
            if (asyncList.isNullOrEmpty()) return
            // A trailing separator yields an empty last element, which matches no key;
            // "v_club_tab|" gives ["v_club_tab", ""].
            val completedRequireKeys = modules.split("|")

            // This runs whatever keys were requested, while the replace calls below act only on
            // keys in completedRequireKeys.
            updateWelroTorModules(homeTabResponse.data)
            replaceModuleData("v_club_privilege_data", homeTabResponse.data?.privilegeData,completedRequireKeys)
            replaceModuleData("v_club_discount_data", homeTabResponse.data?.discountData,completedRequireKeys)
            replaceModuleData("v_club_animation",homeTabResponse.data?.welroTorAnimation,completedRequireKeys)
            replaceModuleData("v_club_mini_game",homeTabResponse.data?.welroTorMiniGame,completedRequireKeys)
            replaceModuleData("recent_read_welrotor",homeTabResponse.data?.welroTorRecentRead,completedRequireKeys)
            updateDiscountCard(homeTabResponse.data?.discountInfo,completedRequireKeys)
            // The task item is placed by its own async field rather than by a fixed name.
            replaceDynamicViewData(homeTabResponse.data?.taskInfo,completedRequireKeys)

            // Observers get the shared home-tab response with the slots just replaced, not the
            // WelroTor response, flagged with whether it came from cache.
            homeAsyncState.value = WelroTorMsgWrapper(Status.SUCCESS, getHomeTabResponse()).also {
                it.cached = homeTabResponse.isCacheData
            }
            // Merging comes after the post, so observers never wait on it.
            mergeResponse(homeTabResponse)
        }
    }

    override fun onReceiveGiftResult(throwable:Throwable? ,response:WelroTorReceiveGiftResponse?,style:Int,giftId:String?,pos:String?) {
        // Builds a wrapper with a null response and sets the throwable as its error.
        giftReceiveResult.value = ReceiveGiftWrapper(null,style,giftId,pos,null).also {
            it.error = throwable
        }
    }

    fun receiveGift(style:Int, giftId:String?, prizeType:String?, receiveType:String?, index:Int, giftFlag:String? = null){
        LogsManager.debug("WelroTorViewModel","receiveGift style = $style, prizeType = $prizeType, receiveType = $receiveType")
        presenter.receiveGift(style, giftId, prizeType, receiveType, giftFlag)
    }

    override fun onReceiveGiftSuccess(response:WelroTorReceiveGiftResponse?,style:Int,giftId:String?,prizeType:String?,receiveType:String?) {
        // A success wrapper carries the response and the prize and receive types; its error is
        // left unset.
        giftReceiveResult.value = ReceiveGiftWrapper(response,style,giftId,prizeType,receiveType)
    }


    fun getGiftReceiveResult(): MutableLiveData<ReceiveGiftWrapper> {
        return giftReceiveResult
    }

    fun getRefreshValidInfo(): MutableLiveData<Resource<GetWelroTorValidInfoData>> {
        return refreshValidInfo
    }

    fun getHomeAsyncState(): MutableLiveData<WelroTorMsgWrapper> {
        return homeAsyncState
    }

    override fun requestAsyncModules(modules: String, channel: String) {
        if (!checkKey()) {
            LogUtil.warn("WelroTorViewModel", "getHomeAsyncData: key error")
            return
        }
        requestModules(modules,channel)
    }

    /**
     * Single-argument form, with no channel, the same form used for the two fixed WelroTor
     * batches.
     */
    fun loadModules(modules: String) {
        presenter.loadModules(modules)
    }


    fun getWelroTorValidData() {
        LogUtil.debug("WelroTorFragment", "getWelroTorValidData")
        RetrofitExecutor.executeLegacy({
            val api = RetrofitManager.retrofit.create(
                WelroTorApi::class.java
            )
            api.getAfterPayInfo()
        }, object : ResponseCallback<GetWelroTorValidInfoData> {
            override fun onSuccess(response: Response<GetWelroTorValidInfoData>) {
                validInfo.value = Resource.Factory.success(response.data)
            }

            override fun onFailed(response: Response<GetWelroTorValidInfoData>?, throwable: Throwable?) {
                validInfo.value = Resource.Factory.error()
            }
        })
    }

    fun getValidInfo(): MutableLiveData<Resource<GetWelroTorValidInfoData>> {
        return validInfo
    }

    fun isAutomaticPayEnabled():Boolean{
        val homeWelroTorInfo = cachedResponse?.data?.welroTorInfo
        // Gives false until a network response has filled cachedResponse, and whenever the state
        // is anything other than 2.
        return homeWelroTorInfo?.welroTor?.automaticPayState == 2
    }

    override fun createPresenter(): HomeTabPresenter {
        // Keeps the concrete WelroTorPresenter for the WelroTor calls and returns it to the base
        // class as a HomeTabPresenter.
        presenter = WelroTorPresenter(this)
        return presenter
    }

    /**
     * Replaces the task child whose view itemId equals the challenge's and returns true. For
     * example, with children having itemIds "x" and "a" and a challenge with "a", index 1 is
     * replaced. It returns false if the task slot, list, item or children are missing or no child
     * matches; two null itemIds count as a match.
     */
    fun updateTaskChild(challenge: DySubViewActionBase):Boolean {
        val taskIndex = getAsyncIndexMap()["v_club_task_info"] ?: return false
        val asyncList = getHomeTabResponse()?.list ?: return false
        val taskInfo = asyncList[taskIndex] ?: return false
        val childList = taskInfo.children
        if(childList.isNullOrEmpty()) return false
        val index = childList.indexOfFirst {
            it.view?.itemId == challenge.view?.itemId
        }
        if (index >= 0) {
            childList[index] = challenge
            return true
        }
        return false
    }
}
