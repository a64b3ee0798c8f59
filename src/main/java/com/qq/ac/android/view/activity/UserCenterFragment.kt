/*
 * Drives the user-center screen: a RecyclerView whose rows are a banner view, a profile header,
 * one row per server-described module in dataList, and a settings footer. UserCenterPresenter
 * delivers the module list through onDataLoaded, plus per-module "async" payloads.
 * mergeResponseData swaps those payloads into dataList at the indices held in asyncIndexMap, so
 * that map must be rebuilt whenever dataList is replaced. Broadcast receivers, RxBus channels,
 * EventBus events and a notice LiveData, all set up in registerListeners, keep the header, history
 * row and sign row current. onShow decides whether the page data is stale enough to reload. Taps
 * inside rows become DynamicViewBase jump actions and are reported through MtaReportUtil.
 */
package com.qq.ac.android.view.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.bean.enumstate.LoginBroadcastState
import com.qq.ac.android.bean.httpresponse.SignResponse
import com.qq.ac.android.bean.httpresponse.UserCenterResponse
import com.qq.ac.android.community.message.MessageNoticeManager
import com.qq.ac.android.eventbus.event.HybrideSendMessageChangeAvatar
import com.qq.ac.android.eventbus.event.HybrideSendMessageGetTaskReward
import com.qq.ac.android.library.LottieUtil
import com.qq.ac.android.library.common.DialogHelper
import com.qq.ac.android.library.common.UIHelper
import com.qq.ac.android.library.common.UserTaskHelper
import com.qq.ac.android.library.common.hybride.WebInterfaceHelper
import com.qq.ac.android.library.db.facade.CacheFacade
import com.qq.ac.android.library.db.facade.ComicFacade
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.library.manager.TaskManager
import com.qq.ac.android.library.manager.ThemeManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.UserCenterPresenter
import com.qq.ac.android.report.beacon.BeaconUtil
import com.qq.ac.android.report.mtareport.util.ItemTypeUtil
import com.qq.ac.android.report.mtareport.util.MtaReportUtil
import app.rxbus.RxBus
import com.qq.ac.android.user.UpdateProfileSuccessEvent
import com.qq.ac.android.utils.GsonUtil
import com.qq.ac.android.utils.KeyboardUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.SharedPreferencesUtil
import com.qq.ac.android.utils.StringUtil
import com.qq.ac.android.utils.skin.SkinManager
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.LevelNumView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.SwipRefreshRecyclerView
import com.qq.ac.android.view.UserHeadView
import com.qq.ac.android.view.dynamicview.DyViewDisplayNone
import com.qq.ac.android.view.dynamicview.DynamicViewBase
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ButtonsData
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.SubViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.fragment.dialog.SigninDialog
import com.qq.ac.android.view.interfacev.IUserCenter
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.custom.CustomUserCard1r1cCreator
import com.qq.ac.android.view.uistandard.custom.CustomUserCard1rNcCanSlide
import com.qq.ac.android.view.uistandard.custom.CustomUserCard1rNcMedium
import com.qq.ac.android.view.uistandard.custom.CustomUserCard1rNcSmall
import com.qq.ac.android.view.uistandard.custom.CustomUserCardWelroTor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.functions.Action1

/**
 * Serves as the IUserCenter view for UserCenterPresenter and as the click target handed to every
 * module row through setIView. The presenter callbacks and the click overrides below therefore all
 * work on the same dataList and asyncIndexMap.
 */
class UserCenterFragment : ComicBaseFragment(), IUserCenter {
    /**
     * Set by the channel 31 history handler when a newly inserted entry has no cover. The next
     * onShow then asks the presenter for history once through loadHistoryIfNeeded, which clears
     * the flag.
     */
    private var historyPending = false//标记是否需要拉取漫画历史记录详情
    override fun getMtaPageId(): String {
        return "UserCenterPage"
    }

    private var adapter: InfoListAdapter? = null
    /**
     * These keys are compared with the async field of modules and sub-items. They decide login
     * gating, sign handling, row refreshes and history reporting.
     */
    private val userMessageKey = "user_message"
    private val weeklyTaskKey = "weekly_task"
    private val signKey = "sign"
    private val eventCenterKey = "event_center"
    private val gachaponKey = "gachapon_machine"
    private val dbMallKey = "db_mall"
    /**
     * Key of the history module. Its index in asyncIndexMap locates the history row for exposure
     * reports, deletions and reading-progress updates.
     */
    private val historyKey = "user_history_comic_v2"

    init {
        ScreenUtils.dpToPx(240.0f)
    }

    private var recyclerView: RefreshRecyclerview? = null
    private var presenter: UserCenterPresenter? = null
    /**
     * Adapter position, not dataList index, of the row whose first child is the sign entry,
     * recorded when that row is bound. It stays -1 until such a row is bound, and onSignResult
     * then rebinds nothing.
     */
    private var signItemIndex = -1
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Modules shown between the header and the footer; element i is drawn at adapter position i +
     * 2, which is why callers notify 1 + index + 1.
     */
    private var dataList = ArrayList<DynamicViewData>()
    /**
     * Maps a module's async key to its index in dataList. Only buildAsyncIndexMap fills it, so it
     * is stale whenever dataList has been replaced and the map has not been rebuilt.
     */
    private var asyncIndexMap = HashMap<String, Int>()
    /**
     * Handles a tap on an item inside a module row in three steps: it reports the click, gates
     * task entries behind login, and otherwise builds and starts the jump action.
     */
    override fun onSubViewClick(
        view: View,
        module_id: String,
        position: Int,
        info: DySubViewActionBase,
        withPosition: Boolean
    ) {
        // History items are always reported under the fixed "history" module at position 1. Other
        // items use position + 1 when withPosition is set (position 2 reports as 3). Otherwise the
        // tap counts as a button click titled by the item's view title.
        if (info.async == historyKey) {
            MtaReportUtil.reportItemClick(
                this,
                "history",
                ItemTypeUtil.ItemType.COMIC_VIEW,
                (info.action?.params?.comic_id ?: ""),
                1,
                getSessionId("history"),
                ""
            )
        } else if (withPosition) {
            MtaReportUtil.reportItemClick(
                this,
                module_id,
                ItemTypeUtil.ItemType.COMIC_VIEW,
                (info.action?.params?.comic_id ?: ""),
                position + 1,
                getSessionId(module_id),
                ""
            )
        } else {
            MtaReportUtil.reportButtonClick(this, module_id, info.view?.title ?: "")
        }
        //任务类入口未登录时拦截，先去登录
        if ((info.async == weeklyTaskKey || info.async == eventCenterKey ||
                    info.async == dbMallKey || info.async == gachaponKey)
            && !LoginManager.isLogin()) {
            // A logged-out tap on any of the four task keys opens login instead, and no jump
            // action runs for it.
            UIHelper.showLoginActivity(activity)
        } else {
            // For the sign entry, a logged-in user gets the sign dialog. Closing the dialog
            // reloads sign info, which leads to onSignResult rebinding the sign row.
            if (info.async == signKey) {
                if (LoginManager.isLogin()) {
                    DialogHelper.showSignDialog(activity, object : SigninDialog.OnSignDialogDisminnListener {
                        override fun onDismiss() {
                            presenter?.loadSignInfo()
                        }

                    }, 2)
                } else {
                    UIHelper.showLoginActivity(activity)
                }
            }
            // item_seq takes the raw item position. module_seq is the adapter position of view
            // minus one: a module at adapter position 2 gives 1, and a missing layout manager
            // gives -1. trace_id ties the jump to this page visit through pageStartTime.
            val action = DynamicViewBase.getAction(info.action)
            info.item_seq = position
            action.params?.module_seq = (layoutManager?.getPosition(view) ?: 0) - 1
            action.params?.trace_id = traceId
            // activity!! throws if the fragment is no longer attached when the tap arrives.
            action.startToJump(activity!!, action, getSessionId(module_id))
        }
    }

