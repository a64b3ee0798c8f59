/*
 * Screen for sending a gift of reading tickets for one comic to three friends. onNewCreate reads
 * the comic and gift ids from a "txcomic" link or from intent extras, finds the views, wires the
 * listeners and asks GiftSendPresenter for page 1 of the friend list. The presenter answers
 * through the IGiftSend callbacks: showList fills the ticket header and the paged list, share
 * handles a finished send, and the remaining callbacks show placeholders or limit dialogs.
 * addSelect and removeSelect keep three avatar slots in step with the adapter's selected map and
 * move the wave level to match the count. pageIndex, hasMore and isLoadingMore are shared by the
 * paging listeners and the callbacks.
 */
package com.qq.ac.android.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.GiftSendAdapter;
import com.qq.ac.android.presenter.GiftSendPresenter;
import com.qq.ac.android.bean.QQInfo;
import com.qq.ac.android.bean.httpresponse.FriendListResponse;
import com.qq.ac.android.bean.httpresponse.FriendShareInfoResponse;
import toast.ToastHelper;
import com.qq.ac.android.library.db.dao.GiftFriendDao;
import com.qq.ac.android.library.common.ActivityNavigator;
import com.qq.ac.android.library.common.UIHelper;
import app.dialog.DialogHelper;
import app.image.ImageLoader2;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.NetworkManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.DensityUtil;
import com.qq.ac.android.library.util.ReportUtil;
import com.qq.ac.android.library.util.WaveAnimator;
import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.GiftLeftProgressBar;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.WaveView;
import com.qq.ac.android.view.interfacev.IGiftSend;
import com.qq.ac.android.view.fragment.dialog.FriendShareSuccessDialog;
import com.qq.ac.android.view.fragment.dialog.ShareNoPermissionDialog;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.List;

public class GiftSendActivity extends BaseActionBarActivity implements IGiftSend {
	private WaveView waveView;
	private ThemeTextView sendTicket;
	private WaveAnimator waveAnimator;
	private LinearLayout backBtn;
	private LinearLayout searchBtn;
	private LinearLayout loadingBackBtn;
	private RoundImageView header1Image;
	private RoundImageView header2Image;
	private RoundImageView header3Image;
	private ThemeImageView deleteBtn1;
	private ThemeImageView deleteBtn2;
	private ThemeImageView deleteBtn3;
	private RelativeLayout deleteContainer1;
	private RelativeLayout deleteContainer2;
	private RelativeLayout deleteContainer3;
	private RelativeLayout sendContainer;
	private RelativeLayout remanentContainer;
	private ThemeTextView sendTitle;
	private ThemeTextView remanentTime;
	private ThemeTextView remanentCount;
	private View payLoading;
	private GiftLeftProgressBar leftProgressBar;
	private RelativeLayout tipContainer;
	private LinearLayout placeholderLoading;
	private RelativeLayout placeholderError;
	private RelativeLayout placeholderEmpty;
	private TextView netDetectText;
	private CustomListView listView;

	/**
	 * Created by the first updateFriendList call; until then it is null, which the click handlers
	 * and onShowLoading check.
	 */
	private GiftSendAdapter friendAdapter;

	/**
	 * Created once by loadGiftData and reused for every later request.
	 */
	private GiftSendPresenter presenter;

	private String giftId;
	private String comicId;

	/**
	 * The three avatar slots; null means the slot is empty, and addSelect fills the first empty
	 * one.
	 */
	private String friend1Id;
	private String friend2Id;
	private String friend3Id;
	/**
	 * Set from a successful share response and read later, when the result dialog is cancelled.
	 */
	private int remainGiveNum;

	/**
	 * hasMore comes from the last list response; pageIndex is the page last requested;
	 * isLoadingMore tells onShowError that a failed request was a load-more.
	 */
	private boolean hasMore = true;
	private int pageIndex = 1;
	private boolean isLoadingMore = false;

