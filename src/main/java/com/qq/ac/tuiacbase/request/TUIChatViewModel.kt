/*
 * Wraps a set of chat-backend calls for a chat screen with server-side characters, and keeps the
 * results for the screen to read. Each public request goes through RetrofitExecutor.doRequest on
 * viewModelScope against TuiChatApi, and its ResponseCallback either posts the payload to a
 * private MutableLiveData exposed read-only, hands it to a caller lambda, or does both. intoChat,
 * setHaveSendMessage and setActivityDestroyed set two flags that getCharacterReply reads, both
 * before and after a 45-second wait, to decide whether to ask the server for an unprompted
 * character reply. getImChatDetails fills a local list that findImChatDetailItem searches, so
 * lookups only find characters whose details were fetched earlier.
 */
package com.qq.ac.tuiacbase.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.tuiacbase.request.bean.TTSToken
import com.qq.ac.tuiacbase.request.bean.TUICharacterList
import com.qq.ac.tuiacbase.request.bean.TUIChatChapterData
import com.qq.ac.tuiacbase.request.bean.TUIChatData
import com.qq.ac.tuiacbase.request.bean.TUIChatGift
import com.qq.ac.tuiacbase.request.bean.TUIFocusedChatData
import com.qq.ac.tuiacbase.request.bean.TUIGlobalGiftRecords
import com.qq.ac.tuiacbase.request.bean.TUIIMChatDetail
import com.qq.ac.tuiacbase.request.bean.TUIIMChatDetailItem
import com.qq.ac.tuiacbase.request.bean.TUIIMData
import api.TuiChatApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log.LogsManager

/**
 * Requests run on viewModelScope, so any request or pending timer still running is cancelled when
 * the ViewModel is cleared.
 */
class TUIChatViewModel: ViewModel() {
    /**
     * Written only by getImUser; observers get the read-only view from getImData.
     */
    private val imDataLiveData = MutableLiveData<TUIIMData>()
    private val imData: LiveData<TUIIMData> = imDataLiveData

    private val chatDataLiveData = MutableLiveData<TUIChatData>()
    private val chatData: LiveData<TUIChatData> = chatDataLiveData
    /**
     * Read by getFocusedChatData, getFocusedCharacterId and getFocusedStoryId, which all yield
     * null while it is null.
     */
    private var focusedChatData: TUIFocusedChatData? = null

    private val giftRecordsLiveData = MutableLiveData<TUIGlobalGiftRecords>()
    private val giftRecords: LiveData<TUIGlobalGiftRecords> = giftRecordsLiveData

    /**
     * Grows only through getImChatDetails and is searched by findImChatDetailItem; entries from
     * separate calls pile up rather than replace each other.
     */
    private val imChatDetailItems = ArrayList<TUIIMChatDetailItem>()
    /**
     * Reset to false by intoChat and set by setActivityDestroyed; the delayed reply check in
     * getCharacterReply skips the request when it is true.
     */
    private var activityDestroyed = false

    private val charLastReplyTime = HashMap<String, Long>()

    /**
     * Reset to false by intoChat and set by setHaveSendMessage; while false, getCharacterReply
     * starts its timer and the timer's request may go out.
     */
    private var haveSendMessage = false

    fun getImUser(){
        RetrofitExecutor.instance.doRequest(
            scope = viewModelScope,
            serviceClass = TuiChatApi::class.java,
            requestBlock = {
                it.getImUser()
            },
            callback = object : ResponseCallback<TUIIMData?>{

                override fun onFailed(response: Response<TUIIMData?>?, throwable: Throwable?) {
                    // On failure a null is posted, so observers see the old value cleared rather
                    // than kept.
                    imDataLiveData.value = null
                }

                override fun onSuccess(data: Response<TUIIMData?>) {
                    imDataLiveData.value = data.data
                }
            }
        )
    }

