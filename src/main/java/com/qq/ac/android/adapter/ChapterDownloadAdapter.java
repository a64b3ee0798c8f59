/*
 * Backs a grid of one comic's chapters in which the user picks chapters to download. The
 * constructor and the overridden notifyDataSetChanged read from the download and comic facades
 * which chapters are downloaded, which are pending, which was read last, and how many VIP chapters
 * count toward the price. getView paints each cell from the chapter's flags and these lists, and a
 * tap toggles the chapter in the shared selection. Taps, selectAll, removeSelectAll and
 * notifyDataSetChanged each update the selected ids, selected VIP chapters, allPrice and allSize,
 * then report count, price and size through OnSelectedItemListener.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.facade.ComicFacade;
import com.qq.ac.android.facade.DownloadFacade;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.library.manager.DeviceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChapterDownloadAdapter extends BaseAdapter {

	/**
	 * The click handler compares these values with ==. That works because chapter_State is only
	 * ever assigned these same constant fields.
	 */
	private final String STATE_NORMAL = "STATE_NORMAL";// 正常
	private final String STATE_PAYED = "STATE_PAYED";// 已付费
	private final String STATE_DOWNLOADED = "STATE_DOWNLOADED";// 已下载
	private final String STATE_DOWNLOADING = "STATE_DOWNLOADING";// 暂停/下载中
	private final String STATE_LOCK = "STATE_LOCK";// VIP专享

	private OnSelectedItemListener onSelectedItemListener;
	private Context mContext;
	private List<Chapter> chapterList = new ArrayList<Chapter>();
	private Comic comicBook;
	private List<String> downloadedChapterIdList = new ArrayList<String>();
	private List<String> downloadingChapterIdList = new ArrayList<String>();
	private List<String> selectedChapterIdList = new ArrayList<String>();
	/**
	 * Holds the selected chapters whose chapter_price is counted in allPrice.
	 */
	public List<Chapter> selectedVIPChapterList = new ArrayList<Chapter>();
	/**
	 * Number of chapters with vipState 2 and buyState 1, rebuilt by refreshVipChapterCounts.
	 */
	public int vipChapterCounts = 0;

	/**
	 * allPrice sums chapter_price over selectedVIPChapterList. allSize sums getSize over all
	 * selected chapters and is only turned into the reported figure when it is reported.
	 */
	private int allPrice = 0;
	private int allSize = 0;
	/**
	 * Becomes "-1" when there is no reading history; it stays null only if
	 * refreshLastReadChapterId never ran.
	 */
	private String lastChapterId = null;

	public interface OnSelectedItemListener {
		/**
		 * num is the selected count, price is allPrice, and size is allSize divided by 1024 twice
		 * and rounded to one decimal.
		 */
		public void selectedChapterPrice(int num, int price, double size);
	}

	/**
	 * The list reference is kept, not copied, so changeChaptersSequence reverses the caller's
	 * list. The comic must be non-null with a numeric id, because refreshLastReadChapterId parses
	 * it unguarded.
	 */
	public ChapterDownloadAdapter(Context mContext, Comic comic,
			List<Chapter> chapterList,
			OnSelectedItemListener onSelectedItemListener) {
		super();
		this.mContext = mContext;
		this.comicBook = comic;
		this.chapterList = chapterList;
		this.onSelectedItemListener = onSelectedItemListener;
		refreshDownloadedChapterList();
		refreshDownloadingOrPauseChapterList();
		refreshLastReadChapterId();
		refreshVipChapterCounts();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		chapterHolderView holderView = null;
		if (convertView == null) {
			holderView = new chapterHolderView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_chapter_gridview, null);

			holderView.mRel_Item = (RelativeLayout) convertView
					.findViewById(R.id.item_chapter);
			holderView.mTv_Chapter = (TextView) convertView
					.findViewById(R.id.chapter_num);
			holderView.mIv_Icon = (ImageView) convertView
					.findViewById(R.id.item_icon);
			convertView.setTag(holderView);
		} else {
			holderView = (chapterHolderView) convertView.getTag();
		}

		// The click listener captures this holder and reads chapter_State at tap time, so it sees
		// whatever the latest bind of this recycled cell set.
		final chapterHolderView view = holderView;

		final Chapter chapter = chapterList.get(position);
		holderView.mTv_Chapter.setText(this.chapterList.get(position)
				.getButtonText());
		holderView.mIv_Icon.setVisibility(View.VISIBLE);
		// Precedence is bought, then limited-free, then VIP. For example, vipState 2 with buyState
		// 2 gives STATE_PAYED and no icon, so it is never priced on tap.
		if(chapter.buyState == 2){
		    holderView.mIv_Icon.setVisibility(View.GONE);
		    holderView.chapter_State = STATE_PAYED;
		}else if(chapter.limitFreeState == 2){
            holderView.mIv_Icon.setVisibility(View.GONE);
            holderView.chapter_State = STATE_NORMAL;
		}else if (chapter.vipState == 2) {
		    holderView.mIv_Icon.setImageResource(R.drawable.vip);
		    holderView.chapter_State = STATE_LOCK;
		} else {
			holderView.mIv_Icon.setVisibility(View.GONE);
			holderView.chapter_State = STATE_NORMAL;
		}

		// A second chain picks the look: selected beats downloaded, which beats pending, which
		// beats last read. Downloaded and pending also overwrite chapter_State, which makes taps
		// on them do nothing.
		if (this.selectedChapterIdList.contains(chapter.getId())) {
			holderView.mRel_Item
					.setBackgroundResource(R.drawable.chapter_list_downloaded_drawable);
			holderView.mTv_Chapter.setTextColor(Color.WHITE);
			holderView.mIv_Icon.setImageResource(R.drawable.vip_white);
		} else if (this.downloadedChapterIdList.contains(chapter.getId())) {
			holderView.mRel_Item
					.setBackgroundResource(R.drawable.chapter_list_item_press);
			holderView.mTv_Chapter.setTextColor(mContext.getResources()
			        .getColor(R.color.more_light_grey));
			holderView.mIv_Icon.setVisibility(View.GONE);
			holderView.chapter_State = STATE_DOWNLOADED;
		} else if (this.downloadingChapterIdList.contains(chapter.getId())) {
			holderView.mRel_Item
					.setBackgroundResource(R.drawable.chapter_list_item_press);
			holderView.mTv_Chapter.setTextColor(mContext.getResources()
			        .getColor(R.color.more_light_grey));
			holderView.mIv_Icon.setVisibility(View.GONE);
			holderView.chapter_State = STATE_DOWNLOADING;
		}else if (lastChapterId != null && chapter.getId().equals(lastChapterId)){
            holderView.mRel_Item.setBackgroundResource(R.drawable.chapter_list_lastread_drawable); 
            // -1 is the int value of opaque white, the same as Color.WHITE.
            holderView.mTv_Chapter.setTextColor(-1); 
            holderView.mIv_Icon.setImageResource(R.drawable.vip_white);
        }else {
            holderView.mRel_Item.setBackgroundResource(R.drawable.chapter_list_item_drawable);
            holderView.mTv_Chapter.setTextColor(mContext.getResources().getColor(R.color.normal_grey));
		}

		holderView.mRel_Item.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    if (!DeviceManager.getInstance().isNetworkAvailable()) {
			        ToastHelper.show("无可用网络，请联网后再下载", 3000L);
			        return;
			    }
				// Taps on downloaded or pending cells return before the listener is called, so the
				// totals are not reported.
				if (view.chapter_State == STATE_DOWNLOADED
						|| view.chapter_State == STATE_DOWNLOADING) {
					return;
				}
				// Deselecting restores the last-read look when this is the last-read chapter,
				// otherwise the normal look.
				if (selectedChapterIdList.contains(chapter.getId())) {
				    if(lastChapterId != null && chapter.getId().equals(lastChapterId)){
				        view.mRel_Item.setBackgroundResource(R.drawable.chapter_list_lastread_drawable);
				        view.mTv_Chapter.setTextColor(-1);
				        view.mIv_Icon.setImageResource(R.drawable.vip_white);
				    }else{
				        view.mRel_Item
						    .setBackgroundResource(R.drawable.chapter_list_item_drawable);
					    view.mTv_Chapter.setTextColor(mContext.getResources()
						    .getColor(R.color.normal_grey));
					    view.mIv_Icon.setImageResource(R.drawable.vip);
				    }

					selectedChapterIdList.remove(chapter.getId());
					allSize -= chapter.getSize();

					// Price changes only for STATE_LOCK cells; size changes for every toggled
					// chapter.
					if (view.chapter_State == STATE_LOCK) {
						selectedVIPChapterList.remove(chapter);
						allPrice -= chapter.getChapter_price();
					}

				} else {
					selectedChapterIdList.add(chapter.getId());
					view.mRel_Item
							.setBackgroundResource(R.drawable.chapter_list_downloaded_drawable);
					view.mTv_Chapter.setTextColor(Color.WHITE);
					view.mIv_Icon.setImageResource(R.drawable.vip_white);

					allSize += chapter.getSize();

					if (view.chapter_State == STATE_LOCK) {
						selectedVIPChapterList.add(chapter);
						allPrice += chapter.getChapter_price();
					}

				}
				// 回调事件,更新UIView
				if (onSelectedItemListener != null) {
					onSelectedItemListener
							.selectedChapterPrice(
									selectedChapterIdList.size(),
									allPrice,
									(Math.floor(((double) allSize) / 1024 / 1024 * 10 + 0.5)) / 10);
				}
			}
		});

		return convertView;
	}

	public int getCount() {
		return chapterList.size();
	}

	public Object getItem(int position) {
		return chapterList.get(position);
	}

	/**
	 * The id is the position, so it refers to a different chapter after changeChaptersSequence.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rebuilds the selection from scratch, taking every chapter that is neither downloaded nor
	 * pending. Without a network connection it only shows a toast and keeps the current selection.
	 */
	public void selectAll() {
	    if (!DeviceManager.getInstance().isNetworkAvailable()) {
            ToastHelper.show("无可用网络，请联网后再下载", 3000L);
            return;
        }
		selectedChapterIdList.clear(); // 不可点击的就不该被加到选择List中
		selectedVIPChapterList.clear();
		allPrice = 0;
		allSize = 0;
		for (Chapter chapter : chapterList) {
			if (!this.downloadingChapterIdList.contains(chapter.getId())
					&& !this.downloadedChapterIdList.contains(chapter.getId())) {
				// Here price is counted for vipState 2 with buyState 1; limitFreeState is not
				// consulted.
				if (2==chapter.vipState && 1 == chapter.buyState) {
					selectedVIPChapterList.add(chapter);
					allPrice += chapter.getChapter_price();
				}
				selectedChapterIdList.add(chapter.getId());
				allSize += chapter.getSize();
			}
		}

		// 回调事件,更新UIView
		if (onSelectedItemListener != null) {
			onSelectedItemListener
					.selectedChapterPrice(selectedChapterIdList.size(),
							allPrice,
							(Math.floor(((double) allSize) / 1024 / 1024 * 10 + 0.5)) / 10);
		}
		if (selectedChapterIdList.size() == 0) {
			ToastHelper.show("无可用章节可选", 2000L);
		}

		// Calls the base method directly, so the overridden refresh does not rerun and recompute
		// the price just built.
		super.notifyDataSetChanged();

	}

	/**
	 * Clears every selection total and reports allSize as a raw 0, not through the rounding
	 * formula.
	 */
	public void removeSelectAll() {
		selectedChapterIdList.clear();
		selectedVIPChapterList.clear();
		allPrice = 0;
		allSize = 0;

		// 回调事件,更新UIView
		if (onSelectedItemListener != null) {
			onSelectedItemListener.selectedChapterPrice(
					0,
					allPrice,
					allSize);
		}
		super.notifyDataSetChanged();
	}

	private static class chapterHolderView {
		private RelativeLayout mRel_Item;
		private TextView mTv_Chapter;
		private ImageView mIv_Icon;
		private String chapter_State;
	}

	/**
	 * A null comic leaves the previous list in place. A non-null comic replaces it with whatever
	 * the facade returns.
	 */
	public void refreshDownloadedChapterList() {
		if (comicBook != null) {
			this.downloadedChapterIdList = DownloadFacade
					.getDownloadedChapterIdList(Integer.parseInt(comicBook
							.getId()));
		}
	}

	public void refreshDownloadingOrPauseChapterList() {
		if (comicBook != null) {
			this.downloadingChapterIdList = DownloadFacade
					.getUnDownloadChapterIdList(Integer.parseInt(comicBook
							.getId()));
		}
	}

	public void refreshLastReadChapterId() {
        // Unlike the two refresh methods above, this one has no null check on comicBook.
        History history = ComicFacade.getHistory(Integer.parseInt(comicBook.getId()));
        if (history == null) {
            lastChapterId = "-1";
            return;
            
        }
        lastChapterId = String.valueOf(history.getLastReadChapter());
    }
	
	public void refreshVipChapterCounts() {
	    vipChapterCounts = 0;
	    for (int i = 0; i < chapterList.size(); i++) {
            if (2 == chapterList.get(i).vipState && 1 == chapterList.get(i).buyState) {
                vipChapterCounts += 1;
            }
        }
	}

	/**
	 * Joins the ids with "|" and strips the trailing separator. Selected VIP ids 12 and 15 give
	 * "12|15"; an empty selection gives "".
	 */
	public String getSelectedVIPIds() {
		String vipIds = "";
		for (Chapter chapter : selectedVIPChapterList) {
		    if (chapter.vipState == 2) {
		        vipIds += chapter.getId() + "|";
            }
		}
		if (vipIds.isEmpty()) {
			return vipIds;
		}
		return vipIds.substring(0, vipIds.length() - 1);
	}

	/**
	 * Reverses the list in place and uses the base notify, so the facade lists and totals are not
	 * refreshed. Selection survives because it is kept by id.
	 */
	public void changeChaptersSequence() {
		Collections.reverse(chapterList);
		super.notifyDataSetChanged();
	}

	/**
	 * Rereads all facade state, then rebuilds selectedVIPChapterList and allPrice from the
	 * selected ids. allSize is not recomputed and keeps its running value.
	 */
	@Override
	public void notifyDataSetChanged() {

		refreshDownloadedChapterList();
		refreshDownloadingOrPauseChapterList();
		refreshLastReadChapterId();
		refreshVipChapterCounts();
		super.notifyDataSetChanged();

		allPrice = 0;
		selectedVIPChapterList.clear();
		for (Chapter chapter : chapterList) {
		    
			if (selectedChapterIdList.contains(chapter.getId())
				    && 2 == chapter.vipState && 1 == chapter.buyState) {
				selectedVIPChapterList.add(chapter);
				allPrice += chapter.getChapter_price();
			}
		}

		if (onSelectedItemListener != null) {
			onSelectedItemListener
					.selectedChapterPrice(
							selectedChapterIdList.size(),
							allPrice,
							(Math.floor(((double) allSize) / 1024 / 1024 * 10 + 0.5)) / 10);
		}

	}

	/**
	 * The result follows the current chapterList order, not the order in which chapters were
	 * tapped.
	 */
	public List<Chapter> getSelectedChapterList() {
		List<Chapter> selectChapterList = new ArrayList<Chapter>();
		for (Chapter chapter : chapterList) {
			if (selectedChapterIdList.contains(chapter.getId())) {
				selectChapterList.add(chapter);
			}
		}
		return selectChapterList;
	}

	/**
	 * Returns a count of selectable chapters, not a size: the total minus the downloaded and
	 * pending id counts. For example, 50 chapters with 10 downloaded and 5 pending gives 35.
	 */
	public int getSelectedAllSize() {
		return this.chapterList.size()
				- this.downloadedChapterIdList.size()
				- this.downloadingChapterIdList.size();
	}

	public double getAllSize() {
		// Uses the same one-decimal rounding as the listener reports.
		return (Math.floor(((double) allSize) / 1024 / 1024 * 10 + 0.5)) / 10;
	}

	public int getAllPrice() {
		return allPrice;
	}
}
