/*
 * Shows a paged list of community topics for one comic, fetched with Volley from the
 * "Community/topicList" endpoint and drawn through an adapter. initView reads the comic id and
 * title from the intent, wires up the list, a bottom popup that opens the normal or vote publish
 * screens, and a broadcast receiver; onNewCreate then requests the first page. Each successful
 * response appends to topicInfoList and advances topicPageNum, so the next request asks for the
 * following page. It also merges locally stored like and comment counters into the items and keeps
 * the scroll position. A publish-success broadcast clears the list and adapter and reloads from
 * page one.
 */
package com.qq.ac.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.qq.ac.android.adapter.TopicInfoListAdapter;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.data.counter.CounterDataImpl;
import com.qq.ac.android.data.counter.ICounterData;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.bean.httpresponse.TopicInfoListResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.view.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicInfoListAcyivity extends BaseActionBarActivity implements
		View.OnClickListener {

	private CustomListView mList_Topic;

	private LinearLayout mLin_back;

	private TextView mTv_Title;

	private String comic_id; // 当前漫画id

	private String comic_title; // 标题栏文字

	private View mView_Loading; // 加载中样式
	private View mView_Error; // 失败样式
	private LinearLayout mLin_Empty; // 空样式

	/**
	 * Counts pages already loaded; requests send topicPageNum + 1, so 0 means page 1 is next.
	 */
	private int topicPageNum = 0; // 页数
	private int topicPageCount = 10; // 每页（条数）

	/**
	 * Time of the previous title tap in milliseconds, used by onClick to detect a double tap.
	 */
	private long time_for_click_tile = 0;

	/**
	 * Backing list handed to the adapter; responses append to it and the broadcast receiver clears
	 * it.
	 */
	private List<TopicInfo> topicInfoList = new ArrayList<TopicInfo>();
	private TopicInfoListAdapter topicListAdapter;

	private ImageView mIv_Send_Original; // 发帖

	private PopupWindow popupVoteWindow; // 投票发帖view

	/**
	 * Lets the browse statistic fire on the first scroll only, once per activity instance.
	 */
	private boolean isSendTopicAction = false; // 控制行为，只会出现一次

	/**
	 * Reused window attributes that dim the window to 0.7 alpha while the popup shows and restore
	 * it to 1 on dismiss.
	 */
	WindowManager.LayoutParams params;

	@Override
	protected void onNewCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_topic_info_list);
		initView();
		startTopicInfoRequest(1);
	}

	private void initView() {

		comic_id = getIntent().getStringExtra("STR_MSG_COMIC_ID");
		comic_title = getIntent().getStringExtra("STR_MSG_COMIC_TITLE_ID");

		if (comic_id == null) {
			finish();
		}

		// 注册广播，发帖成功时
		IntentFilter filter = new IntentFilter();
		// Must match the action broadcast after a successful publish, or the list is not
		// refreshed.
		filter.addAction("com.qq.ac.android.sendtopicsuccess");
		registerReceiver(MySendTopicSuccessReceiver, filter);

		mLin_back = (LinearLayout) this.findViewById(R.id.btn_actionbar_back);
		mTv_Title = (TextView) this.findViewById(R.id.tv_actionbar_title);

		mList_Topic = (CustomListView) this.findViewById(R.id.topic_list);

		mView_Loading = this.findViewById(R.id.loading_layout);
		mView_Error = this.findViewById(R.id.error_layout);
		mLin_Empty = (LinearLayout) this.findViewById(R.id.topic_empty);

		mTv_Title.setText(comic_title);

		mLin_back.setOnClickListener(this);

		mIv_Send_Original = (ImageView) this.findViewById(R.id.iv_sendtopic);

		if (popupVoteWindow == null) {
			View popup_view = LayoutInflater.from(this).inflate(
					R.layout.view_sendtopic_layout, null);

			RelativeLayout mRel_topic_normal = (RelativeLayout) popup_view
					.findViewById(R.id.topic_normal);
			RelativeLayout mRel_topic_vote = (RelativeLayout) popup_view
					.findViewById(R.id.topic_vote);
			RelativeLayout mRel_topic_cancel = (RelativeLayout) popup_view
					.findViewById(R.id.cancel_topic_layout);

			// The popup spans the full screen width; its height comes from a dimension resource.
			float width = DeviceManager.getInstance().getScreenWidth();
			float height = this.getResources().getDimension(
					R.dimen.vote_popup_layout_height);

			popupVoteWindow = new PopupWindow(popup_view, (int) width,
					(int) height, true);

			popupVoteWindow.setFocusable(true);
			// Any touch reaching the popup shows the send button again; returning false lets the
			// popup still handle the touch itself.
			popupVoteWindow.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					mIv_Send_Original.setVisibility(View.VISIBLE);
					return false;
				}
			});
			popupVoteWindow.setBackgroundDrawable(new ColorDrawable(0xf2ffffff));
			popupVoteWindow.setAnimationStyle(R.style.vote_anim);

			// Runs however the popup closes, so the send button and full window alpha always come
			// back.
			popupVoteWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					mIv_Send_Original.setVisibility(View.VISIBLE);
					params = getWindow().getAttributes();
					params.alpha = 1f;
					getWindow().setAttributes(params);
				}
			});

			mRel_topic_normal.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					mIv_Send_Original.setVisibility(View.VISIBLE);
					popupVoteWindow.dismiss();
					Intent send_topic_intent = new Intent();
					send_topic_intent.putExtra("STR_MSG_COMIC_ID", comic_id);
					send_topic_intent.setClass(TopicInfoListAcyivity.this,
							PublishActivity.class);
					TopicInfoListAcyivity.this
							.startActivity(send_topic_intent);
					// 埋点
					MtaUtil.OnReadingTools(6, 5);
				}
			});

			mRel_topic_vote.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					mIv_Send_Original.setVisibility(View.VISIBLE);
					popupVoteWindow.dismiss();
					Intent send_vote_intent = new Intent();
					send_vote_intent.putExtra("STR_MSG_COMIC_ID", comic_id);
					send_vote_intent.setClass(TopicInfoListAcyivity.this,
							VotePublishActivity.class);
					TopicInfoListAcyivity.this
							.startActivity(send_vote_intent);
					// 埋点
					MtaUtil.OnReadingTools(6, 6);
				}
			});

			mRel_topic_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					mIv_Send_Original.setVisibility(View.VISIBLE);
					popupVoteWindow.dismiss();
				}
			});
		}

		mIv_Send_Original.setOnClickListener(this);
		mTv_Title.setOnClickListener(this);

		mList_Topic.setCanLoadMore(true);
		mList_Topic.setFooterDividersEnabled(false);
		mList_Topic.setOnLoadListener(loadMoreCallback);
		mList_Topic.setOnItemClickListener(onItemClickListener);

		// The flag makes the browse event fire once, however many scroll callbacks arrive.
		mList_Topic
				.setOnScrollYListener(new CustomListView.OnScrollYListener() {

					@Override
					public void onScroll(int childid, int offestY) {
						if (!isSendTopicAction) {
							isSendTopicAction = true;
							MtaUtil.onTopicBrowseAction(5, comic_id);
						}
					}
				});
	}

	/**
	 * The adapter is created on the first data and again after the receiver nulls it; it is given
	 * topicInfoList itself, so later calls only merge counters and notify.
	 */
	private void setTopicShow() {
		if (topicListAdapter == null) {
			topicListAdapter = new TopicInfoListAdapter(topicInfoList, this,
					comic_id);
			topicListAdapter.form = 2;
			mList_Topic.setCanLoadMore(true);
			mList_Topic.setAdapter(topicListAdapter);
		}
		mergeCommentData();
		topicListAdapter.type = 3;
		topicListAdapter.notifyDataSetChanged();

	}

	private void showErrorForTopic() {
		mView_Error.setVisibility(View.VISIBLE);
		mView_Error.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startTopicInfoRequest(1);
			}
		});
	}

	private void hideErrorForTopic() {
		mView_Error.setVisibility(View.GONE);
	}

	private void showLoadingForTopic() {
		mView_Loading.setVisibility(View.VISIBLE);
	}

	private void hideLoadingForTopic() {
		mView_Loading.setVisibility(View.GONE);
	}

	private void showEmptyForTopic() {
		mLin_Empty.setVisibility(View.VISIBLE);
	}

	private void hideEmptyForTopic() {
		mLin_Empty.setVisibility(View.GONE);
	}

	private CustomListView.OnLoadMoreListener loadMoreCallback = new CustomListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			// Paging runs only after at least one item is loaded; the first page comes from
			// onNewCreate or a retry.
			if ((topicInfoList == null) || (topicInfoList.size() == 0)) {

			} else {
				startTopicInfoRequest(1);
				MtaUtil.OnReadingTools(6, 1);
			}
		}

	};

	// 点击某一条帖子调整到详情页面
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (topicInfoList != null && topicInfoList.size() != 0) {
				// 头部位置是ListView自带的
				if ((position - 1) >= 0
						&& (position - 1) < topicInfoList.size()) {
					Intent intent = new Intent();
					intent.putExtra("STR_MSG_TOPIC_ID",
							topicInfoList.get(position - 1).topic_id);
					intent.setClass(TopicInfoListAcyivity.this,
							TopicDetailActivity.class);
					startActivity(intent);
					MtaUtil.OnReadingTools(6, 3);
				}
			}
		}
	};

	// 合并点赞评论数据
	public void mergeCommentData() {

		// Gathers the topic ids, reads stored counters for them and keeps the larger of the server
		// and stored counts. For example, a server good_count of 5 and a stored 7 gives 7. The
		// praised flag comes from the store, and the merged counts are written back.
		if (topicInfoList != null && topicInfoList.size() != 0) {
			List<String> cids = new ArrayList<String>();
			for (TopicInfo topicInfo : topicInfoList) {
				if (topicInfo != null) {
					cids.add("" + topicInfo.getTopic_id());
				}
			}

			ICounterData counterData = new CounterDataImpl();
			HashMap<String, CounterBean> list = counterData.getCounterInfoMap(
					"1", cids, CounterBean.Type.TOPIC);
			for (TopicInfo topicInfo : topicInfoList) {
				String topic_id = "" + topicInfo.getTopic_id();
				// Topics with no stored entry keep their server values and are not written.
				if (list.containsKey(topic_id)) {
					CounterBean tempCounterBean = list.get(topic_id);
					topicInfo.good_count = tempCounterBean.goodCount > topicInfo.good_count ? tempCounterBean.goodCount
							: topicInfo.good_count;
					topicInfo.comment_count = tempCounterBean.commentCount > topicInfo.comment_count ? tempCounterBean.commentCount
							: topicInfo.comment_count;
					topicInfo.isPraised = tempCounterBean.isPraised();
					counterData
							.updateOrInsert("1", "" + topicInfo.getTopic_id(),
									topicInfo.getGood_count(),
									topicInfo.getComment_count(), false,
									CounterBean.Type.TOPIC);
				}
			}

		}

	}

	private void startTopicInfoRequest(int update) {
		// The loading view shows only when nothing is loaded yet, so paging does not cover the
		// visible list.
		if (topicInfoList.size() == 0) {
			showLoadingForTopic();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("comic_id", comic_id);
		// After two pages have loaded, this sends page=3 with listcnt=10.
		params.put("page", "" + (topicPageNum + 1)); // 页数
		params.put("listcnt", "" + topicPageCount); // 条数
		// Callers pass 1 for the first load, paging and retries, and 2 after a publish broadcast.
		params.put("update", "" + update);
		String url = RequestHelper
				.getRequestUrl("Community/topicList", params);
		GsonRequest<TopicInfoListResponse> request = new GsonRequest<TopicInfoListResponse>(
				url,
				TopicInfoListResponse.class,
				new TopicInfoListResponseListener(),
				new TopicInfoListResponseErrorListener());
		request.setShouldCache(false);// 不使用缓存
		ComicApplication.getRequestQueue().add(request);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Closes a still-showing popup before the activity is torn down.
		if (popupVoteWindow != null && popupVoteWindow.isShowing()) {
			popupVoteWindow.dismiss();
		}
		super.onDestroy();
		unregisterReceiver(MySendTopicSuccessReceiver);
	}

	private class TopicInfoListResponseListener implements
			Response.Listener<TopicInfoListResponse> {

		@Override
		public void onResponse(TopicInfoListResponse response) {
			// All state views are hidden first and then re-shown according to the outcome;
			// onLoadMoreComplete resets the list footer.
			hideLoadingForTopic();
			hideEmptyForTopic();
			hideErrorForTopic();
			mList_Topic.onLoadMoreComplete();
			if (response != null && response.getData() != null
					&& response.isSuccess()) {
				// The page counter advances only on success, so after a failure the next request
				// asks for the same page again.
				topicPageNum++;

				// Records the old size, the visible row span and the first child's top before
				// appending, so the view can be restored afterwards.
				int position = topicInfoList.size();
				int currentSize = mList_Topic.getLastVisiblePosition()
						- mList_Topic.getFirstVisiblePosition();
				int offsetTop = 0;
				if (mList_Topic.getChildAt(0) != null) {
					offsetTop = mList_Topic.getChildAt(0).getTop();
				}

				List<TopicInfo> list = response.getData();
				// The empty view appears only when nothing was ever loaded; an empty later page
				// goes to the else branch and ends in showNoMore.
				if ((list == null || list.size() == 0)
						&& topicInfoList.size() == 0) {
					showEmptyForTopic();
				} else {
					topicInfoList.addAll(list);
					setTopicShow();
					if (response.hasMore() && list != null && list.size() != 0) {
						mList_Topic.setCanLoadMore(true);
					} else {
						mList_Topic.showNoMore();
					}

					// 跳转具体位置
					if (topicInfoList.size() == list.size()) {
						mList_Topic.setSelection(0);
					} else {
						mList_Topic.setSelectionFromTop(
								position - currentSize + 1, offsetTop);
					}

				}
			} else if (topicInfoList.size() == 0) {
				showErrorForTopic();
			}
		}
	}

	private class TopicInfoListResponseErrorListener implements
			Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			hideLoadingForTopic();
			hideEmptyForTopic();
			// With nothing loaded, the full error view offers a retry; otherwise a try-again
			// footer re-requests the same page.
			if (topicInfoList.size() == 0) {
				showErrorForTopic();
			} else {

				mList_Topic.showTryAgain(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startTopicInfoRequest(1);
					}
				});

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_actionbar_back:
			finish();
			break;
		case R.id.tv_actionbar_title:
			// A second tap within 300 ms scrolls to the top; the timestamp is reset on every tap,
			// so each tap is measured against the one before it.
			if ((System.currentTimeMillis() - time_for_click_tile) <= 300) {
				mList_Topic.smoothScrollToPosition(0);
			}
			time_for_click_tile = System.currentTimeMillis();
			break;
		case R.id.iv_sendtopic:
			// When logged in, the send button hides, the popup opens at the bottom and the window
			// dims. Otherwise a toast shows and the login screen opens. The statistic is recorded
			// either way.
			if (LoginManager.getInstance().isLogin()) {
				mIv_Send_Original.setVisibility(View.GONE);
				popupVoteWindow.showAtLocation(
						TopicInfoListAcyivity.this
								.findViewById(R.id.topic_info_layout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				params = getWindow().getAttributes();
				params.alpha = 0.7f;
				getWindow().setAttributes(params);
			} else {
				ToastUtil.showToast(R.string.do_after_login);
				UIHelper.showActivity(this, LoginActivity.class);
			}
			// 埋点
			MtaUtil.OnReadingTools(6, 4);
			break;
		default:
			break;

		}
	}

	private BroadcastReceiver MySendTopicSuccessReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// 刷新列表
			topicPageNum = 0;
			topicInfoList.clear();
			topicListAdapter = null;
			startTopicInfoRequest(2);
		}

	};

}