    /**
     * The optional callback gets either the chat data with a null message or null with the server
     * message, which may itself be null on a network failure.
     */
    fun intoChat(characterId:String?, imCharacterId:String?, storyId:String?, preSendText:String? = null, source:String?, from:String? = null, callback: ((info:TUIChatData?, msg:String?) -> Unit)? = null){
        // Both reply-timer flags start from false for each chat entered, so a new reply timer can
        // run even if the last chat had messages sent or its screen destroyed.
        haveSendMessage = false
        activityDestroyed = false
        // Null ids and preSendText are turned into empty strings before the request, while source
        // and from are passed through as they are.
        RetrofitExecutor.instance.doRequest(
            scope = viewModelScope,
            serviceClass = TuiChatApi::class.java,
            requestBlock = {
                it.intoChat(characterId ?: "", imCharacterId ?: "", storyId ?: "",  preSendText ?: "", source, from)
            },
            callback = object : ResponseCallback<TUIChatData?>{

                override fun onFailed(response: Response<TUIChatData?>?, throwable: Throwable?) {
                    chatDataLiveData.value = null
                    callback?.invoke(null, response?.msg)
                }

                override fun onSuccess(response: Response<TUIChatData?>) {
                    chatDataLiveData.value = response.data
                    // A success response with no data is reported to the callback like a failure,
                    // with the response message, although the LiveData still receives the null.
                    if (response.data != null){
                        callback?.invoke(response.data, null)
                    } else {
                        callback?.invoke(null, response.msg)
                    }
                }
            }
        )
    }

    /**
     * Only reports success or failure through handleDock; the response body is typed Void and
     * never read.
     */
    private fun onGetCharacterReply(characterId: String, handleDock: (success:Boolean) -> Unit ) {
        LogsManager.debug("TUIChatViewModel", "onGetCharacterReply: characterId=${characterId}")
        RetrofitExecutor.instance.doRequest(
            viewModelScope,
            serviceClass = TuiChatApi::class.java,
            requestBlock = {
                it.characterReply(characterId = characterId)
            },
            callback = object : ResponseCallback<Void?> {
                override fun onSuccess(data: Response<Void?>) {
                    handleDock(true )

                }

                override fun onFailed(response: Response<Void?>?, throwable: Throwable?) {
                    handleDock(false )
                }
            }
        )
    }

    /**
     * Each call with a non-empty id and haveSendMessage false starts its own 45-second coroutine,
     * so two calls within the window give two delayed checks and possibly two reply requests.
     */
    fun getCharacterReply(characterId: String?) {
        LogsManager.debug("TUIChatViewModel", "getCharacterReply: characterId=${characterId} haveSendMessage:${haveSendMessage}  activityDestroy${activityDestroyed} hashCode=${hashCode()}")
        // Null or empty ids return at once and start no timer.
        if (characterId.isNullOrEmpty()) return
        // Ask the server for a character reply if no message was sent within 45 seconds
        if(!haveSendMessage ) {
            // The wait runs in a coroutine on the IO dispatcher; onGetCharacterReply is then
            // called from there and issues its own request on viewModelScope.
            viewModelScope.launch(Dispatchers.IO) {
                // 45000 milliseconds is 45 seconds, matching the window in the comment above.
                delay(45000)
                // The flags are read again after the wait, so a message sent or a screen destroyed
                // during the 45 seconds stops the request; otherwise the result is only logged.
                if(!haveSendMessage && !activityDestroyed) {
                    onGetCharacterReply(characterId){
                        LogsManager.debug("TUIChatViewModel", "getCharacterReply: onGetCharacterReply=${it}")
                    }
                }
                else {
                    LogsManager.debug(
                        "TUIChatViewModel",
                        "getCharacterReply:  characterId=${characterId} haveSendMessage ${haveSendMessage} activityDestroy ${activityDestroyed} hashCode=${this@TUIChatViewModel.hashCode()}"
                    )
                }
            }
        }
    }

