/*
 * Shows the ground screen: a paged, pull-to-refresh list of topics headed by banner, league and
 * talent sections and a guess panel, plus a popup for starting a topic or a vote. On view creation
 * the cached first page is shown at once, and page 1 is always requested from the network too.
 * GroundResponseListener and ErrorResponseListener hold the fragment only weakly, and a success
 * response is acted on only if its listener is still the newest one. pageIndex is the shared page
 * cursor: responses advance it, load-more requests use it, and refresh resets it to 1. Every
 * response from the newest request also asks GuessPresenter for the guess question, and broadcasts
 * scroll the list to the top on a tab click or refetch the guess after login or logout.
 */
package com.qq.ac.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.GroundAdapter;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.GroundDetail;
import com.qq.ac.android.bean.GroundList;
import com.qq.ac.android.bean.GuessBean;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.data.counter.CounterDataImpl;
import com.qq.ac.android.data.counter.ICounterData;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.GroundListResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.presenter.GuessPresenter;
import com.qq.ac.android.ui.GroundActivity;
import com.qq.ac.android.ui.LoginActivity;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.ui.PublishActivity;
import com.qq.ac.android.view.activity.TopicDetailActivity;
import com.qq.ac.android.ui.VotePublishActivity;
import com.qq.ac.android.ui.WebActivity;
import com.qq.ac.android.view.interfacev.IGuessView;
import com.qq.ac.android.view.CustomListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class GroundFragment extends HomeBaseFragment implements IGuessView {
    protected GroundActivity mActivity;
    private CustomListView listview;
    private GroundAdapter groundAdapter;

    /**
     * Next page to request, counted from 1; moved forward after a response that reports more or a
     * page-1 response that isSameCache-style matches the cache, and reset to 1 by refresh and
     * loadData.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Replaced on every startGroundRequest; onResponse compares itself with this field, so only
     * the newest request's answer reaches the list.
     */
    private GroundResponseListener groundListener;
    private ErrorResponseListener errorListener;
    /**
     * Index of the first visible row, reported by the scroll listener; banner autoscroll runs only
     * while it is 0 or 1.
     */
    private int current_firstVisibleItem;
    /**
     * Set false once a response reports no more pages, which turns load-more into a no-op until a
     * later response reports more.
     */
    private boolean hasMore = true;
    private LinearLayout placeholder_loading;
    private RelativeLayout placeholder_error;
    private TextView netDectBtn;

    private ImageView mIv_Send_Original;
    private PopupWindow popupWindow;
    /**
     * Window attributes of the host activity, reused to dim the window while the publish popup is
     * open and to restore it on dismiss.
     */
    WindowManager.LayoutParams params;
    GuessPresenter guessPresent;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a GroundActivity; any other activity makes this cast throw
        // ClassCastException.
        mActivity = (GroundActivity) getActivity();
        guessPresent = new GuessPresenter();
        // Paired with the unregister call in onDetach, so the tab receiver lives exactly as long
        // as the attachment.
        BroadcastController.registerGroundReceiver(activity, mTabClickReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // guessPresent is created in onAttach, so it is torn down here rather than in
        // onDestroyView.
        guessPresent.onDestroy();
        BroadcastController.unregisterReceiver(getActivity(), mTabClickReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ground, null);
        listview = (CustomListView) view.findViewById(R.id.lv_ground);
        placeholder_loading = (LinearLayout) view.findViewById(R.id.placeholder_loading);
        placeholder_error = (RelativeLayout) view.findViewById(R.id.placeholder_error);
        netDectBtn = (TextView) view.findViewById(R.id.test_netdetect);
        // Adds the underline flag to the text paint, leaving the other paint flags replaced by it.
        netDectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        netDectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showActivity(getActivity(), NetDetectActivity.class);
            }
        });


        // The list fills the screen height minus the toolbar and the ground area; for example 1920
        // - 144 - 300 gives a 1476 px list.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DeviceManager.getInstance().getScreenHeight() - DeviceManager.getInstance().getToolbarHeight() - (int) getResources().getDimension(R.dimen.ground_area_height)); //自定义宽和高
        listview.setLayoutParams(layoutParams);
        listview.setHeaderDividersEnabled(false);
        listview.setFooterDividersEnabled(false);
        // Load-more and pull-to-refresh both end in startGroundRequest; they differ only in
        // whether pageIndex is reset first.
        listview.setCanLoadMore(true);
        listview.setOnLoadListener(loadMoreCallback);
        listview.setOnRefreshListener(onRefreshListener);

        mIv_Send_Original = (ImageView) view.findViewById(R.id.iv_sendtopic);
        mIv_Send_Original.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logged-in users get the popup; others are sent to the login screen with a
                // toast.
                if (LoginManager.getInstance().isLogin()) {
                    // The send button is hidden while the popup is up; the touch interceptor, the
                    // dismiss listener and each popup option show it again.
                    mIv_Send_Original.setVisibility(View.GONE);
                    popupWindow.showAtLocation(mActivity.findViewById(R.id.root_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    // 设置窗口低透明度
                    params = mActivity.getWindow().getAttributes();
                    params.alpha = .7f;
                    mActivity.getWindow().setAttributes(params);
                } else {
                    ToastUtil.showToast(R.string.do_after_login);
                    UIHelper.showActivity(mActivity, LoginActivity.class);
                }
            }
        });
        // The popup is built once per fragment instance, so a later onCreateView keeps the
        // existing popup and its listeners.
        if (popupWindow == null) {
            View popup_view = LayoutInflater.from(mActivity).inflate(R.layout.view_sendtopic_layout, null);
            RelativeLayout mRel_topic_normal = (RelativeLayout) popup_view.findViewById(R.id.topic_normal);
            RelativeLayout mRel_topic_vote = (RelativeLayout) popup_view.findViewById(R.id.topic_vote);
            RelativeLayout mRel_topic_cancel = (RelativeLayout) popup_view.findViewById(R.id.cancel_topic_layout);
            float width = DeviceManager.getInstance().getScreenWidth();
            float height = getResources().getDimension(R.dimen.vote_popup_layout_height);
            // Focusable with the full screen width and a fixed dimension height, so it spans the
            // bottom edge where showAtLocation places it.
            popupWindow = new PopupWindow(popup_view, (int) width, (int) height, true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mIv_Send_Original.setVisibility(View.VISIBLE);
                    return false;
                }
            });
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xF2FFFFFF));
            popupWindow.setAnimationStyle(R.style.vote_anim);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mIv_Send_Original.setVisibility(View.VISIBLE);
                    params = mActivity.getWindow().getAttributes();
                    params.alpha = 1f;
                    mActivity.getWindow().setAttributes(params);
                }
            });

            // Both topic options start their publish screen with comic id "0" and topic type "2";
            // only the target activity differs.
            mRel_topic_normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIv_Send_Original.setVisibility(View.VISIBLE);
                    popupWindow.dismiss();
                    Intent send_topic_intent = new Intent();
                    send_topic_intent.putExtra("STR_MSG_COMIC_ID", "0");
                    send_topic_intent.putExtra("STR_MSG_TOPIC_TYPE", "2");
                    send_topic_intent.setClass(mActivity, PublishActivity.class);
                    startActivity(send_topic_intent);
                }
            });
            mRel_topic_vote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIv_Send_Original.setVisibility(View.VISIBLE);
                    popupWindow.dismiss();
                    Intent send_vote_intent = new Intent();
                    send_vote_intent.putExtra("STR_MSG_COMIC_ID", "0");
                    send_vote_intent.putExtra("STR_MSG_TOPIC_TYPE", "2");
                    send_vote_intent.setClass(mActivity, VotePublishActivity.class);
                    startActivity(send_vote_intent);
                }
            });
            // Cancel only closes the popup; onDismiss then undoes the window dimming.
            mRel_topic_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIv_Send_Original.setVisibility(View.VISIBLE);
                    popupWindow.dismiss();
                }
            });
        }
        listview.mPosition = 1;
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MtaUtil.onGroundBookArea(mActivity, "话题详情区域");
                Intent intent = new Intent();
                // The clicked row position is offset by two from the topic list, so position 2
                // opens groundAdapter.list index 0.
                intent.putExtra("STR_MSG_TOPIC_ID", groundAdapter.list.get(position - 2).topic_id + "");
                intent.setClass(mActivity, TopicDetailActivity.class);
                mActivity.startActivity(intent);
            }

        });
        listview.setOnScrollYListener(new CustomListView.OnScrollYListener() {
            @Override
            public void onScroll(int childid, int offestY) {
                current_firstVisibleItem = childid;
                // Banner autoscroll follows the first visible row: childid 3 stops it, childid 0
                // or 1 restarts it.
                if (childid > 1) {
                    stopBannerScroll();
                } else {
                    startBannerScroll();
                }
            }
        });
        loadData();
        return view;
    }

    private void stopBannerScroll() {
        if (groundAdapter != null) {
            groundAdapter.stopBannerScroll();
        }
    }

    private void startBannerScroll() {
        if (groundAdapter != null && current_firstVisibleItem <= 1) {
            groundAdapter.startBannerScroll();
        }
    }

    /**
     * Handles a tab click on the ground tab: if this page is showing and the list has rows, it
     * jumps back to the first row.
     */
    private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mActivity.isNowGroundPage() && listview != null && listview.getChildAt(0) != null) {
                // A first child whose top is not 0 means the list is scrolled, so the adapter is
                // refreshed before jumping to the top.
                if (groundAdapter != null && listview.getChildAt(0).getTop() != 0) {
                    groundAdapter.notifyDataSetChanged();
                }
                listview.setSelection(0);
            }

        }
    };
    private CustomListView.OnLoadMoreListener loadMoreCallback = new CustomListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // When the last page has been reached, a load-more gesture sends no request.
            if (hasMore) {
                MtaUtil.onGroundBookArea(mActivity, "加载更多");
                startGroundRequest();
            }

        }
    };


    private CustomListView.OnRefreshListener onRefreshListener = new CustomListView.OnRefreshListener() {
        public void onRefresh() {
            // The refresh waits 1500 ms, then restarts from page 1. An answer to an earlier
            // request that arrives after the restart is dropped.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    MtaUtil.onGroundBookArea(mActivity, "刷新数据");
                    pageIndex = 1;
                    startGroundRequest();
                }
            }, 1500);
        }
    };

    /**
     * Brings server counts up to date with locally stored counters: each field keeps the larger of
     * the two values, the praised flag comes from the local counter, and the merged numbers are
     * written back to local storage.
     */
    public void mergeCommentData(ArrayList<GroundList> topicInfoList) {
        if (topicInfoList == null || topicInfoList.size() == 0) {
            return;
        }

        ICounterData counterData = new CounterDataImpl();
        ArrayList<String> topicIds;
        // good_count and comment_count must hold decimal integer strings, since Integer.parseInt
        // throws NumberFormatException on anything else.
        for (GroundList topicInfo : topicInfoList) {
            topicIds = new ArrayList<String>();
            topicIds.add(topicInfo.topic_id);
            CounterBean counter = counterData.getCounterInfo("1", topicInfo.topic_id, CounterBean.Type.TOPIC);
            if (counter != null) {
                // With a local goodCount of 12 and a server value of "10" the field becomes "12";
                // with a server value of "15" it stays "15".
                topicInfo.good_count = ((counter.goodCount > Integer.parseInt(topicInfo.good_count)) ? counter.goodCount : topicInfo.good_count) + "";
                topicInfo.comment_count = ((counter.commentCount > Integer.parseInt(topicInfo.comment_count)) ? counter.commentCount : topicInfo.comment_count) + "";
                topicInfo.isPraised = counter.isPraised();
                // Writing the merged values back means the next merge starts from the larger
                // numbers.
                counterData.updateOrInsert("1", topicInfo.topic_id, Integer.parseInt(topicInfo.good_count), Integer.parseInt(topicInfo.comment_count), false, CounterBean.Type.TOPIC);
            }
        }

    }

    /**
     * Shows cached page 1 straight away when present, otherwise the loading placeholder, and in
     * both cases then requests page 1 from the network.
     */
    private void loadData() {
        // Registered on every loadData call; onDestroy unregisters it.
        BroadcastController.registerLoginReceiver(getActivity(), accountChangeReceiver);
        // Only page 1 is cached, under this key, by GroundResponseListener.
        String str = CacheFacade.getValue("GROUND_PAGE_1");
        if (!StringUtil.isEmpty(str)) {
            GroundListResponse response = gson.fromJson(str, GroundListResponse.class);
            if (response != null) {
                if (listview != null) {
                    listview.onRefreshComplete();
                    listview.onLoadMoreComplete();
                }
                pageIndex = 1;
                GroundDetail detail = response.getGroundLists();
                if (groundAdapter == null) {
                    groundAdapter = new GroundAdapter(mActivity);
                }

                // Each section is set only when its JSON form differs from what the adapter
                // already holds, so equal data does not reset the adapter.
                if (groundAdapter == null || !gson.toJson(groundAdapter.topicBannerShows).equals(gson.toJson(detail.banner))) {
                    groundAdapter.setBanner(detail.banner);
                }

                if (groundAdapter == null || !gson.toJson(groundAdapter.league_list).equals(gson.toJson(detail.league))) {
                    groundAdapter.setLeague(detail.league);
                }

                if (groundAdapter == null || !gson.toJson(groundAdapter.talent_list).equals(gson.toJson(detail.talent))) {
                    groundAdapter.setTalent(detail.talent);
                }

                if (groundAdapter == null || !gson.toJson(groundAdapter.list).equals(gson.toJson(detail.topic))) {
                    groundAdapter.setList(detail.topic, false);
                }
                listview.setAdapter(groundAdapter);
                // hasMore from the cache decides whether load-more is enabled until the network
                // answer arrives.
                if (response.hasMore()) {
                    pageIndex += 1;
                    hasMore = true;
                } else {
                    hasMore = false;
                    listview.showNoMore();
                }

            }
        } else {
            hideErrorIndicator();
            showLoadingIndicator();
        }
        // Forces page 1 again so the request below fetches fresh page 1, whatever the cached
        // hasMore did to pageIndex.
        pageIndex = 1;
        startGroundRequest();

    }

    /**
     * Builds the topic-list URL from pageIndex and pageSize and queues a Volley request with a
     * fresh pair of listeners.
     */
    private void startGroundRequest() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(pageIndex));
        params.put("listcnt", String.valueOf(pageSize));
        String url = RequestHelper.getRequestUrl("Ground/topicList", params);
        // Creating a new listener here makes every earlier, still-running request stale for
        // onResponse.
        groundListener = new GroundResponseListener(this);
        errorListener = new ErrorResponseListener(this);
        GsonRequest<GroundListResponse> request =
                new GsonRequest<GroundListResponse>(url, GroundListResponse.class,
                        groundListener, errorListener);
        // Volley's own response cache is turned off; page 1 is cached separately through
        // CacheFacade.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(
                request
        );
    }


    /**
     * Holds the fragment through a WeakReference, so a queued request does not keep a gone
     * fragment alive and its answer is then dropped.
     */
    private static class GroundResponseListener implements Response.Listener<GroundListResponse> {
        private WeakReference<GroundFragment> act;

        public GroundResponseListener(GroundFragment act) {
            this.act = new WeakReference(act);
        }

        @Override
        public void onResponse(GroundListResponse response) {
            if (act == null || act.get() == null) {
                return;
            }
            // Answers from any request other than the newest are ignored entirely, including the
            // guess refresh below.
            if (act.get().groundListener != this) {
                return;
            }
            act.get().hideLoadingIndicator();
            // The refresh and load-more spinners stop on every accepted answer, successful or not.
            if (act.get().listview != null) {
                act.get().listview.onRefreshComplete();
                act.get().listview.onLoadMoreComplete();
            }
            if (response != null && response.isSuccess() && response.getGroundLists() != null) {
                // A page-1 answer equal to the cache skips detailHandle, so the cached content
                // stays and only pageIndex moves on to 2; hasMore keeps the value set from the
                // cache.
                if (act.get().isNetWorkSameCache(response) && act.get().pageIndex == 1) {
                    act.get().pageIndex++;
                    act.get().guessPresent.getGuessForLeague(act.get());
                    return;
                }

                // Only a changed page 1 is written to the cache before being applied.
                if (act.get().pageIndex == 1) {
                    String str = act.get().gson.toJson(response);
                    CacheFacade.setValue("GROUND_PAGE_1", str);
                }
                act.get().detailHandle(response);
            }
            // Reached for failed or empty answers as well, so the guess panel is refreshed after
            // every accepted response.
            act.get().guessPresent.getGuessForLeague(act.get());
        }
    }

    /**
     * Has no newest-listener check, so an error from any request still updates the indicators.
     */
    private static class ErrorResponseListener implements Response.ErrorListener {
        private WeakReference<GroundFragment> act;

        public ErrorResponseListener(GroundFragment act) {
            this.act = new WeakReference(act);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (act == null || act.get() == null) {
                return;
            }
            // The full-screen error view appears only when nothing is shown yet; with data on
            // screen a failure only stops the spinners.
            if (act.get().groundAdapter == null || act.get().groundAdapter.isEmpty()) {
                act.get().hideLoadingIndicator();
                act.get().showErrorIndicator();
            }
            if (act.get().listview != null) {
                act.get().listview.onRefreshComplete();
                act.get().listview.onLoadMoreComplete();
            }
        }
    }

    /**
     * 显示竞猜 view
     */
    @Override
    public void onShowGuessQuestion(final GuessBean data) {
        // Needs the adapter, since the guess panel lives in the adapter's header view.
        if (groundAdapter == null || data == null) {
            return;
        }
        LinearLayout guessContainer = groundAdapter.getHeaderView();

        ButterKnife.findById(guessContainer, R.id.guess_container).setVisibility(View.VISIBLE);
        ImageView imageView = ButterKnife.findById(guessContainer, R.id.guess_img);
        TextView contentView = ButterKnife.findById(guessContainer, R.id.guess_content);
        TextView moreGuess = ButterKnife.findById(guessContainer, R.id.more_guess);
        TextView guessBtn = ButterKnife.findById(guessContainer, R.id.goto_guess);
        contentView.setText(data.getDesc());
        ImageLoaderHelper.getLoader().loadImageWithDefalst(data.getCoverUrl(), imageView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        int width = ScreenUtils.getScreenWidth();
        // Image height follows the screen width; a 1080 px wide screen gives 1080 / 2.52 = 428 px
        // after the int cast.
        params.height = (int) (width / 2.52);
        imageView.setLayoutParams(params);

        // Three outcomes: no login opens the login screen with BOOLEAN_CONTAIN_WEIXIN_LOGIN false,
        // a QQ login opens the guess web page, any other login shows a toast.
        moreGuess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 如果没有登录，去登录
                if (!LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent();
                    intent.putExtra("BOOLEAN_CONTAIN_WEIXIN_LOGIN", false);
                    intent.setClass(mActivity, LoginActivity.class);
                    UIHelper.showActivityWithIntent(mActivity, intent);
                    ToastUtil.showToast("本功能微信模块正在开发中");
                } else if (LoginManager.getInstance().isQQLogin()) {
                    Intent intent = new Intent(mActivity, WebActivity.class);
                    intent.putExtra("STR_MSG_EVENT_URL", data.getGuessWebUrl());
                    intent.putExtra("STR_MSG_EVENT_TITLE", "谁是预言帝");
                    intent.putExtra("IS_HIDE_SHAREBTN", true);
                    startActivity(intent);
                    MtaUtil.onGuessV660("playground", "更多");
                } else {
                    ToastUtil.showToast("暂不支持微信登录用户");
                }

            }
        });
        // Same login handling as the more link above; only the analytics events differ.
        guessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果没有登录，去登录
                if (!LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent();
                    intent.putExtra("BOOLEAN_CONTAIN_WEIXIN_LOGIN", false);
                    intent.setClass(mActivity, LoginActivity.class);
                    UIHelper.showActivityWithIntent(mActivity, intent);
                    ToastUtil.showToast("本功能微信模块正在开发中");
                } else if (LoginManager.getInstance().isQQLogin()) {
                    Intent intent = new Intent(mActivity, WebActivity.class);
                    intent.putExtra("STR_MSG_EVENT_URL", data.getGuessWebUrl());
                    intent.putExtra("STR_MSG_EVENT_TITLE", "谁是预言帝");
                    intent.putExtra("IS_HIDE_SHAREBTN", true);
                    startActivity(intent);
                    MtaUtil.onGuessV660("entrance", "操场");
                    MtaUtil.onGuessV660("playground", "明细");
                } else {
                    ToastUtil.showToast("暂不支持微信登录用户");
                }
            }
        });
    }

    /**
     * 获取竞猜成功或者失败
     */
    @Override
    public void onBettingResult(boolean isSuccess, String result) {


    }

    @Override
    public void onRefreshDoubi() {


    }

    @Override
    public void onRefreshOption(GuessBean data) {


    }

    /**
     * 隐藏竞猜 view
     */
    @Override
    public void onHideGuessQuestion() {

        // Without an adapter there is no header view and nothing to hide.
        if (groundAdapter == null) {
            return;
        }
        ButterKnife.findById(groundAdapter.getHeaderView(), R.id.guess_container).setVisibility(View.GONE);
    }

    /**
     * Applies one page: page 1 replaces every section, pages 2 to 5 go through updateList with the
     * page number and size, and later pages are appended to the list directly; then pageIndex
     * moves on if the response reports more.
     */
    private void detailHandle(GroundListResponse response) {


        GroundDetail detail = response.getGroundLists();
        if (pageIndex == 1) {
            // An adapter may already exist from the cached page shown in loadData, in which case
            // it is reused.
            if (groundAdapter == null) {
                groundAdapter = new GroundAdapter(mActivity);
                listview.setAdapter(groundAdapter);
            }
            groundAdapter.setBanner(detail.banner);
            groundAdapter.setLeague(detail.league);
            groundAdapter.setTalent(detail.talent);

            groundAdapter.setList(detail.topic, false);
            groundAdapter.notifyDataSetChanged();
        } else if (pageIndex == 2) {
            ArrayList<GroundList> temp = detail.topic;
            groundAdapter.updateList(temp, pageIndex, pageSize);
        } else if (pageIndex == 3) {
            ArrayList<GroundList> temp = detail.topic;
            groundAdapter.updateList(temp, pageIndex, pageSize);
        } else if (pageIndex == 4) {
            ArrayList<GroundList> temp = detail.topic;
            groundAdapter.updateList(temp, pageIndex, pageSize);
        } else if (pageIndex == 5) {
            ArrayList<GroundList> temp = detail.topic;
            groundAdapter.updateList(temp, pageIndex, pageSize);
        } else {
            ArrayList<GroundList> temp = detail.topic;
            groundAdapter.list.addAll(temp);
            groundAdapter.notifyDataSetChanged();
        }
        // After page 3 with more available, pageIndex becomes 4, which the next load-more
        // requests.
        if (response.hasMore()) {
            pageIndex += 1;
            hasMore = true;
        } else {
            hasMore = false;
            listview.showNoMore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The send button is shown only to a logged-in user for whom isTalent is true.
        if (!LoginManager.getInstance().isLogin()) {
            mIv_Send_Original.setVisibility(View.GONE);
        } else {
            if (LoginManager.getInstance().isTalent()) {
                mIv_Send_Original.setVisibility(View.VISIBLE);
            } else {
                mIv_Send_Original.setVisibility(View.GONE);
            }
        }

        // Merging local counters on every resume brings back praises and comments made on other
        // screens.
        if (groundAdapter != null && groundAdapter.list != null && groundAdapter.list.size() > 0) {

            mergeCommentData(groundAdapter.list);
            groundAdapter.notifyDataSetChanged();

        }
        // startBannerScroll checks current_firstVisibleItem, so the banner restarts only if the
        // list is near the top.
        startBannerScroll();

    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops banner autoscroll while the fragment is not in the foreground.
        stopBannerScroll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in loadData.
        BroadcastController.unregisterReceiver(getActivity(), accountChangeReceiver);
    }

    /**
     * Hides the list without removing it from layout while the loading placeholder shows.
     */
    public void showLoadingIndicator() {
        if (listview != null) {
            listview.setVisibility(View.INVISIBLE);
        }
        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingIndicator() {
        if (listview != null) {
            listview.setVisibility(View.VISIBLE);
        }
        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.GONE);
        }
    }

    public void showErrorIndicator() {
        if (listview != null) {
            listview.setVisibility(View.INVISIBLE);
        }
        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.GONE);
        }
        if (placeholder_error != null) {
            placeholder_error.setVisibility(View.VISIBLE);
            // Retrying uses the current pageIndex, so after a failed first load it asks for page 1
            // again.
            placeholder_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideErrorIndicator();
                    showLoadingIndicator();
                    startGroundRequest();
                }
            });
        }
    }

    public void hideErrorIndicator() {
        if (placeholder_error != null) {
            placeholder_error.setVisibility(View.GONE);
        }
    }

    /**
     * On login success or logout the guess question is fetched again, since what the panel shows
     * depends on the login state.
     */
    private BroadcastReceiver accountChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions and a missing state extra are ignored.
            if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
                LoginBroadcastState state = (LoginBroadcastState) intent.getSerializableExtra("state");
                if (state != null) {
                    switch (state) {
                        case LOGIN_SUCCESS:
                        case LOGOUT:
                            // 竞猜
                            guessPresent.getGuessForLeague(GroundFragment.this);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };
}
