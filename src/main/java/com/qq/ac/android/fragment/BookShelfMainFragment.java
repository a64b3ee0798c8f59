/*
 * Shows the user's comic bookshelf in a pull-to-refresh grid and, for a logged-in user, reconciles
 * it with the cloud shelf. initData loads local books and calls diff, whose response splits ids
 * into cloud-only, local-only and shared lists; the handler prunes stale local-only books and then
 * pages cloud books in through GetCloudRequest, merging them into comicBooks. The sync and retry
 * buttons upload the remaining local-only ids with reading progress, and a successful upload
 * stores the compare time that later diffs use for pruning. Long-press opens an action dialog, and
 * horizontal swipes caught through the activity's touch listener toggle the drawer and suppress
 * the click that follows.
 */
package com.qq.ac.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.BookShelfGridViewAdapter;
import com.qq.ac.android.bean.ComicBook;
import com.qq.ac.android.bean.ReadHistory;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.core.ServiceManager;
import com.qq.ac.android.db.BookDao;
import com.qq.ac.android.library.db.tables.BookmarkDao;
import com.qq.ac.android.http.api.DiffCloudRequest;
import com.qq.ac.android.http.api.DiffCloudResponse;
import com.qq.ac.android.http.api.GetCloudRequest;
import com.qq.ac.android.http.api.GetCloudResponse;
import com.qq.ac.android.http.api.SetCloudRequest;
import com.qq.ac.android.http.api.SyncCloudRequest;
import com.qq.ac.android.http.request.OnRequestResponseListener;
import com.qq.ac.android.http.request.Request;
import com.qq.ac.android.http.request.RequestManager;
import com.qq.ac.android.http.request.result.NetErrResult;
import com.qq.ac.android.http.request.result.SuccessResult;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.FileUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.manager.ComicDownloadManager;
import com.qq.ac.android.service.CheckComicUpdateService;
import com.qq.ac.android.ui.ComicDetailActivity;
import com.qq.ac.android.ui.DownloadManagerActivity;
import com.qq.ac.android.ui.DownloadedActivity;
import com.qq.ac.android.ui.LoginActivity;
import com.qq.ac.android.ui.MainActivity;
import com.qq.ac.android.ui.ReadingActivity;
import com.qq.ac.android.ui.VerticalReadingActivity;
import com.qq.ac.android.view.SimpleProgressBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 书架目录
 * 
 */