    /**
     * The callback gets true or false only; any message from the server is dropped.
     */
    fun restartChat(characterId: String?, roomID:String?, callback:(success:Boolean)->Unit){
        RetrofitExecutor.instance.doRequest(
            scope = viewModelScope,
            serviceClass = TuiChatApi::class.java,
            requestBlock = {
                it.restartChat(characterId, roomID)
            },
            callback = object : ResponseCallback<Void?>{

                override fun onFailed(response: Response<Void?>?, throwable: Throwable?) {
                    callback(false)
                }

                override fun onSuccess(data: Response<Void?>) {
                    callback(true)
                }
            }
        )
    }

    /**
     * Failure and an empty success body both reach the callback as null, so the caller cannot tell
     * them apart.
     */
    fun getCharacterFeeds(characterId: String?, pageSize:Int, callback: (info: TUICharacterList?) -> Unit){
        RetrofitExecutor.instance.doRequest(
            scope = viewModelScope,
            serviceClass = TuiChatApi::class.java,
            requestBlock = {
                it.getCharacterFeeds(characterId, pageSize)
            },
            callback = object : ResponseCallback<TUICharacterList?>{

                override fun onFailed(response: Response<TUICharacterList?>?, throwable: Throwable?) {
                    callback(null)
                }

                override fun onSuccess(response: Response<TUICharacterList?>) {
                    callback(response.data)
                }
            }
        )
    }

    /**
     * Updates giftRecordsLiveData and the optional callback together; the Boolean reports which
     * path ran, since success may still carry null records.
     */
    fun getGlobalGiftRecords(callback:((success:Boolean, records:TUIGlobalGiftRecords?)->Unit)? = null) {
        RetrofitExecutor.instance.doRequest(
            scope = viewModelScope,
            serviceClass = TuiChatApi::class.java,
            requestBlock = {
                it.getGlobalGiftRecords()
            },
            callback = object : ResponseCallback<TUIGlobalGiftRecords?>{
                override fun onFailed(response: Response<TUIGlobalGiftRecords?>?, throwable: Throwable?) {
                    giftRecordsLiveData.value = null
                    callback?.invoke(false, null)
                }

                override fun onSuccess(response: Response<TUIGlobalGiftRecords?>) {
                    giftRecordsLiveData.value = response.data
                    callback?.invoke(true, response.data)
                }
            }
        )
    }
    /**
     * Returns the first entry whose imCharacterId equals the argument by Kotlin equality, so a
     * null id matches an entry with a null imCharacterId; null when nothing has been loaded for
     * it.
     */
    fun findImChatDetailItem(characterId: String?):TUIIMChatDetailItem?{
        return imChatDetailItems.find { it.imCharacterId == characterId}
    }
    /**
     * imCharacterIds is passed to the API as a single string; the callback gets the whole detail
     * object, or null on failure.
     */
    fun getImChatDetails(imCharacterIds:String?, callback: (success:TUIIMChatDetail?) -> Unit){
        RetrofitExecutor.instance.doRequest(
            scope = viewModelScope,
            serviceClass = TuiChatApi::class.java,
            requestBlock = {
                it.getImChatDetails(imCharacterIds)
            },
            callback = object : ResponseCallback<TUIIMChatDetail?>{
                override fun onFailed(
                    response: Response<TUIIMChatDetail?>?,
                    throwable: Throwable?
                ) {
                    callback(null)
                }

                override fun onSuccess(response: Response<TUIIMChatDetail?>) {
                    // Only a non-empty list is appended; the callback still runs with the response
                    // data either way.
                    if (response.data?.data.isNullOrEmpty().not()){
                        imChatDetailItems.addAll(response.data?.data.orEmpty())
                    }
                    callback(response.data)
                }
            }
        )
    }

