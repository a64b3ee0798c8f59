/*
 * Shows a paged feed of topics under a header that holds a banner carousel, a league grid, a
 * talent strip and a guess card. onCreateView builds the list, header and post popup, then calls
 * loadData. loadData draws page 1 from the CacheFacade copy when one exists and always sends a
 * Volley request through startGroundRequest. GroundResponseListener passes each response to
 * detailHandle, which rebuilds the header and replaces the topics for page 1 and adds rows for
 * later pages. pageIndex and hasMore are shared by the cached render, the responses, load-more and
 * refresh. onAttach must run first, because it sets mActivity and creates guessPresent, which
 * everything after it uses.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.GroundAdapter;
import com.qq.ac.android.adapter.MAdapter;
import com.qq.ac.android.bean.BannerDetail;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.GroundDetail;
import com.qq.ac.android.bean.GuessBean;
import com.qq.ac.android.bean.LeagueInfo;
import com.qq.ac.android.bean.Talent;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.bean.httpresponse.GroundListResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.model.counter.CounterDBImpl;
import com.qq.ac.android.model.counter.ICounterData;
import com.qq.ac.android.presenter.GuessPresenter;
import com.qq.ac.android.view.AutoScrollViewPager;
import com.qq.ac.android.view.CircleIndicator;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.MyGridView;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.activity.GroundActivity;
import com.qq.ac.android.view.activity.LeagueDetailActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.activity.TopicDetailActivity;
import com.qq.ac.android.view.activity.VotePublishActivity;
import com.qq.ac.android.view.activity.WebActivity;
import com.qq.ac.android.view.interfacev.IGuessView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Implements IGuessView so that GuessPresenter can push the guess card into the header through
 * onShowGuessQuestion and onHideGuessQuestion.
 */
public class GroundFragment extends HomeBaseFragment implements IGuessView
{
    /**
     * Set by a cast in onAttach, so the host must be a GroundActivity or the cast throws. It is
     * nulled in onDetach, which is why loadData and detailHandle fetch it again through
     * getActivity.
     */
    protected GroundActivity mActivity;
    private GroundAdapter groundAdapter;
    /**
     * Holds the page parsed from the cached JSON in loadData.
     */
    private GroundListResponse response;
    private CustomListView listview;
    /**
     * Next page to request. It is 1 while detailHandle handles the response to a page-1 request,
     * and is only incremented after detailHandle returns. Example: the page-1 response renders
     * through the page-1 branch and pageIndex becomes 2. The next load-more then asks for page 2,
     * and that response goes through the pageIndex == 2 branch.
     */
    private int pageIndex = 1;
    /**
     * Sent as the listcnt query value and passed to GroundAdapter.updateList for pages 2 to 5.
     */
    private int pageSize = 10;
    /**
     * Gates loadMoreCallback. It is set from response.hasMore() after each cached or network
     * render.
     */
    private boolean hasMore = true;

    private LinearLayout placeholder_loading;
    private RelativeLayout placeholder_error;
    private TextView netDectBtn;
    /**
     * This field and groundListener are replaced on every request. onResponse compares itself with
     * groundListener, so only the newest success listener applies its data.
     */
    private ErrorResponseListener errorListener;
    private GroundResponseListener groundListener;

    private ImageView mIv_Send_Original;

    /**
     * Last first-visible child reported by the scroll listener. startBannerScroll restarts the
     * banner only while this is 0 or 1.
     */
    private int current_firstVisibleItem;
    //添加顶部banner和guess
    private View mView_Header;
    //banner start
    public ArrayList<BannerDetail> topicBannerShows;
    private View mView_Banner;
    private AutoScrollViewPager mPage_Banner;
    private CircleIndicator mView_Banner_Point;
    private MAdapter pagerAdapter;
    //banner end

    //league
    public ArrayList<LeagueInfo> league_list=new ArrayList<>();
    private View mView_League;
    private RelativeLayout mRel_League_Title;
    private MyGridView mGrid_League;
    private LeagueAdapter mAdapter_League;
    /**
     * Side of a league cover in pixels. Example: a 1080 px wide screen gives 180 px, and the badge
     * in LeagueAdapter is 1.625 times that, 292 px.
     */
    private int league_icon_size= ScreenUtils.getScreenWidth()/6;//社团图标宽高

    //talent
    public ArrayList<Talent> talent_list=new ArrayList<>();
    private RelativeLayout mRel_Talent;
    private RecyclerView mList_Talent;
    private TalentAdapter mAdapter_Talent;

    //guess
    private RelativeLayout mRel_Guess;
    private ImageView mIv_Guess;
    private TextView mTv_Guess_Content;
    private TextView mTv_Go_Guess;
    private TextView mTv_Guess_More;

