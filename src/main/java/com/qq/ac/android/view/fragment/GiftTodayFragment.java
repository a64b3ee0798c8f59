/*
 * Shows a list of member VCard gifts and ordinary gifts, merged and sorted by claim state, with an
 * ad button in the header when the response carries ads. onCreateView wires up the list, the
 * adapter, GiftExchangePresenter, EventBus and the gift-get-success receiver, and onResume reloads
 * page 1 when the list is empty or stale. The presenter delivers rows to showGiftListPage and
 * finished claims to showVCardGift or onVCardGiftSent. Each of those shows the ticket dialog,
 * marks the gift state 2, redraws the list and broadcasts type 1. Item clicks pass through the
 * action listener, which checks login and membership before it either claims the gift or jumps.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.adapter.TodayGiftAdapter;
import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.VCardGift;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.bean.httpresponse.GiftListResponse;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.presenter.GiftExchangePresenter;
import com.qq.ac.android.report.beacon.BeaconReporter;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.activity.GiftActivity;
import com.qq.ac.android.view.themeview.ThemeButton2;

import app.event3.LoginEvent;

import app.ralratix.beacon.ReportTarget;

import app.dialog2.DialogHelper;
import app.dialog2.JumpHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import toast.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.view.FormItemView;
import ui.view.VCardGiftView;

/**
 * 废弃
 */
@Deprecated
public class GiftTodayFragment extends BaseGiftFragment implements VCardGiftView {
    protected CustomListView listView;
    private TodayGiftAdapter adapter;
    private GiftActivity activity;
    private GiftExchangePresenter presenter;
    /**
     * Found in the header placeholder; shown only while the latest list response carries ads.
     */
    private ThemeButton2 adButton;

    /**
     * Nothing in this class increments it, and every load resets it to 1 first.
     */
    private int page = 1;
    /**
     * Set by the receiver for type 1 claims; reloadGifts clears it, and onResume reloads while it
     * is true.
     */
    private boolean needReload;