	// pull-to-refresh reloads the first page
	private CustomListView.OnRefreshListener refreshListener = new CustomListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// With pageIndex reset to 1, updateFriendList replaces the list instead of appending
			// to it.
			pageIndex = 1;
			presenter.getFriendList(pageIndex, giftId, comicId);
		}
	};

	private CustomListView.LoadMoreListener loadMoreListener = new CustomListView.LoadMoreListener() {
		@Override
		public void onLoadMore() {
			// Loads the next page only when online, logged in and the last response reported more
			// pages; the flag lets onShowError undo the increment if the request fails.
			if (NetworkManager.getInstance().isNetworkAvailable() && LoginManager.getInstance().isLogin()) {
				if (hasMore) {
					pageIndex++;
					isLoadingMore = true;
					presenter.getFriendList(pageIndex, giftId, comicId);
				}
			}
		}
	};

	@Override
	public String getReportPageId() {
		return "";
	}

	@Override
	public void onNewCreate(Bundle savedInstanceState) {
		// Views must be found before initListeners uses them, and the data load comes last, so
		// callbacks find every view set.
		setContentView(R.layout.activity_gift_send);
		initViews();
		initListeners();
		loadGiftData();
	}

	private void initViews() {
		try {
			Intent intent = getIntent();
			if (intent != null) {
				String typeStr = intent.getDataString();
				// A data string starting with "txcomic" takes its ids from the URI query; any
				// other launch uses the extras and sends a report with the source id. Exceptions
				// here are swallowed, so comicId and giftId may stay null.
				if (typeStr != null && typeStr.startsWith("txcomic")) {
					Uri uri = getIntent().getData();
					// gift_id is only read when comic_id is present.
					if (uri != null && uri.getQueryParameter("comic_id") != null) {
						comicId = uri.getQueryParameter("comic_id");
						giftId = uri.getQueryParameter("gift_id");
					}
				} else {
					comicId = getIntent().getStringExtra(
							"STR_MSG_COMIC_ID");
					giftId = getIntent()
							.getStringExtra("STR_MSG_GIFT_ID");
					String sourceId = getIntent().getStringExtra(
							"GIFT_SEND_SOURCE_ID");
					ReportUtil.reportGiftSend(comicId, "1", sourceId, null);
				}
			}
		} catch (Exception e) {
		}

		backBtn = (LinearLayout) findViewById(R.id.actionbar_back);
		loadingBackBtn = (LinearLayout) findViewById(R.id.loading_btn_back);
		// Shown so the user can leave while a loading, error or empty placeholder covers the page.
		loadingBackBtn.setVisibility(View.VISIBLE);
		searchBtn = (LinearLayout) findViewById(R.id.actionbar_search);
		header1Image = (RoundImageView) findViewById(R.id.img_header1);
		header2Image = (RoundImageView) findViewById(R.id.img_header2);
		header3Image = (RoundImageView) findViewById(R.id.img_header3);
		deleteBtn1 = (ThemeImageView) findViewById(R.id.delete_btn1);
		deleteBtn2 = (ThemeImageView) findViewById(R.id.delete_btn2);
		deleteBtn3 = (ThemeImageView) findViewById(R.id.delete_btn3);
		deleteContainer1 = (RelativeLayout) findViewById(R.id.delete_container1);
		deleteContainer2 = (RelativeLayout) findViewById(R.id.delete_container2);
		deleteContainer3 = (RelativeLayout) findViewById(R.id.delete_container3);
		sendContainer = (RelativeLayout) findViewById(R.id.send_container);
		remanentContainer = (RelativeLayout) findViewById(R.id.remanent_container);
		sendTitle = (ThemeTextView) findViewById(R.id.send_title);
		remanentTime = (ThemeTextView) findViewById(R.id.remanent_time);
		remanentCount = (ThemeTextView) findViewById(R.id.remanent_count);
		tipContainer = (RelativeLayout) findViewById(R.id.tip_container);

		placeholderLoading = (LinearLayout) findViewById(R.id.placeholder_loading);
		placeholderEmpty = (RelativeLayout) findViewById(R.id.placeholder_empty);
		placeholderError = (RelativeLayout) findViewById(R.id.placeholder_error);
		netDetectText = (TextView) findViewById(R.id.test_netdetect);
		netDetectText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		payLoading = findViewById(R.id.pay_loading);
		leftProgressBar = (GiftLeftProgressBar) findViewById(R.id.left_pro);

		listView = (CustomListView) findViewById(R.id.listview);

		listView.setOnLoadListener(loadMoreListener);
		listView.setOnRefreshListener(refreshListener);
		listView.setCanLoadMore(true);
		listView.setCanRefresh(true);

		waveView = (WaveView) findViewById(R.id.wave);
		sendTicket = (ThemeTextView) findViewById(R.id.send_ticket);
		sendTicket.setShadowLayer(1, 2, 2,
				ContextCompat.getColor(this, ThemeColors.getProductColor()));
		waveView.setBorder(3,
				ContextCompat.getColor(this, ThemeColors.getProductColor()));
		waveView.setWaveColor(
				ContextCompat.getColor(this, ThemeColors.getProductColor()),
				ContextCompat.getColor(this, ThemeColors.getProductColor()));

		// Created after the wave colours are set; setWaveLevel and the onResume/onPause handlers
		// drive it.
		waveAnimator = new WaveAnimator(waveView);
	}

	// animates the wave from the height for one selection count to the height for another
	private void setWaveLevel(int aLevel, int bLevel) {
		// The count maps to a fill height: 0 gives 0.1, 1 gives 0.3, 2 gives 0.6 and 3 gives 1.0;
		// any other value leaves the old level. Example: picking a second friend calls (1, 2), so
		// the wave rises from 0.3 to 0.6.
		switch (aLevel) {
		case 0:
			waveAnimator.fromLevel = 0.1f;
			break;
		case 1:
			waveAnimator.fromLevel = 0.3f;
			break;
		case 2:
			waveAnimator.fromLevel = 0.6f;
			break;
		case 3:
			waveAnimator.fromLevel = 1;
			break;
		default:
			break;
		}
		switch (bLevel) {
		case 0:
			waveAnimator.toLevel = 0.1f;
			break;
		case 1:
			waveAnimator.toLevel = 0.3f;
			break;
		case 2:
			waveAnimator.toLevel = 0.6f;
			break;
		case 3:
			waveAnimator.toLevel = 1;
			break;
		default:
			break;
		}

		// Any running animation is stopped before starting again with the new from and to levels.
		waveAnimator.setup();
		waveAnimator.stop();
		waveAnimator.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Guarded in case initViews has not created the animator.
		if (waveAnimator != null) {
			waveAnimator.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (waveAnimator != null) {
			waveAnimator.stop();
		}
	}

	private void initListeners() {
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loadingBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		searchBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityNavigator.startSearchActivity(getActivity());
			}
		});

		netDetectText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showActivity(getActivity(),
						NetDetectActivity.class);
			}
		});

		placeholderError.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadGiftData();
			}
		});

		deleteContainer1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each delete area only removes its stored id from the adapter's selection;
				// nothing happens while that slot is empty.
				if (friend1Id != null && friendAdapter != null) {
					friendAdapter.removeSelect(friend1Id);
				}
			}
		});

		deleteContainer2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (friend2Id != null && friendAdapter != null) {
					friendAdapter.removeSelect(friend2Id);
				}
			}
		});
		deleteContainer3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (friend3Id != null && friendAdapter != null) {
					friendAdapter.removeSelect(friend3Id);
				}
			}
		});

		sendContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no adapter or fewer than three friends listed, the choice falls back to a
				// GiftFriendDao record for this comic: if there is none, a toast asks for three
				// friends; if there is one, a share dialog opens. comicId must parse as an integer
				// here, or parseInt throws.
				if(friendAdapter == null || friendAdapter.getCount() < 3){
					QQInfo qqInfofirst = GiftFriendDao
							.query(Integer.parseInt(comicId));
					if (qqInfofirst == null) {
						ToastHelper.showToast(
								GiftSendActivity.this,
								R.string.choose_three_friends_least);
					}else {
						DialogHelper
								.showGiftShareDialog(GiftSendActivity.this,
										comicId);
					}
				}else {
					// Otherwise three selections are required; the request shows the pay spinner,
					// which the share and limit callbacks hide again.
					if (friendAdapter.getselectedMap().size() < 3) {
						ToastHelper.showToast(GiftSendActivity.this,
								R.string.choose_three_friends_least);
					} else {
						payLoading.setVisibility(View.VISIBLE);
						String openIdSet = friendAdapter.getSelectedUinString();
						presenter.shareFriends(giftId, openIdSet, comicId);
					}
				}

				// Reported on every click, whichever branch ran.
				ReportUtil.reportGiftSend(comicId, "2", null, null);
			}
		});
	}

	private void loadGiftData() {
		if (presenter == null) {
			presenter = new GiftSendPresenter(this);
		}
		// Every reload starts again from page 1, so the list is replaced, not extended.
		pageIndex = 1;
		presenter.getFriendList(pageIndex, giftId, comicId);
	}

	@Override
	public void showList(FriendListResponse response) {
		// Clears the load-more flag; with no further pages, load-more is turned off. Both complete
		// calls run, so whichever gesture started the request stops its indicator.
		isLoadingMore = false;
		hasMore = response.hasMore();
		if (hasMore) {
			listView.setCanLoadMore(true);
		} else {
			listView.setNoMore();
		}
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();

		updateTicketInfo(response);
		updateFriendList(response.getList());
	}

	@Override
	public void share(FriendShareInfoResponse response) {
		payLoading.setVisibility(View.GONE);
		// Only a successful response updates the screen; on failure it only hides the spinner.
		if (response != null && response.isSuccess()) {
			remainGiveNum = response.data.remain_give_num;
			DialogHelper.showShareResultDialog(GiftSendActivity.this,
					response.data,
					new FriendShareSuccessDialog.OnCancelListener() {
						@Override
						public void OnCancel() {
							// A remaining count of zero shows a limit tip, and confirming that tip
							// closes the page through dialogCallback.
							if (remainGiveNum == 0) {
								DialogHelper
										.showGiftTipDialog(GiftSendActivity.this,
												dialogCallback,
												"本次活动已达到赠送次数上限\n下次再参与");
							}
						}
					});

			// clearSelectedFriends reads the selected map's size for the wave, so it must run
			// before clearselectedMap empties the map.
			clearSelectedFriends();
			friendAdapter.clearselectedMap();
			friendAdapter.notifyDataSetChanged();

			// Reloads page 1 so the ticket header and list show the state after the send.
			loadGiftData();

			BroadcastManager.sendGiftSentBroadcast(comicId);

			ReportUtil.reportGiftSend(comicId, null, null, "1");
		}
	}

	@Override
	public void shareFailue() {
		ToastHelper.showToast(GiftSendActivity.this, R.string.share_fail);
		ReportUtil.reportGiftSend(comicId, null, null, "2");
	}

	@Override
	public void onBaseViewReady() {
		payLoading.setVisibility(View.GONE);
		placeholderLoading.setVisibility(View.GONE);
		placeholderError.setVisibility(View.GONE);
		placeholderEmpty.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onShowLoading() {
		if (friendAdapter != null && !friendAdapter.isEmpty()) {
			// when there is data in list, will not show loading
			return;
		}
		placeholderLoading.setVisibility(View.VISIBLE);
		placeholderError.setVisibility(View.GONE);
		placeholderEmpty.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}

	@Override
	public void onShowError() {
		payLoading.setVisibility(View.GONE);
		if (friendAdapter != null && !friendAdapter.isEmpty()) {
			// when there is data in list, will not show error
			if (isLoadingMore) {
				isLoadingMore = false;
				pageIndex--;
			}
			listView.onRefreshComplete();
			listView.onLoadMoreComplete();
			return;
		}
		placeholderLoading.setVisibility(View.GONE);
		placeholderError.setVisibility(View.VISIBLE);
		placeholderEmpty.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		// Replaces the listener set in initListeners; this one reuses the existing presenter and
		// asks again for page 1.
		placeholderError.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pageIndex = 1;
				presenter.getFriendList(pageIndex, giftId, comicId);
			}
		});
	}

	public void onShowEmpty() {
		payLoading.setVisibility(View.GONE);
		placeholderLoading.setVisibility(View.GONE);
		placeholderError.setVisibility(View.GONE);
		placeholderEmpty.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void EventShareCountNotEnough() {
		payLoading.setVisibility(View.GONE);
		placeholderLoading.setVisibility(View.GONE);
		placeholderEmpty.setVisibility(View.GONE);
		placeholderError.setVisibility(View.GONE);
		DialogHelper.showGiftTipDialog(GiftSendActivity.this,
				dialogCallback,
				"赠送次数已达上限~\n宝宝们下次趁早哦");
	}

	@Override
	public void UserShareCountNotEnough() {
		payLoading.setVisibility(View.GONE);
		placeholderLoading.setVisibility(View.GONE);
		placeholderEmpty.setVisibility(View.GONE);
		placeholderError.setVisibility(View.GONE);
		DialogHelper.showGiftTipDialog(GiftSendActivity.this,
				dialogCallback,
				"您的分享次数已达上限~\n换部作品试试吧~");
	}

	@Override
	public void EventNotAlive() {
		payLoading.setVisibility(View.GONE);
		placeholderLoading.setVisibility(View.GONE);
		placeholderEmpty.setVisibility(View.GONE);
		placeholderError.setVisibility(View.GONE);
		DialogHelper.showGiftTipDialog(GiftSendActivity.this,
				dialogCallback,
				"该活动被外星人拐跑了~\n下回再来看看把~");
	}

	@Override
	public void NeedBuyChapter() {
		payLoading.setVisibility(View.GONE);
		placeholderLoading.setVisibility(View.GONE);
		placeholderEmpty.setVisibility(View.GONE);
		placeholderError.setVisibility(View.GONE);
		DialogHelper.showGiftTipDialog(GiftSendActivity.this,
				dialogCallback,
				"阅读过1话付费（含等待）章节~\n才可获得赠送资格哦~");
	}

	// closes the page once the tip dialog is confirmed
	private ShareNoPermissionDialog.OnNoPermissionDismissListener dialogCallback = new ShareNoPermissionDialog.OnNoPermissionDismissListener() {
		@Override
		public void onDismiss() {
			finish();
		}
	};

	private void updateTicketInfo(FriendListResponse response) {
		// Text and expiry come straight from response.data, which this method expects to be
		// non-null.
		sendTitle.setText("免费送券给3位好友，自己可获得"
				+ response.data.ticket_give_num + "张阅读券");
		sendTitle.setAlpha(0.8f);
		remanentCount.setText(response.data.remain_num + "张");
		remanentTime.setText(response.data.expire_time);
		// remain_rate arrives as a percentage, so 75 becomes 0.75 for the progress bar.
		float remainRate = response.data.remain_rate / 100f;
		leftProgressBar.setProgress(remainRate);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) remanentContainer
				.getLayoutParams();
		// The remaining-count label rides up the 130dp bar: the margin is 130dp in pixels times
		// the rate, minus 10, and never below 0. Example at 2 px per dp and rate 0.5: 260 * 0.5 -
		// 10 = 120 px; at rate 0 it is 0.
		params.bottomMargin = (int) (DensityUtil.dp2px(this, 130f) * remainRate) - 10 > 0 ? (int) (DensityUtil
				.dp2px(this, 130f) * remainRate) - 10 : 0;
		remanentContainer.setLayoutParams(params);
	}

	private void updateFriendList(List<QQInfo> list) {
		// The first response creates the adapter; after that page 1 replaces the list and later
		// pages are appended.
		if (friendAdapter == null) {
			friendAdapter = new GiftSendAdapter(this);
			friendAdapter.setList(list);
			listView.setAdapter(friendAdapter);
		} else {
			if (pageIndex == 1) {
				friendAdapter.getList().clear();
				friendAdapter.setList(list);
			} else {
				friendAdapter.addList(list);
			}
		}

		// The empty placeholder is chosen after merging, so it only shows when no page has any
		// friends.
		if (!friendAdapter.isEmpty()) {
			onBaseViewReady();
		} else {
			onShowEmpty();
		}
	}

	/**
	 * The parameter shadows the friend1Id field: the id goes into the first empty slot and its
	 * avatar URL is read from the adapter's selected map, so the entry must already be there. With
	 * all three slots taken, no slot changes, but the wave still moves.
	 */
	public void addSelect(String friend1Id) {
		String headerUrl = (String) friendAdapter.getselectedMap()
				.get(friend1Id);
		if (this.friend1Id == null) {
			this.friend1Id = friend1Id;
			deleteBtn1.setVisibility(View.VISIBLE);
			ImageLoader2.getInstance().loadImage(getActivity(), headerUrl,
					header1Image);
		} else if (this.friend2Id == null) {
			this.friend2Id = friend1Id;
			deleteBtn2.setVisibility(View.VISIBLE);
			ImageLoader2.getInstance().loadImage(getActivity(), headerUrl,
					header2Image);
		} else if (this.friend3Id == null) {
			this.friend3Id = friend1Id;
			deleteBtn3.setVisibility(View.VISIBLE);
			ImageLoader2.getInstance().loadImage(getActivity(), headerUrl,
					header3Image);
		}

		// The map already holds the new friend, so the wave rises from count minus one to count; a
		// count of 3 goes from 0.6 to 1.0.
		setWaveLevel(friendAdapter.getselectedMap().size() - 1,
				friendAdapter.getselectedMap().size());
	}

	/**
	 * Clears whichever slot holds the id and its avatar; an id that is in no slot changes nothing
	 * except the wave.
	 */
	public void removeSelect(String friend1Id) {
		if (this.friend1Id != null && this.friend1Id.equals(friend1Id)) {
			this.friend1Id = null;
			deleteBtn1.setVisibility(View.GONE);
			header1Image.setImageResource(0);
		} else if (this.friend2Id != null && this.friend2Id.equals(friend1Id)) {
			this.friend2Id = null;
			deleteBtn2.setVisibility(View.GONE);
			header2Image.setImageResource(0);
		} else if (this.friend3Id != null && this.friend3Id.equals(friend1Id)) {
			this.friend3Id = null;
			deleteBtn3.setVisibility(View.GONE);
			header3Image.setImageResource(0);
		}

		// The entry must already be gone from the map: a count of 1 after removal animates from
		// 0.6 down to 0.3.
		setWaveLevel(friendAdapter.getselectedMap().size() + 1,
				friendAdapter.getselectedMap().size());
	}

	/**
	 * Empties all three slots whatever they held, and animates the wave from the map's current
	 * count down to level 0.
	 */
	public void clearSelectedFriends() {
		this.friend1Id = null;
		deleteBtn1.setVisibility(View.GONE);
		header1Image.setImageResource(0);
		this.friend2Id = null;
		deleteBtn2.setVisibility(View.GONE);
		header2Image.setImageResource(0);
		this.friend3Id = null;
		deleteBtn3.setVisibility(View.GONE);
		header3Image.setImageResource(0);

		setWaveLevel(friendAdapter.getselectedMap().size(), 0);
	}
}