    /**
     * Jumps first, then reports. Known action names map to fixed module ids, and both club actions
     * share "v_join". Any other action is reported under module_id with the button title.
     */
    override fun onButtonClick(view: View, module_id: String, info: ButtonsData) {
        val action = DynamicViewBase.getAction(info.action)
        action.params?.title = info.title
        action.params?.module_seq = (layoutManager?.getPosition(view) ?: 0) - 1
        action.startToJump(activity!!, action, getSessionId(module_id))
        when {
            TextUtils.equals("user/download", info.action?.name ?: "") -> {
                MtaReportUtil.reportButtonClick(this, "offline", "offline")
            }
            TextUtils.equals("user/history", info.action?.name ?: "") -> {
                MtaReportUtil.reportButtonClick(this, "history", "history")
            }
            TextUtils.equals("user/message", info.action?.name ?: "") -> {
                MtaReportUtil.reportButtonClick(this, module_id, info.title)
            }
            TextUtils.equals("v_club/home", info.action?.name ?: "") -> {
                MtaReportUtil.reportButtonClick(this, "v_join", "v_join")
            }
            TextUtils.equals("v_club/join", info.action?.name ?: "") -> {
                MtaReportUtil.reportButtonClick(this, "v_join", "v_join")
            }
            else -> {
                MtaReportUtil.reportButtonClick(this, module_id, info.title)
            }
        }
    }

    /**
     * Opens the main activity with argument 0 and reports "more" under "history". context must be
     * an Activity or the cast throws.
     */
    override fun onHistoryMoreClick() {
        UIHelper.showMainActivity(context as Activity, 0)
        MtaReportUtil.reportButtonClick(this, "history", "more")
    }

    /**
     * Only errorCode 2 is handled. If modules are already shown, the async data carried by the
     * error response is still merged. Any other code, a null response or an empty dataList leaves
     * the page unchanged.
     */
    override fun onResponseError(response: UserCenterResponse?) {
        if (response?.errorCode == 2) {
            if (dataList.size == 0) {
                return
            } else {
                mergeResponseData(response)
            }
        }
    }

    /**
     * Created in initRecyclerView and also handed to every slidable card, so horizontal scrolling
     * inside a card ends in the same exposure report.
     */
    private var scrollListener: OnScrollListener? = null

