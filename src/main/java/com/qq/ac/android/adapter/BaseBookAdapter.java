/*
 * Renders comic books into item_book rows, showing or hiding fields according to the from tag
 * given at construction ("ComicBook", "ReadHistory", "Favorite", "Paid" or "Downloaded"). Rows
 * reuse a ViewHolder kept in the view tag. In delete mode each row gets a toggle button whose taps
 * add or remove the book id in selectedSet. setSelectAllOrNoneMode can also fill or clear that
 * set, and getSelectedNumber reports its size. continueToRead is reached from the row's read link
 * in the ReadHistory variant; it chooses offline or online reading and opens a reading activity.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.ComicBook;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.bean.ReadHistory;
import com.qq.ac.android.core.ServiceManager;
import com.qq.ac.android.db.BookDao;
import com.qq.ac.android.db.DownloadChapterDao;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.FileUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.ui.BaseActionBarActivity;
import com.qq.ac.android.ui.ReadingActivity;
import com.qq.ac.android.ui.VerticalReadingActivity;
import com.qq.ac.android.view.ScoreView;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Subclasses fix the from tag and supply their own onItemClick; the list must hold ComicBook
 * subtypes, and ReadHistory items when from is "ReadHistory".
 */
public abstract class BaseBookAdapter<T extends ComicBook>  extends ArrayListAdapter<T> implements AdapterView.OnItemClickListener  {
	/**
	 * When true, every row shows the selection button and taps on it toggle membership in
	 * selectedSet.
	 */
	private boolean isDeleteMode = false;
	protected Activity mActivity;
	/**
	 * Variant tag, set once in the constructor, so every row of one adapter takes the same
	 * branches in getView.
	 */
	private String from;
	/**
	 * Shared by all rows; it finds the row's book through getDataSourcePosForView on the tapped
	 * view.
	 */
	private View.OnClickListener readClickLister = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int objIndex = BaseBookAdapter.this.getDataSourcePosForView(v);
            final ComicBook comicBook = (ComicBook)BaseBookAdapter.this.getItem(objIndex);
            BaseBookAdapter.this.continueToRead(comicBook);
        }
    };
    
    /**
     * Shared toggle for the per-row selection button; a book's id is added if absent and removed
     * if present.
     */
    private View.OnClickListener deleteClickLister = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int objIndex = BaseBookAdapter.this.getDataSourcePosForView(v);
            final ComicBook comicBook = (ComicBook)BaseBookAdapter.this.getItem(objIndex);
            // Taps outside delete mode change nothing.
            if (BaseBookAdapter.this.isDeleteMode) {
            	if (selectedSet.contains(comicBook.getId())) {
            		selectedSet.remove(comicBook.getId());
            	} else {
            		selectedSet.add(comicBook.getId());
            	}
            	// Rebinding is needed so the button background switches between circle_selected
            	// and circle_unselected.
            	BaseBookAdapter.this.notifyDataSetChanged();
            }
        }
    };

	/**
	 * Registers this adapter as the ListView's item click handler, so subclasses react to row taps
	 * by overriding onItemClick.
	 */
	public BaseBookAdapter(Activity activity, ListView listView, String from) {
		super(activity, listView);
		listView.setOnItemClickListener(this);
		mActivity = activity;
		this.from = from;
	}

	/**
	 * Cached child views of one item_book row; read is looked up only in the ReadHistory variant
	 * and stays null otherwise.
	 */
	private static class ViewHolder {
		ImageView bookCover;
		TextView title;
		TextView author;
		TextView readToChapter;
		ScoreView star;
		LinearLayout linear;
		TextView count;
		TextView lastUpdateChapter;
		TextView paidCount;
		Button delete;
		TextView read;	
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When getDefaultView returns a non-null view, that view is returned for the position
		// instead of a book row.
		View defaultView = getDefaultView();
		if (defaultView == null) {
			ViewHolder holder;
			// A recycled view whose tag is not a ViewHolder, such as a returned default view, is
			// not reused; a fresh row is inflated.
			if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_book, parent, false);
				convertView.setTag(holder);

				holder.bookCover = (ImageView) convertView.findViewById(R.id.cover);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.author = (TextView) convertView.findViewById(R.id.author);
				holder.readToChapter = (TextView) convertView.findViewById(R.id.read_to_chapter);
				holder.linear = (LinearLayout) convertView.findViewById(R.id.book_starcount);
				holder.star = (ScoreView) convertView.findViewById(R.id.book_star);
				holder.count = (TextView) convertView.findViewById(R.id.book_count);
				holder.lastUpdateChapter = (TextView) convertView.findViewById(R.id.last_update_chapter);
				holder.paidCount = (TextView) convertView.findViewById(R.id.paid_count);
				holder.delete = (Button)convertView.findViewById(R.id.delete);
				if(from != null) {
					if("ReadHistory".equals(from)) {
						holder.read = (TextView)convertView.findViewById(R.id.continue_to_read);
					}
				}
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			T comicBook = (T) getItem(position);
			
			((BaseActionBarActivity) mActivity).imageLoader.displayImage(comicBook.getCoverUrl(), holder.bookCover, ComicApplication.options, ((BaseActionBarActivity) mActivity).mImageLoadingListenerImpl);

			holder.title.setText(comicBook.getTitle());
			// Visibility is only ever set to VISIBLE here, which holds because from never changes,
			// so recycled rows always had the same setting.
			if(from != null) {
				if("ComicBook".equals(from)) {
					holder.linear.setVisibility(View.VISIBLE);
					holder.star.setScore(comicBook.getGrade());
					holder.count.setText(comicBook.getGrade_ave());
				}
			}
			// Default second line; the Downloaded branch below overwrites it with a
			// downloaded-chapter count.
			holder.lastUpdateChapter.setText(mActivity.getString(R.string.last_update_chapter, comicBook.getLastUpdateCount()));
			
			if(from != null) {
				if("ReadHistory".equals(from)) {					
					holder.readToChapter.setVisibility(View.VISIBLE);
					// This variant casts each item to ReadHistory, and every branch fills
					// read_history_chapter with the last read chapter name.
					if(((ReadHistory)comicBook).getLastReadChapterName().equals("番外篇")){
						holder.readToChapter.setText(mActivity.getString(R.string.read_history_chapter,((ReadHistory)comicBook).getLastReadChapterName()));
					} else {
						if(TextUtils.isDigitsOnly(((ReadHistory)comicBook).getLastReadChapterName())) {
							holder.readToChapter.setText(mActivity.getString(R.string.read_history_chapter,((ReadHistory)comicBook).getLastReadChapterName()));
						} else {
							holder.readToChapter.setText(mActivity.getString(R.string.read_history_chapter,((ReadHistory)comicBook).getLastReadChapterName()));
						}
					}
					holder.readToChapter.setText(mActivity.getString(R.string.read_history_chapter,((ReadHistory)comicBook).getLastReadChapterName()));
				}
			}
			if(from != null) {
				if ("Favorite".equals(from)) {
					holder.author.setVisibility(View.VISIBLE);
					holder.author.setText(mActivity.getString(R.string.author_with_name, comicBook.getAuthor()));
				}
			}
			if(from != null) {
				if ("Paid".equals(from)) {
					// The paid line appears only for a logged-in user; a count of 0 or less shows
					// paid_all, while for example 3 shows paid_count formatted with 3.
					if(ServiceManager.getLoginManager().isLogin()) {
						holder.paidCount.setVisibility(View.VISIBLE);
						if(comicBook.getChapter_buy_cnt() <= 0) {
							holder.paidCount.setText(R.string.paid_all);
						} else {
							holder.paidCount.setText(mActivity.getString(R.string.paid_count, comicBook.getChapter_buy_cnt()));							
						}
					} else {
						holder.paidCount.setVisibility(View.GONE);
					}
				}
			}
			if(from != null) {
				if ("Downloaded".equals(from)) {
					// The count is queried from DownloadChapterDao on every bind, giving the size
					// of the list of chapters downloaded for this book id.
					holder.lastUpdateChapter.setText(mActivity.getString(R.string.download_finish_hint,DownloadChapterDao.getInstance().getDownloadedChapters(comicBook.getId()).size()));
				}
			}
			if(from != null) {
				if("ReadHistory".equals(from)) {
					holder.read.setVisibility(View.VISIBLE);
					holder.read.setOnClickListener(readClickLister);
				}
				
			}

			// In delete mode the button's background shows whether the book id is currently in
			// selectedSet.
			if (isDeleteMode) {
				holder.delete.setOnClickListener(deleteClickLister);
				holder.delete.setVisibility(View.VISIBLE);
				if (selectedSet.contains(comicBook.getId()) ) {
					holder.delete.setBackgroundResource(R.drawable.circle_selected);
				} else {
					holder.delete.setBackgroundResource(R.drawable.circle_unselected);
				}
			} else {
				holder.delete.setVisibility(View.GONE);
			}
			return convertView;
		}
		return defaultView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		
	}

	@Override
	public int getCount() {
		// A null or empty list still reports one row, so the ListView asks for position 0 and can
		// show a single placeholder view.
		if (list == null || list.isEmpty()) {
			return 1;
		} else {
			return list.size();
		}
	}

	/**
	 * Rebinds only when the mode actually changes.
	 */
	public void setDeleteMode(boolean isDeleteMode) {
		if (this.isDeleteMode != isDeleteMode) {
			this.isDeleteMode = isDeleteMode;
			notifyDataSetChanged();
		}
	}

	/**
	 * Select-all replaces the set with the id of every listed book; a null list leaves the set as
	 * it was, while select-none always clears it.
	 */
	public void setSelectAllOrNoneMode(boolean isSelecteAll) {
		if (isSelecteAll) {
			List<T> comicBooks = getList();
			if (comicBooks != null) {
				selectedSet.clear();
				for (T comicBook : comicBooks) {
					selectedSet.add(comicBook.getId());
				}
				notifyDataSetChanged();
			}
		} else {
			selectedSet.clear();
			notifyDataSetChanged();
		}
	}
	
	
	
	
	/**
	 * Ids of the books chosen in delete mode; a set, so selecting the same book twice keeps one
	 * entry.
	 */
	protected Set<String> selectedSet = new HashSet<String>();
	
	public void continueToRead(ComicBook comicBook){
		ReadHistory readHistory = BookDao.getInstance().getReadHistory(comicBook.getId());
		// Reading is offline only when a history exists and its last read chapter is marked
		// downloaded.
		boolean isOffline = readHistory != null && DownloadChapterDao.getInstance().isComicChapterDownloaded(readHistory.getId(), readHistory.getLastReadChapter());
		
		if(isOffline) {//已下载
			DownloadChapter downloadChapter = DownloadChapterDao.getInstance().getDownloadedChapters(new DetailId(comicBook.getId(), readHistory.getLastReadChapter()));
			/* 判断章节目录是否还存在，不存在则提示 */
			String chapter_path  = downloadChapter.localPath + File.separator  + ".qqcomic/comics/" + downloadChapter.detailId.getComicId() +File.separator + downloadChapter.detailId.getChapterId() + File.separator;;
			File chapter_file = new File(chapter_path);
			// If the chapter folder is gone, the user is told and reading falls back to online.
			if (!chapter_file.exists()) {	//文件夹不存在
				ToastHelper.show(mActivity, "已下载的文件丢失，可能:\n*最近清空过SD卡\n*被其它缓存清理工具误删\n尝试联网阅读", 0L);
				isOffline = false;
			}
		} else {//没下载
			// Online reading needs a network and enough SD card space; otherwise a toast is shown
			// and no reader is opened.
			if (!ServiceManager.getDeviceManager().isNetworkAvailable()) {
				ToastHelper.show(mActivity, mActivity.getString(R.string.net_error), 0L);
				return;
			}
			if (!FileUtil.checkSDCardFreeSize()) {
				ToastHelper.show(mActivity, "空间不足！无法继续缓存图片数据", 0L);
				return;
			}
		}
		Intent intent = new Intent();
		// The vertical reader is used when READ_STATE is unset or READ_STATE_VERTICAL, and the
		// paged reader for any other value.
		if(SharedPreferencesUtil.readString("READ_STATE","READ_STATE_VERTICAL").equals("READ_STATE_VERTICAL")) {
			intent.setClass(mActivity, VerticalReadingActivity.class);
		} else {
			intent.setClass(mActivity, ReadingActivity.class);
		}
		intent.putExtra("OBJ_MSG_COMIC_BOOK", comicBook);
		
		// With a history the reader resumes at the saved chapter and image index; without one,
		// only the book and an offline flag of false are passed.
		if (readHistory != null) {
			intent.putExtra("INT_MSG_IMAGE_INDEX", readHistory.getLastReadImageIndex());
			intent.putExtra("STR_MSG_CHAPTER_ID", readHistory.getLastReadChapter());
			intent.putExtra("BOOL_MSG_IS_OFFLINE", isOffline);
		} else {
			intent.putExtra("BOOL_MSG_IS_OFFLINE", false);
		}
		UIHelper.showActivityWithIntent(mActivity, intent);
	
		
	}

	public int getSelectedNumber() {
		return selectedSet == null ? 0 : selectedSet.size();
	}
}