@SuppressLint({ "NewApi", "ResourceAsColor" })
public class BookShelfMainFragment extends BaseFragment implements
		GestureDetector.OnGestureListener {

	// Set on every newInstance call, so it holds the most recently created instance.
	private static BookShelfMainFragment bookShelfMainFragment;
	private MainActivity mActivity;
	// Preference key for the time stored after a successful sync; diff pruning compares each
	// local-only book's add-shelf time against it.
	public static final String COMPARE_TIME = "COMPARE_TIME";
	private SimpleProgressBar mPro_Loading;
	private GridView bookshelf_gridview_grid;
	private LinearLayout placeholder_loading;
	private LinearLayout placeholder_error;
	private LinearLayout shelf_layout;
	private LinearLayout ll_tips;
	private LinearLayout tips_sync_layout;
	// Next page number for GetCloudRequest; diff resets it to 1 and each response with more pages
	// advances it.
	private int pageIndex = 1;
	private PullToRefreshGridView mGridView;
	private BookShelfGridViewAdapter bookShelfAdapter;
	// Shelf entries bound to the adapter; a null entry is a slot that opens the book store when
	// tapped instead of a comic.
	private List<ComicBook> comicBooks;
	// Count of local-only books still waiting to be uploaded; starts at localIds.size() after a
	// diff and drops by one for each pruned book.
	private int syncSize = 0;
	// Cloud-only books gathered from one GetCloud page, then written to the local favorite list
	// and add-shelf times.
	private List<ComicBook> addToLocalBooks = new ArrayList<ComicBook>();
	// Ids present locally but not in the cloud diff; pruned entries are set to null rather than
	// removed, and the sync loops skip nulls.
	private List<String> localIds = new ArrayList<String>();
	// Ids present in the cloud diff but not locally; matching books from each GetCloud page are
	// appended to the shelf.
	private List<String> remoteIds = new ArrayList<String>();
	private List<String> cloudComicBooks;
	// Ids present both locally and in the cloud; GetCloud results may replace the matching local
	// entries.
	private List<String> bothIds = new ArrayList<String>();
	private TextView login;
	private TextView sync;
	private TextView cancel;
	private TextView retry;
	private TextView default_tips_text;
	// Set when a swipe toggled the drawer, so the next item or dialog click is swallowed and
	// resets it instead of acting.
	private boolean isFling = false;
	private ComicBook currentSelectedComicBook;
	// Marks that the pending GetCloud request came from a pull-up, so its response restores the
	// scroll position and ends the refresh animation.
	private boolean isPullUp = false;
	private boolean firstIn = true;
	GestureDetector mGestureDetector;
	MainActivity.MyOnTouchListener myOnTouchListener_;

	public static BookShelfMainFragment newInstance() {
		// Each call creates a new fragment and overwrites the static reference.
		bookShelfMainFragment = new BookShelfMainFragment();
		return bookShelfMainFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Casting here assumes the host is always MainActivity; the touch registration below
		// depends on the same type.
		mActivity = (MainActivity) getActivity();
		mGestureDetector = new GestureDetector(this);
		// The activity forwards raw touch events to this listener, which feeds them to the gesture
		// detector so onScroll and onFling can detect drawer swipes over the grid.
		myOnTouchListener_ = new MainActivity.MyOnTouchListener() {
			@Override
			public boolean onTouch(MotionEvent ev) {
				mGestureDetector.onTouchEvent(ev);
				return true;
			}
		};
		((MainActivity) getActivity()).registerMyOnTouchListener(myOnTouchListener_);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater
				.inflate(R.layout.fragment_bookshelf_class, container, false);
		placeholder_loading = (LinearLayout) v
				.findViewById(R.id.placeholder_loading);
		placeholder_error = (LinearLayout) v
				.findViewById(R.id.placeholder_error);
		shelf_layout = (LinearLayout) v.findViewById(R.id.shelf_content);
		mGridView = (PullToRefreshGridView) v
				.findViewById(R.id.bookshelfgrid_list);
		// Built in code rather than in the layout; the pull-to-refresh grid shows this view
		// whenever its adapter has no items.
		TextView tv = new TextView(mActivity);
		tv.setGravity(Gravity.CENTER);
		tv.setText("书架暂无数据！");
		tv.setTextSize(22);
		mGridView.setEmptyView(tv);
		bookshelf_gridview_grid = mGridView.getRefreshableView();
		ll_tips = (LinearLayout) v.findViewById(R.id.ll_tips);
		login = (TextView) v.findViewById(R.id.to_login);
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showActivity(mActivity, LoginActivity.class);
			}
		});
		sync = (TextView) v.findViewById(R.id.to_sync);
		sync.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches the tip bar into its in-progress state before the upload starts; the
				// sync listener restores it on success or error.
				default_tips_text.setText(mActivity.getResources().getString(
						R.string.syncing));
				default_tips_text.setTextColor(mActivity.getResources()
						.getColor(R.color.content_color1));
				mPro_Loading.setVisibility(View.VISIBLE);
				login.setVisibility(View.GONE);
				sync.setVisibility(View.GONE);
				// Builds one entry per remaining local-only id as id_chapter_part; ids set to null
				// by diff pruning are skipped.
				ArrayList<String> temp = new ArrayList<String>();
				int length = localIds.size();
				for (int i = 0; i < length; i++) {
					if (localIds.get(i) != null) {
						StringBuffer sb = new StringBuffer();
						sb.append(localIds.get(i));
						sb.append("_");
						ReadHistory tempHistory = BookDao.getInstance()
								.getReadHistory(localIds.get(i));
						// With no read history the entry is id_0_0.
						if (tempHistory == null) {
							sb.append("0");
							sb.append("_");
							sb.append("0");
						} else {
							sb.append(tempHistory.getLastReadChapter());
							sb.append("_");
							// That one chapter name maps to 0, an all-digit name is sent as is,
							// and any other name loses its first and last characters; for example
							// a four-character name "a12b" gives "12", while a one- or
							// two-character name gives an empty string because the end index is
							// clamped to at least 1.
							if (tempHistory.getLastReadChapterName().equals("番外篇")) {
								sb.append("0");
							} else if(TextUtils.isDigitsOnly(tempHistory.getLastReadChapterName())){
								sb.append(tempHistory.getLastReadChapterName());
							} else {
								sb.append(tempHistory.getLastReadChapterName().substring(1,
									    Math.max(1, tempHistory.getLastReadChapterName().length()-1)));
							}
						}
						temp.add(sb.toString());
					}
				}
				RequestManager.getInstance().startRequest(onSyncCloudListener,
						new SyncCloudRequest(ServiceManager.getLoginManager()
								.getAccount().ticket, temp));
			}
		});
		cancel = (TextView) v.findViewById(R.id.to_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Gives up on the interrupted upload: restores the count message and reruns diff,
				// which reclassifies the shelf and fetches cloud pages again.
				default_tips_text.setText(mActivity.getResources().getString(
						R.string.login_info, comicBooks.size()));
				default_tips_text.setTextColor(mActivity.getResources()
						.getColor(R.color.content_color2));
				login.setVisibility(View.GONE);
				sync.setVisibility(View.GONE);
				cancel.setVisibility(View.GONE);
				retry.setVisibility(View.GONE);
				diff();
			}
		});
		retry = (TextView) v.findViewById(R.id.to_retry);
		retry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Repeats the sync button's upload with the same entry format, additionally hiding
				// cancel and retry, which the sync error handler shows.
				default_tips_text.setText(mActivity.getResources().getString(
						R.string.syncing));
				default_tips_text.setTextColor(mActivity.getResources()
						.getColor(R.color.content_color1));
				mPro_Loading.setVisibility(View.VISIBLE);
				login.setVisibility(View.GONE);
				sync.setVisibility(View.GONE);
				cancel.setVisibility(View.GONE);
				retry.setVisibility(View.GONE);
				ArrayList<String> temp = new ArrayList<String>();
				int length = localIds.size();
				for (int i = 0; i < length; i++) {
					if (localIds.get(i) != null) {
						StringBuffer sb = new StringBuffer();
						sb.append(localIds.get(i));
						sb.append("_");
						ReadHistory tempHistory = BookDao.getInstance()
								.getReadHistory(localIds.get(i));
						if (tempHistory == null) {
							sb.append("0");
							sb.append("_");
							sb.append("0");
						} else {
							sb.append(tempHistory.getLastReadChapter());
							sb.append("_");
							if (tempHistory.getLastReadChapterName().equals("番外篇")) {
								sb.append("0");
							} else if(TextUtils.isDigitsOnly(tempHistory.getLastReadChapterName())){
								sb.append(tempHistory.getLastReadChapterName());
							} else {
								sb.append(tempHistory.getLastReadChapterName().substring(1,
									    Math.max(1, tempHistory.getLastReadChapterName().length()-1)));
							}
						}
						temp.add(sb.toString());
					}
				}
				RequestManager.getInstance().startRequest(onSyncCloudListener,
						new SyncCloudRequest(ServiceManager.getLoginManager()
								.getAccount().ticket, temp));
			}
		});
		tips_sync_layout = (LinearLayout)v.findViewById(R.id.tips_sync_layout);
		default_tips_text = (TextView) v.findViewById(R.id.default_tips_text);
		mPro_Loading = (SimpleProgressBar) v.findViewById(R.id.loading);
		mGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// The reload waits 1500 ms before running, and the refresh indicator is
						// cleared only after initData has rebuilt the list.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								initData();
								mGridView.onRefreshComplete();
							}
						}, 1500);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								isPullUp = true;
								// Pull-up is disabled while the page request is in flight; the
								// response sets the mode again, to BOTH if more pages remain.
								mGridView
										.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								// Asks for the next 20 cloud books; the response is merged by
								// getCloudResponseListener.
								RequestManager.getInstance()
										.startRequest(
												getCloudResponseListener,
												new GetCloudRequest(
														pageIndex,
														20,
														ServiceManager
																.getLoginManager()
																.getAccount().ticket));
							}
						}, 1500);
					}
				});
		bookShelfAdapter = new BookShelfGridViewAdapter(mActivity);
		bookshelf_gridview_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A click that ends a drawer swipe is ignored once and clears the flag, so the
				// next tap opens normally.
				if (!isFling) {
					// The index comes from the view's position in the grid and is used directly
					// against comicBooks.
					int bookIndex = bookshelf_gridview_grid
							.getPositionForView(view);
					if (comicBooks.get(bookIndex) == null) {
						mActivity.onClickBookStore();
					} else {
						ComicBook book = comicBooks.get(bookIndex);
						// Records the current update count as read before opening the detail page.
						CheckComicUpdateService.markRead(book.getId(),
								CheckComicUpdateService.getUpdateCount(book
										.getId()));
						Intent intent = new Intent();
						intent.putExtra("STR_MSG_COMIC_ID", book.getId());
						intent.setClass(mActivity, ComicDetailActivity.class);
						UIHelper.showActivityWithIntent(mActivity, intent);
					}
				} else {
					isFling = false;
				}
			}
		});
		bookshelf_gridview_grid
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						int bookIndex = bookshelf_gridview_grid
								.getPositionForView(view);
						if (comicBooks.get(bookIndex) == null) {
							mActivity.onClickBookStore();
						} else {
							// Remembered so the dialog's buttons and deleteLocalBook act on this
							// book after the dialog is shown.
							currentSelectedComicBook = comicBooks.get(bookIndex);
							// Identifier 11 makes shelfDialogListener wire the catalog,
							// downloaded, download-manager and delete buttons.
							DialogHelper.getShelfDialogDialog(
									mActivity.getSupportFragmentManager(),
									currentSelectedComicBook.getTitle(),
									shelfDialogListener,
									11,
									true);
						}
						return true;
					}
				});
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private int getBookNum() {
		// Shelf size as seen after a merge: cloud-only plus still-unsynced local-only plus shared
		// ids; pruned local books are excluded because syncSize was decremented for them.
		return remoteIds.size()+syncSize+bothIds.size();
	}

	private void diff() {
		// Does nothing when logged out, so callers may invoke it regardless of login state.
		if (ServiceManager.getLoginManager().isLogin()) {
			DiffCloudRequest request = new DiffCloudRequest(ServiceManager
					.getLoginManager().getAccount().ticket);
			RequestManager.getInstance().startRequest(onDiffCloudListener,
					request);
		}
	}

	public void initData() {
		// Clears the old list before replacing it with a fresh one from BookDao.
		if (comicBooks != null && comicBooks.size() > 0) {
			comicBooks.clear();
		}
		comicBooks = BookDao.getInstance().getBookShelf();
		// Refreshes the stored add-shelf times for the loaded books; diff pruning later reads
		// these times back per id.
		BookDao.getInstance().updateAddShelfTimeList(
				(ArrayList<ComicBook>) comicBooks);
		bookShelfAdapter.setList(comicBooks);
		bookshelf_gridview_grid.setAdapter(bookShelfAdapter);
		bookShelfAdapter.notifyDataSetChanged();
		// Only the network value -1 takes the else branch; logged-in users run diff in both
		// branches, while logged-out users get refresh disabled.
		if (ServiceManager.getDeviceManager().getNetworkinfo() != -1) {
			if (ServiceManager.getLoginManager().isLogin()) {
				mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				default_tips_text.setTextColor(mActivity.getResources()
						.getColor(R.color.content_color2));
				login.setVisibility(View.GONE);
				diff();
			} else {
				mGridView.setMode(PullToRefreshBase.Mode.DISABLED);
				// Logged-out branch: pull-to-refresh is disabled, the login prompt shows and
				// nothing is requested from the server.
				default_tips_text.setText(mActivity.getResources().getString(
						R.string.unlogin_info));
				default_tips_text.setTextColor(mActivity.getResources()
						.getColor(R.color.content_color2));
				login.setVisibility(View.VISIBLE);
				sync.setVisibility(View.GONE);
			}
		} else {
			if (ServiceManager.getLoginManager().isLogin()) {
				mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				default_tips_text.setTextColor(mActivity.getResources()
						.getColor(R.color.content_color2));
				diff();
			} else {
				mGridView.setMode(PullToRefreshBase.Mode.DISABLED);
				default_tips_text.setText(mActivity.getResources().getString(
						R.string.login_info, comicBooks.size()));
				sync.setVisibility(View.GONE);
				default_tips_text.setTextColor(mActivity.getResources()
						.getColor(R.color.content_color2));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every return to the fragment reloads the local shelf and, when logged in, starts a fresh
		// diff and cloud fetch.
		initData();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	private OnRequestResponseListener onSyncCloudListener = new OnRequestResponseListener() {

		@Override
		public void onRequestSuccess(long requestId, Request request,
				SuccessResult successResult) {
			// Stores the time held by CheckComicUpdateService, which the diff handler set from the
			// server timestamp when it was 0; later diffs prune local-only books added no later
			// than this.
			SharedPreferencesUtil.saveLong(COMPARE_TIME,
					CheckComicUpdateService.getTime());
			ToastHelper.show(mActivity, "同步成功！", 0L);
			// After a successful upload the count uses getBookNum, so the uploaded local-only
			// books are counted through syncSize.
			default_tips_text.setText(mActivity.getResources().getString(R.string.login_info, getBookNum()));
			default_tips_text.setTextColor(mActivity.getResources().getColor(R.color.content_color2));
            mPro_Loading.setVisibility(View.GONE);
            login.setVisibility(View.GONE);
            sync.setVisibility(View.GONE);
		}

		@Override
		public void onRequestNetError(long requestId, Request request,
				NetErrResult netErrResult) {
			super.onRequestNetError(requestId, request, netErrResult);
			ToastHelper.show(mActivity, "同步失败！", 0L);
			// Leaves the loading state and offers cancel and retry instead of the sync button.
			default_tips_text.setText("同步中断，请重试...");
			default_tips_text.setTextColor(mActivity.getResources().getColor(R.color.content_color1));
            mPro_Loading.setVisibility(View.GONE);
            login.setVisibility(View.GONE);
            sync.setVisibility(View.GONE);
            cancel.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
			
		}
	};

	private OnRequestResponseListener getCloudResponseListener = new OnRequestResponseListener() {

		@Override
		public void onRequestSuccess(long requestId, Request request,
				SuccessResult successResult) {
			// Captured before merging: the old item count and the visible span are used to place
			// the selection after a pull-up.
			int position = comicBooks.size();
			int currentSize = bookshelf_gridview_grid
					.getLastVisiblePosition()
					- bookshelf_gridview_grid.getFirstVisiblePosition();
			GetCloudResponse response = (GetCloudResponse)successResult.getResponse();
			// Only this page's cloud-only books are persisted, so the list from an earlier page is
			// emptied first.
			if (addToLocalBooks != null && addToLocalBooks.size() > 0) {
				addToLocalBooks.clear();
			}
			ArrayList<ComicBook> temp = (ArrayList<ComicBook>) response.getCloudInfo();
			int length = temp.size();
			int length_ = comicBooks.size();
			for (int i = 0; i < length; i++) {
				ComicBook book = temp.get(i);
				String id = book.getId();
				// Scans the shelf from the start, skipping null entries; a shared entry with the
				// same id is replaced by the cloud copy, and the scan stops at the first non-null
				// entry whose id is not in bothIds, so only entries before it can be replaced.
				for (int j = 0; j < length_; j++) {
					if (comicBooks.get(j) != null) {
						ComicBook o = comicBooks.get(j);
						if (bothIds.contains(o.getId())) {
							if (id.equals(o.getId())) {
								comicBooks.set(j, book);
								break;
							}
						} else {
							break;
						}
					}
				}
				// Cloud-only books are appended to the shelf and collected for saving locally.
				if (remoteIds.contains(id)) {
					comicBooks.add(book);
					addToLocalBooks.add(book);
				}
			}
			BookDao.getInstance().updateToFavoriteList(
					(ArrayList<ComicBook>) addToLocalBooks);
			BookDao.getInstance().updateAddShelfTimeList(
					(ArrayList<ComicBook>) addToLocalBooks);
			// With nothing left to upload, the tip bar shows the merged count; otherwise the diff
			// handler's pending-sync message is kept.
			if (localIds == null || localIds.size() <= 0) {
				default_tips_text.setText(mActivity.getResources().getString(R.string.login_info, getBookNum()));
				default_tips_text.setTextColor(mActivity.getResources().getColor(R.color.content_color2));
				login.setVisibility(View.GONE);
				sync.setVisibility(View.GONE);
			}
			// hasMore enables pull-up to load page pageIndex + 1; the last page leaves only
			// pull-down.
			if (response.hasMore()) {
				pageIndex = pageIndex + 1;
				mGridView.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			if (isPullUp) {
				// Scrolls so the newly appended items come into view; for example with 40 books
				// before the merge and rows 32 to 39 visible, currentSize is 7 and the selection
				// goes to 40 - 7 + 1 = 34.
				bookshelf_gridview_grid
						.setSelection(position - currentSize + 1);
				isPullUp = false;
				mGridView.onRefreshComplete();
			}
			// The adapter is reset and rebound after every page so the grid shows the merged list.
			bookShelfAdapter.setList(comicBooks);
			bookshelf_gridview_grid.setAdapter(bookShelfAdapter);
			bookShelfAdapter.notifyDataSetChanged();
		}

		@Override
		public void onRequestNetError(long requestId, Request request,
				NetErrResult netErrResult) {
			super.onRequestNetError(requestId, request, netErrResult);
			// After a failure pull-up stays available so the same page can be requested again.
			mGridView.setMode(PullToRefreshBase.Mode.BOTH);
			if (isPullUp) {
				isPullUp = false;
				mGridView.onRefreshComplete();
			}
		}
	};

	private OnRequestResponseListener onDiffCloudListener = new OnRequestResponseListener() {

		@Override
		public void onRequestSuccess(long requestId, Request request,
				SuccessResult successResult) {
			// Saves the refresh time as a formatted date string under LAST_REFRESH_TIME.
			SharedPreferencesUtil.saveString("LAST_REFRESH_TIME",
					StringUtil.getDate(System.currentTimeMillis()));
			DiffCloudResponse response = (DiffCloudResponse)successResult.getResponse();
			if (cloudComicBooks != null && cloudComicBooks.size() > 0) {
				cloudComicBooks.clear();
			}
			// The previous list is cleared before being replaced with the ids in this response.
			cloudComicBooks = (ArrayList<String>) response.getCloudDiff();
			remoteIds.clear();
			localIds.clear();
			bothIds.clear();
			// With local books present, ids are split three ways: cloud ids also found locally go
			// to bothIds, the other cloud ids to remoteIds, and the local ids left over to
			// localIds.
			if (comicBooks != null && comicBooks.size() > 0) {
				HashSet<String> set1 = new HashSet<String>();
				HashSet<String> set2 = new HashSet<String>();
				set1.addAll(cloudComicBooks);
				int size = comicBooks.size();
				for (int i = 0; i < size; i++) {
					if (comicBooks.get(i) != null) {
						set2.add(comicBooks.get(i).getId());
					}
				}
				Iterator<String> iter = set1.iterator();
				while (iter.hasNext()) {
					Object o = iter.next();
					if (set2.contains(o)) {
						set2.remove(o);
						bothIds.add((String) o);
					} else {
						remoteIds.add((String) o);
					}
				}
				iter = set2.iterator();
				while (iter.hasNext()) {
					Object o = iter.next();
					localIds.add((String) o);
				}
				// Seeds the update service's time from the server timestamp only if it is still 0.
				if (CheckComicUpdateService.getTime() == 0) {
					CheckComicUpdateService.setTime(response.timestamp);
				}
				int localSize = localIds.size();
				syncSize = localSize;
				if (localIds != null && localSize > 0) {
					// A local-only book whose add-shelf time is at or before the last sync time is
					// deleted from downloads, the book table, bookmarks and the shelf list; for
					// example with a sync time of 1000, a book added at 900 is removed while one
					// added at 1200 is kept for upload.
					long lastCompareTime = SharedPreferencesUtil.readLong(COMPARE_TIME, 0);
					for (int j = 0; j < localSize; j++) {
						String str = localIds.get(j);
						if (str != null && str.length() > 0) {
							long tempTime = BookDao.getInstance()
									.getAddShelfTime(str);
							if (tempTime - lastCompareTime <= 0) {
								// Nulled instead of removed so the loop indices stay valid; the
								// sync loops skip null ids.
								localIds.set(j, null);
								syncSize--;
								ComicDownloadManager.getInstance()
										.deleteDownloadedComic(str);
								BookDao.getInstance().deleteComicBook(str);
								BookmarkDao.getInstance()
										.deleteComicBook(str);
								int localBookNum = comicBooks.size();
								for (int k = 0; k < localBookNum; k++) {
									ComicBook o = comicBooks.get(k);
									if (o != null && str.equals(o.getId())) {
										comicBooks.remove(o);
										break;
									}
								}
							}
						}
					}
					// Any books left to upload show the pending count and the sync button;
					// otherwise the total from getBookNum is shown.
					if (syncSize > 0) {
						default_tips_text.setText(mActivity.getResources().getString(R.string.login_commit, syncSize));
						default_tips_text.setTextColor(mActivity.getResources().getColor(R.color.content_color2));
						login.setVisibility(View.GONE);
						sync.setVisibility(View.VISIBLE);
					} else {
						default_tips_text.setText(mActivity.getResources().getString(R.string.login_info, getBookNum()));
						sync.setVisibility(View.GONE);
					}
				} else {
					default_tips_text.setText(mActivity.getResources().getString(R.string.login_info, getBookNum()));
					sync.setVisibility(View.GONE);
				}
				// Each diff restarts cloud paging from the first page, 20 books per request.
				pageIndex = 1;
				mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				RequestManager.getInstance().startRequest(
						getCloudResponseListener,
						new GetCloudRequest(pageIndex, 20,
								ServiceManager.getLoginManager().getAccount().ticket));
			} else {
				// With an empty local shelf every cloud id counts as cloud-only; remoteIds now
				// refers to the same list object as cloudComicBooks.
				remoteIds = cloudComicBooks;
				pageIndex = 1;
				mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				RequestManager.getInstance().startRequest(
						getCloudResponseListener,
						new GetCloudRequest(pageIndex, 20,
								ServiceManager.getLoginManager().getAccount().ticket));	
			}
		}

		@Override
		public void onRequestNetError(long requestId, Request request,
				NetErrResult netErrResult) {
			super.onRequestNetError(requestId, request, netErrResult);
			ToastHelper.show(mActivity, "获取数据失败，请检查网络是否可用", 0L);
		}
	};

	public ViewDialogListener shelfDialogListener = new ViewDialogListener() {

		@Override
		public void getView(int identifier, View view, final Dialog dialog) {
			// Identifier 18 wires a single OK button that opens the reader; identifier 11 is the
			// shelf action set passed by the long-click handler.
			if (18 == identifier) {
				view.findViewById(R.id.btn_ok).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// When free storage is too low, a one-button notice is shown and
								// the reader is not opened.
								if (!FileUtil.checkSDCardFreeSize()) {
									Bundle bundle = new Bundle();
									DialogHelper
											.getNormalOneBtnDialog(
													mActivity.getSupportFragmentManager(),
													bundle,
													mActivity
															.getString(R.string.low_on_space),
													mActivity
															.getString(R.string.low_on_space_msg),
													null, 0);
									dialog.dismiss();
								} else {
									Intent intent = new Intent();
									// The reader class follows the READ_STATE preference,
									// defaulting to vertical reading when unset.
									if (SharedPreferencesUtil
											.readString("READ_STATE",
													"READ_STATE_VERTICAL")
											.equals("READ_STATE_VERTICAL")) {
										intent.setClass(mActivity,VerticalReadingActivity.class);
									} else {
										intent.setClass(mActivity,ReadingActivity.class);
									}
									intent.putExtra("OBJ_MSG_COMIC_BOOK",currentSelectedComicBook);
									ReadHistory readHistory = BookDao
											.getInstance()
											.getReadHistory(
													currentSelectedComicBook
															.getId());
									// With a read history the reader resumes at the saved chapter
									// and image index; both branches mark the read as not offline.
									if (readHistory != null) {
										intent.putExtra("INT_MSG_IMAGE_INDEX",readHistory.getLastReadImageIndex());
										intent.putExtra("STR_MSG_CHAPTER_ID",readHistory.getLastReadChapter());
										intent.putExtra("BOOL_MSG_IS_OFFLINE",false);
									} else {
										intent.putExtra("BOOL_MSG_IS_OFFLINE",false);
									}
									UIHelper.showActivityWithIntent(mActivity,intent);
									dialog.dismiss();
								}
							}
						});
			}
			if (11 == identifier) {
				view.findViewById(R.id.bookshelf_popup_downloadedchapters)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Each dialog button swallows one click after a drawer swipe, as
								// the grid click does.
								if (!isFling) {
									Intent intent = new Intent();
									intent.putExtra("OBJ_MSG_COMIC_BOOK",
											currentSelectedComicBook);
									intent.setClass(mActivity,DownloadedActivity.class);
									UIHelper.showActivityWithIntent(mActivity,
											intent);
									dialog.dismiss();
								} else {
									isFling = false;
								}
							}
						});
				view.findViewById(R.id.bookshelf_popup_chaptercatalog)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (!isFling) {
									Intent intent = new Intent();
									intent.putExtra("STR_MSG_COMIC_ID",
											currentSelectedComicBook.getId());
									intent.setClass(mActivity,
											ComicDetailActivity.class);
									UIHelper.showActivityWithIntent(mActivity,
											intent);
									dialog.dismiss();
								} else {
									isFling = false;
								}
							}
						});
				view.findViewById(R.id.bookshelf_popup_downloadedmanager)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (!isFling) {
									Intent intent = new Intent();
									intent.putExtra("STR_MSG_COMIC_ID",
											currentSelectedComicBook.getId());
									intent.setClass(mActivity,
											DownloadManagerActivity.class);
									UIHelper.showActivityWithIntent(mActivity,
											intent);
									dialog.dismiss();
								} else {
									isFling = false;
								}
							}
						});
				view.findViewById(R.id.bookshelf_popup_deletecomic)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (!isFling) {
									// Logged in with a network value other than -1, the delete
									// goes to the cloud first and local data is removed only when
									// onDeleteCloudListener succeeds; logged out, the book is
									// removed locally at once.
									if (ServiceManager.getDeviceManager()
											.getNetworkinfo() != -1) {
										if (ServiceManager.getLoginManager()
												.isLogin()) {
											ArrayList<String> temp = new ArrayList<String>();
											temp.add(currentSelectedComicBook
													.getId());
											RequestManager.getInstance()
													.startRequest(
															onDeleteCloudListener,
															new SetCloudRequest(ServiceManager.getLoginManager()
																	.getAccount().ticket,1,temp));
										} else {
											deleteLocalBook();
											ToastHelper.show(mActivity,
													"本地删除成功",
													0L);
											default_tips_text
													.setText(mActivity
															.getResources()
															.getString(
																	R.string.login_info,
																	comicBooks
																			.size()));
											sync.setVisibility(View.GONE);
										}
									} else {
										if (ServiceManager.getLoginManager()
												.isLogin()) {
											ToastHelper
													.show(mActivity,
															"删除失败，请在联网环境下进行删除操作",
															0L);
										} else {
											deleteLocalBook();
											ToastHelper.show(mActivity,
													"本地删除成功",
													0L);
											default_tips_text
													.setText(mActivity
															.getResources()
															.getString(
																	R.string.login_info,
																	comicBooks
																			.size()));
											sync.setVisibility(View.GONE);
										}
									}
									dialog.dismiss();
								} else {
									isFling = false;
								}
							}
						});
			}
		}
	};

	private OnRequestResponseListener onDeleteCloudListener = new OnRequestResponseListener() {

		@Override
		public void onRequestSuccess(long requestId, Request request,
				SuccessResult successResult) {
			// Local removal happens only after the cloud delete succeeds; initData then reloads
			// the shelf and reruns the diff.
			deleteLocalBook();
			ToastHelper.show(mActivity, mActivity.getString(R.string.favorite_delete_success), 0L);
			initData();
		}

		@Override
		public void onRequestNetError(long requestId, Request request,
				NetErrResult netErrResult) {
			super.onRequestNetError(requestId, request, netErrResult);
			ToastHelper.show(mActivity, mActivity.getString(R.string.favorite_delete_failed), 0L);
		}
	};

	// Removes currentSelectedComicBook's downloads, database rows and bookmarks, then drops it
	// from the list and rebinds the adapter.
	private void deleteLocalBook() {
		ComicDownloadManager.getInstance().deleteDownloadedComic(
				currentSelectedComicBook.getId());
		BookDao.getInstance().deleteComicBook(
				currentSelectedComicBook.getId());
		BookmarkDao.getInstance().deleteComicBook(
				currentSelectedComicBook.getId());
		comicBooks.remove(currentSelectedComicBook);
		bookShelfAdapter.setList(comicBooks);
		bookshelf_gridview_grid.setAdapter(bookShelfAdapter);
		bookShelfAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		((MainActivity) getActivity())
				.unregisterMyOnTouchListener(myOnTouchListener_);
		super.onDestroy();
	}

	// Swipe thresholds in pixels: the finger must move right by more than 20 while vertical drift
	// stays under 20.
	private int verticalMinDistance = 20;
	private int verticalScroll = 20;
	private int minVelocity = 0;

	@Override
	public boolean onDown(MotionEvent e) {
		// A new touch starts, so a swipe from an earlier touch no longer applies
		isFling = false;
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Any rightward scroll past the thresholds while the bookshelf tab is current toggles the
		// drawer; isFling makes it toggle only once per touch, until onDown clears it.
		if (getActivity() != null && e1 != null && e2 != null) {
			if (!isFling && (e2.getX() - e1.getX()) > verticalMinDistance
					&& Math.abs(distanceX) > minVelocity
					&& Math.abs(e2.getY() - e1.getY()) < verticalScroll
					&& ((MainActivity) getActivity()).mCurrentContentTag
							.equals("content_bookshelf")) {
				if (((MainActivity) getActivity()).mDrawerLayout
						.isDrawerOpen(Gravity.START)) {
					((MainActivity) getActivity()).mDrawerLayout.closeDrawers();
				} else {
					((MainActivity) getActivity()).mDrawerLayout
							.openDrawer(Gravity.LEFT);
				}
				isFling = true;
			}
		}
		// Returning true marks every scroll as consumed by the detector.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Same test as onScroll but on fling velocity; if onScroll already toggled the drawer
		// during this touch, isFling blocks a second toggle.
		if (getActivity() != null && e1 != null && e2 != null) {
			if (!isFling && (e2.getX() - e1.getX()) > verticalMinDistance
					&& Math.abs(velocityX) > minVelocity
					&& Math.abs(e2.getY() - e1.getY()) < verticalScroll
					&& ((MainActivity) getActivity()).mCurrentContentTag
							.equals("content_bookshelf")) {
				if (((MainActivity) getActivity()).mDrawerLayout
						.isDrawerOpen(Gravity.START)) {
					((MainActivity) getActivity()).mDrawerLayout.closeDrawers();
				} else {
					((MainActivity) getActivity()).mDrawerLayout
							.openDrawer(Gravity.LEFT);
				}
				isFling = true;
			}
		}
		return true;
	}
	
	public void showLoadingIndicator() {
		// INVISIBLE keeps the shelf's space in the layout while the loading placeholder covers it.
		shelf_layout.setVisibility(View.INVISIBLE);
		placeholder_loading.setVisibility(View.VISIBLE);
	}

	public void hideLoadingIndicator() {
		shelf_layout.setVisibility(View.VISIBLE);
		placeholder_loading.setVisibility(View.GONE);
	}

	public void showErrorIndicator() {
		shelf_layout.setVisibility(View.INVISIBLE);
		placeholder_loading.setVisibility(View.GONE);
		placeholder_error.setVisibility(View.VISIBLE);
		// Tapping the error placeholder reruns initData; the placeholder stays visible until
		// hideErrorIndicator is called.
		placeholder_error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData();
			}
		});
	}

	public void hideErrorIndicator() {
		placeholder_error.setVisibility(View.GONE);
	}

}
