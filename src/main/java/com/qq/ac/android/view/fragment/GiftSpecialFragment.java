/*
 * Shows a pull-to-refresh list of special gifts, loaded a page at a time through GiftPresenter2
 * and claimed from buttons on each item. onCreateView builds the list, the adapter and the
 * presenter, and registers for login events and the gift-get-success broadcast. onResume then
 * either shows the login row or reloads the list. The presenter calls back into showGiftList with
 * rows and into onGiftAdded after a claim. needReload links the broadcast receiver to the next
 * onResume, which reloads page 1.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.adapter.GiftAdapter;
import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.VCardGift;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.bean.httpresponse.GiftListResponse;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.presenter.GiftPresenter2;
import com.qq.ac.android.report.beacon.BeaconReporter;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.activity.GiftActivity;

import app.event3.LoginEvent;

import app.dialog2.DialogHelper;
import app.dialog2.JumpHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.view.FormItemView;
import ui.view.GiftListView;

@Deprecated
public class GiftSpecialFragment extends BaseGiftFragment implements GiftListView {
    protected CustomListView listView;
    private GiftAdapter adapter;
    private GiftActivity activity;
    private GiftPresenter2 presenter;
    /**
     * Page asked of the presenter; nothing in this class increments it, and each load sets it back
     * to 1 first.
     */
    private int page = 1;
    /**
     * Set by the broadcast receiver for type 2 claims; onResume acts on it, and reloadGifts clears
     * it again.
     */
    private boolean needReload;

    /**
     * Also handed to the adapter; restarts at page 1 and asks the host's presenter to refresh, so
     * activity must already be set by onAttach.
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
     * Reacts only to the gift-get-success action with type 2, the value receiveGift sends, so a
     * claim made in this very list also marks it stale for the next resume.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.qq.ac.intent.action.GIFT_GET_SUCCESS")) {
                int type = intent.getIntExtra("type", 0);
                if (type == 2) {
                    needReload = true;
                }
            }
        }
    };

    /**
     * Callbacks from the adapter and dialogs; most only pass the comic id to the base class's
     * reporting, while onGet starts a claim.
     */
    private GiftSpecialActionListener actionListener = new GiftSpecialActionListener() {
        @Override
        public void onAccount(String comicId) {
            reportDetailClick(comicId, "account");
        }

        @Override
        public void onGet(Gift gift) {
            reportDetail("get", gift.comicId);
            // The presenter answers the claim in onGiftAdded; the from-id comes from the host
            // activity for page name v_gift.
            presenter.sendGift(gift, activity.getFromId(getPageName()));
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
            JumpHelper.openComicDetailByIds(activity, comicId, 28, activity.getFromId(getPageName()));
            // 点击查看漫画详情
        }
    };

    /**
     * Keeps module under the position key in the fragment arguments, which Android restores when
     * the fragment is re-created, and attaches the form item view as the reporter.
     */
    public static Fragment newInstance(int module, FormItemView formItemView) {
        GiftSpecialFragment giftProcessFragment = new GiftSpecialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", module);
        giftProcessFragment.setArguments(bundle);
        giftProcessFragment.setReporter(formItemView);
        return giftProcessFragment;
    }

    @Override
    public void onGiftAdded(Gift gift, AddGiftResponse addGiftResponse) {
        // If either value is null, no dialog is shown, the state is not changed and nothing is
        // reported.
        if (gift != null && addGiftResponse != null) {
            receiveGift(gift);
            reportReadTicket(gift);
        }
    }

    private void reportReadTicket(Gift gift) {
        // VCardGift claims are reported as v_club and all others as normal, together with the
        // gift's num.
        String type = gift instanceof VCardGift ? "v_club" : "normal";
        BeaconReporter.INSTANCE.reportEventAction(activity, "gift", type, "read_ticket", gift.num, null, null);
    }

    /**
     * Clears the rows, shows the one-row type 7 list, requests page 1 and clears needReload; the
     * null check covers a call made before onCreateView has created the adapter.
     */
    private void reloadGifts() {
        if (adapter != null) {
            adapter.clearGifts();
        }
        onShowLoading();
        page = 1;
        presenter.loadGifts(page);
        needReload = false;
    }

    private void receiveGift(Gift gift) {
        // Type 1 gets the ticket dialog and types 2 to 4 get the point dialog, and only these set
        // state 2. Every type still triggers a redraw and the type 2 broadcast.
        if (gift.giftType == 1) {
            DialogHelper.showTicketReceivedDialog(activity, gift, true, activity.getFromId(getPageName()), actionListener);
            gift.state = 2;
        } else if (gift.giftType == 2
                || gift.giftType == 3
                || gift.giftType == 4) {

            DialogHelper.showPointReceivedDialog(activity, gift, actionListener);

            gift.state = 2;
        }
        adapter.notifyDataSetChanged();
        BroadcastManager.sendGiftGetSuccessBroadcast(2);
    }

    @Override
    public void showGiftList(GiftListResponse giftListResponse) {
        // On success pulling is allowed again; a non-empty list replaces the rows, while a null or
        // empty one becomes the single type 9 row.
        if (giftListResponse.isSuccess()) {
            listView.setCanRefresh(true);
            listView.checkRefreshDelay();

            List<Gift> list = giftListResponse.getList();

            if (list != null && !list.isEmpty()) {
                adapter.setGifts(list);
            } else {
                showEmptyGifts();
            }

            if (isShowing()) {
                // Posting waits until the list has laid out the new rows before reporting the
                // visible ones, and it happens only while the fragment is showing.
                listView.post(() -> reportVisibleItems());
            }
        } else {
            // On failure the rows stay as they are; only an expired login leads anywhere, to the
            // login screen.
            if (giftListResponse.isLoginStateExpired()) {
                JumpHelper.openLogin(getActivity());
            }
        }

    }

    @Override
    public void onGiftEmpty() {

    }

    /**
     * Like showLoginPrompt, onShowLoading and hideLoading, this turns off pulling and replaces all
     * rows with one bare Gift whose only set field is giftType, here 9.
     */
    public void showEmptyGifts() {
        listView.setCanRefresh(false);
        listView.checkRefreshDelay();

        List<Gift> list = new ArrayList<>();
        Gift gift = new Gift();
        gift.giftType = 9;
        list.add(gift);
        adapter.setGifts(list);
    }

    public void showLoginPrompt() {
        listView.setCanRefresh(false);
        listView.checkRefreshDelay();

        List<Gift> list = new ArrayList<>();
        Gift gift = new Gift();
        gift.giftType = 10;
        list.add(gift);
        adapter.setGifts(list);
    }

    @Override
    public void onShowLoading() {
        listView.setCanRefresh(false);
        listView.checkRefreshDelay();

        List<Gift> list = new ArrayList<>();
        Gift gift = new Gift();
        gift.giftType = 7;
        list.add(gift);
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
        // Delivered on the main thread: state 0 reloads from page 1, state 1 shows the login row,
        // and other states are ignored.
        switch (state.getState()) {
            case 0:
                reloadGifts();
                break;
            case 1:
                showLoginPrompt();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isItemReportable(int position) {
        // Tells the base class which rows it may report; only adapter view types 1 to 4 qualify.
        int type = adapter.getItemViewType(position);
        return adapter != null && (type == 1
                || type == 2
                || type == 3
                || type == 4);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // For any other host, activity stays null; the refresh listener, the claims and the
        // dialogs all read it.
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
        listView.addHeaderView(header);

        listView.setCanRefresh(true);
        listView.setOnRefreshListener(refreshListener);
        listView.setOnCusTomListViewScrollListener(this);

        if (adapter == null) {
            adapter = new GiftAdapter(activity, actionListener, refreshListener);
        }
        listView.setAdapter(adapter);

        presenter = new GiftPresenter2(this);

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
        // A logged-out user always gets the login row; a logged-in user gets a reload when there
        // is no adapter, the adapter is empty, or a broadcast set needReload.
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            showLoginPrompt();
        } else if (adapter == null || adapter.isEmpty() || needReload) {
            reloadGifts();
        }
    }

    @Override
    public String getPageName() {
        return "v_gift";
    }

    /**
     * 用来处理礼券中心特殊礼券内的按钮点击
     */
    public interface GiftSpecialActionListener extends GiftActivity.GiftReportListener {
        void onGet(Gift gift);

        void onAccount(String comicId);
    }

}
