package contract

import com.qq.ac.android.bean.httpresponse.TagRankComicListResponse

/**
 * What the tag rank screen asks of its presenter: page through the tag's comic ranking and hand
 * out the loaded list and the tag's name.
 */
interface RankComicListContract {
    fun refresh()

    fun loadMore()

    fun reload()

    fun getComicList(): List<TagRankComicListResponse.ComicCard>

    fun getTagName(): String?
}
