/*
 * Shows a seven-day comic schedule as a ViewPager with one list view per day and a row of seven
 * tabs, loading each day's comics batch by batch from a 30-minute local cache or through the
 * presenter. Loaded data goes through onPageData, which updates the day titles, stores the comics
 * per page key in comicsByPage, advances nextPageByPage and pushes the rows into the matching
 * DailyComicListView held in pageViews. Event banners are fetched after the first batch of page 7
 * and spliced into that page's list at their banner_index. A channel-sex broadcast clears all of
 * this state and starts loading again, and showTopBar and hideTopBar slide the activity's top
 * layout and this root view together.
 */
package com.qq.ac.android.view.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.presenter.DailyPresenter;
import com.qq.ac.android.bean.DailyDetailInfo;
import com.qq.ac.android.bean.DailyEvent;
import com.qq.ac.android.bean.DailyInfo;
import com.qq.ac.android.bean.httpresponse.DailyDetailResponse;
import com.qq.ac.android.library.jump.ActivityJumper;
import com.qq.ac.android.library.jump.UIHelper;
import com.qq.ac.android.library.cache.store.CacheManager;
import com.qq.ac.android.library.imageload.ImageLoadListener;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.BroadcastUtil;
import com.qq.ac.android.library.util.ComicReadUtil;
import com.qq.ac.android.library.util.PreferenceUtil;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.library.util.StatisticsUtil;
import com.qq.ac.android.library.util.DensityUtil;
import com.qq.ac.android.view.DailyTab;
import com.qq.ac.android.view.interfaces.DailyView;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.activity.RecommendActivity;
import com.qq.ac.android.view.fragment.dialogEffects.LazyFragment;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DailyDetailFragment extends LazyFragment implements View.OnClickListener,DailyView {

	/**
	 * Created in onCreateView; its results come back through the DailyView callbacks such as
	 * onPageData, onPageError and onEventsLoaded.
	 */
	private DailyPresenter presenter;
	/**
	 * 7天
	 */
	private List<DailyDetailInfo.Days> days;

	/**
	 * comicsByPage key = page, value = []
	 */
	private Map<Integer, List<DailyInfo>> comicsByPage = new HashMap<>();
	/**
	 * nextPageByPage key = page, value = index
	 */
	private Map<Integer, Integer> nextPageByPage = new HashMap<>();
	/**
	 * key = page
	 */
	private List<String> skippedPages = new ArrayList<>();

	/**
	 * Holds only the list views the adapter has currently built: added in instantiateItem and
	 * removed in destroyItem. Data for a page with no live view is just stored and shown when the
	 * view is built.
	 */
	private List<DailyComicListView> pageViews = new ArrayList<>();

	/**
	 * Events still waiting to be placed in page 7; each one is dropped from this list once
	 * inserted.
	 */
	private List<DailyEvent> events = new ArrayList<>();

	private DailyDetailFragment.TabAdapter tabAdapter;

	/**
	 * Static, so it is shared by all instances; set by newInstance and onAttach and cleared in
	 * onDestroy.
	 */
	private static RecommendActivity recommendActivity;
	private View rootView;
	private RelativeLayout topLayout;

	// header
	private View topLine;
	private DailyTab tabOne;
	private DailyTab tabTwo;
	private DailyTab tabThree;
	private DailyTab tabFour;
	private DailyTab tabFive;
	private DailyTab tabSix;
	private DailyTab tabSeven;

	private ViewPager viewPager;

	// header end

	// state
	private View loadingView;
	private View errorView;
	private View retryButton;
	private View netDetectButton;
	// state end

	// 默认选中第 7 个 tab
	private int selectedIndex = 6;

	/**
	 * Decides whether loadInitialData shows the full-screen loading view; set by the first
	 * delivered data and reset by the sex-change receiver.
	 */
	private boolean dataLoaded = false;

	/**
	 * Fixed when the view is first built and used as the suffix of the trace id in
	 * getModuleTrackId.
	 */
	private long startTime;

	/**
	 * The activity is stored in the static field before the fragment exists; label and isLazy are
	 * only written to the arguments bundle here.
	 */
	public static DailyDetailFragment newInstance(RecommendActivity activity, String str, boolean isLazy) {
		DailyDetailFragment.recommendActivity = activity;
		DailyDetailFragment fragment = new DailyDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("label", str);
		bundle.putBoolean("isLazy", isLazy);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity instanceof RecommendActivity){
			recommendActivity = (RecommendActivity) activity;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Ends any running bar animation and drops its listeners so nothing calls back into this
		// fragment after it is detached.
		BroadcastUtil.unregisterChannelSexChange(recommendActivity, sexChangeReceiver);
		if (hideAnimator != null) {
			if (hideAnimator.isRunning()) {
				hideAnimator.end();
			}
			hideAnimator.removeAllListeners();
			hideAnimator = null;
		}
		if (showAnimator != null) {
			if (showAnimator.isRunning()) {
				showAnimator.end();
			}
			showAnimator.removeAllListeners();
			showAnimator = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		String simpleName = getClass().getSimpleName();
		StatService.trackBeginPage(recommendActivity, "Common" + simpleName);
		// Puts the top layout and root view back to zero offset, so a bar hidden before leaving is
		// visible again on return.
		resetTranslation();
	}

	@Override
	public void onPause() {
		super.onPause();
		String simpleName = getClass().getSimpleName();
		StatService.trackEndPage(recommendActivity, "Common" + simpleName);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		recommendActivity = null;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,boolean containerisReuse) {
		// The view is built only once; later calls return the cached content view, so loaded pages
		// and tab state survive. Clearing the dismissed-banner preference here means dismissals
		// filtered in onEventsLoaded last only for this built view.
		if (getContentView() == null) {
			PreferenceUtil.putString("DailyRemoveEventLast", "");
			startTime = System.currentTimeMillis();
			presenter = new DailyPresenter(this);
			BroadcastUtil.registerChannelSexChange(sexChangeReceiver);
			rootView = LayoutInflater.from(recommendActivity).inflate(R.layout.fragment_daily_detal, null);
			initViews();
			loadInitialData();
			return rootView;
		} else {
			return getContentView();
		}
	}

	private void initViews() {
		topLine = rootView.findViewById(R.id.top_line);
		tabOne = (DailyTab) rootView.findViewById(R.id.tab_one);
		tabTwo = (DailyTab) rootView.findViewById(R.id.tab_two);
		tabThree = (DailyTab) rootView.findViewById(R.id.tab_three);
		tabFour = (DailyTab) rootView.findViewById(R.id.tab_four);
		tabFive = (DailyTab) rootView.findViewById(R.id.tab_five);
		tabSix = (DailyTab) rootView.findViewById(R.id.tab_six);
		tabSeven = (DailyTab) rootView.findViewById(R.id.tab_seven);

		viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);

		loadingView = rootView.findViewById(R.id.loading);
		errorView = rootView.findViewById(R.id.error);
		retryButton = rootView.findViewById(R.id.retry_button);
		netDetectButton = rootView.findViewById(R.id.test_netdetect);

		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);
		tabThree.setOnClickListener(this);
		tabFour.setOnClickListener(this);
		tabFive.setOnClickListener(this);
		tabSix.setOnClickListener(this);
		tabSeven.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		netDetectButton.setOnClickListener(this);

		BroadcastUtil.registerNetworkChange(ComicApplication.getInstance(), networkReceiver);

		// The top line sits 47dp plus the status bar height below the top; below API 19 the status
		// bar height is taken as 0, giving just 47dp.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			statusBarHeight = DensityUtil.getStatusBarHeight(getActivity());
		} else {
			statusBarHeight = 0;
		}
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topLine.getLayoutParams();
		layoutParams.topMargin = DensityUtil.dp2px(getActivity(), 47.0F) + statusBarHeight;
		topLine.setLayoutParams(layoutParams);
	}

	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	private void showError() {
		errorView.setVisibility(View.VISIBLE);
	}

	private void hideLoadingAndError() {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}

	/**
	 * Seeds keys 1 to 7 with no comics and next batch 1, so refreshPageView and loadMore always
	 * find entries. Page 7 is loaded first because its response also carries the days that build
	 * the tabs.
	 */
	private void loadInitialData() {
		for (int i = 1; i <= 7; i++) {
			comicsByPage.put(i, null);
			nextPageByPage.put(i, 1);
		}
		if (!dataLoaded) {
			showLoading();
		}
		loadPage(7, 1);
	}

	/**
	 * The adapter is created on the first call only; removing the listener before adding it keeps
	 * it from being registered twice, and the pager then jumps to selectedIndex, the last tab by
	 * default.
	 */
	private void refreshAdapter() {
		if (tabAdapter == null) {
			tabAdapter = new DailyDetailFragment.TabAdapter();
			viewPager.setAdapter(tabAdapter);
			viewPager.removeOnPageChangeListener(pageChangeListener);
			viewPager.addOnPageChangeListener(pageChangeListener);
			viewPager.setCurrentItem(selectedIndex);
		}
		tabAdapter.notifyDataSetChanged();
	}

	/**
	 * Days are replaced only when none are held or the first seq differs; e.g. held days starting
	 * at seq 1 and new days starting at seq 1 leave tabs and adapter untouched and only refresh
	 * the highlight. A refresh reads seven titles, so the list must have at least seven entries.
	 */
	private void updateDays(List<DailyDetailInfo.Days> newDays) {
		boolean isNeedRefreshTitle = false;
		if (days == null || days.size() == 0) {
			isNeedRefreshTitle = true;
			days = new ArrayList<DailyDetailInfo.Days>();
			days.addAll(newDays);
		} else {
			if(newDays == null){
				isNeedRefreshTitle = false;
			}
			else if (days.get(0).seq != newDays.get(0).seq) {
				isNeedRefreshTitle = true;
				days.clear();
				days.addAll(newDays);
			}
		}
		if (isNeedRefreshTitle) {
			tabOne.setData(days.get(0).title);
			tabTwo.setData(days.get(1).title);
			tabThree.setData(days.get(2).title);
			tabFour.setData(days.get(3).title);
			tabFive.setData(days.get(4).title);
			tabSix.setData(days.get(5).title);
			tabSeven.setData(days.get(6).title);
			refreshAdapter();
		}
		highlightTab(selectedIndex);
	}

	private void highlightTab(int tab) {
		tabOne.setSelected(false);
		tabTwo.setSelected(false);
		tabThree.setSelected(false);
		tabFour.setSelected(false);
		tabFive.setSelected(false);
		tabSix.setSelected(false);
		tabSeven.setSelected(false);

		switch (tab) {
			case 0:
				tabOne.setSelected(true);
				break;
			case 1:
				tabTwo.setSelected(true);
				break;
			case 2:
				tabThree.setSelected(true);
				break;
			case 3:
				tabFour.setSelected(true);
				break;
			case 4:
				tabFive.setSelected(true);
				break;
			case 5:
				tabSix.setSelected(true);
				break;
			case 6:
				tabSeven.setSelected(true);
				break;
			default:
				break;
		}
	}

	/**
	 * Batch 1 replaces the stored list for the page and later batches append; the next batch
	 * becomes index + 1, so after batch 2 loadMore asks for batch 3. The list view receives only
	 * this batch, with mode 1 for a first batch and 2 for an appended one.
	 */
	private void addPageComics(int page, int index, List<DailyDetailInfo.DailyComic> list, boolean isEnd) {
		List<DailyInfo> newList = new ArrayList<>();
		newList.addAll(list);
		if (comicsByPage.get(page) == null) {
			comicsByPage.put(page, newList);
		} else {
			if (index == 1) {
				comicsByPage.get(page).clear();
			}
			comicsByPage.get(page).addAll(list);
		}
		nextPageByPage.put(page, index + 1);
		// page view
		for (DailyComicListView listView : pageViews) {
			if (listView.seq != page) {
				continue;
			}
			listView.stopLoading();
			if (index == 1) {
				listView.updateData(newList, 1);
			} else {
				listView.updateData(newList, 2);
			}
			listView.setIsEnd(isEnd);
			// An empty stored list after this batch switches the view to its empty state.
			if (comicsByPage.get(page).size() == 0) {
				listView.showEmpty();
			}
			break;
		}
	}

	/**
	 * Decides how a failed load shows: nothing stored means the error state; otherwise a next
	 * batch of 1 means a reload failed, since reloadPage resets it, and any higher value means a
	 * load-more failed.
	 */
	private void refreshPageView(int page) {
		for (DailyComicListView listView : pageViews) {
			if (listView.seq != page) {
				continue;
			}
			listView.stopLoading();
			if (comicsByPage.get(page) == null || comicsByPage.get(page).size() == 0) {
				listView.showError();
			} else {
				if (nextPageByPage.get(page) == 1) {
					listView.onRefreshFailed();
				} else {
					listView.onLoadMoreFailed();
				}
			}
			break;
		}
	}

	/**
	 * Swipes update selectedIndex and the highlighted tab and report a slide event. USER_SEXUAL
	 * values 2 and 1 pick the module fields; any other value leaves them unset.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			selectedIndex = position;
			highlightTab(selectedIndex);
			// stat
			StatisticsUtil.PageStatEvent statEvent = new StatisticsUtil.PageStatEvent();
			statEvent.action = "slide";
			statEvent.pageId = getResources().getString(R.string.frame_title_bookstore_lightcomic);
			int sexual = PreferenceUtil.getInt("USER_SEXUAL", 0);
			if (sexual == 2) {
				statEvent.moduleId = getResources().getString(R.string.girl);
				statEvent.moduleText = "\u5973\u751f";
			} else if (sexual == 1) {
				statEvent.moduleId = getResources().getString(R.string.boy);
				statEvent.moduleText = "\u7537\u751f";
			}
			statEvent.itemId = String.valueOf(position + 1);
			statEvent.itemTitle = days.get(position).title;
			StatisticsUtil.reportPage(statEvent);
		}
	};

	/**
	 * The listener is detached while the pager moves, so a tab click is reported only as a click
	 * here and not also as a slide; passing false makes the jump immediate.
	 */
	public void selectPage(int tab) {
		selectedIndex = tab;
		viewPager.removeOnPageChangeListener(pageChangeListener);
		viewPager.setCurrentItem(tab, false);
		viewPager.addOnPageChangeListener(pageChangeListener);
		highlightTab(tab);
		// stat
		StatisticsUtil.PageStatEvent statEvent = new StatisticsUtil.PageStatEvent();
		statEvent.action = "click";
		statEvent.pageId = getResources().getString(R.string.frame_title_bookstore_lightcomic);
		int sexual = PreferenceUtil.getInt("USER_SEXUAL", 0);
		if (sexual == 2) {
			statEvent.moduleId = getResources().getString(R.string.girl);
			statEvent.moduleText = "\u5973\u751f";
		} else if (sexual == 1) {
			statEvent.moduleId = getResources().getString(R.string.boy);
			statEvent.moduleText = "\u7537\u751f";
		}
		statEvent.itemId = String.valueOf(tab + 1);
		if (days != null && !days.isEmpty() && days.size() > tab) {
			statEvent.itemTitle = days.get(tab).title;
		}
		StatisticsUtil.reportPage(statEvent);
	}

	@Override
	public void onPageData(final int page, int index, List<DailyDetailInfo.Days> newDays, List<DailyDetailInfo.DailyComic> comics, boolean isEnd) {
		dataLoaded = true;
		hideLoadingAndError();
		updateDays(newDays);
		if (isEnd) {
			skippedPages.add("" + page);
		}
		for (DailyDetailInfo.DailyComic comic : comics) {
			String url = comic.cover_url;
			ImageLoaderHelper.getInstance().loadImage(getActivity(), url, new ImageLoadListener() {
				@Override
				public void onFailed(String s) {
				}

				@Override
				public void onSuccess(Bitmap bitmap) {
				}
			});
		}
		addPageComics(page, index, comics, isEnd);
		if (page == 7) {
			if (index == 1) {
				presenter.loadEvents();
			} else {
				insertEvents();
			}
		}
		// 页面打点
		if (index == 1) {
			if (comics.size() > 1) {
				reportPageView(page, comics.get(0).comic_id + ";" + comics.get(1).comic_id);
			} else if (comics.size() == 1) {
				reportPageView(page, comics.get(0).comic_id);
			}
		}

		// Asks the host activity's pager helper to set its current view when it has none yet.
		if (getActivity() != null && ((RecommendActivity) getActivity()).pagerHelper.getCurrentView() == null) {
			((RecommendActivity) getActivity()).pagerHelper.initCurrentView();
		}
	}

	/**
	 * With no days yet the tabs were never built, so the whole-screen error is shown; otherwise
	 * only that page shows the failure.
	 */
	@Override
	public void onPageError(int page) {
		hideLoadingAndError();
		if (days == null || days.size() == 0) {
			showError();
		} else {
			refreshPageView(page);
		}
	}

	@Override
	public void onEventsLoaded(List<DailyEvent> list) {
		String lastId = PreferenceUtil.getString("DailyRemoveEventLast", "");
		List<DailyEvent> removeList = new ArrayList<>();
		for (DailyEvent event : list) {
			if (("," + lastId + ",").contains("," + event.banner_id + ",")) {
				removeList.add(event);
			}
		}
		list.removeAll(removeList);

		events = list;
		insertEvents();
	}

	/**
	 * Each pending event whose banner_index is below page 7's current size is inserted into the
	 * stored list at that position and into the live view; e.g. banner_index 10 with only 8 comics
	 * waits for a later batch. Placed events are removed after the loop, not during it.
	 */
	private void insertEvents() {
		if (events == null || events.size() == 0) {
			return;
		}
		DailyComicListView pageView = null;
		for (DailyComicListView listView : pageViews) {
			if (listView.seq == 7) {
				pageView = listView;
				break;
			}
		}

		List<DailyEvent> removedEvent = new ArrayList<>();
		for (DailyEvent event : events) {
			if (comicsByPage.get(7) != null && event.banner_index < comicsByPage.get(7).size()) {
				comicsByPage.get(7).add(event.banner_index,event);
				if (pageView != null) {
					pageView.insertEvent(event);
				}
				removedEvent.add(event);
			}
		}
		events.removeAll(removedEvent);
	}

	/**
	 * A cache hit is delivered at once through onPageData, just like a presenter result; a miss
	 * asks the presenter.
	 */
	private void loadPage(final int page, final int index) {
		DailyDetailResponse cache = readCache(page, index);
		if (cache != null) {
			onPageData(page, index,cache.getDays(), cache.getComics(), cache.isEnd());
		} else {
			presenter.loadPage(page, index);
		}
	}

	/**
	 * Cache keys combine page, batch index and USER_SEXUAL, which defaults to 1 here. A missing
	 * timestamp counts as 0, far older than the 1,800,000 ms window, so it returns null; a bad
	 * number or parse failure also returns null, falling back to the network.
	 */
	private DailyDetailResponse readCache(int page, int index) {
		try {
			String cacheTimeStr = CacheManager.getCache("Daily_" + page + "_" + index + "_Time_" + PreferenceUtil.getInt("USER_SEXUAL", 1));
			long cacheTime = TextUtils.isEmpty(cacheTimeStr) ? 0 : Long.parseLong(cacheTimeStr);
			if (Math.abs(System.currentTimeMillis() - cacheTime) < 30 * 60 * 1000) {
				String cacheStr = CacheManager.getCache("Daily_" + page + "_" + index + "_" + PreferenceUtil.getInt("USER_SEXUAL", 1));
				return JsonUtils.fromJson(cacheStr, DailyDetailResponse.class);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 重新加载整页
	@Override
	public void reloadPage(int page) {
		// Clears the end mark and resets the next batch to 1 before loading the first batch again.
		skippedPages.remove("" + page);
		nextPageByPage.put(page, 1);
		loadPage(page, 1);
	}

	// 加载更多
	@Override
	public void loadMore(int page) {
		// Does nothing once a page has reported its end; otherwise asks for the stored next batch.
		if (!skippedPages.contains("" + page)) {
			loadPage(page, nextPageByPage.get(page));
		}
	}

	@Override
	public void onComicClick(DailyDetailInfo.DailyComic comic, int index) {
		// Click position 1 marks a tap that opens the reader, as opposed to 2 for detail and 3 for
		// like.
		reportComicClick("click", index, comic.comic_id, comic.chapter_id, 1);
		ComicReadUtil.startRead(recommendActivity, comic.comic_id, comic.chapter_id, null, false, null, 0);
	}

	@Override
	public void onComicLike(DailyDetailInfo.DailyComic comic, int index) {
		reportComicClick("like", index, comic.comic_id, comic.chapter_id, 3);
		UIHelper.onLikeClick(recommendActivity);
		presenter.likeComic(comic.comic_id, comic.chapter_id);

	}

	@Override
	public void onComicAction(DailyDetailInfo.DailyComic comic, int index) {
		reportComicClick("click", index, comic.comic_id, comic.chapter_id, 2);
		ActivityJumper.toComicDetail(recommendActivity, comic.comic_id, getModuleTrackId(), 29);
	}

	@Override
	public void onEventClick(DailyEvent banner, int index) {
		if (banner != null) {
			reportEventClick(banner.banner_id, banner.banner_title, index);
			banner.startToJump(recommendActivity);
		}
	}

	@Override
	public void onEventDismiss(DailyEvent banner, int index, DailyComicListView listView) {
		// Appends ",id" to the dismissed list, e.g. "" then ",5" then ",5,12", which
		// onEventsLoaded filters against.
		PreferenceUtil.putString("DailyRemoveEventLast", PreferenceUtil.getString("DailyRemoveEventLast", "") + "," + banner.banner_id);
		listView.removeEvent(banner, index);
	}

	@Override
	public void onPageView(int page, String trackId) {
		reportPageView(page, trackId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tab_one:
				selectPage(0);
				break;
			case R.id.tab_two:
				selectPage(1);
				break;
			case R.id.tab_three:
				selectPage(2);
				break;
			case R.id.tab_four:
				selectPage(3);
				break;
			case R.id.tab_five:
				selectPage(4);
				break;
			case R.id.tab_six:
				selectPage(5);
				break;
			case R.id.tab_seven:
				selectPage(6);
				break;
			// Retry loads page 7's first batch directly, without reseeding the maps as
			// loadInitialData does.
			case R.id.retry_button:
				loadPage(7, 1);
				break;
			case R.id.test_netdetect:
				ActivityJumper.startActivity(recommendActivity, NetDetectActivity.class);
				break;
			default:
				break;
		}
	}

	/**
	 * Returning POSITION_NONE makes each notifyDataSetChanged rebuild every page, and each rebuilt
	 * view registers itself in pageViews for data routing.
	 */
	public class TabAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return days.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// position + 1 is the key into comicsByPage, nextPageByPage and skippedPages, while
			// the view's seq and the load request use the day's seq.
			final int page = position + 1;
			DailyComicListView pageView = new DailyComicListView(recommendActivity, DailyDetailFragment.this);
			pageView.setSeq(days.get(position).seq);
			pageView.setDays(days.get(position));
			pageViews.add(pageView);

			if (comicsByPage.get(page) == null) {
				pageView.showLoading();

				// Only the selected page and its direct neighbours load at once; farther pages
				// stay in the loading state until built near the selection.
				if (Math.abs(selectedIndex - position) <= 1) {
					loadPage(days.get(position).seq, nextPageByPage.get(page));
				}

			} else {
				// Mode 0 restores already stored comics into a rebuilt view, with its end state
				// taken from skippedPages.
				pageView.updateData(comicsByPage.get(page), 0);
				pageView.setIsEnd(skippedPages.contains(String.valueOf(page)));
			}
			container.addView(pageView);
			return pageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view from pageViews stops later data from being routed to a view that
			// is no longer shown.
			DailyComicListView pageView = (DailyComicListView) object;
			if (pageView != null) {
				pageViews.remove(pageView);
				container.removeView(pageView);
				pageView.release();
			}
		}
	}

	// 打点相关

	/**
	 * 漫画点击打点
	 *
	 * @param clickPos
	 *            1、2 为点击，3 为点赞按钮
	 */
	private void reportComicClick(String type, int index, String comicId, String chapterId, int clickPos) {
		// Uses page id "102" and sends the chapter id as the item title; extInfo is a JSON object
		// holding click_pos. Any exception is printed and the report dropped.
		try {
			StatisticsUtil.StatEvent param = new StatisticsUtil.StatEvent();
			param.action = type;
			param.pageId = "102";
			param.moduleId = getModuleAdpos();
			param.itemIndex = String.valueOf(index);
			param.traceId = getModuleTrackId();
			param.itemId = comicId;
			param.itemTitle = chapterId;
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("click_pos", clickPos);
			param.extInfo = jsonObject.toString();
			StatisticsUtil.reportItem(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 页面打点
	 *
	 * @param comicIds
	 *            漫画 id;漫画 id
	 */
	private void reportPageView(int page, String comicIds) {
		// Reports only when the page is the selected day's seq, so neighbour pages loading in the
		// background are not counted as viewed.
		if (days.get(selectedIndex).seq != page) {
			return;
		}
		try {
			StatisticsUtil.StatEvent param = new StatisticsUtil.StatEvent();
			param.action = "view";
			param.pageId = "102";
			param.moduleId = getModuleAdpos();
			param.traceId = getModuleTrackId();
			param.itemIds = comicIds;
			StatisticsUtil.reportItem(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 活动位点击打点
	 */
	private void reportEventClick(String id, String desc, int position) {
		try {
			StatisticsUtil.ClickStatEvent params = new StatisticsUtil.ClickStatEvent();
			params.action = "click";
			params.pageId = "102";
			params.moduleId = getModuleAdpos();
			params.itemId = id;
			params.itemTitle = desc;
			params.itemIndex = String.valueOf(position);
			StatisticsUtil.reportClick(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Relies on days being loaded and selectedIndex being within it.
	 */
	private String getModuleAdpos() {
		return days.get(selectedIndex).module_adpos;
	}

	private String getModuleTrackId() {
		// E.g. module_adpos "a1" and startTime 1000 give "a1_1000".
		return days.get(selectedIndex).module_adpos + "_" + startTime;
	}

	/**
	 * The adapter is detached before the state is cleared, so the pager no longer reads the
	 * emptied days. dataLoaded is reset so loadInitialData shows the loading view again.
	 */
	private BroadcastReceiver sexChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.qq.ac.intent.action.ACTION_CHANNEL_SEX_CHANGE".equals(intent.getAction())) {
				dataLoaded = false;
				viewPager.setAdapter(null);
				tabAdapter = null;
				if (days != null) {
					days.clear();
				}
				comicsByPage.clear();
				nextPageByPage.clear();
				skippedPages.clear();
				pageViews.clear();
				events.clear();
				loadInitialData();
			}
		}
	};


	AnimatorSet hideAnimator;
	private AnimatorSet showAnimator;
	/**
	 * Checked first by showTopBar and hideTopBar, so a repeated request in the same direction does
	 * nothing.
	 */
	private boolean topVisible = true;
	private int animDuration = 200;
	private int statusBarHeight;

	/**
	 * When the daily page is showing, resets the bar and scrolls the selected page's list to the
	 * top, matching a view whose seq minus 1 equals selectedIndex.
	 */
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (recommendActivity == null) {
				return;
			}
			if (recommendActivity.isDailyPageShowing()) {
				resetTranslation();
				for (DailyComicListView listView : pageViews) {
					if (listView.seq - 1 == selectedIndex) {
						listView.scrollToPosition(0);
						break;
					}
				}
			}
		}
	};

	private void resetTranslation() {
		// topLayout is only looked up by showTopBar and hideTopBar, so before either runs only the
		// root view is reset.
		if (topLayout != null) {
			topLayout.setTranslationY(0);
			topVisible = true;
		}
		if (rootView != null) {
			rootView.setTranslationY(0);
		}
	}

	@Override
	public void showTopBar() {
		if (topVisible) {
			return;
		}
		// Cancels a running hide and, unless a show is already running, animates both views from
		// their current offset to 0 over animDuration, 200 ms.
		topLayout = (RelativeLayout) getActivity().findViewById(R.id.top_recommend_layout);

		if (hideAnimator != null && hideAnimator.isRunning()) {
			hideAnimator.cancel();
		}

		if (showAnimator != null && showAnimator.isRunning()) {

		} else {
			ObjectAnimator translationX1 = ObjectAnimator.ofFloat(topLayout, "translationY", topLayout.getTranslationY(), 0);
			ObjectAnimator translationX2 = ObjectAnimator.ofFloat(rootView, "translationY", rootView.getTranslationY(), 0);
			showAnimator = new AnimatorSet();
			showAnimator.setDuration(animDuration);
			showAnimator.playTogether(translationX1, translationX2);
			showAnimator.start();
			topVisible = true;
		}
	}

	@Override
	public void hideTopBar() {
		if (!topVisible) {
			return;
		}
		topLayout = (RelativeLayout) getActivity().findViewById(R.id.top_recommend_layout);

		if (showAnimator != null && showAnimator.isRunning()) {
			showAnimator.cancel();
		}

		if (hideAnimator != null && hideAnimator.isRunning()) {

		} else {
			// The target is -height + dy, where dy is the system status bar height on API 19 and
			// above; e.g. a 200px layout with a 60px status bar moves to -140, and below API 19 to
			// -200.
			int height = topLayout.getHeight();
			int dy = 0;
			if(Build.VERSION.SDK_INT < 19){
				dy = 0;
			}else{
				dy = DensityUtil.getSystemStatusBarHeight();
			}

			ObjectAnimator translationX1 = ObjectAnimator.ofFloat(topLayout, "translationY", topLayout.getTranslationY(), -height + dy);
			ObjectAnimator translationX2 = ObjectAnimator.ofFloat(rootView, "translationY", rootView.getTranslationY(), -height + dy);
			hideAnimator = new AnimatorSet();
			hideAnimator.setDuration(animDuration);
			hideAnimator.playTogether(translationX1, translationX2);
			hideAnimator.start();
			topVisible = false;
		}
	}
}
