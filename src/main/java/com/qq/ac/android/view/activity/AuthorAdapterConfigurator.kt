/*
 * Binds a CommonRecyclerAdapter of ArtistList to the artist_info list from the activity
 * presenter's basic info. The count and the item lookup both read that same list on each call.
 * Each bound row gets a shortened name, a head image and a click that opens the artist's home
 * page.
 */
package com.qq.ac.android.view.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.ArtistList
import com.qq.ac.android.library.common.CommonRecyclerAdapter
import com.qq.ac.android.library.common.UIHelper
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import com.qq.ac.android.view.RoundImageView

class AuthorAdapterConfigurator(
    private val activity: ComicDetailActivity
) {

    operator fun invoke(adapter: CommonRecyclerAdapter<ArtistList>) {
        adapter.setLayoutIdProvider { R.layout.item_comic_detail_author }
        // If the presenter, the basic info or artist_info is missing, the count is 0, so no rows
        // are bound.
        adapter.setItemCountProvider {
            (activity.getPresenter()?.getBasicInf()?.artist_info?.size ?: 0)
        }
        adapter.setBindViewAction { position: Int, artist: ArtistList?, itemView: View, holder: RecyclerView.ViewHolder ->
            val artistName: TextView = itemView.findViewById(R.id.author_title)
            val artistHead: RoundImageView = itemView.findViewById(R.id.author_head)

            // Names longer than 12 characters are cut and marked with "..."
            val tmp = artist?.artist_name
            if (tmp != null) {
                // For example, a 15-character name shows its first 12 characters followed by
                // "...".
                if (tmp.length > 12) artistName.text = (tmp.substring(0, 12) + "...")
                else artistName.text = tmp
            } else {
                artistName.text = ""
            }

            ImageLoaderHelper.getInstance().loadImage(
                activity,
                artist?.artist_head,
                artistHead
            )
            itemView.setOnClickListener {
                // A row without an artist_uin does nothing when clicked and sends no report.
                artist?.artist_uin?.let { uin ->
                    UIHelper.startUserHomePage(activity, uin)
                    activity.reportClick(activity.getAuthorModuleId(), "pic")
                }
            }
        }
        adapter.setItemProvider {
            activity.getPresenter()?.getBasicInf()?.artist_info?.get(it)
        }
    }
}