    /**
     * Kept in a field so that the guess click handlers read the latest card's web URL when they
     * are clicked.
     */
    private GuessBean guess_data;
    /**
     * Derived in detailHandle as screen width divided by scale_banner. Example: 1080 / 3.6 = 300
     * px tall.
     */
    private int height_banner;
    private float scale_banner = 3.6f;
    /**
     * Window attributes of the host. alpha is set to 0.7 while the post popup shows and back to
     * 1.0 in its dismiss listener.
     */
    WindowManager.LayoutParams params;
    GuessPresenter guessPresent;
    /**
     * Built once in onCreateView while null, so a later onCreateView on the same fragment reuses
     * it and its listeners.
     */
    private PopupWindow popupWindow;
    /**
     * Creates the presenter and registers the tab-click receiver here, before onCreateView and
     * loadData need them. onDetach undoes both.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        mActivity = (GroundActivity) activity;
        guessPresent=new GuessPresenter();
        BroadcastManager.registerGroundReceiver(activity, mTabClickReceiver);
    }

    /**
     * Unsubscribes the presenter and unregisters the tab receiver against the same activity it was
     * registered with, then clears mActivity.
     */
    @Override
    public void onDetach()
    {
        super.onDetach();
        guessPresent.unSubscribe();
        BroadcastManager.unregisterReceiver(mActivity, mTabClickReceiver);
        mActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent; the fragment framework attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_ground, null);
        listview = (CustomListView) view.findViewById(R.id.lv_ground);
        placeholder_loading = (LinearLayout) view.findViewById(R.id.placeholder_loading);
        placeholder_error = (RelativeLayout) view.findViewById(R.id.placeholder_error);

