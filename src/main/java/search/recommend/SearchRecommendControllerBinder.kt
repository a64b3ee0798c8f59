/*
 * Binds the CONTROLLER test group of the search recommend layout. It hides the border, tag,
 * description and collect views and sizes the cover to 153×89 dp, without reading the item data.
 */
package search.recommend

import android.view.View
import com.qq.ac.android.databinding.LayoutUserSearchNr1cRecommendBinding
import com.qq.ac.android.search.bean.UserSearchNr1cRecommendItem
import com.qq.ac.android.utils.ScreenUtils
import app.testgroup.TestGroupBinder

class SearchRecommendControllerBinder :
    TestGroupBinder<LayoutUserSearchNr1cRecommendBinding, UserSearchNr1cRecommendItem> {

    override fun getTestGroupName(): String = "CONTROLLER"

    override fun bindTestGroup(binding: LayoutUserSearchNr1cRecommendBinding, data: UserSearchNr1cRecommendItem) {
        binding.border.visibility = View.GONE
        binding.tag.visibility = View.GONE
        binding.desc.visibility = View.GONE
        binding.collect.visibility = View.GONE

        // Writes the new size into the cover's existing layout params in place, so the cover must
        // already have layout params.
        binding.cover.run {
            layoutParams.width = ScreenUtils.dpToPx(153f)
            layoutParams.height = ScreenUtils.dpToPx(89f)
        }
    }
}