    inner class OnScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }

        /**
         * reportVisibleItems runs only when a scroll comes to rest; dragging and settling states
         * report nothing.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> reportVisibleItems()
            }
        }
    }

    /**
     * Lays rows out as position 0 the banner (headerView), 1 the profile header, 2 to size + 1 the
     * modules of dataList, and the last position the footer.
     */
    inner class InfoListAdapter : HeaderAndFooterAdapter() {
        var headHolder: HeadHolder? = null
        /**
         * These view types and the banner's 100 must stay distinct from DyViewStyle ordinals,
         * because the ordinals are used directly as view types for module rows.
         */
        private val headerViewType: Int = 1000
        private val footerViewType: Int = 1001
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                0 -> { //banner 布局
                    100
                }
                1 -> { //header 布局
                    headerViewType
                }
                // Checked only after 0 and 1. With an empty dataList, itemCount is 3, so position
                // 2 is the footer.
                itemCount - 1 -> { //Footer 布局
                    footerViewType
                }
                else -> {
                    // Module rows use the ordinal of their style from dyViewStyleMap. An unknown
                    // or null style falls back to the DY_DISPLAY_NONE ordinal.
                    val data = dataList[position - 2]
                    dyViewStyleMap[data.style]?.ordinal
                        ?: UserCenterFragment.Companion.DyViewStyle.DY_DISPLAY_NONE.ordinal
                }
            }
        }

        override fun getItemCount(): Int {
            // Three fixed rows (banner, header, footer) plus one per module. For example, 4
            // modules give 7 rows, with the modules at 2 to 5 and the footer at 6.
            return dataList.size + 3
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is HeadHolder -> {
                    bindHeader(holder)
                }
                is FooterHolder -> {
                    bindFooter(holder)
                }
                is InfoHolder -> {
                    val data = dataList[position - 2]
                    // A module whose first child carries the sign key records this adapter
                    // position for onSignResult; if several such rows are bound, the last one
                    // bound wins.
                    if (data.children.isNullOrEmpty().not() && data.children?.get(0)?.async == signKey) {
                        signItemIndex = position
                    }
                    // The row view receives this fragment as its click target before its data.
                    // Every bind also passes the module to reportDyViewExposure, which does its
                    // own de-duplication.
                    val data2 = dataList[position - 2]
                    (holder.itemView as DynamicViewBase).setIView(this@UserCenterFragment)
                    (holder.itemView as DynamicViewBase).data = data2
                    //曝光
                    reportDyViewExposure(data)
                }
            }
        }

        /**
         * Maps each view type to a holder. Module types create the matching card view, and the
         * slidable card is given scrollListener.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                100 -> {
                    createHeaderAndFooterViewHolder(headerView)
                }
                headerViewType -> {
                    // The header holder is also kept in headHolder so that refreshHeaderVisibility
                    // can inspect and rebind it outside normal binding.
                    headHolder = HeadHolder(LayoutInflater.from(activity).inflate(com.qq.ac.android.R.layout.layout_usercenter_header, parent, false))
                    headHolder!!
                }
                footerViewType -> {
                    FooterHolder(LayoutInflater.from(activity).inflate(com.qq.ac.android.R.layout.layout_usercenter_footer, parent, false))
                }
                UserCenterFragment.Companion.DyViewStyle.DY_DISPLAY_NONE.ordinal -> {
                    InfoHolder(DyViewDisplayNone(context!!))
                }
                UserCenterFragment.Companion.DyViewStyle.DY_USER_CARD_1RNC_CAN_SLIDE.ordinal -> {
                    InfoHolder(CustomUserCard1rNcCanSlide(context!!).apply { setOnScrollListener(scrollListener) })
                }
                UserCenterFragment.Companion.DyViewStyle.DY_USER_CARD_1RNC_SMALL.ordinal -> {
                    InfoHolder(CustomUserCard1rNcSmall(context!!))
                }
                UserCenterFragment.Companion.DyViewStyle.DY_USER_CARD_1R1C_CREATOR.ordinal -> {
                    InfoHolder(CustomUserCard1r1cCreator(context!!))
                }
                UserCenterFragment.Companion.DyViewStyle.USER_CARD_1RNC_MEDIUM.ordinal -> {
                    InfoHolder(CustomUserCard1rNcMedium(context!!))
                }
                UserCenterFragment.Companion.DyViewStyle.USER_CARD_1R1C_V_CLUB.ordinal -> {
                    InfoHolder(CustomUserCardWelroTor(context!!))
                }
                else -> {
                    // DY_DEFAULT and any unexpected view type get the display-none view.
                    InfoHolder(DyViewDisplayNone(context!!))
                }
            }
        }

        /**--------------------------------------------ViewHolder------------------------------------------------------- */
        inner class InfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        /**
         * Holds the profile header views, looked up once when the holder is created; bindHeader
         * fills them on every bind.
         */
        inner class HeadHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val mainLayout: FrameLayout = itemView.findViewById(com.qq.ac.android.R.id.main)
            val userMsgLayout: RelativeLayout = itemView.findViewById(com.qq.ac.android.R.id.layout_user_msg)
            val headView: UserHeadView = itemView.findViewById(com.qq.ac.android.R.id.head)
            val nameView: ThemeTextView = itemView.findViewById(com.qq.ac.android.R.id.name)
            val welroTorIcon: ImageView = itemView.findViewById(com.qq.ac.android.R.id.v_club_icon)
            val levelView: LevelNumView = itemView.findViewById(com.qq.ac.android.R.id.level)
            val readGiftLayout: RelativeLayout = itemView.findViewById(com.qq.ac.android.R.id.read_gift_layout)
            val accountLayout: RelativeLayout = itemView.findViewById(com.qq.ac.android.R.id.user_center_account_layout)
            val accountDesc: ThemeTextView = itemView.findViewById(com.qq.ac.android.R.id.account_desc)
            val readPrizeDesc: ThemeTextView = itemView.findViewById(com.qq.ac.android.R.id.read_prize_desc)
            val readPrizeIcon: LottieAnimationView = itemView.findViewById(com.qq.ac.android.R.id.read_prize_icon)
            val readPrizeText: ThemeTextView = itemView.findViewById(com.qq.ac.android.R.id.read_prize_text)

            init {
                // Static icon shown until bindHeader plays the read-prize animation in this view.
                readPrizeIcon.setImageResource(com.qq.ac.android.R.drawable.icon_user_center_read_prize)
            }
        }

        inner class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val rootView: View = itemView
            val settingLayout: View = itemView.findViewById<View>(com.qq.ac.android.R.id.layout_setting)
            val nightSetTips: ThemeTextView = itemView.findViewById(com.qq.ac.android.R.id.night_set_tips)
            val nightSetBtn: ThemeImageView = itemView.findViewById(com.qq.ac.android.R.id.night_set_btn)
            val sexSetBtn: LottieAnimationView = itemView.findViewById(com.qq.ac.android.R.id.sex_set_btn)
            val helpLayout: View = itemView.findViewById<View>(com.qq.ac.android.R.id.layout_help)
            val redPoint: View = itemView.findViewById<View>(com.qq.ac.android.R.id.red_point)
            val vipLayout: View = itemView.findViewById<View>(com.qq.ac.android.R.id.layout_vip)
            val vipTime: ThemeTextView = itemView.findViewById<ThemeTextView>(com.qq.ac.android.R.id.vip_time)
        }

        /****************************** 头部控件点击事件 */
        inner class HeaderOnClickListener : View.OnClickListener {
            /**
             * A logged-out tap opens login; a logged-in tap opens the user's own home page for
             * LoginManager.getUin(). The click is reported either way.
             */
            override fun onClick(v: View) {
                if (!LoginManager.isLogin()) {
                    UIHelper.showLoginActivity(activity)
                } else {
                    UIHelper.showUserHomePage(activity, true, LoginManager.getUin())
                }
                MtaReportUtil.reportButtonClick(this@UserCenterFragment, "v_user", "v_user")
            }
        }

        inner class LevelOnClickListener : View.OnClickListener {
            /**
             * Same login gate as the header: the level page opens only for a logged-in user, and
             * the click is always reported.
             */
            override fun onClick(v: View) {
                if (!LoginManager.isLogin()) {
                    UIHelper.showLoginActivity(activity)
                } else {
                    UIHelper.showLevelActivity(activity)
                }
                MtaReportUtil.reportButtonClick(this@UserCenterFragment, "level", "level")
            }
        }

        inner class ReadPrizeOnClickListener : View.OnClickListener {
            override fun onClick(v: View) {
                // Logged in, the tap opens the read task page and posts on RxBus channel 55 with a
                // null payload. Logged out, it opens login.
                if (LoginManager.isLogin()) {
                    UIHelper.startViewJump(activity, "", "user/read_task", "")
                    RxBus.getDefault().post(55, null)
                } else {
                    UIHelper.showLoginActivity(activity)
                }
                MtaReportUtil.reportButtonClick(
                    this@UserCenterFragment,
                    "readreward",
                    "readreward"
                )
            }
        }

        inner class AccountOnClickListener : View.OnClickListener {
            override fun onClick(v: View) {
                // The account page needs login; the click is reported regardless.
                if (LoginManager.isLogin()) {
                    UIHelper.startActivity(activity, UserAccountActivity::class.java)
                } else {
                    UIHelper.showLoginActivity(activity)
                }
                MtaReportUtil.reportButtonClick(this@UserCenterFragment, "account", "account")
            }
        }

        /***************************** 尾部控件点击事件 */
        inner class NightOnClickListener(val footerHolder: FooterHolder) : View.OnClickListener {
            /**
             * The button image and tip are switched before the theme call. The tip always names
             * the opposite mode, the one the next tap will select.
             */
            override fun onClick(v: View) {
                if (!ThemeManager.isNightMode()) {//切换至夜间模式
                    footerHolder.nightSetBtn.setImageResource(com.qq.ac.android.R.drawable.user_center_night)
                    footerHolder.nightSetTips.setText("点击切换日间模式")
                    MtaReportUtil.reportButtonClick(this@UserCenterFragment, "nighttime", "nighttime")
                    ThemeManager.switchToNight()
                } else {//切换至日间模式
                    footerHolder.nightSetBtn.setImageResource(com.qq.ac.android.R.drawable.user_center_day)
                    footerHolder.nightSetTips.setText("点击切换夜间模式")
                    MtaReportUtil.reportButtonClick(this@UserCenterFragment, "daytime", "daytime")
                    ThemeManager.switchToDay()
                }
            }
        }

        inner class SexOnClickListener(val lottie: LottieAnimationView) : View.OnClickListener {
            /**
             * Toggles the stored sex type between 1 and 2, refreshes the skin and plays the
             * matching transition. Any other stored value is left as it is with no animation, yet
             * the sync below still runs.
             */
            override fun onClick(v: View) {
                if (SharedPreferencesUtil.getSexType() == 1) {
                    SharedPreferencesUtil.setSexType(2)
                    SkinManager.getInstance().refreshSkin()
                    LottieUtil.playAsset(lottie, "lottie/user/boy_to_girl.json", "", false)
                    MtaReportUtil.reportButtonClick(
                        this@UserCenterFragment,
                        "female",
                        "female"
                    )
                } else if (SharedPreferencesUtil.getSexType() == 2) {
                    SharedPreferencesUtil.setSexType(1)
                    SkinManager.getInstance().refreshSkin()
                    LottieUtil.playAsset(lottie, "lottie/user/girl_to_boy.json", "", false)
                    MtaReportUtil.reportButtonClick(this@UserCenterFragment, "male", "male")
                }
                // The coroutine runs on GlobalScope's default dispatcher, so it is not tied to the
                // fragment. It reads the type after the toggle above, and the presenter is told
                // only when the user is logged in.
                GlobalScope.launch {
                    //同步性别偏好
                    val sex = SharedPreferencesUtil.getSexType()
                    if (LoginManager.isLogin()) {
                        presenter?.updateSexType(sex)
                    }
                }
            }
        }

        inner class SettingOnClickListener : View.OnClickListener {
            override fun onClick(v: View) {
                UIHelper.startActivity(activity, SettingActivity::class.java)
                MtaReportUtil.reportButtonClick(this@UserCenterFragment, "set", "set")
            }
        }

        inner class HelpOnClickListener : View.OnClickListener {
            override fun onClick(v: View) {
                // Clearing the help red point and then rebinding every row lets bindFooter hide
                // redPoint. A logged-out tap only opens login.
                if (LoginManager.isLogin()) {
                    UIHelper.showHelpActivity(activity)
                    MessageNoticeManager.clearHelpRedPoint()
                    adapter?.notifyDataSetChanged()
                } else {
                    UIHelper.showLoginActivity(activity)
                }
                MtaReportUtil.reportButtonClick(this@UserCenterFragment, "help", "help")
            }
        }

        inner class VipOnClickListener : View.OnClickListener {
            /**
             * Opens the VIP list with no login check and no report.
             */
            override fun onClick(v: View) {
                UIHelper.startActivity(activity, VipListActivity::class.java)
            }
        }

        /************************ 更新头部 */
        fun bindHeader(view: HeadHolder) {
            // Fills the header from LoginManager on every bind. Click listeners are recreated each
            // time, and headHolder is pointed at the holder just bound.
            if (LoginManager.isLogin()) { //已登陆
                view.nameView.setText(LoginManager.getNickName())
                // The year badge requires both checks; plain membership shows the regular badge;
                // otherwise the badge is hidden.
                if(LoginManager.isYearWelroTor()&&LoginManager.isWelroTor()){
                    view.welroTorIcon.visibility = View.VISIBLE
                    view.welroTorIcon.setImageResource(com.qq.ac.android.R.drawable.v_club_year_icon)
                }else if(LoginManager.isWelroTor()){
                    view.welroTorIcon.visibility = View.VISIBLE
                    view.welroTorIcon.setImageResource(com.qq.ac.android.R.drawable.v_club_icon)
                } else {
                    view.welroTorIcon.visibility = View.GONE
                }
                view.levelView.setLevelBig(LoginManager.getLevelType(), LoginManager.getLevel())
                view.headView.apply {
                    setHeadUrl(LoginManager.getHeadUrl())
                    setHeadFrameUrl(LoginManager.getHeadFrameUrl())
                    setVipType(LoginManager.getVipType())
                }
                if (!TextUtils.isEmpty(LoginManager.getAccountDesc())) {
                    view.accountDesc.text = LoginManager.getAccountDesc()
                } else {
                    view.accountDesc.text = "填饱我的小金库"
                }
                // A negative weekly count shows "--". Counts above 999 are capped in the text, so
                // 1200 shows as 999+.
                if (MessageNoticeManager.getWeeklyReadMinutes() >= 0) {
                    if (MessageNoticeManager.getWeeklyReadMinutes() > 999) {
                        view.readPrizeDesc.text = "本周已读999+分钟"
                    } else {
                        view.readPrizeDesc.text = "本周已读" + MessageNoticeManager.getWeeklyReadMinutes() + "分钟"
                    }
                    // readMinutes holds the count the prize animation last played for, so
                    // rebinding with the same count does not replay it. For example, 30 plays
                    // once, and a later bind with 45 plays again.
                    if (MessageNoticeManager.hasReadPrize() && (readMinutes == null || readMinutes != MessageNoticeManager.getWeeklyReadMinutes())) {//有阅读奖励
                        showLottie(view.readPrizeIcon, "lottie/user/read_prize.json")
                    }
                    readMinutes = MessageNoticeManager.getWeeklyReadMinutes()
                } else {
                    view.readPrizeDesc.text = "本周已读--分钟"
                }
                if (MessageNoticeManager.hasReadPrize()) {
                    view.readPrizeText.text = "来领奖啦"
                } else {
                    view.readPrizeText.text = "阅读领奖"
                }
                // Only getWelroTorType() == 2 gets the club background; every other value uses the
                // default header background.
                if(LoginManager.getWelroTorType()==2){
                    view.mainLayout.setBackgroundResource(com.qq.ac.android.R.drawable.user_center_v_club_head_bg)
                }else{
                    view.mainLayout.setBackgroundResource(com.qq.ac.android.R.drawable.bg_user_center_header)
                }
            } else {
                // Logged-out state uses placeholder texts, passes (-1, 12) to the level view, and
                // clears avatar and frame. readMinutes is reset to -1 so the first logged-in bind
                // with a prize and a non-negative count plays the animation.
                view.nameView.setText("点我登录")
                view.levelView.setLevelBig(-1, 12)
                view.accountDesc.text = "填饱我的小金库"
                view.readPrizeDesc.text = "登录查看阅读时长"
                view.readPrizeText.text = "阅读领奖"
                view.headView.apply {
                    setHeadUrl("")
                    setHeadFrameUrl("")
                    setVipType(0)
                }
                readMinutes = -1
                view.mainLayout.setBackgroundResource(com.qq.ac.android.R.drawable.bg_user_center_header)
                view.welroTorIcon.visibility = View.GONE
            }
            view.userMsgLayout.setOnClickListener(HeaderOnClickListener())
            view.levelView.setOnClickListener(LevelOnClickListener())
            view.readGiftLayout.setOnClickListener(ReadPrizeOnClickListener())
            view.accountLayout.setOnClickListener(AccountOnClickListener())
            headHolder = view
        }

        /**
         * Plays an asset animation, parsing it from assets only the first time and keeping the
         * composition in lottieCache under the asset path. Without an activity nothing loads or
         * plays, and a null composition is not cached.
         */
        private fun showLottie(c: LottieAnimationView, b: String) {
            if(lottieCache.containsKey(b)){
                LottieUtil.playComposition(c,lottieCache[b])
            }else if(activity!=null){
                LottieComposition.Factory.fromAssetFileName(activity, b
                ) { composition ->
                    if (composition!=null) {
                        lottieCache[b] = composition
                        LottieUtil.playComposition(c,composition)
                    }
                }
            }
        }

        /**
         * Reflects the current theme, shows the membership expiry only for logged-in VIP users,
         * and mirrors the help red point. Listeners are recreated on each bind.
         */
        fun bindFooter(holder: FooterHolder) {
            if (ThemeManager.isNightMode()) {
                holder.nightSetBtn.setImageResource(com.qq.ac.android.R.drawable.user_center_night)
                holder.nightSetTips.setText("点击切换日间模式")
            } else {
                holder.nightSetBtn.setImageResource(com.qq.ac.android.R.drawable.user_center_day)
                holder.nightSetTips.setText("点击切换夜间模式")
            }
            // hasPlayedSexAnim lives on the fragment, so the reversed intro animation plays only
            // on the first footer bind of this fragment instance.
            if (!hasPlayedSexAnim) {
                hasPlayedSexAnim = true
                if (SharedPreferencesUtil.getSexType() == 1) {
                    // Each type plays, reversed, the transition that the toggle uses when
                    // switching to that type.
                    playLottieReverse(holder.sexSetBtn, "lottie/user/girl_to_boy.json")
                } else if (SharedPreferencesUtil.getSexType() == 2) {
                    playLottieReverse(holder.sexSetBtn, "lottie/user/boy_to_girl.json")
                }
            }
            if (LoginManager.isLogin() && LoginManager.isVip()) {
                holder.vipLayout.visibility = View.VISIBLE
                // A null expire time is formatted as 0.
                holder.vipTime.text = "到期时间：" + StringUtil.formatDate(LoginManager.getVipExpireTime() ?: 0L)
            } else {
                holder.vipLayout.visibility = View.GONE
            }
            if (MessageNoticeManager.hasHelpRedPoint()) {
                holder.redPoint.visibility = View.VISIBLE
            } else {
                holder.redPoint.visibility = View.GONE
            }
            holder.nightSetBtn.setOnClickListener(NightOnClickListener(holder))
            holder.sexSetBtn.setOnClickListener(SexOnClickListener(holder.sexSetBtn))
            holder.vipLayout.setOnClickListener(VipOnClickListener())
            holder.settingLayout.setOnClickListener(SettingOnClickListener())
            holder.helpLayout.setOnClickListener(HelpOnClickListener())
        }

        /**
         * Uses the same cache as showLottie but plays the animation reversed.
         */
        private fun playLottieReverse(c: LottieAnimationView, b: String) {
            if (lottieCache.containsKey(b)) {
                LottieUtil.playReverse(c, lottieCache[b])
            } else {
                LottieComposition.Factory.fromAssetFileName(
                    activity, b
                ) { composition ->
                    if (composition != null) {
                        lottieCache[b] = composition
                        LottieUtil.playReverse(c, composition)
                    }
                }
            }
        }

    }

    companion object {
        /**
         * Ordinals of this enum are the module view types. dyViewStyleMap never produces
         * DY_DEFAULT.
         */
        enum class DyViewStyle {
            DY_DEFAULT, DY_DISPLAY_NONE, DY_USER_CARD_1RNC_CAN_SLIDE, DY_USER_CARD_1RNC_SMALL, DY_USER_CARD_1R1C_CREATOR, USER_CARD_1RNC_MEDIUM, USER_CARD_1R1C_V_CLUB
        }

        /**
         * Maps server style names to view styles; unlisted names fall back to DY_DISPLAY_NONE in
         * getItemViewType.
         */
        val dyViewStyleMap = mapOf(
            "display_none" to DyViewStyle.DY_DISPLAY_NONE,
            "user_card_1rnc_can_slide" to DyViewStyle.DY_USER_CARD_1RNC_CAN_SLIDE,
            "user_card_1rnc_small" to DyViewStyle.DY_USER_CARD_1RNC_SMALL,
            "user_card_1r1c_creator" to DyViewStyle.DY_USER_CARD_1R1C_CREATOR,
            "user_card_1rnc_medium" to DyViewStyle.USER_CARD_1RNC_MEDIUM,
            "user_card_1r1c_v_club" to DyViewStyle.USER_CARD_1R1C_V_CLUB
        )
    }
    /**********************************************************生命周期------------------------------------------------------- */
    private var pageStartTime = 0L
    /**
     * Inflated in onCreateView and read by initRecyclerView, which onViewCreated calls afterwards.
     */
    private lateinit var rootView: View
    private var hasPlayedSexAnim = false
    /**
     * True between onShow and onHide. While it holds, the notice observer rebinds the header
     * directly.
     */
    private var isPageShown = false
    /**
     * True before the first onShow, and set again by the notice observer while the page is hidden.
     * onShow then rebinds the header once if no reload is due.
     */
    private var isFirstResume = true
    /**
     * Equal to 600000 ms and compared with the time stamped by onDataLoaded.
     */
    private val refreshIntervalMs = 10 * 60 * 1000//10分钟内从后台切换无需刷新用户接口
    /**
     * The cached response from loadCachedResponse. Its isDefault flag tells onShow that the page
     * still shows cached data.
     */
    private var response: UserCenterResponse? = null

    /**
     * Rebuilt on each access from the beacon prefix and pageStartTime, so it changes with each
     * onShow; before the first onShow its time part is 0.
     */
    private val traceId: String
        get() = BeaconUtil.getTraceIdPrefix() + "_" + pageStartTime + "_UserCenterPage_-1_50100"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(com.qq.ac.android.R.layout.fragment_usercenter, container, false)
        return rootView
    }
    /**
     * The order matters. initRecyclerView creates the adapter and presenter that the cache load
     * and the network loads rely on, and it registers the listeners that need viewLifecycleOwner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        loadCachedResponse()
        loadUserCenter(false)
        requestUserInfo()
        // The guide flag is only cleared to false here.
        if (SharedPreferencesUtil.readBoolean("isNeedShowUserCenterGuide7.19", true)) {
            SharedPreferencesUtil.writeBoolean("isNeedShowUserCenterGuide7.19", false)
        }
    }

    override fun onHide() {
        super.onHide()
        isPageShown = false
    }

    /**
     * Each show styles the status bar, stamps pageStartTime, handles pending history, rebinds the
     * message row, re-reports exposure and checks the header badge, then takes at most one reload
     * path.
     */
    override fun onShow() {
        super.onShow()
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
        pageStartTime = System.currentTimeMillis()
        loadHistoryIfNeeded()//重新加载历史记录
        notifyHistoryChanged()//刷新用户消息模块
        reportVisibleItems()//重新上报曝光事件
        refreshHeaderVisibility() //刷新头部vip图标显示
        // Cached data always reloads. Otherwise, a stored refresh time older than
        // refreshIntervalMs reloads both user info and the page; for example, showing 11 minutes
        // later gives 660000 > 600000. A stored time of 0 never takes that branch.
        if (response?.isDefault == true) {
            loadUserCenter(false)//如果是缓存数据就刷新接口
        } else if (SharedPreferencesUtil.getUserCenterRefreshTime() != 0L && System.currentTimeMillis() - SharedPreferencesUtil.getUserCenterRefreshTime() > refreshIntervalMs) {
            //超过10分钟则刷新个人中心
            requestUserInfo()
            loadUserCenter(false)
        } else if (isFirstResume) {
            //从缓存显示进入时，更新一次红点数据
            adapter?.notifyItemChanged(1)
        }
        isFirstResume = false
        isPageShown = true
    }
    /**********************************************************刷新页面数据------------------------------------------------ */

    override fun onDataLoaded(list: ArrayList<DynamicViewData>) {
        // Replaces the module list with the presenter's result. buildAsyncIndexMap must run before
        // requestAsyncItems reads the keys and before mergeResponseData writes the cached async
        // payloads into the new list by index.
        dataList.clear()
        dataList.addAll(list)
        notifyHistoryChanged()
        adapter?.notifyDataSetChanged()
        buildAsyncIndexMap()
        requestAsyncItems()
        mergeResponseData(presenter?.getAsyncResponse())
        // Marks the shown data as live so onShow stops treating it as cached, and stamps the time
        // onShow compares with refreshIntervalMs.
        response?.isDefault = false
        SharedPreferencesUtil.setUserCenterRefreshTime(System.currentTimeMillis())
    }

    private fun initRecyclerView() {
        // The list lives inside SwipRefreshRecyclerView. Pull-to-refresh here only ends the
        // refresh on the next main-loop pass and loads nothing.
        recyclerView = rootView.findViewById<SwipRefreshRecyclerView>(com.qq.ac.android.R.id.recycler_frame).recyclerView
        recyclerView?.setUniversalHeaderLoading()
        recyclerView?.setRefreshEnable(true)
        recyclerView?.setLoadMoreEnable(false)//列表暂时不加载更多
        recyclerView?.setOnRefreshListener(object : RefreshRecyclerview.RefreshListener {
            override fun onRefresh() {
                Handler().post {
                    recyclerView?.refreshComplete()
                }
            }
        })
        // layoutManager is kept for module_seq lookups in click handlers and for finding the
        // history row view in reportVisibleItems.
        layoutManager = CustomLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        layoutManager?.orientation = RecyclerView.VERTICAL
        recyclerView?.layoutManager = layoutManager
        adapter = InfoListAdapter()
        recyclerView?.adapter = adapter
        recyclerView?.isFocusableInTouchMode = false
        scrollListener = OnScrollListener()
        recyclerView?.addOnScrollListener(scrollListener!!)
        // The presenter exists only from this point, so safe calls on presenter made before
        // onViewCreated do nothing.
        presenter = UserCenterPresenter(this@UserCenterFragment)
        registerListeners()//初始化完数据后再注册，避免空指针
    }

    /**
     * Joins every async key, each followed by "|", into one request. Keys a and b give "a|b|", in
     * HashMap order rather than list order. Nothing is sent when the map is empty.
     */
    private fun requestAsyncItems() {
        if (asyncIndexMap.isNotEmpty()) {
            var asyncKeyList = ""
            for (async in asyncIndexMap.keys) {
                asyncKeyList += async + "|"
            }
            presenter?.loadAsyncData(asyncKeyList)
        }
    }

    /**
     * Always reloads the page. Sign info is also reloaded when isRefresh is true or when
     * UserTaskHelper reports no pending sign-in.
     */
    private fun loadUserCenter(isRefresh: Boolean) {
        presenter?.loadPageData()
        if (!isRefresh
            && UserTaskHelper.isSigninPending()) {

        } else {
            presenter?.loadSignInfo()
        }
    }

    /**
     * When LoginManager reports membership but the header badge is still hidden, the header is
     * rebound and the async modules are requested again. If headHolder is missing, the visibility
     * check is false and nothing happens.
     */
    private fun refreshHeaderVisibility() {
        if (LoginManager.isWelroTor()||LoginManager.isYearWelroTor()) {
            if (adapter?.headHolder?.welroTorIcon?.visibility == View.GONE) {
                adapter?.bindHeader(adapter!!.headHolder!!)
                requestAsyncItems()
            }
        }
    }

    /**
     * Shows the presenter's cached page before the network answers and merges the cached async
     * payloads into it. The response reference is kept for onShow's isDefault check.
     */
    private fun loadCachedResponse() {
        response = presenter?.getCacheResponse()
        if (response != null && response?.data != null) {
            dataList.clear()
            dataList.addAll(response?.data!!)
            adapter?.notifyDataSetChanged()
            buildAsyncIndexMap()
            mergeResponseData(presenter?.getAsyncResponse())
        }
    }

    /**
     * Tears down the presenter's subscriptions and every listener from registerListeners, whose
     * handlers use the adapter bound to this view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.unSubscribe()
        unregisterListeners()
    }

    override fun onRefreshCompleted() {

    }

    override fun onLoadCompleted() {
    }

    /**
     * A successful response with is_sign 2 stores the missed days and the JSON under SIGN_DATA.
     * The sign row is rebound whenever its position is known, whatever the result.
     */
    override fun onSignResult(response: SignResponse) {
        if (response.isSuccess() && response.is_sign == 2) {//签到成功，更新缓存
            SharedPreferencesUtil.setSignMissDays(response.miss_days)
            var toSave = GsonUtil.toJson(response)
            CacheFacade.saveCache("SIGN_DATA", toSave)
        }
        if (signItemIndex >= 0) {
            adapter?.notifyItemChanged(signItemIndex)
        }
    }

    /**********************************************************签到---------------------------------------------------------------------------- */
    private var signSuccReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // A sign-success broadcast reloads sign info, which ends in onSignResult.
        override fun onReceive(context: Context, intent: Intent) {
            presenter?.loadSignInfo()
        }
    }
    private val tabClickReceiver = object : BroadcastReceiver() {
        // A tab-click broadcast smoothly scrolls the list back to the top.
        override fun onReceive(context: Context, intent: Intent) {
            (recyclerView?.smoothScrollToPosition(0))
        }
    }
    /**----------------------------------广播接收器---------------------------------------------------------------------- */
    /**
     * 用户登录操作监听接收器
     *
     */
    private val loginStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the login action is handled, and its state extra must be a LoginBroadcastState
            // or the cast throws.
            if (intent.action == "com.qq.ac.intent.action.ACTION_USER_LOGIN") {
                val state = intent.getSerializableExtra("state") as LoginBroadcastState
                when (state) {
                    LoginBroadcastState.LOGIN_SUCCESS//登录成功
                    -> {
                        // Login success passes isRefresh true, so sign info always reloads along
                        // with the page.
                        needRefreshUser = true
                        loadUserCenter(true)
                    }
                    LoginBroadcastState.LOGOUT//退出登录
                    -> {
                        // Logout reloads the page and clears the children of the history module
                        // before rebinding every row. The history row is then drawn without
                        // entries until new data arrives.
                        needRefreshUser = true
                        loadUserCenter(false)
                        mergeResponseData(null)
                        for (data in dataList) {
                            if (data.async == historyKey) {
                                data.children = null
                            }
                        }
                        adapter?.notifyDataSetChanged()
                    }
                    LoginBroadcastState.REFRESH_SUCCESS//刷新成功：
                    -> adapter?.notifyItemChanged(1)
                    else -> {
                    }
                }
            }
        }
    }
    private var needRefreshUser = false
    private var readMinutes: Int? = 0 //标识阅读课动画显示过的阅读时长，处理重复播放问题
    /**
     * Keyed by asset path and filled by both showLottie and playLottieReverse.
     */
    private val lottieCache = HashMap<String, LottieComposition>()//缓存动画，处理重复播放问题

    /**
     * 登录状态下拉取用户信息，等级提升时弹出提示
     */
    private fun requestUserInfo() {
        if (!LoginManager.isLogin()) {
            return
        }
        // Nothing runs when logged out. On the main thread, a non-null result rebinds the header.
        // The level-up dialog shows when the stored last level is 0 or more and below the current
        // level, for example 5 stored and 6 now.
        GlobalScope.launch(Dispatchers.Main) {
            val info = LoginManager.fetchUserBusinessInfo()
            if (info != null) {
                adapter?.notifyItemChanged(1)
            }
            if (SharedPreferencesUtil.getLastUserLevel() >= 0
                && SharedPreferencesUtil.getLastUserLevel() < (LoginManager.getLevel() ?: 0)) {
                DialogHelper.showLevelUpDialog(activity)
            }
        }
    }

    /**
     * 尝试拉取历史记录
     */
    private fun loadHistoryIfNeeded() {
        // Acts only when historyPending is set. It requests just the history key from the
        // presenter when the history module exists and the list is not empty, and clears the flag
        // on those exits and after the request.
        if (!historyPending) {
            return
        }
        try {
            //尝试获取漫画历史，作异步加载
            if (!asyncIndexMap.containsKey(historyKey)) {
                historyPending = false
                return
            }
            if (dataList.size == 0) {
                historyPending = false
                return
            }
            val index = asyncIndexMap[historyKey] ?: -1
            if (index < 0) {
                return
            }
            if (historyPending) {
                presenter?.loadAsyncData(historyKey)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        historyPending = false
    }

    /**
     * 刷新用户消息模块
     */
    private fun notifyHistoryChanged() {
        // Rebinds only the first module whose async is the user-message key, at adapter position
        // index + 2.
        for (data in dataList) {
            if (userMessageKey != data.async) {
                continue
            } else {
                adapter?.notifyItemChanged(1 + dataList.indexOf(data) + 1)
                break
            }
        }
    }

    /**
     * Reports the visible items of the history row. Position index + 2 is looked up in the layout
     * manager, which returns null when that row is not laid out, and then nothing is reported.
     */
    private fun reportVisibleItems() {
        //漫画历史记录曝光上报，adapter为null时不处理
        if (adapter != null && asyncIndexMap.containsKey(historyKey)) {
            try {
                val index = asyncIndexMap[historyKey] ?: -1
                if (index < 0) {
                    return
                }
                val view = layoutManager?.findViewByPosition(index + 2)
                if (view is DynamicViewBase) {
                    if (view.data == null) {
                        return
                    }
                    val visiableChild = mutableListOf<DySubViewActionBase>()
                    // Each child with a picture is reported once, because its pic goes into
                    // exposureReportList and later passes skip it. The reported position is its
                    // 1-based place among the visible children.
                    for (subView in view.visiableChildList) {
                        if (!TextUtils.isEmpty(subView.view?.pic) && !exposureReportList.contains(subView.view?.pic)) {
                            if (view.data != null) {
                                val index = view.visiableChildList.indexOf(subView)
                                MtaReportUtil.reportItemView(
                                    this,
                                    "history",
                                    ItemTypeUtil.ItemType.COMIC_VIEW,
                                    (subView.action?.params?.comic_id ?: ""),
                                    1 + index,
                                    getSessionId("history"),
                                    ""
                                )
                                exposureReportList.add(subView.view?.pic ?: "")
                                //已经上报，现加入
                                visiableChild.add(subView)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes list into the first history entry of the presenter's cached async response that
     * already has children, then saves that response. A response without data is not saved.
     */
    private fun updateHistoryChildren(list: ArrayList<DySubViewActionBase>) {
        val response = presenter?.getAsyncResponse()
        response?.data?.apply {
            for (index in this.indices) {
                if (this[index].async == historyKey && this[index].children != null) {
                    this[index].children = list
                    break
                }
            }
            presenter?.saveAsyncResponse(response)
        }
    }

    /**
     * Rebuilds the key-to-index map from dataList. Modules without an async key are skipped but
     * still advance the index, and a key seen twice keeps the later index; for example, [a, "", b]
     * maps a to 0 and b to 2.
     */
    fun buildAsyncIndexMap() {
        asyncIndexMap.clear()
        var index = 0
        for (data in dataList) {
            if (!TextUtils.isEmpty(data.async)) {
                LogUtil.info("NovelHomeActivity", "setAsyncData index =  $index")
                asyncIndexMap[data.async!!] = index
            }
            index++
        }
    }

    /**
     * Reports a module exposure whenever a row is bound, skipping display_none rows. Ids come from
     * the async key or the action name, and history adds a second "offline" id. Both are sent only
     * when checkIsNeedReport passes, after the id is recorded with addAlreadyReportId.
     */
    private fun reportDyViewExposure(data: DynamicViewData) {
        if (data.style == "display_none") {
            return//当前的item没有数据，所以不上报曝光
        }
        var moduleId = ""
        var title = ""
        var item_id = ""
        var content = ""
        if (historyKey == data.async ?: "") {
            moduleId = "history"
            title = "history"
            item_id = "offline"
            content = "offline"
        } else if (TextUtils.equals("user/message", data.action?.name ?: "")) {
            moduleId = data.module_id
            title = data.view?.title ?: ""
        } else if (TextUtils.equals("v_club/home", data.action?.name ?: "")) {
            moduleId = "v_join"
            title = "v_join"
        } else if (TextUtils.equals("v_club/join", data.action?.name ?: "")) {
            moduleId = "v_join"
            title = "v_join"
        } else {
            moduleId = data.module_id
            title = data.view?.title ?: ""
        }
        if (checkIsNeedReport(moduleId)) {
            addAlreadyReportId(moduleId)
            //上报模块item曝光
            MtaReportUtil.reportModuleViewExt(
                this,
                moduleId,
                title,
                ""
            )
            if(!TextUtils.isEmpty(item_id)){
                MtaReportUtil.reportModuleViewExt(
                    this,
                    item_id,
                    content,
                    ""
                )
            }
        }
    }

    /**
     * Swaps each async payload into dataList at the index from asyncIndexMap, so
     * buildAsyncIndexMap must already have run on the current list. A null response, or a response
     * without data, does nothing. Exposure is re-reported through post, after the rebound rows are
     * laid out.
     */
    private fun mergeResponseData(response: UserCenterResponse?) {
        try {
            if (dataList.size == 0) {
                return
            }
            //获取异步数据
            val data = response?.data ?: return
            //首先移除掉空异步的数据
            val filterData = data.filter {
                !TextUtils.isEmpty(it.async)
            }
            for (item in filterData) {
                if (!TextUtils.isEmpty(item.async)) {
                    val index = asyncIndexMap[item.async]!!
                    dataList[index] = item
                }
            }
            notifyHistoryChanged()
            adapter?.notifyDataSetChanged()
            //异步数据更新后重新上报曝光
            recyclerView?.post {
                reportVisibleItems()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registers receivers, LiveData and bus handlers. unregisterListeners undoes all of them
     * except the LiveData observer, which is removed with viewLifecycleOwner.
     */
    private fun registerListeners() {
        //注册签到广播接收器
        BroadcastManager.registerSignSuccessReceiver(signSuccReceiver)
        //注册标签点击显示广播接收器
        BroadcastManager.registerTabClickReceiver(context, tabClickReceiver)
        //注册登录监听
        BroadcastManager.registerLoginReceiver(context, loginStateReceiver)
        // A notice change rebinds the user-message row right away. The header is rebound now if
        // the page is shown; otherwise isFirstResume makes the next onShow do it.
        MessageNoticeManager.getNoticeLiveData().observe(viewLifecycleOwner, Observer<Boolean> {
            notifyHistoryChanged()
            //页面可见时直接刷新，否则等下次显示时刷新
            if (isPageShown) {
                adapter?.notifyItemChanged(1)
            } else {
                isFirstResume = true
            }
        })
        // Channel 37 carries a "|"-separated list; each piece is cut at the first "_" to get a
        // comic id, so "12_3|45_6" gives 12 and 45. History children matching an id, by action or
        // view comic_id, are removed from the shown row.
        RxBus.getDefault().register(this, 37, Action1<String> { message ->
            /**
             * 移除历史记录中被删除的漫画
             */
            val new_list = arrayListOf<String>()
            try {
                if (!asyncIndexMap.containsKey(historyKey)) {
                    return@Action1
                }
                if (dataList.size <= 0) {
                    return@Action1
                }
                if (message == null) {
                    return@Action1
                }
                val index = asyncIndexMap[historyKey] ?: -1
                if (index < 0) {
                    return@Action1
                }
                val sub_data_list = dataList[index].children
                if (sub_data_list == null || sub_data_list.size == 0) {
                    return@Action1
                }
                val list = message.split("|")
                for (i in list.indices) {
                    new_list.add(list[i].split("_")[0])
                }
                //更新数据
                val removeList = ArrayList<DySubViewActionBase>()
                for (vl in sub_data_list) {
                    if (new_list.contains(vl.action?.params?.comic_id) || new_list.contains(vl.view?.comic_id)) {
                        removeList.add(vl)
                    }
                }
                sub_data_list.removeAll(removeList)
                if (removeList.size != 0) {
                    // The row is rebound only if at least one child was removed.
                    adapter?.notifyItemChanged(1 + index + 1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return@Action1
            }
            // The cached async response is pruned separately, because mergeResponseData would
            // otherwise put its history entries back. Entries match by action or view comic_id,
            // like the on-screen pass. A null data or children list throws, and the catch drops
            // the rest silently. removeList is shared across every history entry in
            // the response.
            try {
                val removeList = ArrayList<DySubViewActionBase>()
                val response = presenter?.getAsyncResponse() as UserCenterResponse
                for (i in response.data!!.indices){
                    if(response.data!![i].async == historyKey){
                        for(j in response.data!![i].children!!.indices){
                            if (new_list.contains(response.data!![i].children!![j].action?.params?.comic_id) || new_list.contains(response.data!![i].children!![j].view?.comic_id)) {
                                removeList.add(response.data!![i].children!![j])
                            }
                        }
                        for(vl in removeList){
                            response.data!![i].children!!.remove(vl)
                        }
                    }
                }
                presenter?.saveAsyncResponse(response)
            } catch (ee: Exception) {
                //异常时不做处理
            }
        })
        //阅读记录数据更新
        RxBus.getDefault().register(this, 31, Action1<String> { message ->
            if (asyncIndexMap.containsKey(historyKey)) {
                // Channel 31's message is a comic id and must parse as an Int for
                // ComicFacade.getHistory. A matching history child gets the new progress text and
                // chapter, moves to the front, is saved to the cache and has its row rebound. For
                // H5 comics, a match on the view comic_id also counts.
                if (dataList.size != 0 && message != null) {
                    val index = asyncIndexMap[historyKey] ?: -1
                    if (index < 0) {
                        return@Action1
                    }
                    //记录为空时new一个
                    if (dataList[index].children == null) {
                        dataList[index].children = arrayListOf()
                    }
                    val sub_data_list = dataList[index].children!!
                    //更新数据
                    val history = ComicFacade.getHistory(message.toInt())
                    for (vl in sub_data_list) {
                        val comic_id = vl.action?.params?.comic_id ?: ""
                        if (message == comic_id ||
                            (history?.isH5Comic() == true
                                    && history.comic_id == vl.view?.comic_id)
                        ) {
                            val history = ComicFacade.getHistory(message.toInt())
                            if (history != null) {
                                vl.view?.description = history.lastReadSeqno.toString() + "话/" + history.lated_seqno + "话"
                                vl.action?.params?.chapter_id = history.chapter_id
                                if (history.isH5Comic()) {
                                    vl.action?.params?.url = history.chapter_url
                                    vl.view?.comic_id = history.comic_id
                                    vl.view?.chapter_id = history.chapter_id
                                }
                                // The list is changed during the loop, but return follows at once,
                                // so iteration never continues over the changed list.
                                sub_data_list.remove(vl)
                                sub_data_list.add(0, vl)
                                updateHistoryChildren(sub_data_list)
                                adapter?.notifyItemChanged(1 + index + 1)
                                return@Action1
                            }
                        }
                    }
                    //没有命中历史数据，通过缓存生成“历史”控件显示数据，插入至显示列表第一项，并且去除最后一项
                    if (sub_data_list.size >= 10) {
                        sub_data_list.removeAt(sub_data_list.size - 1)
                    }
                    val subViewData = SubViewData(
                        pic = history?.extra_cover_url ?: "",
                        title = history?.title ?: "",
                        description = "${history?.lastReadSeqno}话/${history?.lated_seqno}话",
                        comic_id = history?.comic_id ?: "",
                        chapter_id = history?.chapter_id ?: ""
                    )
                    val param = ActionParams(
                        comic_id = history?.comic_id,
                        chapter_id = history?.chapter_id,
                        url = history?.chapter_url
                    )
                    // An empty chapter_url gives a comic/view action; otherwise the action is
                    // webview/ac with that url.
                    val view_action = if (TextUtils.isEmpty(history?.chapter_url)) {
                        ViewAction("comic/view", param)
                    } else {
                        ViewAction("webview/ac", param)
                    }
                    val newSubViewAction = DySubViewActionBase(subViewData, null, view_action, null, 0, "")
                    sub_data_list.add(0, newSubViewAction)
                    updateHistoryChildren(sub_data_list)
                    adapter?.notifyItemChanged(1 + index + 1)
                    //封面为空时标记需要重新拉取历史记录
                    if (TextUtils.isEmpty(history?.cover_url)) {
                        // The next onShow then fetches history once through loadHistoryIfNeeded.
                        historyPending = true
                    }
                }
            }
        })
        // Channel 44 rebinds every row. Channel 46 reloads the page when its value is true, and
        // reloads sign info too unless a sign-in is pending.
        RxBus.getDefault().register(this, 44, Action1<String> {
            adapter?.notifyDataSetChanged()
        })
        RxBus.getDefault().register(this, 46, Action1<Boolean> {
            if (it) {
                loadUserCenter(false)
            }
        })

        EventBus.getDefault().register(this)
    }

    /**
     * Undoes registerListeners, unregistering receivers with the activity as context, hiding the
     * keyboard and detaching the scroll listener.
     */
    private fun unregisterListeners() {
        RxBus.getDefault().unSubscribe(this, 31)
        RxBus.getDefault().unSubscribe(this, 37)
        RxBus.getDefault().unSubscribe(this, 44)
        RxBus.getDefault().unSubscribe(this, 46)
        //解注册签到广播接收器
        BroadcastManager.unregisterReceiver(activity, signSuccReceiver)
        //解注册标签广播接收器
        BroadcastManager.unregisterReceiver(activity, tabClickReceiver)
        BroadcastManager.unregisterReceiver(activity, loginStateReceiver)
        KeyboardUtils.hideKeyboard(activity)
        //解注册滑动监听
        scrollListener?.also {
            recyclerView?.removeOnScrollListener(it)
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * 处理更新用户信息，主动刷新个人信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // 在ui线程执行
    fun updateProfileSuccessEvent(data: UpdateProfileSuccessEvent) {
        // Applies only a non-empty nickname or signature. The header is rebound and the user info
        // persisted only when at least one of them changed.
        if (!LoginManager.isLogin()) {
            return
        }
        var needNotice = false
        if (!TextUtils.isEmpty(data.nickName)) {
            LoginManager.setNickName(data.nickName)
            needNotice = true
        }
        if (!TextUtils.isEmpty(data.signature)) {
            LoginManager.setSignature(data.signature)
            needNotice = true
        }
        if (needNotice) {
            adapter?.notifyItemChanged(1)
            LoginManager.saveUserInfo(LoginManager.getUserInfo())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // 在ui线程执行
    fun hybrideSendMessageChangeAvatarEvent(data: HybrideSendMessageChangeAvatar) {
        // Stores the avatar from the event params, rebinds the header and persists the user info;
        // the event is ignored when logged out.
        if (!LoginManager.isLogin()) {
            return
        }
        LoginManager.setAvatar(data.params.getString(WebInterfaceHelper.AVATAR))
        adapter?.notifyItemChanged(1)
        LoginManager.saveUserInfo(LoginManager.getUserInfo())
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // 在ui线程执行
    fun hybrideSendMessageGetTaskRewardEvent(data: HybrideSendMessageGetTaskReward) {
        // Passes the task type from the event params to TaskManager; the event is ignored when
        // logged out.
        if (!LoginManager.isLogin()) {
            return
        }
        TaskManager.getInstance().handleTaskReward(data.params.getString(WebInterfaceHelper.TASK_TYPE))
    }

}
