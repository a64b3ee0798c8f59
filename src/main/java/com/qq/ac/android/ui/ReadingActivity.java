/*
 * Shows a comic as one continuous vertical strip in a RollPaperComicListView, joining chapters
 * into the readingImageInfoList it shares with the base activity. ComicAdapter turns that list
 * into rows and adds a 150-pixel header row and footer row, each showing an end marker or a
 * loading indicator. The scroll listener keeps readingImageInfoIndex, currentImageInfo and
 * current_view in step with the screen. It loads neighbouring chapters when either end row comes
 * into view and preloads images ahead once scrolling stops. Chapter jumps and the alreadyAdd
 * callbacks set the index, currentPage and current_offest before refreshPage restores the list
 * position from them.
 */
package com.qq.ac.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.DanmuInfo;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.ComicChapterManager;
import com.qq.ac.android.manager.ComicReadingDownloadManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.ThreadManager;
import com.qq.ac.android.view.MyComicImageView;
import com.qq.ac.android.view.RollPaperComicListView;

import java.util.ArrayList;
import java.util.List;

public class ReadingActivity extends BaseReadingActivity {
	/**
	 * Created by the first refreshPage; the methods that loop over its view_list need that call to
	 * have run first.
	 */
	private ReadingActivity.ComicAdapter mAdapter;
	private RollPaperComicListView mList_Comic;
	/**
	 * The row view that holds currentImageInfo, matched by image URL, so it stays null until a row
	 * for that picture has been built.
	 */
	private MyComicImageView current_view;
	private RollPaperComicListView.onRollScrollListener scrollListener = new RollPaperComicListView.onRollScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// While the list moves, every view created so far pauses its danmu; once it is idle,
			// upcoming pictures are preloaded and the visible rows show their comic again.
			if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				for (MyComicImageView image : mAdapter.view_list){
					image.holdDanmu();
				}
			}else{
				// 预加载
				preLoadingPic();
				int firsVisiableIndex = mList_Comic.getFirstVisiblePosition();
				int lastVisiableIndex = mList_Comic.getLastVisiblePosition();
				
				  for (MyComicImageView image : mAdapter.view_list){
					  // Rows are tested by their stored position against the visible range because
					  // view_list also holds recycled views that are off screen.
					  if (image!=null && image.imageInfo!=null && image.getPosition()>=firsVisiableIndex && image.getPosition() <= lastVisiableIndex ) {
						  image.showComic(true,image.imageInfo,comicBook.isShowDanmu(),0);
					  }
				  }
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			// 计算第一个元素滑动的速度
			if (previousFirstVisibleItem != firstVisibleItem) {
				long currTime = System.currentTimeMillis();
				long timeToScrollOneElement = currTime - previousEventTime;
				speed = ((double) 1 / timeToScrollOneElement) * 1000;
				previousFirstVisibleItem = firstVisibleItem;
				previousEventTime = currTime;
			}
			if (view.getFirstVisiblePosition() == 0) {
				isRollTheFirstItem = true;
				// The flag lets loadPreChapter run once per arrival at the header row, and it is
				// cleared only after the header scrolls away; the same pattern applies at the
				// bottom.
				if (!isTopPurchaseShowed) {
					isTopPurchaseShowed = true;
					error_chapter_id_list.clear();
					loadPreChapter();
				}
				// isRollTop is true only when the header row's top sits exactly at screen y 0, and
				// onScrollUpInFirstItem loads the previous chapter only in that case.
				View v = view.getChildAt(0);
				if (v != null) {
					int[] location = new int[2];
					v.getLocationOnScreen(location);// 获取在整个屏幕内的绝对坐标
					int y = location[1];
					if (y == 0) {
						isRollTop = true;
					} else {
						isRollTop = false;
					}
				}

			}else if (view.getFirstVisiblePosition() != 0) {
				isRollTheFirstItem = false;
				isRollTop = false;
				isTopPurchaseShowed = false;
			}
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				isRollTheLastItem = true;
				if (!isBottomPurchaseShowed) {
					isBottomPurchaseShowed = true;
					error_chapter_id_list.clear();
					loadNextChapter();
				}
				View v = view.getChildAt(view.getChildCount() - 1);
				if (v != null) {
					int[] location = new int[2];
					v.getLocationOnScreen(location);// 获取在整个屏幕内的绝对坐标
					int y = location[1];
					// The footer's screen y is compared with the screen width minus the footer's
					// height; the result gates onScrollDownInLastItem.
					if (y == ScreenUtils.getScreenWidth() - v.getHeight()) {
						isRollBottomEnd = true;
					} else {
						isRollBottomEnd = false;
					}
				}
			}else {
				isRollTheLastItem = false;
				isRollBottomEnd = false;
				isBottomPurchaseShowed = false;
			}
			
			// current_top and current_bottom bracket the first visible row in scrollY units and
			// move by one row height whenever firstVisibleItem differs from the currentPage seen
			// last time.
			if (mList_Comic.getChildAt(0) != null && readingImageInfoList.size()!=0) {
				scrollY = current_top - mList_Comic.getChildAt(0).getTop();

				if (firstVisibleItem > currentPage) {
					current_top = current_bottom;
					current_bottom = current_top + mList_Comic.getChildAt(0).getHeight();
				} else if (firstVisibleItem < currentPage) {
					current_bottom = current_top;
					current_top = current_top - mList_Comic.getChildAt(0).getHeight();
				}

				// Row r shows picture r - 1. Forward example: firstVisibleItem 5 and index 4; once
				// row 5's bottom edge (top + height) rises above half the screen width, the index
				// becomes 5, which is the picture in row 6. This branch cannot fire when the first
				// visible row is getCount() - 2 or later.
				if (firstVisibleItem < mAdapter.getCount() - 2 && readingImageInfoIndex < firstVisibleItem && (mList_Comic.getChildAt(0).getHeight() + mList_Comic.getChildAt(0).getTop()) < ScreenUtils.getScreenWidth() / 2) {
					readingImageInfoIndex++;
					if (readingImageInfoIndex > readingImageInfoList.size()-1) {
						readingImageInfoIndex = readingImageInfoList.size()-1;
					}
					checkChangeChapter();
					currentImageInfo = readingImageInfoList.get(readingImageInfoIndex);
					changePageMsg();
					checkCurrentView();
					pageChangeCountSave();
					loadNextChapter();
				} else if (firstVisibleItem > 0 && readingImageInfoIndex == firstVisibleItem
						&& (mList_Comic.getChildAt(0).getHeight() + mList_Comic.getChildAt(0).getTop()) > ScreenUtils.getScreenWidth() / 2) {
					// Backward case: the index points at the picture in the row below the first
					// visible one, and the first row's bottom edge has dropped below half the
					// screen width, so the index steps back to that first row's picture.
					readingImageInfoIndex--;
					if (readingImageInfoIndex<0) {
						readingImageInfoIndex = 0;
					}
					checkChangeChapter();
					currentImageInfo = readingImageInfoList.get(readingImageInfoIndex);
					changePageMsg();
					checkCurrentView();
					pageChangeCountSave();
					loadPreChapter();
				}else if (Math.abs(firstVisibleItem-readingImageInfoIndex)>1) {

					// A jump of more than one row, as after a fling or setSelectionFromTop,
					// resyncs the index to the picture in the first visible row, clamped into the
					// list.
					readingImageInfoIndex = firstVisibleItem - 1;
					if (readingImageInfoIndex<0) {
						readingImageInfoIndex = 0;
					}
					if (readingImageInfoIndex > readingImageInfoList.size()-1) {
						readingImageInfoIndex = readingImageInfoList.size()-1;
					}
					checkChangeChapter();
					currentImageInfo = readingImageInfoList.get(readingImageInfoIndex);
					changePageMsg();
					checkCurrentView();
					pageChangeCountSave();
				}
				// currentPage keeps the first visible row so the next callback can tell the scroll
				// direction; refreshPage restores it together with current_offest.
				currentPage = firstVisibleItem;

				if (mList_Comic != null && mList_Comic.getChildAt(0) != null) {
					current_offest = mList_Comic.getChildAt(0).getTop();
				} else {
					current_offest = 0;
				}

			}

		}

		@Override
		public void onScrollDownInLastItem() {
			if (isRollBottomEnd) {
				// Pulling past the footer in the last chapter opens the recommendation screen with
				// the book; in any other chapter it asks for the next chapter again.
				if (isCurrentLastChapter()) {
					Intent intent = new Intent(ReadingActivity.this, ReadingLastRecommendActivity.class);
					intent.putExtra("finish_type", 3);
					intent.putExtra("OBJ_MSG_COMIC_BOOK", comicBook);
					UIHelper.showActivityWithIntent(ReadingActivity.this, intent);
					ReadingActivity.this.overridePendingTransition(R.anim.reading_out_to_top, R.anim.reading_in_from_bottom);
				} else {
					error_chapter_id_list.clear();
					loadNextChapter();
				}
			}
		}

		@Override
		public void onScrollUpInFirstItem() {
			if (isRollTop) {
				error_chapter_id_list.clear();
				loadPreChapter();
			}
		}

	};

	private RollPaperComicListView.onSingleClickListenter singleClickListenter = new RollPaperComicListView.onSingleClickListenter() {

		@Override
		public void onMenu() {
			// A tap only hides the menu when the menu is open or the list is hidden; otherwise
			// each tap zone performs its own action.
			if (isMenuShow() || !isComicShow()) {
				hideMenu();
			}else {
				showMenu();
				vertical_or_landscape_action(17);
			}
		}

		@Override
		public void onUp() {
			if (isMenuShow() || !isComicShow()) {
				hideMenu();
			}else {
				toPrePage();
				vertical_or_landscape_action(18);
			}
		}

		@Override
		public void onDown() {
			if (isMenuShow() || !isComicShow()) {
				hideMenu();
			}else {
				toNextPage();
				vertical_or_landscape_action(19);
			}
		}
	};

	@Override
	protected void onNewCreate(Bundle savedInstanceState) {
		super.onNewCreate(savedInstanceState);
		currentView = (RelativeLayout) LayoutInflater.from(this).
			inflate(R.layout.activity_reading, null);
		setContentView(currentView);
		initView();
	}

	@Override
	public void setView() {
		setSuperView();
		
		mList_Comic = (RollPaperComicListView) findViewById(R.id.comic_list);
		mList_Comic.setOnScrollListener(scrollListener);
		mList_Comic.setSingleClickListenter(singleClickListenter);
		checkChapterAndRead();
	}

	private int getHeightFromWidth(Picture imageInfo) {
		if (imageInfo == null) {
			return 0;
		}
		// The height keeps the picture's aspect ratio for a row whose width is the device screen
		// height: with a screen height of 1920 and an 800x1200 picture, 1920 / (800 / 1200) =
		// 2880.
		return (int) (DeviceManager.getInstance().getScreenHeight() / ((float) imageInfo.width / imageInfo.height));
	}

	@Override
	public void showLoadingAndHideComic() {
		super.showLoadingAndHideComic();
	}

	@Override
	public void showComicAndHideLoading() {
		super.showComicAndHideLoading();
	}

	@Override
	public boolean isComicShow() {
		// Whether the list is visible decides if taps act on the comic or only close the menu.
		return mList_Comic!=null && mList_Comic.getVisibility()==View.VISIBLE;
	}

	@Override
	public void clickScreenOrientation() {
		// The per-comic saved state wins; failing that, the last vertical state is used; failing
		// that, the default depends on whether is_japan equals "2".
		ComicBookUtil.saveOrientation(true);
		String read_state = ComicBookUtil.readWhiteListState(comicBook.getId());
		if (read_state != null && !read_state.equals("")) {
			changeReadingState(read_state);
		}else {
			String state = ComicBookUtil.getLastVerticalState();
			if (state == null || state.equals("")) {
				if (comicBook.getIs_japan()!=null && comicBook.getIs_japan().equals("2")) {
					state = "READ_STATE_VERTICAL_JAPAN";
				}else {
					state = "READ_STATE_ROLL";
				}
			}
			changeReadingState(state);
		}
	}

	@Override
	public void toPrePage() {
		// Each tap scrolls half a screen height over 300 ms, and the scroll listener then updates
		// the page index.
		mList_Comic.smoothScrollBy(-ScreenUtils.getScreenHeight()/2, 300);
	}

	@Override
	public void toNextPage() {
		mList_Comic.smoothScrollBy(ScreenUtils.getScreenHeight()/2, 300);
	}

	/*
	 * 检查current 显示view
	 */
	private void checkCurrentView() {
		// Matching is by image URL, and the first view in view_list holding that URL wins,
		// recycled views included.
		for (MyComicImageView view : mAdapter.view_list) {
			if (view.imageInfo != null && view.imageInfo.getImageUrl().equals(currentImageInfo.getImageUrl())) {
				current_view = view;
				break;
			}
		}
	}

	private void initScrollY() {
		// Adds the 150-pixel header and then every picture before the current one, so current_top
		// is the current picture's top: at index 2 with heights 1000 and 1200, scrollY grows by
		// 150 + 2200 = 2350.
		scrollY += 150;
		for (int i = 0; i < readingImageInfoIndex; i++) {
			scrollY += getHeightFromWidth(readingImageInfoList.get(i));
		}
		current_top = scrollY;
		current_bottom = current_top + getHeightFromWidth(readingImageInfoList.get(readingImageInfoIndex));
	}

	private void addPreChapterSetScrollY(List<Picture> list) {
		// Prepended pictures push the rows below them down, so scrollY grows by their total
		// height.
		for (Picture info : list) {
			scrollY += getHeightFromWidth(info);
		}
	}

	@Override
	public void refreshPage() {
		try {
			// currentImageInfoList is replaced by the whole chapter of the current picture;
			// JumpToNextChange reads its old size before calling this method.
			currentImageInfo = readingImageInfoList.get(readingImageInfoIndex);
			currentImageInfoList.clear();
			currentImageInfoList.addAll(readingChapterList.get(currentImageInfo.getDetailId().getChapterId()));

			// The adapter is made only once; later calls just notify it and reposition the list.
			if (mAdapter == null) {
				mAdapter = new ReadingActivity.ComicAdapter();
				mList_Comic.setAdapter(mAdapter);
				initScrollY();
			}

			// A currentPage within 0 to size + 2 is kept; any other value is reset to the current
			// picture's row, index + 1.
			if (currentPage >= 0 && currentPage <= readingImageInfoList.size() + 2) {
			} else {
				currentPage = readingImageInfoIndex + 1;
			}

			// An is_strip value of 2 removes the gap between pictures.
			if (comicBook.getIs_strip() == 2) {
				mList_Comic.setDividerHeight(0);
			}else {
				mList_Comic.setDividerHeight(5);
			}
			
			mAdapter.notifyDataSetChanged();
			// Restores the first visible row and its top offset, as set by the scroll listener or
			// a chapter jump.
			mList_Comic.setSelectionFromTop(currentPage, current_offest);
			
			changePageMsg();

			// isRefreshTop stays set for about 100 ms on a worker thread, so getView calls from
			// this refresh can move existing bitmaps into the shifted rows.
			if (isRefreshTop) {
				ThreadManager.getExecutor().execute(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(100);
						} catch (Exception e) {
						}
						isRefreshTop = false;
					}
				});
			}

		} catch (Exception e) {
			Log.e("ac.qq.com", "refreshPage failed", e);
		}
	}

	@Override
	public void JumpToPreChapter() {
		if (!isCurrentFirstChapter()) {
			// The previous chapter sits at currentChapterIndex + 1 and the next one at
			// currentChapterIndex - 1.
			String preChapterId = chapterInfoList.get(currentChapterIndex + 1).getId();
			List<Picture> prePicList = ComicChapterManager.getInstance().getLocalPictureList(comicBook.getId(), preChapterId);
			// When the chapter is neither in memory nor on the device, changeChapter takes over
			// with its index and 0.
			if (!readingChapterList.containsKey(preChapterId) && prePicList == null) {
				changeChapter(currentChapterIndex + 1, 0);
			} else {
				if (!readingChapterList.containsKey(preChapterId) && prePicList != null) {
					readingChapterList.put(preChapterId, prePicList);
					readingImageInfoList.addAll(0, prePicList);
				}
				// If the chapter is already loaded but not stored locally, its loaded pictures are
				// used instead.
				if (prePicList == null) {
					prePicList = readingChapterList.get(preChapterId);
				}
				if (prePicList != null) {
					currentChapterId = preChapterId;
					currentChapter = chapterInfoMaps.get(preChapterId);
					currentChapterIndex++;
					// Moves the index back past the current page's local index and the previous
					// chapter's length, clamped at 0. If the chapter was already loaded, index 30,
					// local index 5 (counting from 0) and a 20-page chapter give 30 - 5 - 20 = 5,
					// its first page.
					readingImageInfoIndex = readingImageInfoIndex - currentImageInfo.getLocalIndex() - prePicList.size();
					if (readingImageInfoIndex < 0) {
						readingImageInfoIndex = 0;
					}
					// Points currentPage at that picture's row with offset 0, so refreshPage puts
					// the picture's top at the top of the list.
					currentPage = readingImageInfoIndex + 1;
					current_offest = 0;
				}
				refreshPage();
			}
		}else {
			ToastUtil.showToast(R.string.already_first);
		}
	}

	@Override
	public void JumpToNextChange() {
		if (!isCurrentLastChapter()) {
			String nextChapterId = chapterInfoList.get(currentChapterIndex - 1).getId();
			List<Picture> nextPicList = ComicChapterManager.getInstance().getLocalPictureList(comicBook.getId(), nextChapterId);
			if (!readingChapterList.containsKey(nextChapterId) && nextPicList == null) {
				changeChapter(currentChapterIndex - 1, 0);
			} else {
				if (!readingChapterList.containsKey(nextChapterId) && nextPicList != null) {
					readingChapterList.put(nextChapterId, nextPicList);
					readingImageInfoList.addAll(nextPicList);
				}
				currentChapterId = nextChapterId;
				currentChapter = chapterInfoMaps.get(nextChapterId);
				currentChapterIndex--;
				// Example: index 30, local index 5 and a current chapter of 12 pictures give 30 -
				// 5 + 12 = 37, the next chapter's first page. currentImageInfoList still holds the
				// old chapter here, because refreshPage replaces it only afterwards.
				readingImageInfoIndex = readingImageInfoIndex - currentImageInfo.getLocalIndex() + currentImageInfoList.size();
				currentPage = readingImageInfoIndex + 1;
				current_offest = 0;
				refreshPage();
			}
		}else {
			ToastUtil.showToast(R.string.already_last);
		}
	}

	@Override
	public void alreadyAddPre(List<Picture> list) {
		// If the header was the first visible row, the last prepended picture takes its place with
		// the same amount left showing: with height 2000 and offset -50, the offset becomes -(2000
		// - 150 + 50) = -1900, which leaves 100 pixels visible, as before.
		if (currentPage == 0 && getHeightFromWidth(list.get(list.size() - 1)) > 150) {
			current_offest = -(getHeightFromWidth(list.get(list.size() - 1)) - 150 - current_offest);
		}
		isRefreshTop = true;
		// Shifting currentPage by the number of new rows keeps the same content on screen:
		// currentPage 0 with 20 new pictures becomes 20, the new chapter's last picture, at index
		// 19.
		currentPage += list.size();
		readingImageInfoIndex = currentPage - 1;
		addPreChapterSetScrollY(list);
		refreshPage();

	}

	@Override
	public void alreadyAddNext(List<Picture> list) {
		// Appended pictures come after every existing row, so the saved position stays valid
		// unchanged.
		refreshPage();
	}

	private void preLoadingPic(){
		// Requests pictures two to five places after the current one and stops at the first index
		// outside the list. The empty listener means each request only fills the loader's cache.
		for (int i=2;i<6 && readingImageInfoIndex + i >= 0 && readingImageInfoIndex + i < readingImageInfoList.size(); i++) {
			if (!ComicReadingDownloadManager.getInstance().isImageCachedOrDowloaded(readingImageInfoList.get(readingImageInfoIndex + i))) {
				getReadingImageLoader().get(readingImageInfoList.get(readingImageInfoIndex + i).getImageUrl(), new ImageLoader.ImageListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
					}
				});
			}
		}
	}

	@Override
	public Bitmap getCurrentBitmap() {
		// Null until a row for the current picture has been found.
		return current_view!=null?current_view.getBitmap():null;
	}

	@Override
	public void openedDanmuAndShow() {
		// Reaches every view created so far, including off-screen ones.
		for (MyComicImageView view : mAdapter.view_list){
			  view.showDanmu();
		  }
    }

	@Override
	public void addOneDanmu(DanmuInfo danmuInfo) {
		// The danmu is added only when the current row holds a picture.
		if (current_view != null && current_view.imageInfo != null) {
			current_view.addDanmu(danmuInfo);
		}
	}

	@Override
	public void changeReadingStateShowGuide() {
		// The view stub is inflated first so that mView_Guide_Horizontal exists before it is
		// shown.
		initViewStubForHorizontalGuid();
		mView_Guide_Horizontal.setVisibility(View.VISIBLE);
	}

	/**
	 * 横向的阅读
	 */
	private class ComicAdapter extends BaseAdapter {
		/**
		 * Every view this adapter has created, in creation order; recycled views stay in it, so it
		 * can hold more views than are on screen.
		 */
		private List<MyComicImageView> view_list = new ArrayList<MyComicImageView>();

		@Override
		public int getCount() {
			// One row per picture plus the header and footer rows.
			return readingImageInfoList.size() +2;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyComicImageView comicImageView = null;
			if (convertView == null) {
				comicImageView = new MyComicImageView(ReadingActivity.this);
				convertView = comicImageView;
				view_list.add(comicImageView);
			}else {
				comicImageView = (MyComicImageView) convertView;
			}
			// The stored position lets the idle scroll handler test whether this view is visible.
			comicImageView.setPosition(position);
			if (position > 0 && position < readingImageInfoList.size()+1) {
				Picture info = readingImageInfoList.get(position - 1);
				// A row is rebound only when it gets a different image URL, so rebinding the same
				// picture keeps its bitmap.
				if (comicImageView.imageInfo==null || !comicImageView.imageInfo.getImageUrl().equals(info.getImageUrl()) ) {
					AbsListView.LayoutParams params = new AbsListView.LayoutParams(0, 0);
					params.width = DeviceManager.getInstance().getScreenHeight();
					params.height = getHeightFromWidth(info);
					comicImageView.setLayoutParams(params);
					
					// After pictures are prepended, another view may already hold this picture;
					// its data and bitmap are swapped into this row instead of loading again, and
					// the picture is loaded only if that view has no bitmap.
					if (isRefreshTop) {
						boolean isAlredySet = false;
						  for (MyComicImageView view : view_list){
							  if (view.imageInfo!=null && view.imageInfo.getImageUrl().equals(info.getImageUrl())) {
								  Picture cache_info = view.imageInfo;
								  Bitmap cache_bitmap = view.getBitmap();
								  view.setData(comicImageView.imageInfo);
								  view.setImageBitmap(comicImageView.getBitmap());
								  if (cache_bitmap!=null) {
									  comicImageView.setData(cache_info);
									  comicImageView.setImageBitmap(cache_bitmap);
								  }else {
									  comicImageView.showComic(true, info, comicBook.isShowDanmu(),speed);
								  }
								  isAlredySet = true;
								  break;
							  }
						  }
						  if (!isAlredySet) {
							  comicImageView.showComic(true, info, comicBook.isShowDanmu(),speed);
						  }
					}else {
						comicImageView.showComic(true, info, comicBook.isShowDanmu(),speed);
					}
					
					// current_view is set only on its first match, and checkCurrentView keeps it
					// up to date later.
					if (current_view == null && info.getImageUrl().equals(currentImageInfo.getImageUrl())) {
						current_view = comicImageView;
					}
				}
			} else {
				// Header and footer rows are a fixed 150 pixels high, the same amount initScrollY
				// and alreadyAddPre count for the header.
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(0, 0);
				params.width = DeviceManager.getInstance().getScreenHeight();
				params.height = 150;
				comicImageView.setLayoutParams(params);
				
				if (position == 0) {
					// In the first chapter the header shows the no-previous marker, and otherwise
					// a loading indicator; the footer does the same for the last chapter.
					if (isCurrentFirstChapter()) {
						comicImageView.setNoparent();
					}else {
						comicImageView.showLoadingMore();
					}
				} else if (position  == readingImageInfoList.size()+1) {
					if (isCurrentLastChapter()) {
						comicImageView.setNoNext();
					}else {
						comicImageView.showLoadingMore();
					}
				}
			}
			return convertView;
		}

	}
}
