/*
 * Drives the home recommendation list. Cached homepage JSON is shown at once, then fresh homepage
 * data is fetched with Volley GsonRequests, and both the banner pager and the section list are
 * redrawn from the shared indexDetail. Once homepage data arrives, two follow-up requests fetch
 * replacement section lists and banners; these wait in pending fields and are swapped in without
 * changing what is currently on screen. onResume decides whether to reload, using needRefresh and
 * a stored refresh time. Touch handling turns a pull-down on the list header into a sign-in
 * dialog, with a Handler that animates the header back, and a new-user check can switch loading to
 * a separate new-user endpoint.
 */
package com.qq.ac.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.MAdapter;
import com.qq.ac.android.adapter.RecommendAdapter;
import com.qq.ac.android.bean.BannerDetail;
import com.qq.ac.android.bean.Basic;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.HomepageDetailV2;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.facade.ComicFacade;
import com.qq.ac.android.fragment.dialog.SigninDialog;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BannerIntelligenceResponse;
import com.qq.ac.android.http.api.CheckNewResponse;
import com.qq.ac.android.http.api.EmptyErrorResponse;
import com.qq.ac.android.http.api.HomepageDetailV2Response;
import com.qq.ac.android.http.api.RecommendIntelligenceResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.CollectionUtil;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.PublicUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.SkinManager;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.thirdlibs.tinker.TinkerApplicationContext;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.ui.RecommendActivity;
import com.qq.ac.android.view.CircleIndicator;
import com.qq.ac.android.view.XListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class RecommendFragment extends HomeBaseFragment implements View.OnTouchListener,
			SkinManager.ISkinUpdate
{
	/**
	 * Current homepage data read by every renderer and request builder here. loadData sets it to
	 * null before a refresh, so follow-up requests built while it is null return early until the
	 * response listener fills it.
	 */
	private HomepageDetailV2 indexDetail = null;
	private TextView netDectBtn;
	private XListView xlistview;
	private RecommendAdapter adapter;// 列表Adapter
	private MAdapter  pagerAdapter;  // 自定义广告栏ViewPager的Adapter
	private LinearLayout layout_recommend, placeholder_loading;
	private RelativeLayout placeholder_error;
	/**
	 * Pending banner list from the banner request. checkAndChangeBanner sets it back to null once
	 * it has installed the list.
	 */
	private ArrayList<BannerDetail>	intelligent_banner;
	/**
	 * Positions where the pending banner has the same banner_id as the banner already shown there;
	 * a deferred swap waits until the pager rests on one of these.
	 */
	private List<Integer> intelligent_banner_index = new ArrayList<Integer>();
	/**
	 * Latest reading history, filled in onResume with one entry; the header click resumes reading
	 * its first item.
	 */
	private ArrayList<History> list = new ArrayList<History>();
	private int	current_first_item;    // 当前显示的第一项
	private int	current_state;         // 当前ViewPager的状态
	private ArrayList<Basic> comics = new ArrayList<Basic>();  // 首页漫画列表
	private boolean	needRefresh = true;// 是否下一次加载数据启动服务器获取数据
	/**
	 * False until the first onResume, which always loads regardless of the refresh timer.
	 */
	private boolean isInitial = false;
	/**
	 * Set only when cached homepage data was parsed and drawn; a later network error then keeps
	 * the cached list instead of showing the error view.
	 */
	private boolean hasCache = false;
	/**
	 * The response listeners set these even when the reply fails, so each intelligent request is
	 * sent at most once until onResume clears them after the refresh interval.
	 */
	private boolean isIntelligentDataLoaded = false;
	private boolean isIntelligentBannerLoaded = false;
	/** 当前正在显示的banner */
	private ArrayList<BannerDetail> topicBannerShows;
	public RecommendActivity mActivity;	
	HomepageDetailV2ResponseListener homeDetailListener;
	ErrorResponseListener errorListener;
	/**
	 * Replacement rows for the hot, vip and rise sections, waiting to be copied in by
	 * checkIntelligentAndChange; each is cleared after use.
	 */
	private List<HomepageDetailV2.ComicContent> intelligent_hot;
	private List<HomepageDetailV2.ComicContent> intelligent_vip;
	private List<HomepageDetailV2.ComicContent> intelligent_rise;
	/**
	 * Activity bubble taken from the banner response and used by the activity button click.
	 */
	private BannerDetail bubble;
	
	// 广告栏页面切换处理
	private CircleIndicator.PageChangeListener banner_pagechange_listener = new CircleIndicator.PageChangeListener()
	{
		@Override
		public void onPageSelected(int i)
		{
			
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
			// checkAndChangeBanner only swaps banners while this state is 0, so the state is saved
			// before it checks.
			current_state = state;
			checkAndChangeBanner();
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {}
	};
	
	// 签到事件监听器
	private SigninDialog.OnSignDialogDisminnListener	onSignDialogDisminnListener = 
			new SigninDialog.OnSignDialogDisminnListener()
	{
		@Override
		public void onDismiss()
		{
			// Lets showSignView open the dialog again after this one is dismissed.
			isSignDialogShowing = false;
		}
	};

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		SkinManager.getInstance().attach(this);
		// The host must be a RecommendActivity, otherwise this cast throws ClassCastException.
		mActivity = (RecommendActivity)getActivity();
		// Registered here and removed in onDetach, so tab clicks are handled only while attached.
		BroadcastController.registerIndexClickReceiver(activity, mTabClickReceiver);
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		SkinManager.getInstance().detach(this);
		BroadcastController.unregisterReceiver(getActivity(), mTabClickReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_recommend, null);

		xlistview = (XListView) view.findViewById(R.id.lv_recommend);
		// Must run before anything touches xlistview.mHeaderView, which changeSkin and the banner
		// code both use.
		initListHeadView();
		layout_recommend = (LinearLayout) view.findViewById(R.id.layout_recommend);
		placeholder_loading = (LinearLayout)view.findViewById(R.id.placeholder_loading);
		placeholder_error = (RelativeLayout)view.findViewById(R.id.placeholder_error);
		netDectBtn = (TextView) view.findViewById(R.id.test_netdetect);
		netDectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		netDectBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showActivity(getActivity(), NetDetectActivity.class);
			}
		});
		
		// 若有缓存数据，则显示缓存数据
		String str = CacheFacade.getValue("RECOMMEND_DATA");
		// Cached JSON from the last successful network load is drawn right away; hasCache is set
		// only if it parsed into homepage data.
		if (!StringUtil.isEmpty(str))
		{
			HomepageDetailV2Response response = gson.fromJson(str, HomepageDetailV2Response.class);
			if (response != null && response.getHomepageDetail() != null)
			{
				indexDetail = response.getHomepageDetail();
				homeDetailHandle();
				hasCache = true;
			}
		}
		// changeSkin also calls homeDetailHandle, so with cached data the list is rebuilt a second
		// time here.
		changeSkin();
		xlistview.setOnTouchListener(this);
		xlistview.setOnScrollListener(onScrollListener);
		
		MtaUtil.OnGenderSelection("male",null,null);
		return view;
	}


	/** 适配皮肤 */
	@SuppressWarnings("deprecation")
	private void changeSkin(){
		// An empty saved color leaves the header background at its layout color.
		String lastread_bg_color = SharedPreferencesUtil.readString("STR_LASTREAD_BG","");
		if(!lastread_bg_color.equals("")){
			if(xlistview.mHeaderView.sl!= null ){
				// The floating layout background must be a GradientDrawable, or this cast throws.
				GradientDrawable myGrad =(GradientDrawable)xlistview.mHeaderView.sl.floating_layout.getBackground();
				myGrad.setColor(Color.parseColor(lastread_bg_color));
			}
		}
		// Rebuilds the banner and section list from indexDetail after the color change.
		homeDetailHandle();
	}
	
	/**
	 * 数据加载控制函数
	 */
	private void loadData() {
		// needRefresh gates the network load. It is cleared first so repeated calls, such as from
		// onResume, do not queue duplicate requests; showErrorIndicator sets it again.
		if(needRefresh){
			this.needRefresh = false;
			hideErrorIndicator();
			// The loading view appears only when nothing is on screen yet; with cached or earlier
			// data the old list stays visible while the request runs.
			if(indexDetail==null){
				showLoadingIndicator();
			}
			// Cleared so that checkNeedIntelligent below finds no data and sends nothing; the
			// homepage listener calls checkNeedIntelligent again once fresh data is stored.
			indexDetail = null;
			// The new-user homepage endpoint is used until PublicUtil reports the new-user
			// recommendation period finished.
			if(!PublicUtil.checkNewRecommendIsFinish()){
				startHomepageDetailForNewUserRequest();
			}else{
				startHomepageDetailV2Request();
				MtaUtil.onHomeNormal("load", null, null);
			}
			// Sent with every refresh; startCheckNewRequest itself returns early when the user is
			// logged in or was already checked.
			startCheckNewRequest(); //检查是否是新用户
		}
		
		// Runs even without a refresh, so a request skipped earlier, because the page was not
		// current or data was missing, can go out now while its loaded flag is still false.
		checkNeedIntelligent();
	}

	private void checkNeedIntelligent() {
		// Intelligent requests are sent only while the activity reports the recommendation page as
		// current.
		if (mActivity != null && mActivity.isNowRecommentPage()) {
			if(!isIntelligentDataLoaded){
				startGetIntelligentRequest();
			}
			if(!isIntelligentBannerLoaded){
				startGetBannerIntelligentRequest();
			}
		}
	}

	/**
	 * 获取首页数据
	 */
	private void startHomepageDetailV2Request(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_channel", DeviceManager.getInstance().getChannel());
		params.put("user_local_version", DeviceManager.getInstance().getVersionName());
		String url = RequestHelper.getRequestUrl("Home/homePageDetail", params);		
		
		homeDetailListener = new HomepageDetailV2ResponseListener(this);
		errorListener = new ErrorResponseListener(this);
		GsonRequest<HomepageDetailV2Response> request = 
				new GsonRequest<HomepageDetailV2Response>(
						url, HomepageDetailV2Response.class,
						homeDetailListener,
						errorListener);
		// Volley's cache is turned off here; the fragment keeps its own copy under RECOMMEND_DATA
		// instead.
		request.setShouldCache(false);
		request.setShouldNetWorkAfterCache(false);
		ComicApplication.getRequestQueue().add(request);
	}
	
	/**
	 * 获取新用户首页数据
	 */
	private void startHomepageDetailForNewUserRequest(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_channel", DeviceManager.getInstance().getChannel());
		params.put("user_local_version", DeviceManager.getInstance().getVersionName());
		// day is getGapCount between NEW_USER_RECOMMEND_BEGIN_TIME and now, plus one, so a gap of
		// 0 is sent as day 1. The stored value must parse as a long, or parseLong throws
		// NumberFormatException.
		params.put("day", ""+(StringUtil.getGapCount(Long.parseLong(CacheFacade.getValue("NEW_USER_RECOMMEND_BEGIN_TIME")), System.currentTimeMillis())+1));
		String url = RequestHelper.getRequestUrl("Home/homePageDetailForNewUser", params);		
		
		// New listener objects replace these fields, so the fragment holds the listeners of the
		// latest request.
		homeDetailListener = new HomepageDetailV2ResponseListener(this);
		errorListener = new ErrorResponseListener(this);
		GsonRequest<HomepageDetailV2Response> request = 
				new GsonRequest<HomepageDetailV2Response>(
						url, HomepageDetailV2Response.class,
						homeDetailListener,
						errorListener);
		request.setShouldCache(false);
		request.setShouldNetWorkAfterCache(false);
		ComicApplication.getRequestQueue().add(request);
	}
	
	/**
	 * 获取智能推荐数据
	 */
	private void startGetIntelligentRequest()
	{
		// The ids come from indexDetail, so nothing is sent before homepage data exists.
		if (indexDetail == null) return;
		
		// Each section's ids are joined with '|' and the trailing bar is cut off, e.g. ids 12 and
		// 34 give "12|34"; an empty or missing section leaves an empty string.
		String hot_comic_ids = "";
		if(indexDetail.hot != null && indexDetail.hot.data != null && indexDetail.hot.data.size() != 0){
			for(HomepageDetailV2.ComicContent info : indexDetail.hot.data)
			{
				hot_comic_ids = hot_comic_ids + info.comic_id + "|";
			}
			hot_comic_ids = hot_comic_ids.substring(0, hot_comic_ids.length()-1);
		}
		
		String vip_comic_ids = "";
		if(indexDetail.vip != null && indexDetail.vip.data != null && indexDetail.vip.data.size() != 0){
			for(HomepageDetailV2.ComicContent info : indexDetail.vip.data)
			{
				vip_comic_ids = vip_comic_ids + info.comic_id + "|";
			}
			vip_comic_ids = vip_comic_ids.substring(0, vip_comic_ids.length()-1);
		}
		
		String rise_comic_ids = "";
		if(indexDetail.rise != null && indexDetail.rise.data != null && indexDetail.rise.data.size() != 0){
			for(HomepageDetailV2.ComicContent info : indexDetail.rise.data)
			{
				rise_comic_ids = rise_comic_ids + info.comic_id + "|";
			}
			rise_comic_ids = rise_comic_ids.substring(0, rise_comic_ids.length()-1);
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		// Only non-empty id lists become request parameters.
		if(hot_comic_ids != null&&!hot_comic_ids.equals("")){
			params.put("hot_comic_ids",hot_comic_ids);
		}
		if(vip_comic_ids != null&&!vip_comic_ids.equals("")){
			params.put("vip_comic_ids",vip_comic_ids);
		}
		if(rise_comic_ids != null&&!rise_comic_ids.equals("")){
			params.put("rise_comic_ids",rise_comic_ids);
		}
		String url = RequestHelper.getRequestUrl("Home/getHomeRecommend");
		// Method 1 is POST in Volley's Request.Method, so the ids travel in the body via
		// setParams; no error listener is passed.
		GsonRequest<RecommendIntelligenceResponse> request = 
				new GsonRequest<RecommendIntelligenceResponse>(
						1,
						url,
						RecommendIntelligenceResponse.class, 
						new GetIntelligentvResponseListener(),
						null);
		request.setParams(params);
		request.setShouldCache(false);
		// With no ids at all the request is built but never queued, and isIntelligentDataLoaded
		// stays false.
		if(params.size()!=0){
			ComicApplication.getRequestQueue().add(request);
		}
	}
	
	/** 皮肤更新*/
	@Override
	public void onSkinUpdate(){
		// Skin updates may arrive off the main thread, so the view work is posted to the UI
		// thread; mActivity must already be set, which onAttach does.
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				changeSkin();
			}
		});	
	}

	
	/** 获取动态广告栏 */
	private void startGetBannerIntelligentRequest(){
		// Banners are fetched only for a logged-in user, and only after homepage data exists.
		if(indexDetail == null || !LoginManager.getInstance().isLogin()){
			return;
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_channel", DeviceManager.getInstance().getChannel());
		params.put("user_local_version", DeviceManager.getInstance().getVersionName());
		String url = RequestHelper.getRequestUrl("Home/getBannerInfo", params);
		GsonRequest<BannerIntelligenceResponse> request = 
				new GsonRequest<BannerIntelligenceResponse>(
						url, 
						BannerIntelligenceResponse.class, 
						new GetBannerResponseListener(), 
						null);
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}
	
	/**
	 *  判断列表中指定项是否在当前显示的项中
	 * @param index 列表中指定项
	 * @return 当前显示项是否包含指定项
	 */
	private boolean checkItemIsVisiable(int index) {
		// True when the row at index lies in the visible range, e.g. with first 0 and last 5,
		// index 2 is visible and 7 is not.
		return index >= xlistview.getFirstVisiblePosition() && index <= xlistview.getLastVisiblePosition();
	}
	
	/** 检测当前页面显示及智能推荐结果内容判断是否切换 */
	private void checkIntelligentAndChange() {
		// A pending section replaces the current one only while its row is off screen, so rows
		// never change under the user; a section that is still visible keeps its pending list for
		// a later scroll.
		boolean isNeedRefresh = false;
		// 检测热门编辑推荐
		if (indexDetail != null && indexDetail.hot != null
				&& intelligent_hot!=null && intelligent_hot.size()!=0
				&& !checkItemIsVisiable(2)) {
			// If data is null the pending list is still discarded and the section is left as it
			// was.
			if(indexDetail.hot.data!=null){
				indexDetail.hot.data.clear();
				indexDetail.hot.data.addAll(intelligent_hot);
			}
			intelligent_hot.clear();
			isNeedRefresh = true;
		}
		// 检测包月
		if (indexDetail != null && indexDetail.vip != null
				&& intelligent_vip!=null && intelligent_vip.size()!=0
				&& !checkItemIsVisiable(7)) {
			if(indexDetail.vip.data!=null){
				indexDetail.vip.data.clear();
				indexDetail.vip.data.addAll(intelligent_vip);
			}
			intelligent_vip.clear();
			isNeedRefresh = true;
		}
		// 检测连载排行
		if (indexDetail != null && indexDetail.rise != null
				&& intelligent_rise!=null && intelligent_rise.size()!=0
				&& !checkItemIsVisiable(11)) {
			if(indexDetail.rise.data!=null){
				indexDetail.rise.data.clear();
				indexDetail.rise.data.addAll(intelligent_rise);
			}
			intelligent_rise.clear();
			isNeedRefresh = true;
		}
		
		// One redraw covers every section replaced in this pass.
		if(isNeedRefresh)
		{
			homeDetailHandle();
		}
	}
	
	/** 动态广告栏初始化 */
	private void checkIntelligentBanner(ArrayList<BannerDetail> list){
		// Builds the pending banner list and records the indexes where old and new banner_id
		// match, e.g. old ids [5,6,7] and new [5,9,7] record 0 and 2.
		if(indexDetail!=null && indexDetail.banner != null && list!=null && list.size()!=0){
			intelligent_banner = new ArrayList<BannerDetail>();
			for(int i = 0;i<list.size();i++){
				if(indexDetail.banner.size() > i){
					if(indexDetail.banner.get(i).banner_id ==list.get(i).banner_id){
						intelligent_banner_index.add(i);
					}
				}
				intelligent_banner.add(list.get(i));
			}
			// With no matching positions the new banners are installed at once; otherwise the swap
			// waits until the pager rests on a matching position.
			if(intelligent_banner_index==null || intelligent_banner_index.size()==0){
				indexDetail.banner = intelligent_banner;
				initTotalView(indexDetail);
			}else{
				checkAndChangeBanner();
			}
		}
	}

	/** 初始化界面显示 */
	private void homeDetailHandle() {
		// Nothing is drawn unless the hot section exists, even if other sections are present.
		if (indexDetail != null){
			if (indexDetail.hot != null) {
				initTotalView(indexDetail);
				// The order of the adds below sets the order of sections in the list, and a
				// section with count 0 is left out.
				comics.clear();
				// 动画编辑推荐
				if (indexDetail.suggest != null&&indexDetail.suggest.count!= 0) {
					comics.add(indexDetail.suggest);
				}
				// 热门编辑推荐
				if (indexDetail.hot != null&&indexDetail.hot.count != 0) {
					comics.add(indexDetail.hot);
				}
				// 广告
				if (indexDetail.ad != null&&indexDetail.ad.count!=0) {
					comics.add(indexDetail.ad);
				}
				// 今日更新
				if (indexDetail.update != null&&indexDetail.update.count!=0) {
					comics.add(indexDetail.update);
				}
				// 轻小说
				if (indexDetail.light_comic != null&&indexDetail.light_comic.count!=0) {
					comics.add(indexDetail.light_comic);
				}
				// 卡通绘本
				if (indexDetail.cartoon != null&&indexDetail.cartoon.count!=0) {
					comics.add(indexDetail.cartoon);
				}
				// 包月
				if (indexDetail.vip != null&&indexDetail.vip.count!=0) {
					comics.add(indexDetail.vip);
				}
				// 快速阅读
				if (indexDetail.fast != null&&indexDetail.fast.count!=0) {
					comics.add(indexDetail.fast);
				}
				// 本土韩漫
				if (indexDetail.korea != null && indexDetail.korea.count != 0) {
					comics.add(indexDetail.korea);
				}
				// 日本漫画
				if (indexDetail.japan != null && indexDetail.japan.count != 0) {
					comics.add(indexDetail.japan);
				}

				// 连载排行
				if (indexDetail.rise != null&&indexDetail.rise.count!=0) {
					comics.add(indexDetail.rise);
				}
				// 畅销排行
				if (indexDetail.top != null&&indexDetail.top.count!=0) {
					comics.add(indexDetail.top);
				}
				
				// USER_SEXUAL defaults to 0 and is passed to the adapter together with the rows.
				int	sex_type = SharedPreferencesUtil.readInt("USER_SEXUAL", 0);
				// The adapter is created once and reused; later calls only replace its list.
				if(adapter==null)
				{
					adapter = new RecommendAdapter(mActivity);
					xlistview.setAdapter(adapter);
				}
				adapter.setList(comics, sex_type);
				adapter.notifyDataSetChanged();
				
			}
		}
	}

	/**
	 * 初始化广告栏
	 * @param hpDetail 首页漫画信息
	 */
	private void initTotalView(HomepageDetailV2 hpDetail){
		// Banners are compared by their Gson JSON, so an identical list does not reset the pager
		// or restart scrolling.
		if(pagerAdapter == null 
				|| !gson.toJson(pagerAdapter.getList()).equals(gson.toJson(hpDetail.banner))){
			topicBannerShows = hpDetail.banner;
			// An empty or null banner list leaves the previous pager contents unchanged.
			if (!CollectionUtil.isNullOrEmpty(topicBannerShows)) {
				if(pagerAdapter == null)
				{
					pagerAdapter = new MAdapter(mActivity, 1);
					xlistview.mHeaderView.viewPager.setAdapter(pagerAdapter);
				}
				// The current page is read before the list is replaced so the user's position can
				// be kept.
				int current_item = xlistview.mHeaderView.viewPager.getCurrentItem();
				pagerAdapter.setList(topicBannerShows);
				pagerAdapter.notifyDataSetChanged();
				// 设置广告栏初始值
				if(current_item == 0)
				{
					// On first fill the pager starts at size*100, e.g. 4 banners give page 400;
					// checkAndChangeBanner reads the page modulo the banner count, so 400 % 4 = 0,
					// the first banner.
					xlistview.mHeaderView.viewPager.setCurrentItem(topicBannerShows.size()*100, false);	
				}
				else
				{
					xlistview.mHeaderView.viewPager.setCurrentItem(current_item, false);
				}
					
				// 设置自动滚动
				xlistview.mHeaderView.viewPager.startScroll();
				// The indicator is reset with the new banner count each time the list changes.
				xlistview.mHeaderView.circleIndicator.setViewPager(xlistview.mHeaderView.viewPager, topicBannerShows.size());
				
			} 
		}
	}
	
	/** 检查动态广告栏是否应该切换 */
	private void checkAndChangeBanner(){
		// Swaps only when a pending list exists, the pager state is 0, and the current page modulo
		// the pending count is a matching position, e.g. page 402 with 4 banners gives 2, so a
		// banner with the same id stays in view.
		if(indexDetail!=null&&intelligent_banner!=null&&current_state == 0&&intelligent_banner!= null&&
				intelligent_banner.size()!=0&&intelligent_banner_index.contains(xlistview.mHeaderView.viewPager.getCurrentItem()%intelligent_banner.size()))
		{
			// The contents of indexDetail.banner are replaced in place, then the pending state is
			// cleared so the swap happens only once.
			indexDetail.banner.clear();
			indexDetail.banner.addAll(intelligent_banner);
			intelligent_banner = null;
			intelligent_banner_index.clear();
			topicBannerShows = indexDetail.banner;
			initTotalView(indexDetail);			
		}
	}

	
	private boolean	isSignDialogShowing = false;
	
	/**
	 *  显示签到对话框
	 */
	@SuppressLint("UseValueOf")
	private void showSignView() {
		// The flag blocks repeat dialogs while the finger keeps pulling; the dismiss listener
		// clears it.
		if(!isSignDialogShowing)
		{
			isSignDialogShowing = true;
			DialogHelper.showSignInDialog(getActivity(), onSignDialogDisminnListener);
			MtaUtil.onHomeCytaViaV2(ComicApplication.getInstance(), "下拉签到");
			// The event label depends on whether PublicUtil reports the sign prompt as shown
			// today; the show time is recorded afterwards.
			if(!PublicUtil.getIsShowSignToday())
			{				
				MtaUtil.onCheckin("action", "引导下拉");
			}
			else
			{
				MtaUtil.onCheckin("action", "主动下拉");
			}
			PublicUtil.setShowSignTime(System.currentTimeMillis());
		}
	}
	
	/**
	 *  显示新用户提示图标
	 */
	private void showNewUserView(){
		// The adapter is notified so the list redraws with the new-user button.
		xlistview.showNewUserBtn();
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 *  初始化信息头部
	 */
	private void initListHeadView()
	{
		try
		{
			// init builds the header views that the rest of the fragment reaches through
			// mHeaderView. Any exception here is only printed, which leaves the listeners below
			// unset.
			xlistview.init(ComicApplication.getInstance().getBaseContext());
			// 设置广告栏切换时间监听器
			xlistview.mHeaderView.circleIndicator.setOnPageChangeListener(banner_pagechange_listener);
			// 点击签到信息头部
			xlistview.mHeaderView.sl.sign_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no history the click does nothing; otherwise reading resumes at the
					// saved chapter and last read number of the newest entry.
					if(list==null||list.size()==0){
					}else{
						ComicBookUtil.startRead(mActivity,list.get(0).getId(), 
								list.get(0).getChapter_id(),
								""+list.get(0).getLastReadSeqno(),
								true,null,0);
					}
				}
			});
			xlistview.mLin_New_User.setOnClickListener(onNewUserClickListener);
			xlistview.mLin_Activity.setOnClickListener(onActivityClickListener);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume()	
	{			
		super.onResume();
		
		// 加载首页漫画信息
		if(!isInitial)
		{
			// The first resume always forces a load, whatever the stored refresh time.
			needRefresh = true;
			loadData();
			isInitial = true;
		}
		else
		{
			long	last_refresh_time =  SharedPreferencesUtil.readLong("FRONTPAGE_LAST_REFRESH_TIME", 0);
			// Later resumes reload only after 1,800,000 ms (30 minutes) since
			// FRONTPAGE_LAST_REFRESH_TIME. The time is saved here, and both intelligent flags are
			// cleared so those requests run again.
			if(System.currentTimeMillis()-last_refresh_time > 1800000)
			{
				// 刷新首页漫画信息
				SharedPreferencesUtil.saveLong("FRONTPAGE_LAST_REFRESH_TIME",System.currentTimeMillis());
				needRefresh = true;
				isIntelligentDataLoaded = false;
				isIntelligentBannerLoaded = false;
			}
			// Called even without a refresh so checkNeedIntelligent can send requests that were
			// skipped earlier.
			loadData();
		}					
			
		// 广告栏开始切换
		if(xlistview.mHeaderView.viewPager != null && topicBannerShows !=null&&topicBannerShows.size()>1)
		{
			// Auto-scroll is restarted only when more than one banner is shown.
			xlistview.mHeaderView.viewPager.startScroll();
		}
		// Reads one history entry to drive the resume-reading line in the header.
		list=(ArrayList<History>)ComicFacade.getHistoryList(1, 1);
		if(xlistview.mHeaderView.sl != null)
		{
			if(list == null || list.size() == 0){
				xlistview.mHeaderView.sl.setVisibility(View.GONE);					
			}else{
				xlistview.mHeaderView.sl.setVisibility(View.VISIBLE);
				if(list.get(0) != null)
				{
					String s = (list.get(0).getTitle()==null?"":list.get(0).getTitle());
					// The header text shows the title, or an empty string when it is null,
					// followed by the last read number.
					xlistview.mHeaderView.sl.sign_title.setText("续看:"+ s + " 第"+list.get(0).getLastReadSeqno()+"话");
				}
			}
		}

		if(xlistview != null && xlistview.mHeaderView != null)
		{
			xlistview.mHeaderView.setSignLayoutPadding();
		}
	}

	

	@Override
	public void onPause()
	{
		// Auto-scroll is stopped while paused and restarted in onResume.
		super.onPause();
		// 停止广告栏切换
		if(xlistview != null && xlistview.mHeaderView != null)
			if(xlistview.mHeaderView.viewPager != null)
				xlistview.mHeaderView.viewPager.stopScroll();
	}

	@Override 
	public void onDestroy(){
		// Clearing these drops the fragment's references to its listeners; the listeners reach the
		// fragment only through a WeakReference.
		homeDetailListener = null;
		errorListener = null;
		super.onDestroy();
	}
	// 显示加载失败提示
	public void showErrorIndicator()
	{
		// needRefresh is set so the retry click below actually reloads instead of skipping the
		// request.
		this.needRefresh  = true;
		if(xlistview != null)
		{
			xlistview.setVisibility(View.INVISIBLE);
		}
		if(placeholder_error != null){
			placeholder_error.setVisibility(View.VISIBLE);
			placeholder_error.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadData();
				}
			});
		}
	}
	
	public void showLoadingIndicator()
	{
		if(layout_recommend != null)
		{
			layout_recommend.setVisibility(View.INVISIBLE);
		}
		if(placeholder_loading != null)
		{
			placeholder_loading.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideErrorIndicator()
	{
		if(placeholder_loading != null){
			placeholder_loading.setVisibility(View.GONE);
		}
		if(placeholder_error != null){
			placeholder_error.setVisibility(View.GONE);
		}
	}
	
	public void hideLoadingIndicator()
	{
		if(xlistview != null)
		{
			xlistview.setVisibility(View.VISIBLE);
		}
		if(layout_recommend != null)
		{
			layout_recommend.setVisibility(View.VISIBLE);
		}
		if(placeholder_loading != null)
		{
			placeholder_loading.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev)
	{
		// Returns true when a move is handled here, either a pull on the header or a zero-length
		// move; other events go on to the list.
		boolean consumed = false;
		switch(ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
		    // 记录按下位置
		    yLastPosition = ev.getRawY();
		    mStartY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			// 头部回弹隐藏
			if(stop)
			{
				// Runs only when no hide animation is active; clearing stop and posting a message
				// starts hideHeaderTask, which steps the header back every 20 ms.
				hideHeaderTask.removeMessages(0);
				stop = false;
		        hideHeaderTask.sendEmptyMessageDelayed(0, 20);
			}
		// ACTION_UP falls through to here, so up and any other action reset yLastPosition to -1,
		// and the next move only records a new reference point.
		default:
		    yLastPosition = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			float yMove = ev.getRawY();
			int distance = (int) (yMove - yLastPosition);
		    // -1 means there is no reference point yet, so the first move just records one.
		    if (yLastPosition == -1) {
		    	yLastPosition = ev.getRawY();
		    	break;
		    }
		    yLastPosition = ev.getRawY();
		    if (distance == 0) {
		    	consumed = true;
		    	break;
		    }
		    // 列表位于顶部或头部已被下拉时，自行处理下拉
            if ((xlistview.getFirstVisiblePosition()==0 && xlistview.getChildAt(0) != null && xlistview.getChildAt(0).getTop() == 0)
                    || isPushingFromTop()) {
            	// The pull event is reported only at its start, before the header has left its
            	// normal padding.
            	if(!isPushingFromTop())
            		MtaUtil.onHomeCytaViaV2(ComicApplication.getInstance(), "下拉");
            	// Header padding grows by half the finger distance, e.g. a 40 px drag adds 20 px;
            	// a negative distance shrinks it while the header is pulled open.
            	xlistview.mHeaderView.setPaddingTop(xlistview.mHeaderView.getPaddingTop() + (int) (0.5*distance));
            	// Past 1.2 times the action bar height the sign dialog opens, e.g. with a 100 px
            	// action bar, at 121 px of padding.
            	if(xlistview.mHeaderView.getPaddingTop() > 1.2*getResources().getDimensionPixelSize(R.dimen.actionbar_height))  
            		showSignView();
            	consumed = true;
            }
            break;
		}	
		return consumed;
	}
	
	private boolean isPushingFromTop(){
    	// The header counts as pulled whenever its padding is above its normal padding.
    	return xlistview.mHeaderView.getPaddingTop() > xlistview.mHeaderView.getNormalPadding();
    }
	
	private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// A tab click scrolls back to the top only when this page is current.
			if(mActivity.isNowRecommentPage())
			{
				xlistview.setSelection(0);
			}			
		}
	};
	
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener()
	{
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			// Work is done only when the first visible row changes, not on every scroll callback.
			if(current_first_item != firstVisibleItem)
			{
				current_first_item  = firstVisibleItem;
				// Banner auto-scroll runs only while the first row is at the top of the list.
				if(firstVisibleItem != 0)
					xlistview.mHeaderView.viewPager.stopScroll();
				else
					xlistview.mHeaderView.viewPager.startScroll();
				// Scrolling may have moved a section off screen, so pending section lists are
				// checked again.
				checkIntelligentAndChange();
			}
		}
	};
	
	// 新用户提示点击事件
	private View.OnClickListener onNewUserClickListener=new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			// Records the click time through PublicUtil and hides the button row before opening
			// the new-user web page from NEW_USER_H5_URL.
			PublicUtil.setShowNewUserTime(System.currentTimeMillis());
			xlistview.hideBtnLayout();
            UIHelper.showWebPage(getActivity(), CacheFacade.getValue("NEW_USER_H5_URL"), CacheFacade.getValue("NEW_USER_H5_TITLE"));
            MtaUtil.onNewTask("气泡进入");
            MtaUtil.onHomeCytaViaV2(ComicApplication.getInstance(), getResources().getString(R.string.title_bubble_list));
            MtaUtil.onHomeCytaViaV2(ComicApplication.getInstance(), getResources().getString(R.string.title_bubble_list)+"_"+CacheFacade.getValue("NEW_USER_H5_TITLE"));
            MtaUtil.OnHomeBubbleV630(2, CacheFacade.getValue("NEW_USER_H5_TITLE"));
		}
	};
	
	// 活动提示点击事件
	private View.OnClickListener onActivityClickListener=new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			PublicUtil.setShowActivityTime(System.currentTimeMillis());
			xlistview.hideBtnLayout();
			// Without a bubble from the banner response, the click only hides the buttons.
			if(bubble!=null){
				MtaUtil.onHomeCytaViaV2(ComicApplication.getInstance(), getResources().getString(R.string.title_bubble_list));
				MtaUtil.onHomeCytaViaV2(ComicApplication.getInstance(), getResources().getString(R.string.title_bubble_list)+"_"+bubble.banner_title);
				MtaUtil.OnHomeBubbleV630(2, bubble.banner_title);
				bubble.startToJump(TinkerApplicationContext.context);
			}
		}
	};
	
	/** 签到信息头部隐藏Handler参数 */
	public boolean stop = true;
	/**
	 * Header padding drops by speed pixels per step, one step every 20 ms, e.g. 250 px with a
	 * normal padding of 50 goes to 170, then 90, then 10, which is clamped to 50, and the
	 * animation stops.
	 */
	public int speed = 80;
	int mStartY;
	/**
	 * Raw Y from the previous touch event, or -1 after up or other actions so the next move only
	 * records it.
	 */
	float yLastPosition = -1;
	public Handler hideHeaderTask = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // stop being true means the animation has ended or was never started, so a leftover
            // message does nothing.
            if (stop) {
                return;
            }
            int toppadding = xlistview.mHeaderView.getPaddingTop();
            // A header already at normal padding ends the animation; otherwise each step moves it
            // toward normal or sets stop.
            if (toppadding != xlistview.mHeaderView.getNormalPadding()) {
                if (toppadding > xlistview.mHeaderView.getNormalPadding()) {
                    toppadding = toppadding - speed;
                } else {
                    stop = true;
                }
                // Any padding below normal is clamped to normal, which also ends the animation.
                if (toppadding < xlistview.mHeaderView.getNormalPadding()) {
                    toppadding = xlistview.mHeaderView.getNormalPadding();
                    stop = true;
                }
            } else {
                stop = true;
            }
            xlistview.mHeaderView.setPaddingTop(toppadding);
            // Reposts itself until stop is set.
            if (!stop) {
                hideHeaderTask.sendEmptyMessageDelayed(0, 20);
            }
        }
    };
	
	// 检测是否是新用户
	private void startCheckNewRequest(){
		//已登录情况下不检测
		if(LoginManager.getInstance().isLogin()){
			return;
		}
		//之前已经检测过则不再检测
		String temp = CacheFacade.getValue("NEW_USER_CHECK");
		// "2" is the value CheckNewResponseListener stores after a successful check, so the check
		// is not repeated while that value stays in the cache.
		if(temp!=null && temp.equals("2")){
			return;
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		// Sends the device id and Wi-Fi MAC from DeviceManager; errors go to EmptyErrorResponse.
		params.put("user_imei", DeviceManager.getInstance().getDeviceId());
		params.put("mac", DeviceManager.getInstance().getWifiMacAddress());
		String url = RequestHelper.getRequestUrl("Support/checkNew", params);
		GsonRequest<CheckNewResponse> request = 
				new GsonRequest<CheckNewResponse>(
						url, 
						CheckNewResponse.class, 
						new CheckNewResponseListener(), 
						new EmptyErrorResponse());
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);

	}
	
	private class GetBannerResponseListener implements Response.Listener<BannerIntelligenceResponse>{
		@Override
		public void onResponse(BannerIntelligenceResponse response) {
			// Marked loaded before success is checked, so a failed reply is not retried until
			// onResume clears the flag.
			isIntelligentBannerLoaded = true;
			if(response==null||!response.isSuccess()){
				return;
			}
			// A response that arrives while indexDetail is null, during a refresh, is dropped.
			if(response!=null&&indexDetail!=null && response.getData()!=null)
			{
				if(response.getData().banner!=null)
				{
					checkIntelligentBanner(response.getData().banner);
				}
				if(response.getData().bubble != null)
				{
					bubble = response.getData().bubble;
					xlistview.showActivityBtn(response.getData().bubble);
				}
			}
		}
	}
	
	private class CheckNewResponseListener implements Response.Listener<CheckNewResponse>{
		@Override
		public void onResponse(CheckNewResponse response) {
			if(response==null||!response.isSuccess()){
				return;
			}
			
			//返回结果，设置检测标志为已经检测
			CacheFacade.setValue("NEW_USER_CHECK","2");
			// For flag 2 the begin times are stored before the new-user homepage request, which
			// parses NEW_USER_RECOMMEND_BEGIN_TIME to build its day parameter.
			if(response.data.new_device_flag==2){
				//返回检测新用户，则显示气泡
				CacheFacade.setValue("NEW_USER_BEGIN_TIME", String.valueOf(System.currentTimeMillis()));
				CacheFacade.setValue("NEW_USER_COVER_URL", response.data.pic);
				CacheFacade.setValue("NEW_USER_TITLE", response.data.title);
				CacheFacade.setValue("NEW_USER_RECOMMEND_BEGIN_TIME", String.valueOf(System.currentTimeMillis()));
				showNewUserView();
				//重新加载首页数据
				startHomepageDetailForNewUserRequest();
			}
		}
	}
	
	/** 推荐页首页商品监听器 */
	private static class HomepageDetailV2ResponseListener implements Response.Listener<HomepageDetailV2Response>{
		/**
		 * A weak reference, so a pending Volley request does not keep the fragment reachable;
		 * get() is checked for null before use.
		 */
		private WeakReference<RecommendFragment> act;
		public HomepageDetailV2ResponseListener(RecommendFragment act){
			this.act = new WeakReference<RecommendFragment>(act);
		}
		@Override
		public void onResponse(HomepageDetailV2Response response) {
			if(act==null || act.get()==null){
				return;
			}
			
			// Loading is hidden first; a failed or empty reply then shows the error view even if
			// cached data is on screen.
			act.get().hideLoadingIndicator();
			if(response==null||!response.isSuccess() || response.getHomepageDetail()==null){
				act.get().showErrorIndicator();
				return;
			}
			
			// When isNetWorkSameCache is true, the redraw and cache write are skipped; only the
			// homepage data is kept and the intelligent requests are sent.
			if(act.get().isNetWorkSameCache(response)){
				act.get().indexDetail = response.getHomepageDetail();
				act.get().checkNeedIntelligent();
				return;
			}
			
			// New data is drawn, then written to RECOMMEND_DATA so the next onCreateView can show
			// it immediately.
			act.get().indexDetail = response.getHomepageDetail();
			act.get().homeDetailHandle();
			if(act.get().gson!=null){
				String str = act.get().gson.toJson(response);
				CacheFacade.setValue("RECOMMEND_DATA", str);
			}
			
			// Sent here because loadData's own call ran while indexDetail was null.
			act.get().checkNeedIntelligent();
		}
	}
	
	private static class ErrorResponseListener implements Response.ErrorListener{
		private WeakReference<RecommendFragment> act;
		
		public ErrorResponseListener(RecommendFragment act){
			this.act = new WeakReference<RecommendFragment>(act);
		}
		
		@Override
		public void onErrorResponse(VolleyError error) {
			if(act==null||act.get()==null){
				return;
			}
			
			act.get().hideLoadingIndicator();
			// With cached data on screen a network error leaves it visible; otherwise the error
			// view offers a retry.
			if(!act.get().hasCache){
				act.get().showErrorIndicator();
			}
		}
	}
	
	private class GetIntelligentvResponseListener implements Response.Listener<RecommendIntelligenceResponse>{
		@Override
		public void onResponse(RecommendIntelligenceResponse response) {
			// Set first so that a failure also counts as loaded, as in the banner listener.
			isIntelligentDataLoaded = true;
			if(response==null||!response.isSuccess()){
				return;
			}
			if(response!=null&&indexDetail!=null){
				//热门编辑推荐
				if(response.getHot()!=null){
					intelligent_hot = response.getHot();
				}
				//包月
				if(response.getVip()!=null){
					intelligent_vip = response.getVip();
				}
				//连载排行
				if(response.getRise()!=null){
					intelligent_rise = response.getRise();
				}
				// Replacements apply at once for sections that are off screen; the rest wait for
				// onScroll.
				checkIntelligentAndChange();
			}
		}
	}
}