    fun addChatReport(characterId:String?, storyId :String, chatContent:String?, callback: ((success: Boolean, result: TUIChatGift?) -> Unit)? = null){
        RetrofitExecutor.instance.doRequest(
            scope = viewModelScope,
            serviceClass = TuiChatApi::class.java,
            requestBlock = {
                it.addChatReport(characterId, storyId, chatContent)
            },
            callback = object : ResponseCallback<TUIChatGift?>{

                override fun onFailed(response: Response<TUIChatGift?>?, throwable: Throwable?) {
                    callback?.invoke(false, null)
                }

                override fun onSuccess(response: Response<TUIChatGift?>) {
                    callback?.invoke(true, response.data)
                }
            }
        )
    }

    /**
     * The callback gets the token from the response, or null when the request fails or the
     * response has no token.
     */
    fun preTts(msgText: String?, callback:(String?) -> Unit){

        RetrofitExecutor.instance.doRequest(
            scope = viewModelScope,
            serviceClass = TuiChatApi::class.java,
            requestBlock = {
                it.preTts(msgText)
            },
            callback = object : ResponseCallback<TTSToken?>{
                override fun onFailed(
                    response: Response<TTSToken?>?,
                    throwable: Throwable?
                ) {
                    callback(null)
                }

                override fun onSuccess(data: Response<TTSToken?>) {
                    callback(data.data?.token)
                }
            }
        )
    }

    /**
     * The callback always gets a message: the server's when present, else a fixed fallback text
     * for failure or for success.
     */
    fun receiveChatGift(characterId: String?, callback:(success:Boolean, msg:String?) -> Unit){
        RetrofitExecutor.instance.doRequest(
            scope = viewModelScope,
            serviceClass = TuiChatApi::class.java,
            requestBlock = {
                it.receiveChatGift(characterId)
            },
            callback = object : ResponseCallback<Void?>{

                override fun onFailed(response: Response<Void?>?, throwable: Throwable?) {
                    val msg = response?.msg ?: "领取失败"
                    callback(false, msg )
                }

                override fun onSuccess(data: Response<Void?>) {
                    val result = data
                    val msg = result.msg ?: "领取成功"
                    callback(true, msg )
                }
            }
        )
    }

    fun sendGift(type:Int, giftID:String?, characterId: String?, storyId:String?, freeReceiveKey:String?, callback:(success:Boolean, errorCode:Int?, msg:String?, gift: TUIChatGift?) -> Unit) {
        RetrofitExecutor.instance.doRequest(
            scope = viewModelScope,
            serviceClass = TuiChatApi::class.java,
            requestBlock = {
                it.sendGift(type, giftID, characterId, storyId, freeReceiveKey)
            },
            callback = object : ResponseCallback<TUIChatGift?>{
                override fun onFailed(
                    response: Response<TUIChatGift?>?,
                    throwable: Throwable?
                ) {
                    // With no response at all the error code falls back to -1, so the callback
                    // always gets a non-null code on failure.
                    val errorCode = response?.errorCode ?: -1
                    val msg = response?.msg ?: "送礼失败"
                    // Failure still passes on any gift data that came back with the error
                    // response.
                    callback(false, errorCode, msg, response?.data)
                }

                override fun onSuccess(response: Response<TUIChatGift?>) {
                    val result = response.data
                    val errorCode = response.errorCode
                    // On success errorCode is passed as the response has it, and the message falls
                    // back to a fixed text when the server sends none.
                    val msg = response.msg ?: "送礼成功"
                    callback(true, errorCode, msg, result)
                }
            }
        )
    }
    /**
     * Both getters read stored preferences by a fixed key and pass an empty string as the default;
     * nothing in this class writes those keys.
     */
    companion object {
        private const val AI_CHAT_FREE_GIFT_KEY = "AI_CHAT_FREE_GIFT_KEY"
        private const val AI_CHAT_FREE_GIFT_TIPS = "AI_CHAT_FREE_GIFT_TIPS"
        fun getAiChatFreeGiftKey() = EasySharedPreferences.INSTANCE.get(AI_CHAT_FREE_GIFT_KEY, "")
        fun getAiChatFreeGiftTips() = EasySharedPreferences.INSTANCE.get(AI_CHAT_FREE_GIFT_TIPS, "")
    }


