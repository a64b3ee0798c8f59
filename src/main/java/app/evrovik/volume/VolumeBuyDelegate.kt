/*
 * Switches a shared payment panel (EvroVikView) into a whole-volume purchase state and records
 * that state in a local flag. showBuyVolume runs in a fixed sequence: it sets the recharge view's
 * fromType, sets the flag, and toggles the panel's views. It then styles the single button, passes
 * the volume texts and itself as listener to the collection view, binds volume prices and
 * discounts, sets the head picture, and finally calls refreshView. hideBuyVolume clears the flag
 * and hides only the tips and collection views. As the collection view's listener, it reports the
 * VOLUME buy type, derives detail mode from info, and handles BUY_ONE_TICKET.
 */
package app.evrovik.volume

import android.view.View
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.databinding.LayoutEvroVikBinding
import com.qq.ac.android.reader.comic.pay.data.EvroVikVolumeInfo
import com.qq.ac.android.reader.comic.pay.ui.EvroVikBuyCollectionView
import com.qq.ac.android.reader.comic.util.PayPicResolver
import com.qq.ac.android.view.EvroVikView
import com.qq.ac.android.utils.ScreenUtils
import app.log.LogsManager

/**
 * 整卷购买委托：负责阅读付费弹层中分卷购买态的展示与数据绑定。
 */
