/*
 * Wires an artist adapter's view type, binder and data to the detail activity's presenter.
 */
package com.qq.ac.android.view.activity

import com.qq.ac.android.bean.httpresponse.ArtistList
import com.qq.ac.android.library.common.CommonRecyclerAdapter

class InitAuthorAdapterLambda(private val activity: ComicDetailActivity) : (CommonRecyclerAdapter<ArtistList>) -> Unit {

    override fun invoke(adapter: CommonRecyclerAdapter<ArtistList>) {
        adapter.apply {
            setViewTypeProvider(ArtistItemTypeLambda.INSTANCE)
            // Count and items are read from the presenter's artist_info on each call; a missing
            // presenter, basic info or list gives zero.
            setItemCountProvider { activity.readPresenter?.basicInf?.artist_info?.size ?: 0 }
            setItemBinder(ArtistBindLambda(activity))
            setItemProvider { position -> activity.readPresenter?.basicInf?.artist_info?.get(position) }
        }
    }
}
