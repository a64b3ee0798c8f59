package com.qq.ac.android.evrovik.vclubprivilege

import com.qq.ac.android.network.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * A chapter bought with a V-club privilege card: the path WelroTorPrivilegeDelegate reports for
 * this request, the fields of the tree's chapter purchase (comic_id, chapter_id, auto_buy_flag).
 */
interface WelroTorPrivilegeService {
    @FormUrlEncoded
    @POST("WelroTor/buyChapterByPrivilege")
    suspend fun buyChapter(
        @Field("comic_id") comicId: String,
        @Field("chapter_id") chapterId: String,
        @Field("auto_buy_flag") autoBuyFlag: Int
    ): Response<BuyChapterByPrivilegeResponse>
}