    fun getChatData(): LiveData<TUIChatData> {
        return chatData
    }

    fun getFocusedChatData(): TUIFocusedChatData? {
        return focusedChatData
    }
    fun getFocusedCharacterId(): String? {
        return focusedChatData?.character?.characterId
    }
    fun getFocusedStoryId(): String? {
        return focusedChatData?.storyId
    }

    fun getGiftRecords(): LiveData<TUIGlobalGiftRecords> {
        return giftRecords
    }

    fun getImData(): LiveData<TUIIMData> {
        return imData
    }

    /**
     * Besides the screen's lifecycle, intoChat also resets this flag to false.
     */
    fun setActivityDestroyed(destroyed: Boolean) {
        LogsManager.debug("TUIChatViewModel","activityDestroy: value::${destroyed}: hashCode=${hashCode()}")
        activityDestroyed = destroyed
    }

    /**
     * Setting true before a pending timer ends makes its check skip the reply request; intoChat
     * resets it to false.
     */
    fun setHaveSendMessage(haveSend: Boolean) {
        LogsManager.debug("TUIChatViewModel","setHaveSendMessage: haveSendMessage:${haveSend} hashCode=${hashCode()}")
        haveSendMessage = haveSend
    }

    /**
     * Guards getUserCenterComment so that only one request runs at a time.
     */
    @Volatile
    private var userCenterCommentLoading = false
    fun getUserCenterComment(viewedCharacterIds: String?, callback: (success: Boolean, result: TUIChatChapterData?) -> Unit) {
        // A call made while one is still running gets false and null at once and sends no request,
        // so callers cannot tell it from a failed request.
        if(userCenterCommentLoading) {
            callback(false, null)
            LogsManager.debug("TUIChatViewModel", "getUserCenterComment ing return")
            return
        }
        // Set before the request starts and cleared in both callback paths, each time after the
        // caller's callback has run.
        userCenterCommentLoading = true
        LogsManager.debug("TUIChatViewModel", "getUserCenterComment viewedCharacterIds ${viewedCharacterIds}")
        RetrofitExecutor.instance.doRequest(
            scope = viewModelScope,
            serviceClass = TuiChatApi::class.java,
            requestBlock = {
                it.getUserCenterComment(characterIds = viewedCharacterIds)
            },
            callback = object : ResponseCallback<TUIChatChapterData?> {
                override fun onFailed(response: Response<TUIChatChapterData?>?, throwable: Throwable?) {
                    LogsManager.debug("TUIChatViewModel", "getUserCenterComment failed errorCode=${response?.errorCode}")
                    callback(false, null)
                    userCenterCommentLoading = false
                }

                override fun onSuccess(response: Response<TUIChatChapterData?>) {
                    callback(true,response.data)
                    userCenterCommentLoading = false
                    LogsManager.debug("TUIChatViewModel", "getUserCenterComment success")
                }
            }
        )
    }

    /**
     * Written only by getCharacters and exposed read-only through getCharactersData.
     */
    private val charactersLiveData = MutableLiveData<TUICharacterList?>()

    fun getCharactersData(): LiveData<TUICharacterList?> {
        return charactersLiveData
    }

    /** Loads the character list into charactersLiveData, as the model's other loads fill theirs. */
    fun getCharacters() {
        RetrofitExecutor.instance.doRequest(
            scope = viewModelScope,
            serviceClass = TuiChatApi::class.java,
            requestBlock = {
                it.getCharacters()
            },
            callback = object : ResponseCallback<TUICharacterList?> {
                // Failure posts null, which observers see just like a success with no body.
                override fun onFailed(response: Response<TUICharacterList?>?, throwable: Throwable?) {
                    charactersLiveData.value = null
                }

                override fun onSuccess(response: Response<TUICharacterList?>) {
                    charactersLiveData.value = response.data
                }
            }
        )
    }
}
