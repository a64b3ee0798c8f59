/*
 * Declares Retrofit suspend endpoints for creating, editing and reading stories and for fetching a
 * character, each returning the app's Response wrapper around a bean.
 */
package ugc.story.api

import com.qq.ac.ac.tuiugc.create.model.data.bean.AddStoryListResultBean
import com.qq.ac.ac.tuiugc.create.model.data.bean.AddStoryResultBean
import com.qq.ac.ac.tuiugc.create.model.data.bean.CharacterInfoBean
import com.qq.ac.android.network.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The GET calls place the id in the URL path; Retrofit rejects a null path value with an exception
 * before any request is made.
 */
interface StoryApi {

    /**
     * Fields go as a form-encoded body, and Retrofit leaves out any field whose value is null. In
     * updateStory the first parameter is named characterId but is sent as story_id.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST("IntelligentAgent/addStory")
    suspend fun addStory(
        @Field("character_id") characterId: String?,
        @Field("title") title: String?,
        @Field("description") description: String?,
        @Field("hidden_setting") hiddenSetting: String?,
        @Field("simple_prologue") simplePrologue: String?,
        @Field("public_state") publicState: String?,
        @Field("chat_background_pic") chatBackgroundPic: String?
    ): Response<AddStoryResultBean>?

    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST("IntelligentAgent/updateStory")
    suspend fun updateStory(
        @Field("story_id") characterId: String?,
        @Field("title") title: String?,
        @Field("description") description: String?,
        @Field("hidden_setting") hiddenSetting: String?,
        @Field("simple_prologue") simplePrologue: String?,
        @Field("public_state") publicState: String?,
        @Field("chat_background_pic") chatBackgroundPic: String?
    ): Response<AddStoryResultBean>?

    @GET("IntelligentAgent/getCharacterInfo/character_id/{character_id}")
    suspend fun getCharacterInfo(
        @Path("character_id") characterId: String?
    ): Response<CharacterInfoBean>?

    @GET("IntelligentAgent/getStoryInfo/story_ids/{story_ids}")
    suspend fun getStoryInfo(
        @Path("story_ids") storyId: String?
    ): Response<AddStoryListResultBean>?
}
