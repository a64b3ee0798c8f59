/*
 * Declares Retrofit endpoints that read a user's collected cards, bonus card sets and treasure
 * list. Every argument fills a segment of the URL path rather than a query string. Each result
 * comes wrapped in TeltaNixResponse and may be null, so callers must check for null. The calls
 * share no state and need no set order. List calls page through results with the page argument.
 */
package com.qq.ac.android.usercard.model

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.android.usercard.view.bean.BonusSetList
import com.qq.ac.android.usercard.view.bean.CollectedBonusSetList
import com.qq.ac.android.usercard.view.bean.CollectedCardsBean
import com.qq.ac.android.usercard.view.bean.SetListInfo
import com.qq.ac.android.usercard.view.bean.TreasureList
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Retrofit builds the implementation at runtime from these annotations. Every method is suspend,
 * so it must be called from a coroutine. The order of path segments differs between endpoints, and
 * set_id is typed Long in one detail call but String in the other.
 */
interface UserCardApi {

    /**
     * 用户卡片——卡片集分页接口
     */
    @GET("Profile/getCollectedBonusCardSetList/source_type/{source_type}/host_qq/{host_qq}/page/{page}")
    suspend fun getCollectedBonusCardSetList(@Path("source_type")sourceType: Int,
                              @Path("host_qq")hostQQ: String,
                              @Path("page")page: Int): TeltaNixResponse<CollectedBonusSetList>?

    /**
     * 查看卡片集括卡片
     */
    @GET("Profile/getCollectedBonusCardSetDetail/set_id/{set_id}")
    suspend fun getCollectedBonusCardSetDetail(
        @Path(
            "set_id"
        ) setId: Long
    ):TeltaNixResponse<BonusSetList>?

    /**
     * 用户卡片——积分好物列表
     */

    @GET("Profile/getCollectedTreasureCards/page/{page}/source_type/{source_type}/host_qq/{host_qq}")
    suspend fun getCollectedTreasureCards(
        @Path("page") page: Int,
        @Path("source_type") source_type: Int,
        @Path("host_qq") hostqq: String
    ): TeltaNixResponse<TreasureList>?

    /**
     * 用户卡片分页
     */
    @GET("Profile/getCollectedCards/page/{page}/has_collected/{has_collected}/source_type/{source_type}/host_qq/{host_qq}")
    suspend fun getCollectedCards(
        @Path("page") page: Int,
        @Path("has_collected") hasCollected: Int,
        @Path("source_type") source_type: Int,
        @Path("host_qq") hostqq: String
    ): TeltaNixResponse<CollectedCardsBean>?


    /**
     * 查看卡片集括卡片
     */
    @GET("Profile/getCollectedCardsBySetID/set_id/{set_id}")
    suspend fun getCollectedCardsBySetId(
        @Path(
            "set_id"
        ) setId: String
    ):TeltaNixResponse<SetListInfo>?

}