        netDectBtn = (TextView) view.findViewById(R.id.test_netdetect);
        netDectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        netDectBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UIHelper.showActivity(mActivity, NetDetectActivity.class);
            }
        });
        // The list height is the screen height minus the status bar and the ground_area_height
        // dimension. Example: 1920 - 72 - 150 = 1698 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceManager.getInstance().getScreenHeight() - ScreenUtils.getStatusBarHeight()
                        - (int) getResources().getDimension(R.dimen.ground_area_height));
        listview.setLayoutParams(layoutParams);
        listview.setHeaderDividersEnabled(false);
        listview.setFooterDividersEnabled(false);
        listview.setCanLoadMore(true);
        listview.setOnLoadListener(loadMoreCallback);
        listview.setOnRefreshListener(onRefreshListener);
        // initHeader creates mView_Header, so it must run before addHeaderView. It must also run
        // before loadData, whose render writes into the header views.
        initHeader();
        listview.addHeaderView(mView_Header);
        mIv_Send_Original= (ImageView) view.findViewById(R.id.iv_sendtopic);
        mIv_Send_Original.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-in user gets the post popup at the bottom of root_view, with the window
                // dimmed to 0.7 alpha. Anyone else gets a toast and is sent to LoginActivity.
                if(LoginManager.getInstance().isLogin())
                {
                    mIv_Send_Original.setVisibility(View.GONE);
                    // showAtLocation and the dimming run only when DialogHelper.checkActivityExist
                    // reports that mActivity is present.
                    boolean chk= DialogHelper.checkActivityExist(mActivity);
                    if(chk)
                    {
                        popupWindow.showAtLocation(mActivity.findViewById(R.id.root_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        params = mActivity.getWindow().getAttributes();
                        params.alpha=0.7f;
                        mActivity.getWindow().setAttributes(params);
                    }
                }else {
                    ToastUtil.showToast(R.string.do_after_login);
                    UIHelper.showActivity(mActivity, LoginActivity.class);
                }
            }
        });
        // The popup has three rows: normal topic, vote topic and cancel. Each row restores the
        // post button and dismisses the popup before acting.
        if(popupWindow ==null) {
            View popup_view = LayoutInflater.from(mActivity).inflate(R.layout.view_sendtopic_layout, null);
            RelativeLayout mRel_topic_normal = (RelativeLayout) popup_view.findViewById(R.id.topic_normal);
            RelativeLayout mRel_topic_vote = (RelativeLayout) popup_view.findViewById(R.id.topic_vote);
            RelativeLayout mRel_topic_cancel = (RelativeLayout) popup_view.findViewById(R.id.cancel_topic_layout);
            float width = DeviceManager.getInstance().getScreenWidth();
            float height = (float) getResources().getDimension(R.dimen.vote_popup_layout_height);
            // Full screen width, with a height taken from the vote_popup_layout_height dimension.
            // The last argument makes the popup focusable.
            popupWindow = new PopupWindow(popup_view, (int) width, (int) height, true);
            popupWindow.setFocusable(true);
            // Any touch that reaches the popup makes the post button visible again. Returning
            // false lets the popup go on handling the touch as usual.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mIv_Send_Original.setVisibility(View.VISIBLE);
                    return false;
                }
            });
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xF2FFFFFF));
            popupWindow.setAnimationStyle(R.style.vote_anim);
            // Pairs with the 0.7 alpha set when the popup is shown. However the popup closes, the
            // window goes back to full opacity and the post button reappears.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
                @Override
                public void onDismiss() {
                    mIv_Send_Original.setVisibility(View.VISIBLE);
                    params=mActivity.getWindow().getAttributes();
                    params.alpha = 1.0f;
                    mActivity.getWindow().setAttributes(params);
                }
            });
            mRel_topic_normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIv_Send_Original.setVisibility(View.VISIBLE);
                    popupWindow.dismiss();
                    // Passes "0" and "2", the same comic id and topic type that the vote row puts
                    // into its intent extras.
                    UIHelper.showSendTopicActivity(getActivity(),"0","2");
                }
            });
            mRel_topic_vote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIv_Send_Original.setVisibility(View.VISIBLE);
                    popupWindow.dismiss();
                    // VotePublishActivity reads the comic id and topic type from these extras,
                    // with the same "0" and "2" values as the normal topic row.
                    Intent send_vote_intent = new Intent();
                    send_vote_intent.putExtra("STR_MSG_COMIC_ID","0");
                    send_vote_intent.putExtra("STR_MSG_TOPIC_TYPE","2");
                    send_vote_intent.setClass(mActivity, VotePublishActivity.class);
                    startActivity(send_vote_intent);
                }
            });
            mRel_topic_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIv_Send_Original.setVisibility(View.VISIBLE);
                    popupWindow.dismiss();
                }
            });
        }

        listview.mPosition=1;
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The click position is shifted by 2 to index the topic list. Example: position 2
                // opens list item 0. Positions below 2, or at or past 2 plus the list size, do
                // nothing.
                if(groundAdapter!=null&&groundAdapter.list!=null&&groundAdapter.list.size()!=0&&position-2<groundAdapter.list.size()&&position-2>=0)
                {
                    MtaUtil.onGroundBookArea(mActivity, "话题详情区域");
                    Intent intent = new Intent();
                    intent.putExtra("STR_MSG_TOPIC_ID", "" + groundAdapter.list.get(position-2).topic_id);
                    intent.setClass(mActivity, TopicDetailActivity.class);
                    mActivity.startActivity(intent);
                    //MTA:频道话题区点击量
                    MtaUtil.DevTopicClickV710(groundAdapter.list.get(position-2).target_id+"_"+groundAdapter.list.get(position-2).topic_id,1);
                }
            }
        });

        // Scrolling past child 1 pauses the banner, and scrolling back to child 0 or 1 resumes it.
        // The field is assigned first because startBannerScroll checks it.
        listview.setOnScrollYListener(new CustomListView.OnScrollYListener() {
            @Override
            public void onScroll(int childid, int offestY) {
                current_firstVisibleItem = childid;
                if(childid>1){
                    stopBannerScroll();
                }else{
                    startBannerScroll();
                }
            }
        });
        // Called last, because it renders into listview and the header views set up above.
        loadData();
        return view;
    }

    /**
     * Inflates the header and caches its section views for detailHandle and onShowGuessQuestion.
     * The talent RecyclerView gets a horizontal LinearLayoutManager so that talents scroll
     * sideways.
     */
    private void initHeader(){
        mView_Header = LayoutInflater.from(mActivity).inflate(R.layout.layout_ground_banner, null);

        mView_Banner=mView_Header.findViewById(R.id.view_banner);
        mPage_Banner=(AutoScrollViewPager) mView_Header.findViewById(R.id.ground_banner);
        mView_Banner_Point= (CircleIndicator) mView_Header.findViewById(R.id.ground_indicator);

        mView_League=mView_Header.findViewById(R.id.view_league);
        mRel_League_Title=(RelativeLayout) mView_Header.findViewById(R.id.rel_league_title);
        mGrid_League=(MyGridView) mView_Header.findViewById(R.id.league_grid);

        mRel_Talent=(RelativeLayout) mView_Header.findViewById(R.id.rel_talent);
        mList_Talent=(RecyclerView) mView_Header.findViewById(R.id.list_talent);

        mRel_Guess= (RelativeLayout) mView_Header.findViewById(R.id.guess_container);
        mIv_Guess= (ImageView) mView_Header.findViewById(R.id.guess_img);
        mTv_Guess_Content= (TextView) mView_Header.findViewById(R.id.guess_content);
        mTv_Guess_More= (TextView) mView_Header.findViewById(R.id.more_guess);
        mTv_Go_Guess= (TextView) mView_Header.findViewById(R.id.goto_guess);

        LinearLayoutManager manager_one = new LinearLayoutManager(mActivity);
        manager_one.setOrientation(LinearLayoutManager.HORIZONTAL);
        mList_Talent.setLayoutManager(manager_one);

    }

    /**
     * Null-checked because the scroll listener and the lifecycle callbacks can call it before the
     * header exists.
     */
    private void stopBannerScroll(){
        if (mPage_Banner != null) {
            mPage_Banner.stopScroll();
        }
    }
    /**
     * Restarts only while the list is at or near the top, so onResume does not start the banner
     * while it is scrolled out of view.
     */
    private void startBannerScroll(){
        if (mPage_Banner != null&&current_firstVisibleItem<=1) {
            mPage_Banner.startScroll();
        }
    }

    /**
     * Merges locally stored counters into the topics in place; the caller must notify the adapter.
     * For each topic it reads the local TOPIC counter under "1" and the topic id. Each count keeps
     * the larger of the local and server values: server likes 10 and local 12 gives 12, server 15
     * gives 15. The praised flag is taken from the local row, and the merged counts are written
     * back. Topics with no local row are left as they are. A null or empty list returns at once.
     */
    public void mergeCommentData(ArrayList<TopicInfo> topicInfoList) {
        if (topicInfoList==null||topicInfoList.size()==0) {
            return;
        }
        ICounterData counterData = new CounterDBImpl();
        for (TopicInfo topicInfo : topicInfoList) {
            ArrayList<String> topicIds = new ArrayList<>();
            topicIds.add(topicInfo.topic_id);
            CounterBean counter = counterData.getCounterInfo("1", topicInfo.topic_id, CounterBean.Type.TOPIC);
            if (counter != null) {
                topicInfo.good_count = counter.goodCount > topicInfo.good_count ? counter.goodCount : topicInfo.good_count;
                topicInfo.comment_count = counter.commentCount > topicInfo.comment_count ? counter.commentCount : topicInfo.comment_count;
                topicInfo.isPraised=counter.isPraised();
                counterData.updateOrInsert("1", topicInfo.topic_id, topicInfo.good_count, topicInfo.comment_count, false, CounterBean.Type.TOPIC); //修改服务器推送来的点赞数
            }
        }
    }

    /**
     * Registers the login receiver, which onDestroy unregisters. It then either renders the cached
     * page or shows the loading placeholder, and in both cases requests page 1 from the network.
     */
    private void loadData()
    {
        BroadcastManager.registerLoginReceiver(getActivity(), accountChangeReceiver);
        // The cache key is "GROUND_DATA_" followed by pageIndex. onResponse writes the same key
        // for page 1.
        String str = CacheFacade.getValue("GROUND_DATA_" + pageIndex);
        if (!StringUtil.isEmpty(str))
        {
            response = gson.fromJson(str, GroundListResponse.class);
            if (response != null)
            {
                if (listview != null) {
                    listview.onRefreshComplete();
                    listview.onLoadMoreComplete();
                }
                // Forced to 1 so that the cached data goes through the page-1 branch of
                // detailHandle, which rebuilds the header sections and replaces the topic list.
                pageIndex = 1;
                if(mActivity==null)
                {
                    mActivity = (GroundActivity) getActivity();
                    if(mActivity==null)
                    {
                        return;
                    }
                }
                detailHandle(response);
                // Sets hasMore from the cached page. The pageIndex it bumps to 2 is reset at the
                // end of this method, so the network request still asks for page 1.
                if (response.hasMore())
                {
                    pageIndex++;
                    hasMore = true;
                }
                else
                {
                    hasMore = false;
                    listview.showNoMore();
                }
            }
        }
        else
        {
            // No cached copy, so the list is hidden behind the loading placeholder until the first
            // response or error arrives.
            hideErrorIndicator();
            showLoadingIndicator();
        }
        pageIndex = 1;
        startGroundRequest();
    }

    /**
     * Requests page pageIndex with pageSize rows from "Ground/topicList". A fresh listener pair
     * replaces the stored ones on each call, so a success response from an older request is
     * dropped. Volley's own response cache is turned off; persistence goes through CacheFacade
     * instead.
     */
    private void startGroundRequest()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(pageIndex));
        params.put("listcnt", String.valueOf(pageSize));
        String url = RequestHelper.getRequestUrl("Ground/topicList", params);

        groundListener = new GroundResponseListener(this);
        errorListener = new ErrorResponseListener(this);
        GsonRequest<GroundListResponse> request = new GsonRequest<GroundListResponse>(url, GroundListResponse.class, groundListener, errorListener);
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * Static, holding the fragment only through a WeakReference, so a queued request does not keep
     * the fragment alive. If the fragment has been collected, the response is ignored.
     */
    private static class GroundResponseListener implements Response.Listener<GroundListResponse>
    {
        private WeakReference<GroundFragment> act;
        public GroundResponseListener(GroundFragment act)
        {
            this.act = new WeakReference<GroundFragment>(act);
        }

        @Override
        public void onResponse(GroundListResponse response)
        {
            if (act == null || act.get() == null)
            {
                return;
            }
            // A newer request has replaced this listener, so this response is out of date.
            if (act.get().groundListener != this)
            {
                return;
            }
            // The placeholder is hidden and the refresh and load-more states are ended before the
            // body is checked, so they clear even when the body is unsuccessful.
            act.get().hideLoadingIndicator();
            if (act.get().listview != null)
            {
                act.get().listview.onRefreshComplete();
                act.get().listview.onLoadMoreComplete();
            }
            // When the body is unsuccessful or has no lists, pageIndex and hasMore stay as they
            // were, so the next load-more asks for the same page again. Only the guess request
            // below still runs.
            if (null != response && response.isSuccess() && null != response.getGroundLists())
            {

                // When isNetWorkSameCache reports that page 1 matches what loadData already drew
                // from the cache, the stored copy is rewritten and pageIndex advances to 2 so
                // load-more asks for the next page. Nothing is redrawn and no exposure is logged.
                // hasMore keeps the value set by the cached render. The guess card is still
                // requested before the early return.
                if (act.get().isNetWorkSameCache(response) && act.get().pageIndex == 1)
                {
                    String str = act.get().gson.toJson(response);
                    CacheFacade.setValue("GROUND_DATA_" + act.get().pageIndex, str);
                    act.get().pageIndex++;
                    act.get().guessPresent.getGuessForLeague(act.get());
                    return;
                }
                // detailHandle reads pageIndex before it is incremented below, so the page that
                // was just fetched picks the branch.
                act.get().detailHandle(response);
                //MTA:频道页曝光量
                String ids="";
                for(TopicInfo info:response.getGroundLists().topic)
                {
                    ids+=info.target_id+"_"+info.topic_id+";";
                }
                if(act.get().pageIndex==1)
                {
                    MtaUtil.DevTopicViewV710(ids, 1, 2);
                }else {
                    MtaUtil.DevTopicViewV710(ids, 1, 1);
                }

                if (response.hasMore())
                {
                    act.get().pageIndex++;
                    act.get().hasMore = true;
                }
                else
                {
                    act.get().hasMore = false;
                    act.get().listview.showNoMore();
                }
            }

            // Requests the guess card after every response that reaches this point, including
            // unsuccessful ones.
            act.get().guessPresent.getGuessForLeague(act.get());
        }
    }

    /**
     * Has no newest-request check. It shows the full-screen error only when nothing is listed yet;
     * otherwise it keeps the list and only ends refresh and load-more. pageIndex is unchanged, so
     * a retry asks for the same page.
     */
    private static class ErrorResponseListener implements com.android.volley.Response.ErrorListener
    {
        private WeakReference<GroundFragment> act;

        public ErrorResponseListener(GroundFragment act)
        {
            this.act = new WeakReference<GroundFragment>(act);
        }

        @Override
        public void onErrorResponse(VolleyError error)
        {
            if (act == null || act.get() == null)
            {
                return;
            }
            if (act.get().groundAdapter == null || act.get().groundAdapter.isEmpty())
            {
                act.get().hideLoadingIndicator();
                act.get().showErrorIndicator();
            }
            if (act.get().listview != null)
            {
                act.get().listview.onRefreshComplete();
                act.get().listview.onLoadMoreComplete();
            }
        }
    }

    /**
     * Registered in onAttach and unregistered in onDetach, so mActivity is set whenever it runs.
     * When the ground page is showing and the list has rows, it jumps to the top. The adapter is
     * notified only when the first child is not already flush with the top.
     */
    private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (mActivity.isNowGroundPage() && listview != null && listview.getChildAt(0) != null)
            {
                if (groundAdapter != null && listview.getChildAt(0).getTop() != 0)
                {
                    groundAdapter.notifyDataSetChanged();
                }
                listview.setSelection(0);
            }
        }
    };

    /**
     * Asks for the current pageIndex, which the last response has already advanced. Nothing is
     * requested once hasMore is false.
     */
    private CustomListView.OnLoadMoreListener loadMoreCallback = new CustomListView.OnLoadMoreListener()
    {
        @Override
        public void onLoadMore()
        {
            if (hasMore)
            {
                MtaUtil.onGroundBookArea(mActivity,"加载更多");
                startGroundRequest();
            }
        }
    };

    /**
     * After a 1500 ms delay, refresh resets to page 1 and requests it, so the response takes the
     * page-1 branch and replaces the list. The no-argument Handler posts to the looper of the
     * thread that calls onRefresh.
     */
    private CustomListView.OnRefreshListener onRefreshListener = new CustomListView.OnRefreshListener()
    {
        @Override
        public void onRefresh()
        {
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    MtaUtil.onGroundBookArea(mActivity,"刷新数据");
                    pageIndex = 1;
                    startGroundRequest();
                }
            }, 1500);
        }
    };

    /**
     * Both login success and logout request the guess card again, so the card follows the current
     * account. Other actions and a missing state extra are ignored.
     */
    private BroadcastReceiver accountChangeReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_LOGIN"))
            {
                LoginBroadcastState loginBroadcastState = (LoginBroadcastState) intent.getSerializableExtra("state");
                if (null != loginBroadcastState)
                {
                    switch (loginBroadcastState)
                    {
                        case LOGIN_SUCCESS:
                            guessPresent.getGuessForLeague(GroundFragment.this);
                            break;
                        case LOGOUT:
                            guessPresent.getGuessForLeague(GroundFragment.this);
                            break;
                    }
                }
            }
        }
    };

    private CircleIndicator.PageChangeListener banner_pagechange_listener = new CircleIndicator.PageChangeListener()
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int i) {
            //仅统计用户手动滑动
            if (!mPage_Banner.isAutoRunning()) {
                MtaUtil.onGroundBookArea(mActivity,"滑动banner");
            }
        }
    };

    /**
     * Acts only after the first page-1 render has created groundAdapter. The image height is width
     * / 2.52, for example 1080 / 2.52 = 428 px. Both links send a logged-out user to LoginActivity
     * with the extra set to false. A QQ login opens WebActivity at the guess URL with the share
     * button hidden. Any other login gets a toast.
     */
    @Override
    public void onShowGuessQuestion(GuessBean data) {
        if(groundAdapter!=null&&data != null) {
            guess_data=data;
            if (guess_data != null) {
                mRel_Guess.setVisibility(View.VISIBLE);
                mTv_Guess_Content.setText(guess_data.getDesc());
                ImageLoaderHelper.getLoader().loadImageWithDefalst(guess_data.getCoverUrl(), mIv_Guess);
                RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)mIv_Guess.getLayoutParams();
                int width= ScreenUtils.getScreenWidth();
                params.height=(int)(width/2.52);
                mIv_Guess.setLayoutParams(params);
                mTv_Guess_More.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!LoginManager.getInstance().isLogin()) {
                            Intent intent = new Intent();
                            intent.putExtra("BOOLEAN_CONTAIN_WEIXIN_LOGIN", false);
                            intent.setClass(mActivity, LoginActivity.class);
                            UIHelper.showActivityWithIntent(mActivity, intent);
                            ToastUtil.showToast("本功能微信模块正在开发中");//TODO 需要开发
                        } else {
                            if(LoginManager.getInstance().isQQLogin()) {
                                Intent intent = new Intent(mActivity, WebActivity.class);
                                intent.putExtra("STR_MSG_EVENT_URL", guess_data.getGuessWebUrl());
                                intent.putExtra("STR_MSG_EVENT_TITLE", "谁是预言帝");
                                intent.putExtra("IS_HIDE_SHAREBTN", true);
                                mActivity.startActivity(intent);
                                MtaUtil.onGuessV660("playground", "更多");
                            }else {
                                ToastUtil.showToast("暂不支持微信登录用户");
                            }
                        }
                    }
                });
                mTv_Go_Guess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!LoginManager.getInstance().isLogin()) {
                            Intent intent = new Intent();
                            intent.putExtra("BOOLEAN_CONTAIN_WEIXIN_LOGIN", false);
                            intent.setClass(mActivity, LoginActivity.class);
                            UIHelper.showActivityWithIntent(mActivity, intent);
                            ToastUtil.showToast("本功能微信模块正在开发中");//TODO 需要开发
                        } else {
                            if(LoginManager.getInstance().isQQLogin()) {
                                Intent intent = new Intent(mActivity, WebActivity.class);
                                intent.putExtra("STR_MSG_EVENT_URL", guess_data.getGuessWebUrl());
                                intent.putExtra("STR_MSG_EVENT_TITLE", "谁是预言帝");
                                intent.putExtra("IS_HIDE_SHAREBTN", true);
                                mActivity.startActivity(intent);
                                MtaUtil.onGuessV660("entrance", "操场");
                                MtaUtil.onGuessV660("playground", "明细");
                            }else {
                                ToastUtil.showToast("暂不支持微信登录用户");
                            }
                        }

                    }
                });
            } else {
                mRel_Guess.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Like onShowGuessQuestion, does nothing until the first page-1 render has created
     * groundAdapter.
     */
    @Override
    public void onHideGuessQuestion() {
        if(groundAdapter!=null) {
            mRel_Guess.setVisibility(View.GONE);
        }
    }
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
     * Picks its branch from the current pageIndex. Page 1 creates the adapter once, rebuilds the
     * banner, league and talent sections and replaces the topics. Pages 2 to 5 go through
     * updateList with the page and pageSize. Later pages are appended straight to the adapter's
     * list. Each header section is hidden when its list is null or empty.
     */
    private void detailHandle(GroundListResponse response)
    {
        GroundDetail detail = response.getGroundLists();
        if(pageIndex==1)
        {
            if(groundAdapter==null)
            {
                // Returns without rendering when no activity can be found, since GroundAdapter
                // needs one.
                if(mActivity==null)
                {
                    mActivity = (GroundActivity) getActivity();
                    if(mActivity==null)
                    {
                        return;
                    }
                }
                groundAdapter=new GroundAdapter(mActivity);
                listview.setAdapter(groundAdapter);
            }
            // Replaces the three section lists with the response's. LeagueAdapter reads
            // league_list on every call, so notifying is enough for the grid.
            topicBannerShows = response.getGroundLists().banner;
            league_list=response.getGroundLists().league;
            talent_list=response.getGroundLists().talent;
            //banner
            if(topicBannerShows==null||topicBannerShows.size()==0) {
                mView_Banner.setVisibility(View.GONE);
            }else {
                mView_Banner.setVisibility(View.VISIBLE);
                // The pager adapter is built, sized and bound only for the first non-empty banner
                // list; later page-1 renders only notify it. The start item is the banner count
                // times 100, a multiple of the count; for example, 4 banners start at item 400.
                if(pagerAdapter==null) {
                    pagerAdapter = new MAdapter(mActivity,2);
                    height_banner=(int)(DeviceManager.getInstance().getScreenWidth()/scale_banner);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height_banner);
                    mPage_Banner.setLayoutParams(params);
                    pagerAdapter.setList(topicBannerShows);
                    mPage_Banner.setAdapter(pagerAdapter);
                    mPage_Banner.setCurrentItem(topicBannerShows.size()*100);
                    mPage_Banner.startScroll();
                }
                pagerAdapter.notifyDataSetChanged();
            }

            //league
            if(league_list==null||league_list.size()==0) {
                mView_League.setVisibility(View.GONE);
            }else {
                mView_League.setVisibility(View.VISIBLE);
                if(mAdapter_League==null)
                {
                    mAdapter_League=new LeagueAdapter();
                    mGrid_League.setAdapter(mAdapter_League);
                    // The click handler reads league_list when clicked, so it follows later
                    // replacements. Both analytics events fire before the id check, and the detail
                    // screen opens only for a non-empty league_id.
                    mGrid_League.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            //mta
                            MtaUtil.onGroundBookArea(mActivity,"超人气社团总点击");
                            MtaUtil.onGroundBookArea(mActivity,"单社团点击_"+league_list.get(i).league_id);
                            if (!StringUtil.isNullOrEmpty(league_list.get(i).league_id)) {
                                Intent intent = new Intent();
                                intent.putExtra("STR_MSG_LEAGUE_ID", league_list.get(i).league_id);
                                intent.setClass(mActivity, LeagueDetailActivity.class);
                                mActivity.startActivity(intent);
                            }
                        }
                    });
                }else {
                    mAdapter_League.notifyDataSetChanged();
                }
                // Reassigned on every page-1 render that has leagues; each click opens the full
                // league list.
                mRel_League_Title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //mta
                        MtaUtil.onGroundBookArea(mActivity,"更多社团点击");
                        UIHelper.showLeagueListActivity(mActivity);
                    }
                });
            }

            //talent
            if(talent_list==null||talent_list.size()<=0)
            {
                mRel_Talent.setVisibility(View.GONE);
            }else {
                mRel_Talent.setVisibility(View.VISIBLE);
                // The adapter is created once, and setData swaps in each new talent list before
                // the notify.
                if(mAdapter_Talent==null)
                {
                    mAdapter_Talent=new TalentAdapter();
                    mList_Talent.setAdapter(mAdapter_Talent);
                }
                mAdapter_Talent.setData(talent_list);
                mAdapter_Talent.notifyDataSetChanged();
            }
            // Page 1 replaces the topic rows rather than appending to them.
            groundAdapter.setList(detail.topic);
            groundAdapter.notifyDataSetChanged();
        }else if (pageIndex == 2)
        {
            groundAdapter.updateList(detail.topic, pageIndex, pageSize);
        }
        else if (pageIndex == 3)
        {
            groundAdapter.updateList(detail.topic,pageIndex,pageSize);
        }
        else if (pageIndex == 4)
        {
            groundAdapter.updateList(detail.topic,pageIndex,pageSize);
        }
        else if (pageIndex == 5)
        {
            groundAdapter.updateList(detail.topic,pageIndex,pageSize);
        }
        else
        {
            // From page 6 onward, rows are appended straight to the adapter's list and the adapter
            // is notified.
            ArrayList<TopicInfo> temp=detail.topic;
            groundAdapter.list.addAll(temp);
            groundAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The post button shows only for a logged-in user who isTalent. The current topics are merged
     * again with the local counters so that stored counts show up, and the banner is restarted if
     * the list is near the top.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (!LoginManager.getInstance().isLogin()) {
            mIv_Send_Original.setVisibility(View.GONE);
        } else {
            if (LoginManager.getInstance().isTalent()) {//达人显示
                mIv_Send_Original.setVisibility(View.VISIBLE);
            } else {
                mIv_Send_Original.setVisibility(View.GONE);
            }
        }
        if(groundAdapter!=null&&groundAdapter.list!=null&&groundAdapter.list.size()>0) {
            mergeCommentData(groundAdapter.list);
            groundAdapter.notifyDataSetChanged();
        }
        startBannerScroll();
    }

    /**
     * Pauses the banner while the fragment is not in the foreground; onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopBannerScroll();
    }

    /**
     * Pairs with the registration in loadData.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        BroadcastManager.unregisterReceiver(getActivity(), accountChangeReceiver);
    }

    /**
     * The list is made INVISIBLE rather than GONE, so it keeps its layout space while the
     * placeholder shows.
     */
    public void showLoadingIndicator()
    {
        if (listview != null)
        {
            listview.setVisibility(View.INVISIBLE);
        }
        if (placeholder_loading != null)
        {
            placeholder_loading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingIndicator()
    {
        if (listview != null)
        {
            listview.setVisibility(View.VISIBLE);
        }
        if (placeholder_loading != null)
        {
            placeholder_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the error panel hides it, shows the loading placeholder and retries the current
     * pageIndex. The click listener is set again each time the panel is shown.
     */
    public void showErrorIndicator()
    {
        if (listview != null)
        {
            listview.setVisibility(View.INVISIBLE);
        }
        if (placeholder_loading != null)
        {
            placeholder_loading.setVisibility(View.GONE);
        }
        if (placeholder_error != null)
        {
            placeholder_error.setVisibility(View.VISIBLE);
            placeholder_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    hideErrorIndicator();
                    showLoadingIndicator();
                    startGroundRequest();
                }
            });
        }
    }

    public void hideErrorIndicator()
    {
        if (placeholder_error != null)
        {
            placeholder_error.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the four views of a league cell so that recycled cells skip findViewById.
     */
    private static class LeagueHolder {
        RoundImageView mIv_League_Cover;
        TextView mTv_League_Name;
        TextView mTv_League_Topic_Count;
        ImageView mIv_Cover_icon;
    }

    /**
     * Reads the outer league_list on every call rather than keeping a copy. getItem returns the
     * position, not the LeagueInfo.
     */
    private class LeagueAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return league_list.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Sizes are set only when a cell is inflated: a square cover of league_icon_size and a
         * square badge 1.625 times that. Recycled cells keep their sizes and only get their
         * content rebound.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LeagueHolder holder;
            if (view == null) {
                holder = new LeagueHolder();
                view = LayoutInflater.from(mActivity).inflate(R.layout.layout_ground_league_item, null);
                holder.mIv_League_Cover = (RoundImageView) view.findViewById(R.id.icon);
                holder.mTv_League_Name = (TextView) view.findViewById(R.id.name);
                holder.mTv_League_Topic_Count = (TextView) view.findViewById(R.id.topic_count);
                holder.mIv_Cover_icon = (ImageView) view.findViewById(R.id.cover_icon);
                RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)holder.mIv_League_Cover.getLayoutParams();
                params.width=league_icon_size;
                params.height=params.width;
                holder.mIv_League_Cover.setLayoutParams(params);
                holder.mIv_League_Cover.setType(1);
                //徽章
                RelativeLayout.LayoutParams cover_params=(RelativeLayout.LayoutParams)holder.mIv_Cover_icon.getLayoutParams();
                cover_params.width=(int)(1.625*league_icon_size);
                cover_params.height=cover_params.width;
                holder.mIv_Cover_icon.setLayoutParams(cover_params);

                view.setTag(holder);
            } else {
                holder = (LeagueHolder) view.getTag();
            }
            final LeagueInfo info = league_list.get(i);
            // Default loader call for the cover; the badge below uses the same call.
            ImageLoaderHelper.getLoader().loadImageWithDefalst(info.icon, holder.mIv_League_Cover);
            // League names arrive HTML-escaped. For example, "&amp;" is shown as "&".
            holder.mTv_League_Name.setText(StringEscapeUtils.unescapeHtml4(info.name));
            // Turned into a String first, because setText with an int would be read as a resource
            // id.
            holder.mTv_League_Topic_Count.setText(info.topic_count + "");
            // The badge shows only for a non-empty extra_icon. The GONE branch hides a badge left
            // on a recycled cell.
            if(info.extra_icon!=null&&!info.extra_icon.equals("")) {
                holder.mIv_Cover_icon.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getLoader().loadImageWithDefalst(info.extra_icon, holder.mIv_Cover_icon);
            }else {
                holder.mIv_Cover_icon.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Feeds the horizontal talent strip. Clicking a cover logs analytics and opens the talent page
     * for host_qq.
     */
    private class TalentAdapter extends RecyclerView.Adapter<TalentAdapter.TalentTypeHolder>
    {
        private List<Talent> list = new ArrayList<Talent>();

        /**
         * Replaces the list reference without copying it; the caller notifies afterwards.
         */
        public void setData(List<Talent> list) {
            this.list = list;
        }

        @Override
        public TalentAdapter.TalentTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent; the RecyclerView attaches the item view.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_horizontal_talent, null);
            return new TalentTypeHolder(view);
        }

        @Override
        public void onBindViewHolder(TalentTypeHolder holder, int position) {
            final Talent info = list.get(position);
            holder.name.setText(info.nickname);
            holder.description.setText(info.authentication);
            // Rounds the cover corners by 20 px before the image loads.
            holder.cover.setBorderRadiusInPX(20);
            ImageLoaderHelper.getLoader().loadImageWithDefalst(info.picture, holder.cover);
            // Every "s=640" in the head URL becomes "s=100" before loading. A null qqhead leaves
            // the head view as it was.
            if(info.qqhead!=null) {
                ImageLoaderHelper.getLoader().loadImageWithDefalst(info.qqhead.replace("s=640","s=100"), holder.head);
            }
            holder.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //mta
                    MtaUtil.onGroundBookArea(mActivity,"达人模块总点击量");
                    MtaUtil.onGroundBookArea(mActivity,"单个达人点击_"+info.nickname);
                    MtaUtil.onTalent(mActivity,info.nickname);
                    UIHelper.showDarenActivity(mActivity, info.host_qq);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list, since setData accepts whatever it is given.
            return list == null ? 0 : list.size();
        }

        public class TalentTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public RoundImageView cover;
            public TextView name;
            public TextView description;
            public RoundImageView head;

            public TalentTypeHolder(View itemView) {
                super(itemView);
                cover = (RoundImageView) itemView.findViewById(R.id.talent_cover);
                name = (TextView) itemView.findViewById(R.id.talent_name);
                description = (TextView) itemView.findViewById(R.id.talent_description);
                head= (RoundImageView) itemView.findViewById(R.id.talent_head);
            }

            @Override
            public void onClick(View v) {

            }
        }
    }
}
