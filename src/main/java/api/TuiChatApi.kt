/*
 * Declares the chat feature's server calls as suspending Retrofit methods. Each call answers with
 * the app's Response wrapper around a bean type, or around Void? where only the outcome of the
 * call is read. The interface holds no state, and callers invoke its methods from a coroutine.
 */
package api

import com.qq.ac.android.network.Response
import com.qq.ac.tuiacbase.request.bean.TTSToken
import com.qq.ac.tuiacbase.request.bean.TUICharacterList
import com.qq.ac.tuiacbase.request.bean.TUIChatAlbumCardData
import com.qq.ac.tuiacbase.request.bean.TUIChatChapterData
import com.qq.ac.tuiacbase.request.bean.TUIChatData
import com.qq.ac.tuiacbase.request.bean.TUIChatGift
import com.qq.ac.tuiacbase.request.bean.TUIChatGiftData
import com.qq.ac.tuiacbase.request.bean.TUIClosenessRankData
import com.qq.ac.tuiacbase.request.bean.TUIGlobalGiftRecords
import com.qq.ac.tuiacbase.request.bean.TUIIMChatDetail
import com.qq.ac.tuiacbase.request.bean.TUIIMData
import com.qq.ac.tuiacbase.request.bean.TUIWhisperData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The AI character chat's requests. Paths follow the server's "Controller/method" form, under the
 * controller of the character and story requests (story.StoryService): reads and id-only actions
 * are GETs with their ids as query parameters (a null one is left out); requests that carry text
 * are form POSTs, as StoryService sends its texts.
 */
interface TuiChatApi {

    /**
     * Sends no parameters. The data is nullable, so callers must handle an answer without user
     * data.
     */
    @GET("IntelligentAgent/getImUser")
    suspend fun getImUser(): Response<TUIIMData?>

    /**
     * The first four fields are non-null and always sent, while source and from are dropped from
     * the form when null. The header names utf-8 as the body's charset.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("IntelligentAgent/intoChat")
    suspend fun intoChat(
        @Field("character_id") characterId: String,
        @Field("im_character_id") imCharacterId: String,
        @Field("story_id") storyId: String,
        @Field("pre_send_text") preSendText: String,
        @Field("source") source: String?,
        @Field("from") from: String?
    ): Response<TUIChatData?>

    /**
     * The Void? body means only whether the call succeeded is used.
     */
    @GET("IntelligentAgent/characterReply")
    suspend fun characterReply(@Query("character_id") characterId: String?): Response<Void?>

    @GET("IntelligentAgent/restartChat")
    suspend fun restartChat(
        @Query("character_id") characterId: String?,
        @Query("room_id") roomId: String?
    ): Response<Void?>

    /**
     * pageSize is a plain Int, so it is always sent, even as 0.
     */
    @GET("IntelligentAgent/getCharacterFeeds")
    suspend fun getCharacterFeeds(
        @Query("character_id") characterId: String?,
        @Query("page_size") pageSize: Int
    ): Response<TUICharacterList?>

    @GET("IntelligentAgent/getGlobalGiftRecords")
    suspend fun getGlobalGiftRecords(): Response<TUIGlobalGiftRecords?>

    /**
     * The ids go in one string, which is sent as given in the single query value.
     */
    @GET("IntelligentAgent/getImChatDetails")
    suspend fun getImChatDetails(@Query("im_character_ids") imCharacterIds: String?): Response<TUIIMChatDetail?>

    /**
     * story_id is the only field that is always present; a null character_id or chat_content is
     * left out of the form.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("IntelligentAgent/addChatReport")
    suspend fun addChatReport(
        @Field("character_id") characterId: String?,
        @Field("story_id") storyId: String,
        @Field("chat_content") chatContent: String?
    ): Response<TUIChatGift?>

    /**
     * The text goes in the form body rather than the query, so a long message does not lengthen
     * the URL.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("IntelligentAgent/preTts")
    suspend fun preTts(@Field("text") msgText: String?): Response<TTSToken?>

    @GET("IntelligentAgent/receiveChatGift")
    suspend fun receiveChatGift(@Query("character_id") characterId: String?): Response<Void?>

    /**
     * type is always sent. Each nullable id, free_receive_key included, is left out when null, so
     * one call serves gifts with or without a key.
     */
    @GET("IntelligentAgent/sendGift")
    suspend fun sendGift(
        @Query("type") type: Int,
        @Query("gift_id") giftId: String?,
        @Query("character_id") characterId: String?,
        @Query("story_id") storyId: String?,
        @Query("free_receive_key") freeReceiveKey: String?
    ): Response<TUIChatGift?>

    @GET("IntelligentAgent/getUserCenterComment")
    suspend fun getUserCenterComment(@Query("character_ids") characterIds: String?): Response<TUIChatChapterData?>

    /**
     * This call and the next three declare their data non-null, unlike the other calls of this
     * interface.
     */
    @GET("IntelligentAgent/getCharacterCards")
    suspend fun getCharacterCards(@Query("character_id") characterId: String?): Response<TUIChatAlbumCardData>

    @GET("IntelligentAgent/getCharacterUserClosenessRank")
    suspend fun getCharacterUserClosenessRank(@Query("character_id") characterId: String?): Response<TUIClosenessRankData>

    @GET("IntelligentAgent/getCharacterGifts")
    suspend fun getCharacterGifts(@Query("character_id") characterId: String?): Response<TUIChatGiftData>

    @GET("IntelligentAgent/whisper")
    suspend fun whisper(@Query("room_id") roomId: String?): Response<TUIWhisperData>

    @GET("IntelligentAgent/getCharacters")
    suspend fun getCharacters(): Response<TUICharacterList?>
}
