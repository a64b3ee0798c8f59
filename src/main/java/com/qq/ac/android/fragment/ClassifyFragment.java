/*
 * Shows a home tab listing comic rankings and categories. Two broadcast receivers are registered
 * in onAttach and unregistered in onDetach. onStart and the swap-class broadcast call loadData,
 * gated by the shared isInitial flag. loadData shows the locally cached data at once, or a loading
 * placeholder, and may fetch fresh data on an IO thread; the result is saved locally and then
 * flattened by showData into adapter rows. A failed fetch shows a tappable error placeholder only
 * when nothing cached was shown.
 */
package com.qq.ac.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ComicClassAdapter;
import com.qq.ac.android.bean.ComicClass;
import com.qq.ac.android.bean.ComicClassifyData;
import com.qq.ac.android.bean.ComicRank;
import com.qq.ac.android.bean.ComicRankClass;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.data.comic.ComicDataSourceImpl;
import com.qq.ac.android.data.comic.IComicData;
import com.qq.ac.android.model.timer.ITimerData;
import com.qq.ac.android.data.timer.TimerDataImpl;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.ui.RecommendActivity;
import com.qq.ac.android.view.LoadingCat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ClassifyFragment extends HomeBaseFragment {

	/**
	 * Set by a cast in onAttach, so a host that is not a RecommendActivity throws there; null
	 * after onDetach, while onStart and both receivers dereference it.
	 */
	private RecommendActivity mActivity;

	private ListView list_view;
	private ComicClassAdapter adapter;

	private boolean isInitial = false;
	
	private RelativeLayout placeholder_error;
	private LoadingCat placeholder_loading;

	private TextView netDectBtn;

	private IComicData comicRepository;
	private ITimerData timerRepository;
	/**
	 * Holds the remote fetch so onDestroyView can cancel it; a load that only uses the cache
	 * leaves the previous value here.
	 */
	private Subscription subscription;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (RecommendActivity) activity;
		// Both receivers are registered against the activity passed in, and onDetach unregisters
		// them against the same object through mActivity.
		BroadcastController.registerIndexClickReceiver(activity, mTabClickReceiver);
		BroadcastController.registerSwapClassReceiver(activity, mSwapClassReceiver);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Must run before mActivity is cleared below, or unregistering would receive null.
		BroadcastController.unregisterReceiver(mActivity, mTabClickReceiver);
		BroadcastController.unregisterReceiver(mActivity, mSwapClassReceiver);
		mActivity = null;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Loads only when this tab is the current page and no load has started; otherwise the
		// swap-class broadcast can start it later.
		if (mActivity.isNowClassifyPage())
			if (!isInitial)
				loadData();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_classify, null);
		initView(view);
		// The adapter outlives view recreation, so its rows carry over to the new list and onStart
		// skips reloading while isInitial stays true.
		if (adapter == null) {
			adapter = new ComicClassAdapter(mActivity, list_view);
		}
		list_view.setAdapter(adapter);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// isInitial is reset only when a fetch was still running and got cancelled, so the next
		// onStart or broadcast can load again; a finished fetch leaves it true.
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
			isInitial = false;
		}
	}

	private void initView(View view) {
		list_view = (ListView) view.findViewById(R.id.classify_list);

		placeholder_loading = (LoadingCat) view.findViewById(R.id.placeholder_loading);
		placeholder_error = (RelativeLayout) view.findViewById(R.id.placeholder_error);
		netDectBtn = (TextView) view.findViewById(R.id.test_netdetect);
		// setFlags replaces the whole paint flag set, leaving only underline set.
		netDectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		netDectBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showActivity(mActivity, NetDetectActivity.class);
			}
		});
	}

	private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// A repeated tap on the tab scrolls back to the first row, but only while this page is
			// showing.
			if (mActivity.isNowClassifyPage())
				list_view.setSelection(0);

		}

	};

	private BroadcastReceiver mSwapClassReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// A non-null adapter means onCreateView has run, so the views loadData touches exist.
			if (!isInitial && adapter != null)
				loadData();

		}

	};

	private void loadData() {
		// Set before anything loads, so onStart and the swap-class broadcast cannot start a second
		// load. Only onDestroyView resets it, while the load still runs; otherwise later loads come
		// only from the error placeholder.
		isInitial = true;
		
		comicRepository = new ComicDataSourceImpl();
		timerRepository = new TimerDataImpl();

		final ComicRankClass cachedClassifyData = comicRepository.getComicClassifyLocal();
		// A cache without a rank list counts as no cache and shows the loading placeholder.
		if (cachedClassifyData != null && cachedClassifyData.getRank() != null){
			showData(cachedClassifyData);
		}else{
			showLoadingIndicator();
		}

		// Refresh from the server when there is no cache or the hourly rule allows it
		if (cachedClassifyData == null || cachedClassifyData.getRank() == null
				|| timerRepository.canAccessWithRule("ClassifyFragment:loadData",
				TimeUnit.HOURS, 1, "缓存分类页数据")){
			// Delivery moves to the main thread before doOnNext, so saving locally and showData
			// both run on the main thread, in that order.
			subscription = comicRepository.getComicClassifyRemote()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnNext(new Action1<ComicRankClass>() {
								  @Override
								  public void call(ComicRankClass comicRankClass) {
									  comicRepository.saveComicClassifyLocal(comicRankClass);
								  }
							  }
					)
					.subscribe(
							new Action1<ComicRankClass>() {
								@Override
								public void call(ComicRankClass comicRankClass) {
									showData(comicRankClass);
								}
							},
							new Action1<Throwable>() {
								@Override
								public void call(Throwable throwable) {
									// When cached rows are already on screen a failure leaves them
									// there without showing the error view.
									throwable.printStackTrace();
									if (cachedClassifyData == null || cachedClassifyData.getRank() == null){
										showErrorIndicator();
									}
								}
							}
					);
		}
	}

	// Header row, rank rows in pairs, class title row, then class rows in pairs
	private void showData(ComicRankClass data) {
		// With 5 ranks and 4 classes this builds 1 header (type 3), 3 rank rows (type 0), 1 title
		// (type 1) and 2 class rows (type 2): 7 rows in all.
		List<ComicClassifyData> list = new ArrayList<ComicClassifyData>();
		ComicClassifyData c = new ComicClassifyData();

		c.setType(3);
		list.add(c);

		ArrayList<ComicRank> rankList = data.getRank();

		for (int n = 0, size = rankList.size(); n < size; n += 2) {
			c = new ComicClassifyData();
			c.setType(0);
			if (rankList.size() > n) {
				c.setRank_left(rankList.get(n));
			}
			// With an odd count the last pair row gets only a left item; the right slot stays
			// unset.
			if (rankList.size() > n + 1) {
				c.setRank_right(rankList.get(n + 1));
			}
			list.add(c);
		}

		c = new ComicClassifyData();
		c.setType(1);
		list.add(c);

		ArrayList<ComicClass> classList = data.getClassify();

		for (int n = 0, size = classList.size(); n < size; n += 2) {
			c = new ComicClassifyData();
			c.setType(2);

			if (classList.size() > n) {
				c.setClass_left(classList.get(n));
			}
			if (classList.size() > n + 1) {
				c.setClass_right(classList.get(n + 1));
			}
			list.add(c);
		}

		// The adapter receives a new list each time, so earlier rows are replaced rather than
		// appended.
		adapter.setList(list);
		adapter.notifyDataSetChanged();
		showContentLayout();
	}

	private void showLoadingIndicator() {
		list_view.setVisibility(View.GONE);
		placeholder_error.setVisibility(View.GONE);
		placeholder_loading.setVisibility(View.VISIBLE);
	}

	private void showErrorIndicator() {
		list_view.setVisibility(View.GONE);
		placeholder_loading.setVisibility(View.GONE);
		placeholder_error.setVisibility(View.VISIBLE);
		// Retrying calls loadData again, which rereads the cache and decides afresh whether to
		// fetch.
		placeholder_error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	private void showContentLayout() {
		list_view.setVisibility(View.VISIBLE);
		placeholder_loading.setVisibility(View.GONE);
		placeholder_error.setVisibility(View.GONE);
	}


}