    /**
     * Shared with the adapter; restarts at page 1 and also refreshes the host's presenter, so
     * activity must be set by onAttach.
     */
    private CustomListView.OnRefreshListener refreshListener = new CustomListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            page = 1;
            presenter.loadGifts(page);
            activity.presenter.refresh();
        }
    };

    /**
     * Only type 1 broadcasts count, and receiveGift sends that same type, so a claim in this list
     * also marks it stale for the next resume.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.qq.ac.intent.action.GIFT_GET_SUCCESS")) {
                int type = intent.getIntExtra("type", 0);
                if (type == 1) {
                    needReload = true;
                }
            }
        }
    };

    private GiftTodayActionListener actionListener = new GiftTodayActionListener() {
        @Override
        public void onGiftClick(Gift gift) {
            // A logged-out user gets an error toast and the login screen, and no claim is made.
            if (!LoginManager.INSTANCE.isLoggedIn()) {
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.please_login));
                JumpHelper.openLogin(getActivity());
                return;
            }
            if (gift instanceof VCardGift) {
                // Within VCard gifts, isWelroTor decides between claiming directly and following
                // the gift's buttonAction jump; each branch is reported under its own label first.
                if (LoginManager.INSTANCE.isWelroTor()) {
                    reportDetail("v_get", gift.comicId);
                    presenter.receiveVCardGift((VCardGift) gift);
                } else {
                    reportDetail("v_join", gift.comicId);
                    PubJumpType.INSTANCE.startToJump(activity, ((VCardGift) gift).buttonAction, activity.getFromId(getPageName()), getPageName());
                }

            } else {
                reportDetail("get", gift.comicId);
                presenter.receiveGift(gift);
            }
        }

        @Override
        public void onItemClick(String comicId) {
            reportDetailClick(comicId, "close");
        }

        @Override
        public void onItemExposed(String comicId) {
            reportDetailClick(comicId, "read");
        }

        @Override
        public void onItemDetail(String comicId) {
            reportSuccess(comicId);
        }

        @Override
        public void onItemReport(String comicId, int position, int type) {
            reportClick(comicId, position);
            JumpHelper.openComicDetailByIds(activity, comicId, 15, activity.getFromId(getPageName()));
            // 点击查看漫画详情
        }
    };

    /**
     * 返回排序时礼券排序的基准
     *
     * @param gift 礼券
     */
    private int getSortRank(Gift gift) {
        // A VCardGift in state 3 ranks as 1, and any other gift ranks by its raw state; for
        // example, a VCard in state 3 sorts ahead of an ordinary gift in state 2.
        if (gift instanceof VCardGift && gift.state == 3) {
            return 1;
        } else {
            return gift.state;
        }
    }


    /**
     * 该方法用来比较两个礼券排名，返回值负数表示gift1在gift2前面
     */
    private int compareGifts(Gift gift1, Gift gift2) {
        // For ranks 1 and 2 the difference is -1, so the list is sorted in ascending rank.
        int rank1 = getSortRank(gift1);
        int rank2 = getSortRank(gift2);
        return rank1 - rank2;
    }

    /**
     * Keeps module under the position key in the restorable fragment arguments and attaches the
     * form item view as the reporter.
     */
    public static Fragment newInstance(int module, FormItemView formItemView) {
        GiftTodayFragment giftUnprocessedFragment = new GiftTodayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", module);
        giftUnprocessedFragment.setReporter(formItemView);
        giftUnprocessedFragment.setArguments(bundle);
        return giftUnprocessedFragment;
    }


    private void sortGifts(List<Gift> gifts) {
        // Null or empty lists are skipped; Collections.sort is stable, so gifts of equal rank keep
        // the VCard-first order built in showGiftListPage.
        if (gifts != null && !gifts.isEmpty()) {
            Collections.sort(gifts, (gift1, gift2) -> compareGifts(gift1, gift2));
        }
    }

    /**
     * 重新加载礼券列表
     */
    private void reloadGifts() {
        // Shows the one-row type 7 list before requesting page 1, and clears needReload so the
        // next onResume does not reload again.
        if (adapter != null) {
            adapter.clearGifts();
        }
        onShowLoading();
        page = 1;
        presenter.loadGifts(page);
        needReload = false;
    }

    public void showEmptyGifts() {
        // Turns off pulling and replaces all rows with one bare Gift of type 9.
        listView.setCanRefresh(false);
        listView.checkRefreshDelay();

        List<Gift> list = new ArrayList<>();
        Gift gift = new Gift();
        gift.giftType = 9;
        list.add(gift);
        adapter.setGifts(list);
    }

    @Override
    public void showVCardGift(VCardGift vCardGift) {
        // A null result from the VCard claim leaves the list and the reports untouched.
        if (vCardGift != null) {
            receiveGift(vCardGift);
            reportReadTicket(vCardGift);
        }
    }

    private void reportReadTicket(Gift gift) {
        String type = gift instanceof VCardGift ? "v_club" : "normal";
        BeaconReporter.INSTANCE.reportEventAction(activity, "gift", type, "read_ticket", gift.num, null, null);
    }

    @Override
    public void onVCardGiftSent(Gift gift, AddGiftResponse addGiftResponse) {
        if (gift != null && addGiftResponse != null) {
            receiveGift(gift);
            reportReadTicket(gift);
        }
    }

    private void receiveGift(Gift gift) {
        // Every gift gets the ticket dialog whatever its giftType, is marked state 2, is redrawn,
        // and then triggers the type 1 broadcast that this fragment's own receiver picks up.
        DialogHelper.showTicketReceivedDialog(activity, gift, true, activity.getFromId(getPageName()), actionListener);
        gift.state = 2;
        adapter.notifyDataSetChanged();
        BroadcastManager.sendGiftGetSuccessBroadcast(1);

    }

    @Override
    public void onGiftSelected(int gid) {

    }

    @Override
    public void showGiftListPage(GiftListResponse giftListResponse) {
        // Rebuilds the rows from scratch: VCard gifts first, then ordinary ones, then sorted by
        // rank.
        listView.setCanRefresh(true);
        listView.checkRefreshDelay();
        List<Gift> gifts = new ArrayList<>();
        if (giftListResponse.getVList() != null && !giftListResponse.getVList().isEmpty()) {
            //添加会员礼券
            for (VCardGift vCardGift : giftListResponse.getVList()) {
                gifts.add(vCardGift);
            }
        }
        if (giftListResponse.getList() != null && !giftListResponse.getList().isEmpty()) {
            // 添加普通礼券
            gifts.addAll(giftListResponse.getList());
        }

        sortGifts(gifts);

        // The extra type 12 Gift is appended after sorting, so it is always the last row of a
        // non-empty list.
        if (!gifts.isEmpty()) {
            Gift gift = new Gift();
            gift.giftType = 12;
            gifts.add(gift);
            adapter.setGifts(gifts);
        } else {
            showEmptyGifts();
        }

        // Posting waits for the list layout before reporting visible rows, and it happens only
        // while the fragment is showing.
        if (isShowing()){
            listView.post(() -> reportVisibleItems());
        }

        if (giftListResponse.getADs() != null) {
            adButton.setVisibility(View.VISIBLE);
            adButton.setText(giftListResponse.getADs().getView().getTitle());
            adButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the captured response again at click time and jumps only when an
                    // action is present; the host must be a ReportTarget for the from-id cast.
                    if (giftListResponse.getADs() != null && giftListResponse.getADs().getAction() != null) {
                        PubJumpType.INSTANCE.startToJump(getActivity(), giftListResponse.getADs(), ((ReportTarget) getActivity()).getFromId(""), "");
                    }
                }
            });
        } else {
            // Hidden otherwise, so an ad from an earlier load does not stay after a refresh that
            // has none.
            adButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGiftName(String name) {
        // A null name shows no dialog.
        if (name != null) {
            DialogHelper.showGiftNameDialog(requireActivity(), name);
        }
    }

    @Override
    public void onShowLoading() {
        listView.setCanRefresh(false);
        listView.checkRefreshDelay();

        List<Gift> list = new ArrayList<>();
        Gift giftHeader = new Gift();
        giftHeader.giftType = 7;
        list.add(giftHeader);

        // The null check lets reloadGifts run before onCreateView has created the adapter.
        if (adapter != null) {
            adapter.setGifts(list);
        }
    }

    @Override
    public void hideLoading() {
        listView.setCanRefresh(false);
        listView.checkRefreshDelay();

        List<Gift> list = new ArrayList<>();
        Gift gift = new Gift();
        gift.giftType = 8;
        list.add(gift);
        adapter.setGifts(list);
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public List<Gift> getGiftList() {
        if (adapter != null) {
            return adapter.getGifts();
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent state) {
        switch (state.getState()) {
            // Both login states 0 and 1 reload page 1; only the click handler looks at whether the
            // user is logged in.
            case 0:
            case 1:
                reloadGifts();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isItemReportable(int position) {
        // Only adapter view type 1 rows are reported by the base class.
        return adapter != null && (adapter.getItemViewType(position) == 1);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // For any other host, activity stays null; refresh, claims, jumps and dialogs all read it.
        if (activity instanceof GiftActivity) {
            this.activity = (GiftActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(LayoutRes2.fragment_gift_listview, container, false);
        listView = (CustomListView) rootView.findViewById(ViewIds.listview);
        View header = inflater.inflate(LayoutRes2.gift_header_placeholder, listView, false);
        // adButton has to be taken from the header here, because showGiftListPage uses it on every
        // load.
        adButton = header.findViewById(ViewIds.config_pos);
        listView.addHeaderView(header);

        listView.setCanRefresh(true);
        listView.setOnRefreshListener(refreshListener);
        listView.setOnCusTomListViewScrollListener(this);

        // The adapter survives view re-creation, while the presenter is rebuilt each time;
        // EventBus registration is guarded because unregistering waits for onDestroy.
        if (adapter == null) {
            adapter = new TodayGiftAdapter(activity, actionListener, refreshListener);
        }
        listView.setAdapter(adapter);

        presenter = new GiftExchangePresenter(this);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        BroadcastManager.registerGiftGetReceiver(loginReceiver);

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BroadcastManager.unregisterReceiver(activity, loginReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // No login check here, so logged-out users still get a reload, and onGiftClick asks them
        // to log in.
        if (adapter == null || adapter.isEmpty() || needReload) {
            reloadGifts();
        }
    }

    @Override
    public String getPageName() {
        return "gift";
    }

    /**
     * 用来处理优先礼券中心内的按钮点击
     */
    public interface GiftTodayActionListener extends GiftActivity.GiftReportListener {
        void onGiftClick(Gift gift);
    }

}