class VolumeBuyDelegate(
    private val evroVikView: EvroVikView,
    binding: LayoutEvroVikBinding
) : EvroVikBuyCollectionView.BuyCollectionListener {

    /**
     * Only showBuyVolume sets this and only hideBuyVolume clears it, so a layout change made
     * directly on evroVikView is not reflected here.
     */
    private var volumeBuyShown: Boolean = false

    /**
     * The price area, collection view, single button and tips are shown, while the tab row, price
     * pager and remember view are GONE. Bottom messages become INVISIBLE, so they keep their
     * space.
     */
    private fun applyBuyVolumeLayout() {
        evroVikView.mViewLayoutPrice?.visibility = View.VISIBLE
        evroVikView.mEvroVikBuyCollectionView?.visibility = View.VISIBLE
        evroVikView.mViewLayoutPriceTab?.visibility = View.GONE
        evroVikView.mPagerPrice?.visibility = View.GONE
        evroVikView.mViewLayoutOneBtn?.visibility = View.VISIBLE
        evroVikView.mViewLayoutBottomMsg?.visibility = View.INVISIBLE
        evroVikView.mTvBottomAccountMsg?.visibility = View.INVISIBLE
        evroVikView.mViewRemember?.visibility = View.GONE
        evroVikView.evroVikBuyTipsLayout?.visibility = View.VISIBLE
    }

    private fun updateHeadPicture() {
        // With the top bubble hidden, both the icon and the head picture size stay as they were.
        if (evroVikView.info?.isHideTopBubble == true) {
            return
        }
        evroVikView.mIvHeadPic?.setImageResource(PayPicResolver.getVolumeIcon(evroVikView.isFamousComic()))
        // The 260 by 145 dp size is converted to pixels and written into the head picture's layout
        // params object.
        evroVikView.mParamsHeadPic?.width = ScreenUtils.dpToPx(260f)
        evroVikView.mParamsHeadPic?.height = ScreenUtils.dpToPx(145f)
    }

    private fun bindVolumeInfo(volume: EvroVikVolumeInfo?) {
        val info: EvroVikInfo? = evroVikView.info
        evroVikView.evroVikTips = info?.volumeExtraInfo
        // A missing volume or field becomes an empty string, so text left from a previous panel
        // state is always overwritten, and the real money count is always cleared.
        evroVikView.mTvRealPayCount?.text = volume?.payDq ?: ""
        evroVikView.mTvRealMoneyCount?.text = ""
        evroVikView.setWelroTorDiscountInfo(volume?.vDiscountTips ?: "", volume?.vPayDq ?: "")
        evroVikView.setPriceInfo(volume?.price ?: "", volume?.savingTips ?: "", volume?.ydTips)
        evroVikView.evroVikBuyTipsLayout?.visibility = View.VISIBLE
        // A missing isEnoughPay counts as false, so without volume data the button gets the
        // not-enough state.
        evroVikView.updateOneBtnState(volume?.isEnoughPay ?: false, isBuyCollection = true)
        // Without volume data the discount is still marked, using three empty strings.
        evroVikView.discountDelegate.markDiscountSelected(
            volume?.discountCardId ?: "",
            volume?.discountPlanTips ?: "",
            volume?.discountAttention ?: ""
        )
    }

    private fun bindDiscount() {
        // The volume is read fresh from info on each call rather than kept in a field.
        val volume = evroVikView.info?.evroVikVolumeInfo
        bindVolumeInfo(volume)
        // The discount list is set up after bindVolumeInfo, and an empty volumeId is passed when
        // there is no volume.
        evroVikView.discountDelegate.setupDiscountList(
            "3",
            "3",
            0,
            volume?.volumeId ?: ""
        )
    }

    // ========== BuyCollectionListener ==========

    /**
     * 分卷购买弹层按钮事件。
     * 仅处理 BUY_ONE_TICKET：标记 collectionBuyOne 并切到 UN_READ_BUY_TICKET 布局。
     */
    override fun onBtnClick(btnType: EvroVikBuyCollectionView.BtnType) {
        // All other button types are ignored.
        if (btnType == EvroVikBuyCollectionView.BtnType.BUY_ONE_TICKET) {
            // The flag is already on info when setLayoutState runs.
            evroVikView.info?.isEvroVikCollectionBuyOne = true
            evroVikView.setLayoutState("UN_READ_BUY_TICKET")
        }
    }

    override fun isDetailMode(): Boolean {
        // A null info gives false.
        return evroVikView.info?.isHideCollectionBuyOne == true
    }

    override fun getBuyType(): EvroVikBuyCollectionView.BuyType {
        return EvroVikBuyCollectionView.BuyType.VOLUME
    }

    // ========== 对外 API ==========

    /**
     * 退出分卷购买态，隐藏购买提示与分卷购买视图。
     */
    fun hideBuyVolume() {
        // The other visibility changes made by applyBuyVolumeLayout are left in place.
        volumeBuyShown = false
        evroVikView.evroVikBuyTipsLayout?.visibility = View.GONE
        evroVikView.mEvroVikBuyCollectionView?.visibility = View.GONE
    }

    /**
     * 当前是否仍处于分卷购买态。
     */
    fun isBuyVolumeShown(): Boolean {
        return volumeBuyShown
    }

    /**
     * 展示分卷购买弹层。
     * 流程：切换分卷布局与按钮样式 -> 绑定弹层文案 -> 初始化折扣列表 -> 刷新头图。
     */
    fun showBuyVolume() {
        LogsManager.d("VolumeDelegate", "showUnReadBuyVolume: lastFromType=" + evroVikView.dqRechargeView.fromType)
        evroVikView.dqRechargeView.fromType = "TYPE_BUY_VOLUME"
        volumeBuyShown = true

        evroVikView.mTvHeadMsg?.visibility = View.GONE
        // 显示买分卷Layout
        applyBuyVolumeLayout()
        // 整卷样式( 按钮和标签 )
        com.qq.ac.android.library.manager.VipBannerStyles.applyButtonStyle(evroVikView.mBtnOneBtn,evroVikView.mIvOneBtnLabel,evroVikView.mRelOneBtnTag)

        val volume = evroVikView.info?.evroVikVolumeInfo
        val volumeStr = evroVikView.context.getString(StringResourceIds.btn_read_pay_buy_volume)
        evroVikView.mEvroVikBuyCollectionView?.setData(
            volumeStr,
            volume?.title?:"",
            volume?.volumeTips?:"",
            volume?.volumeDiscountTips?:"",
            this
        )

        // This runs after setData, so the collection view already holds the volume texts when
        // prices and discounts are bound.
        bindDiscount()

        updateHeadPicture()

        // Refresh runs last, after every field and visibility has been set.
        evroVikView.refreshView()
    }
}
