package db

import com.qq.ac.android.bookshelf.cartoon.request.bean.CartoonRecommendInfo
import com.qq.ac.android.bookshelf.cartoon.request.bean.CollectionCartoonInfo

/**
 * What BookShelfCartoonModel reports back to the animation shelf page: the loading state, the
 * collections and recommendations it loaded, and the outcome of each add, like and delete.
 */
interface ICartoonBookShelf {
    fun showLoading()

    fun hideLoading()

    fun showError()

    fun onNotLoggedIn()

    fun onCollectionLoaded(list: List<CollectionCartoonInfo>, isNoMore: Boolean, isRefresh: Boolean)

    fun onRecommendLoaded(list: List<CartoonRecommendInfo>)

    fun showRecommendEmpty()

    fun hideRecommend()

    fun showRedPoint()

    fun onRecommendAdded(info: CartoonRecommendInfo)

    fun onRecommendSaved(info: CartoonRecommendInfo)

    fun onDeleteSucceeded()

    fun onDeleteFailed()

    fun onCollectionAdded(info: CollectionCartoonInfo)

    fun onCollectionRemoved(info: CollectionCartoonInfo)

    fun onLikeAdded(info: CollectionCartoonInfo)

    fun onLikeRemoved(info: CollectionCartoonInfo)
}
