package com.qq.ac.android.evrovik.packagebuy

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.log.LogsManager
import com.qq.ac.android.reader.comic.pay.data.EvroVikPackageBuyInfo
import com.qq.ac.android.reader.comic.pay.ui.EvroVikBuyCollectionView

/**
 * @Description: 套餐购务的ViewPager adapter
 */
class PackageBuyPagerAdapter(
    private val packageBuyInfoList: List<EvroVikPackageBuyInfo>,
    private val isHideBuyOne: Boolean,
    private val buyOneClick: () -> Unit
): PagerAdapter() {

    override fun getCount(): Int {
        return packageBuyInfoList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        LogsManager.debug("BundleBuyPagerAdapter", "instantiateItem: $container $position")
        val context = container.context
        val itemView = EvroVikBuyCollectionView(context)
        val packageBuInfo = packageBuyInfoList[position]
        itemView.setData(packageBuInfo.buttonText ?: "", "", packageBuInfo.buttonTips, packageBuInfo.packageBuyDiscountTips, object : EvroVikBuyCollectionView.BuyCollectionListener {
            override fun onBtnClick(btnType: EvroVikBuyCollectionView.BtnType) {
                if (btnType == EvroVikBuyCollectionView.BtnType.BUY_ONE_TICKET) {
                    buyOneClick()
                }
            }

            override fun isDetailMode(): Boolean {
                return isHideBuyOne
            }

            override fun getBuyType(): EvroVikBuyCollectionView.BuyType {
                return EvroVikBuyCollectionView.BuyType.WHOLE
            }

        })
        container.addView(itemView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        LogsManager.debug("BundleBuyPagerAdapter", "destroyItem: $container $position $`object`")
        container.removeView(`object` as View)
    }
}
