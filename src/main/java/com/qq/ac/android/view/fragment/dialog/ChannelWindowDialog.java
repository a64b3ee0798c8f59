/*
 * Shows a full-screen popup that pages through channel windows, one ChannelWindowItem per list
 * entry, where the user can claim a page's gift or hide the popup for today. Pages change by arrow
 * taps (itemListener) or swipes (pageChangeListener). Each selected page is stored as shown
 * through CommentDbFacade and reported as an exposure at most once. Gift taps go through
 * itemCallback to ChannelGiftPresenter, and the GiftView callback showChannelItem records claimed
 * positions in successPositions so rebuilt pages keep that state. The ReportTarget methods at the
 * end tag every report with the page id "PopupPage".
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.ChannelWindowResponse;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.library.db.facade.CommentDbFacade;
import com.qq.ac.android.presenter.ChannelGiftPresenter;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.report.util.PageParamsUtil;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.KeyEncoder;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.StringUtils;
import com.qq.ac.android.utils.TimeUtils2;
import com.qq.ac.android.view.ChannelWindowItem;
import com.qq.ac.android.view.dialog.LegacyFullScreenDialog;
import com.qq.ac.android.view.dynamicview.bean.SubViewData;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ralratix.beacon.ReportTarget;
import app.log.LogsManager;
import toast.ToastHelper;
import ui.view.GiftView;

public class ChannelWindowDialog extends LegacyFullScreenDialog implements View.OnClickListener, GiftView, ReportTarget {
    private Activity activity;
    /**
     * Must be non-null and non-empty at construction, because initView reads item 0 outside any
     * try block. The adapter uses its size as the page count.
     */
    public List<ChannelWindowResponse.ChannelDySubViewActionBase> channelList;
    private ViewPager viewPager;
    private ChannelPagerAdapter pagerAdapter;
    private RelativeLayout cancelLayout;
    private RelativeLayout linChooseLayout;
    private ImageView chooseImage;
    private View rootView;
    private ChannelGiftPresenter presenter;
    /**
     * Positions whose gift was claimed while this dialog exists. isGiftSent reads this set when a
     * page view is rebuilt.
     */
    private Set<Integer> successPositions = new HashSet<>();
    /**
     * Index of the selected page, changed only in onPageSelected. It starts at 0, which matches
     * the page the pager opens on.
     */
    private int currentPosition;

    // 切换到相邻的页面
    private ChannelWindowItem.PageSwitchListener itemListener = new ChannelWindowItem.PageSwitchListener() {
        @Override
        public void onRightClick() {
            // Example: with 3 pages and currentPosition 2, the check 2 < 2 fails, so the right
            // arrow does nothing on the last page.
            if (currentPosition < channelList.size() - 1) {
                viewPager.setCurrentItem(currentPosition + 1, true);
                ChannelWindowResponse.ChannelDySubViewActionBase channelDySubViewActionBase = channelList.get(viewPager.getCurrentItem());
                String id = channelDySubViewActionBase.getModuleId();
                reportWindowEvent(id, "change", channelDySubViewActionBase.getWindowType());
            }
        }

        @Override
        public void onLeftClick() {
            if (currentPosition > 0) {
                viewPager.setCurrentItem(currentPosition - 1, true);
                ChannelWindowResponse.ChannelDySubViewActionBase channelDySubViewActionBase = channelList.get(viewPager.getCurrentItem());
                String id = channelDySubViewActionBase.getModuleId();
                reportWindowEvent(id, "change", channelDySubViewActionBase.getWindowType());
            }
        }
    };

    // 领取礼物与关闭弹窗的回调
    private ItemCallback itemCallback = new ItemCallback() {

        @Override
        public boolean isGiftSent(int position) {
            return successPositions.contains(position);
        }

        @Override
        public void onGiftClick(int position, ChannelWindowItem itemView) {
            // A null list or a position past the end ends the tap without a request.
            if (channelList == null || position >= channelList.size()) {
                return;
            }
            try {
                ChannelWindowResponse.ChannelDySubViewActionBase item = channelList.get(position);
                SubViewData view = item.getView();
                // Pages without a special gift id have nothing to claim, so the tap is dropped
                // silently.
                if (view == null || TextUtils.isEmpty(view.getSpecialGiftId())) {
                    return;
                }
                String giftId = view.getSpecialGiftId();

                // The request carries the page's source id, built from "PopupPage" and its module
                // id, and the item view, which showChannelItem takes to show the claimed state.
                presenter.claimGift(giftId, position, getFromId(item.getModuleId()), itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void close() {
            ChannelWindowDialog.this.dismiss();
        }
    };
    private ArrayList<Integer> reportedPositions = new ArrayList<>();//避免滑动的时候重复上报曝光


    /**
     * Creates the presenter with this dialog as its GiftView and builds the UI at once. The first
     * page is therefore recorded and reported during construction, not when show() is called.
     */
    public ChannelWindowDialog(Activity context, List<ChannelWindowResponse.ChannelDySubViewActionBase> channelList) {
        super(context);
        this.activity = context;
        this.channelList = channelList;
        this.presenter = new ChannelGiftPresenter(this);
        initView();
    }

    /**
     * 初始化ui
     */
    private void initView() {
        rootView = LayoutInflater.from(activity).inflate(LayoutRes2.dialog_channel_window, null);
        setContentView(rootView);
        viewPager = (ViewPager) rootView.findViewById(ViewIds.viewpager);
        cancelLayout = (RelativeLayout) rootView.findViewById(ViewIds.cancel);
        chooseImage = (ImageView) rootView.findViewById(ViewIds.iv_choose);
        linChooseLayout = (RelativeLayout) rootView.findViewById(ViewIds.lin_choose);
        chooseImage = (ImageView) rootView.findViewById(ViewIds.iv_choose);

        cancelLayout.setOnClickListener(this);
        linChooseLayout.setOnClickListener(this);

        // Back and outside touches close the popup; Dialog.cancel ends in dismiss, so these paths
        // also send the "close" report.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        pagerAdapter = new ChannelPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Places the pager 40% of the way down the space left beside a 383 dp card, and the cancel
        // row 30 dp above it. Example: on a 2000 px screen where 383 dp is 1149 px, topMargin is
        // (2000 - 1149) * 0.4 = 340 px.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
        ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) cancelLayout.getLayoutParams();
        lp.topMargin = (int) ((ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(383.0f)) * 0.4);
        viewPager.setLayoutParams(lp);
        lp2.topMargin = lp.topMargin - ScreenUtils.dpToPx(30.0f);
        cancelLayout.setLayoutParams(lp2);
        // Records when the popup was last shown, in seconds.
        AppPreferences.setLastShowChannelTime(TimeUtils2.getCurrentTimeSeconds());
        // ViewPager fires no onPageSelected for its initial page, so page 0 is recorded and
        // reported here directly.
        reportItemExposure(0);
        try {
            reportShow(channelList.get(0).getModuleId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a click event for a window action: the module id is the event type, the name is the
     * category ("change", "close" or "hide" in this class), and the window type is the extra.
     */
    private void reportWindowEvent(String modId, String name, String windowType) {
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder()
                .withPageInfo(this)
                .withEventType(modId)
                .withCategoryName(name)
                .withExts(windowType));
    }

    /**
     * Sends a view event with a count of 1, carrying the window type, group and gift type as
     * extras.
     */
    private void reportExposure(String modId, ViewAction viewAction, String fromId, String windowType2,String group,String giftType) {
        BeaconReportUtil.INSTANCE.reportView(new ReportBuilder()
                .withPageInfo(this)
                .withEventType(modId)
                .withViewAction(viewAction)
                .withCount(1)
                .withExts(windowType2,group, giftType));
    }

    /**
     * Sends a module show event, once from initView for the first page.
     */
    private void reportShow(String modId) {
        BeaconReportUtil.INSTANCE.reportPageMod(new ReportBuilder()
                .withPageInfo(this)
                .withEventType(modId));
    }

    /**
     * Every selection stores the page as shown, keyed by a hash of the item's toString. It goes to
     * the type-2 store when the view or its window type is missing or equals 2, and to the regular
     * store otherwise. The exposure report goes out at most once per position.
     */
    private void reportItemExposure(int position) {
        ChannelWindowResponse.ChannelDySubViewActionBase item = channelList.get(position);
        if (item.getView() == null || item.getView().getWindowType() == null || item.getView().getWindowType() == 2) {
            CommentDbFacade.saveType2WindowShown(KeyEncoder.hashString(item.toString()));
        } else {
            CommentDbFacade.saveWindowShown(KeyEncoder.hashString(item.toString()));
        }
        if (!reportedPositions.contains(position)) {
            String modId = item.getModuleId();
            String giftType = "";
            if (item.getView()!=null){
                // Concatenating with "" turns the gift type into text; without a view it stays
                // empty.
                giftType=item.getView().getGiftType()+"";
            }
            reportExposure(modId, item.getAction(), getFromId(modId),item.getWindowType2(),item.getGroup(),giftType);
            reportedPositions.add(position);
        }
    }

    /**
     * 礼物领取结果回调
     */
    @Override
    public void onGiftSent(@Nullable String giftId, @Nullable AddGiftResponse response, @Nullable Throwable e) {
        // Shows the server's message, or a fixed failure notice when there is none. It then logs
        // the throwable under "ChannelGiftPresenter" with the gift id, message and error code (0
        // when there is no response).
        try {
            String errorMsg = "";
            if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                errorMsg = response.getMsg();
            }
            if (TextUtils.isEmpty(errorMsg)) {
                ToastHelper.showNoticeToast("领取失败啦！通往二次元的链路不稳定，稍后再试试吧");
            } else {
                ToastHelper.showNoticeToast(errorMsg);
            }
            final int errorCode = response != null ? response.getErrorCode() : 0;
            HashMap<String, String> map = new HashMap<>();
            map.put("giftId", giftId);
            map.put("msg", errorMsg);
            map.put("code", String.valueOf(errorCode));
            LogsManager.instance.reportException("ChannelGiftPresenter", e, map);
        } catch (Exception ep) {
            ep.printStackTrace();
        }
    }

    /**
     * 刷新按钮选择状态
     */
    public void refreshChooseState() {
        // The checkbox shows as ticked only if "don't show" was set after today's start, so the
        // tick clears itself on each new day.
        if (AppPreferences.getNotShowChannelSelectedTime() > TimeUtils2.getTodayStartSeconds()) {
            chooseImage.setImageResource(DrawableRes2.channel_window_selected_white);
        } else {
            chooseImage.setImageResource(DrawableRes2.channel_window_unselect_white);
        }
    }

    @Override
    public void addAlreadyReportId(@Nullable String... ids) {
        if (ids == null) {
            return;
        }
        PageParamsUtil.addAlreadyReportId(this, StringUtils.joinWithSeparator(ids, "_"));
    }

    @Override
    public void showChannelItem(int position, ChannelWindowItem itemView) {
        //领取了
        successPositions.add(position);
        itemView.setGiftSuccess();
    }

    @Override
    public boolean checkIsNeedReport(@Nullable String... ids) {
        // Null ids return false, so nothing is reported for them.
        if (ids == null) {
            return false;
        }
        return PageParamsUtil.isNotAlreadyReported(this, StringUtils.joinWithSeparator(ids, "_"));
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The arrow handlers bound-check against this value, so it must hold the newly
            // selected page.
            currentPosition = position;
            // Swiping back to a seen page stores it as shown again, but reportedPositions stops a
            // second exposure report.
            reportItemExposure(position);
            List<ChannelWindowResponse.ChannelDySubViewActionBase> data = new ArrayList<>();
            data.add(channelList.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
        try {
            ChannelWindowResponse.ChannelDySubViewActionBase channelDySubViewActionBase = channelList.get(viewPager.getCurrentItem());
            String id = channelDySubViewActionBase.getModuleId();
            reportWindowEvent(id, "close", channelDySubViewActionBase.getWindowType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setReportContextId(@Nullable String id) {
        PageParamsUtil.setContextId(this, id);
    }

    @Override
    public void show() {
        super.show();
    }

    private class ChannelPagerAdapter extends PagerAdapter {
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page whenever the data set
            // changes. Claim state therefore has to come from successPositions, not from the old
            // views.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return channelList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, final int position) {
            ChannelWindowItem itemView = new ChannelWindowItem(ChannelWindowDialog.this,activity, channelList.get(position), position, itemCallback, itemListener);
            viewGroup.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            viewGroup.removeView((View) object);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // The cancel row closes the popup; the checkbox row toggles "don't show today" and then
        // refreshes its icon.
        int i = v.getId();
        if (i == ViewIds.cancel) {
            dismiss();

        } else if (i == ViewIds.lin_choose) {
            // If the box was ticked today, this clears it. Otherwise it stores the current time
            // and reports "hide" for the current page.
            if (AppPreferences.getNotShowChannelSelectedTime() > TimeUtils2.getTodayStartSeconds()) {
                AppPreferences.clearNotShowChannelSelectedTime();
            } else {
                AppPreferences.setNotShowChannelSelectedTime(TimeUtils2.getCurrentTimeSeconds());
                ChannelWindowResponse.ChannelDySubViewActionBase channelDySubViewActionBase = channelList.get(viewPager.getCurrentItem());
                String id = channelDySubViewActionBase.getModuleId();
                reportWindowEvent(id, "hide", channelDySubViewActionBase.getWindowType());
            }

            refreshChooseState();
        }
    }


    /**
     * Lets each page reach the dialog: close the popup, claim that page's gift, or ask whether its
     * gift was already claimed.
     */
    public interface ItemCallback {
        void close();

        void onGiftClick(int position, ChannelWindowItem view);

        boolean isGiftSent(int position);
    }


    @Override
    public boolean autoReport() {
        return true;
    }

    @NotNull
    @Override
    public String getReportPageId() {
        return "PopupPage";
    }

    @Nullable
    @Override
    public String getReportContextId() {
        return PageParamsUtil.getContextId(this);
    }

    @NotNull
    @Override
    public String getReportUrlParams() {
        // Builds parameters such as "refer=PopupPage&context_id=c1"; the context part is left out
        // when no context id is set.
        String params = "refer=" + getReportPageId();
        if (!TextUtils.isEmpty(getReportContextId())) {
            params += "&context_id=" + getReportContextId();
        }
        return params;
    }

    @NotNull
    @Override
    public String getReportUrlParams(String moduleId) {
        // Adds "&mod_id=" when a module id is given; with no context id the result is, for
        // example, "refer=PopupPage&mod_id=m1".
        String params = "refer=" + getReportPageId();
        if (!TextUtils.isEmpty(getReportContextId())) {
            params += "&context_id=" + getReportContextId();
        }
        if (!TextUtils.isEmpty(moduleId)) {
            params += "&mod_id=" + moduleId;
        }
        return params;
    }

    @NotNull
    @Override
    public String getFromId(@Nullable String modeID) {
        // Joins the page id "PopupPage" with the module id into the source id used by exposure
        // reports and gift claims.
        return BeaconReportUtil.INSTANCE.joinPageMod(getReportPageId(), modeID);
    }

    @NotNull
    @Override
    public String getReportPageRefer() {
        return PageParamsUtil.getPrePageId(this);
    }

}
