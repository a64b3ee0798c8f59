/*
 * Presents a comic's chapters as a download-selection grid of four cells per list row and tracks
 * which chapters the user picks. updateChapterInfos supplies the chapters and a map from chapter
 * id to download percent. The first getCount call with chapters set places the volume_no 0
 * chapters first and each volume group after them on whole rows, recording in maps which cell
 * shows which chapter. getView passes each of a row's four cells to setProgressBarIfNeeded, which
 * reads maps, progresses and both selection sets and installs a tap handler. Taps,
 * selectAllChapters and deselectAllBooks change the sets, call the listener and redraw.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.qq.ac.android.R;
import com.qq.ac.android.activity.BaseActivity;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.api.data.ComicChapterInfo;
import com.qq.ac.android.view.ChapterProgressBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ディレクトリリストの章Adapter
 */
public class MultiDownloadAdapter extends BaseAdapter {
	
	/**
	 * Cells per list row. getView and ViewHolder handle exactly four cells (progress_bar_0 to
	 * progress_bar_3), so this value must stay in step with them.
	 */
	private static final int NUM_PER_LINE = 4;
	
	private Context context;
	
	private List<ComicChapterInfo.ComicChapter> chapters;			// データソース
	private OnChapterClickListener onChapterClickListener = null;
	
	/**
	 * Maps a chapter id to its download percent, where 100 means downloaded. updateProgresses
	 * replaces it by reference, and it must not be null, since lookups call get on it directly.
	 */
	private Map<String, Integer> progresses = Maps.newHashMap();
	/**
	 * Ids picked for download. Taps and selectAllChapters add only chapters that are not yet at
	 * 100 percent.
	 */
	private Set<String> selectedChapters;
	/**
	 * Ids of picked chapters whose vip state is 2. selectAllChapters also adds such chapters when
	 * they are already downloaded, so this is not always a subset of selectedChapters.
	 */
	private Set<String> selectedVipChapters;

    /**
     * Filled once in getCount: chapters with volume_no 0 go here and those above 0 go to
     * volumeChapters. A chapter with a negative volume_no lands in neither list.
     */
    private List<ComicChapterInfo.ComicChapter> normalChapters = Lists.newArrayList();
    private List<ComicChapterInfo.ComicChapter> volumeChapters = Lists.newArrayList();
    /**
     * List row positions that show a volume number label.
     */
    private List<Integer> showVolumes = Lists.newArrayList();
    /**
     * Maps a grid cell index (row * 4 + column) to an index in chapters. Cells with no key are
     * padding and are drawn invisible.
     */
    private HashMap<Integer,Integer> maps = Maps.newHashMap();

    /**
     * Set once getCount has built the layout. After that, getCount returns the stored count and
     * the layout fields are kept as they are, even when updateChapterInfos supplies new chapters.
     */
    private boolean hasChecked;
    /**
     * chapter_count is the number of volume_no 0 chapters, chapter_row_count is the rows they
     * fill, and count is the total rows reported by getCount.
     */
    private int chapter_count,chapter_row_count,count;
    /**
     * Number and summed chapter_price of chapters with vip state 2, counted during the getCount
     * layout pass.
     */
    private int vipChapterCounts=0,vipChaptersPrice=0;

	/**
	 * chapters stays null here, so getCount returns 0 until updateChapterInfos is called.
	 */
	public MultiDownloadAdapter(BaseActivity context, ComicBook comicBook) {
		this.context = context;
		selectedChapters = Sets.newHashSet();
		selectedVipChapters = Sets.newHashSet();
	}
	
	public void setOnChapterClickListener(OnChapterClickListener onChapterClickListener) {
		this.onChapterClickListener = onChapterClickListener;
	}
	
	/**
	 * Sets chapters; updateProgresses then notifies the list, which leads to getCount and the
	 * one-time layout pass.
	 */
	public void updateChapterInfos(ComicChapterInfo comicChapterInfo, Map<String, Integer> progresses) {
		chapters = comicChapterInfo.getChapters();
		updateProgresses(progresses);
	}
	
	/**
	 * The redraw picks up the new percents through isDownloaded and the progress bars.
	 */
	public void updateProgresses(Map<String, Integer> progresses) {
		this.progresses = progresses;
		this.notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		/* Get view holder */
		ViewHolder holder = null;
		// Inflates the row once and caches its views in the tag, so recycled rows reuse the same
		// holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.chapter_list_item, parent, false);
			convertView.setTag(holder);
			
			holder.book_status = (TextView) convertView.findViewById(R.id.book_status);
            holder.book_number = (TextView) convertView.findViewById(R.id.book_number);

			holder.progressBar0 = (ChapterProgressBar) convertView.findViewById(R.id.progress_bar_0);			
			holder.progressBar1 = (ChapterProgressBar) convertView.findViewById(R.id.progress_bar_1);			
			holder.progressBar2 = (ChapterProgressBar) convertView.findViewById(R.id.progress_bar_2);			
			holder.progressBar3 = (ChapterProgressBar) convertView.findViewById(R.id.progress_bar_3);
			
			holder.free0 = (TextView) convertView.findViewById(R.id.free_0);
            holder.free1 = (TextView) convertView.findViewById(R.id.free_1);
            holder.free2 = (TextView) convertView.findViewById(R.id.free_2);
            holder.free3 = (TextView) convertView.findViewById(R.id.free_3);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Recycled rows keep their last visibility, so both row labels and all four badges are
		// hidden first. setProgressBarIfNeeded shows them again only where they apply.
		holder.book_status.setVisibility(View.GONE);
        holder.book_number.setVisibility(View.GONE);

        holder.free0.setVisibility(View.GONE);
        holder.free1.setVisibility(View.GONE);
        holder.free2.setVisibility(View.GONE);
        holder.free3.setVisibility(View.GONE);

        // 設置4個章狀態進度

        if (position>=0 && position < chapter_row_count) {
            // Rows below chapter_row_count hold volume_no 0 chapters. The cell index is position *
            // 4 + column, so row 1, column 2 is cell 6.
            setProgressBarIfNeeded(holder, holder.progressBar0,holder.free0, position, position * NUM_PER_LINE + 0,"normal");
            setProgressBarIfNeeded(holder, holder.progressBar1,holder.free1, position, position * NUM_PER_LINE + 1,"normal");
            setProgressBarIfNeeded(holder, holder.progressBar2,holder.free2, position, position * NUM_PER_LINE + 2,"normal");
            setProgressBarIfNeeded(holder, holder.progressBar3,holder.free3, position, position * NUM_PER_LINE + 3,"normal");
        }
        // Rows from chapter_row_count up to count hold the volume groups and use the same cell
        // arithmetic, so row 2 starts at cell 8.
        if (position>=chapter_row_count && position<count){
            setProgressBarIfNeeded(holder, holder.progressBar0,holder.free0, position, position * NUM_PER_LINE + 0,"volume");
            setProgressBarIfNeeded(holder, holder.progressBar1,holder.free1, position, position * NUM_PER_LINE + 1,"volume");
            setProgressBarIfNeeded(holder, holder.progressBar2,holder.free2, position, position * NUM_PER_LINE + 2,"volume");
            setProgressBarIfNeeded(holder, holder.progressBar3,holder.free3, position, position * NUM_PER_LINE + 3,"volume");
        }
		
		return convertView;
	}
	
	/**
	 * Binds one cell. It shows the section header on row 0 and on the first volume row, and the
	 * volume number on rows listed in showVolumes. If maps has the cell, it sets the chapter's
	 * text, badge, selection tag, progress and tap handler; otherwise it hides the cell.
	 */
	private void setProgressBarIfNeeded(ViewHolder holder, final ChapterProgressBar progressBar, TextView free,int position, final int index,final String chapterType) {

        if (chapterType.equals("normal") && position==0){
            holder.book_status.setVisibility(View.VISIBLE);
            holder.book_status.setText(Html.fromHtml("\u8fde\u8f7d<font color=\"#B9A896\">(\u8bdd)</font>"));
        }

        if (chapterType.equals("volume")){
            // Row chapter_row_count is the first volume row, so it carries the volume section
            // header.
            if (position == chapter_row_count){
                holder.book_status.setVisibility(View.VISIBLE);
                holder.book_status.setText(Html.fromHtml("\u5355\u884c\u672c<font color=\"#B9A896\">(\u5377)</font>"));
            }
            // The label shows the volume_no of the chapter in this cell. For a padding cell,
            // maps.get returns null, unboxing throws, and the catch leaves the text as an earlier
            // cell of the row set it.
            if (showVolumes.contains(position)) {
                holder.book_number.setVisibility(View.VISIBLE);
                try {
                    holder.book_number.setText(Html.fromHtml("<font color=\"#B9A896\">" + chapters.get(maps.get(index)).getVolume_no() + "\u5377</font>"));
                }catch (Exception e){

                }
            }
        }

		// Padding cells fall to the else branch and become INVISIBLE rather than GONE, so they
		// still take their space in the row.
		if (maps.containsKey(index)) {
            final ComicChapterInfo.ComicChapter chapter = chapters.get(maps.get(index));
            progressBar.setText(chapter.getButtonText());
			progressBar.setVisibility(View.VISIBLE);
			// Reset first because the bar may be recycled from another chapter; a stored percent
			// found below replaces this 0.
			progressBar.updateProgress(0);
            // Badge checks run in the order vip, limited-free, then bought, and each resets size
            // and background, so a later match wins. For example, a bought chapter shows the 50 by
            // 25 pixel paid badge even if it is also vip.
            if (2 == chapter.getVipState() ) {
                free.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams lp= new FrameLayout.LayoutParams(50,50);
                lp.setMargins(0, 2, 0, 0);
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                free.setLayoutParams(lp);
                free.setBackgroundResource(R.drawable.vip);
            }
            if (2 == chapter.getLimit_free_state() ) {
                free.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams lp= new FrameLayout.LayoutParams(50,50);
                lp.setMargins(0, 2, 0, 0);
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                free.setLayoutParams(lp);
                free.setBackgroundResource(R.drawable.free_limit);
            }
            if (2 == chapter.getBuy_state()){
                free.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams lp= new FrameLayout.LayoutParams(50,25);
                lp.setMargins(0, 0, 0, 0);
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                free.setLayoutParams(lp);
                free.setBackgroundResource(R.drawable.paid);
            }

			// The selection tag shows only for picked chapters that are not yet at 100 percent.
			if (isDownloaded(chapter.getId())) {
				progressBar.setTagVisible(false);
			} else if (selectedChapters.contains(chapter.getId())) {
				progressBar.setTagVisible(true);
			} else {
				progressBar.setTagVisible(false);
			}
			
			Integer progress = progresses.get(chapter.getId());
			if (progress != null) {
				progressBar.updateProgress(progress);
			}
			
			// A new listener is created on each bind and captures this cell's chapter.
			progressBar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Taps on downloaded chapters change no set, but they still notify the
					// listener and redraw.
					if (!isDownloaded(chapter.getId())) {
						if (selectedChapters.contains(chapter.getId())) {
							selectedChapters.remove(chapter.getId());
						} else {
							selectedChapters.add(chapter.getId());
						}
						// The VIP set is toggled by its own membership: present ids are removed,
						// and absent ones are added only when vip state is 2.
						if (selectedVipChapters.contains(chapter.getId())) {
							selectedVipChapters.remove(chapter.getId());
						} else {
							if (2 == chapter.getVipState()) {
                                selectedVipChapters.add(chapter.getId());
                            }
						}
					}
					// onChapterClickListener must be set before any tap, because it is called
					// without a null check.
					onChapterClickListener.onChapterClick();
					MultiDownloadAdapter.this.notifyDataSetChanged();
				}
			});
		} else {
			progressBar.setVisibility(View.INVISIBLE);
            free.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Only exactly 100 counts as downloaded; null (no record) or any lower percent returns false.
	 */
	public boolean isDownloaded(String chapterId) {
		Integer progress = progresses.get(chapterId);
		if (progress != null && progress == 100) {
			return true;
		}
		return false;
	}

	/**
	 * Rows report themselves disabled, so the list takes no row clicks and all taps go to the
	 * per-cell listeners.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * Builds the grid once, padding each volume group to whole rows. A new group starts when
	 * volume_no drops below the previous one. Example: 6 serial chapters, then volume 2 with 3
	 * chapters and volume 1 with 2. Serial cells are 0-5 and 2 pad, volume 2 fills cells 8-10 (row
	 * 2), 1 pads, and volume 1 fills cells 12-13 (row 3). That gives showVolumes 2 and 3 and count
	 * 13 / 4 + 1 = 4.
	 */
	@Override
	public int getCount() {
        // Before updateChapterInfos there is nothing to lay out, and hasChecked stays false, so
        // the layout is built once chapters arrive.
        if (chapters == null) {
            return 0;
        }
        if (!hasChecked) {
            // One pass sorts the chapters and sums the VIP totals. Cell i maps to chapter i for
            // volume_no 0 chapters, which places them correctly only when they lead the list.
            for (int i = 0 ; i < chapters.size() ; i++) {
                if(chapters.get(i).getVolume_no() == 0){
                    chapter_count++;
                    normalChapters.add(chapters.get(i));
                    maps.put(i,i);
                }
                if(chapters.get(i).getVolume_no() > 0) {
                    volumeChapters.add(chapters.get(i));
                }
                if (2 == chapters.get(i).getVipState()) {
                    vipChapterCounts++;
                    vipChaptersPrice += chapters.get(i).getChapter_price();
                }
            }
            hasChecked = true;
            // Ceiling division: 6 chapters give (6 + 3) / 4 = 2 rows, 8 give 2, and 9 give 3.
            chapter_row_count = (chapter_count + NUM_PER_LINE - 1) / NUM_PER_LINE;// 連載行総数

            int currentVolumeNo=0,tempCount1=0,tempCount2=0,tempCount3=0,cnt=0;
            boolean showVolumeRow=false;
            // tempCount1 is the number of empty cells after the last volume_no 0 chapter: 6
            // chapters leave 4 - 2 = 2, and a multiple of 4 leaves 0.
            if (chapter_count % NUM_PER_LINE != 0) {
                tempCount1 = NUM_PER_LINE - chapter_count % NUM_PER_LINE;
            }
            for (int i = 0 ; i < volumeChapters.size() ; i++) {
                // A group starts at the first volume chapter or whenever volume_no falls.
                // tempCount3 counts the chapters in the group just ended, and tempCount2 adds the
                // cells needed to finish its row; for example, 3 chapters add 1.
                if (i == 0 || volumeChapters.get(i).getVolume_no() < currentVolumeNo) {
                    if (i==0) showVolumes.add(chapter_row_count+(i + NUM_PER_LINE - 1)/ NUM_PER_LINE);
                    currentVolumeNo=volumeChapters.get(i).getVolume_no();
                    showVolumeRow=true;
                    if (tempCount3 % NUM_PER_LINE != 0) {
                        tempCount2 += NUM_PER_LINE - tempCount3 % NUM_PER_LINE;
                    }
                    tempCount3 =0;
                }
                tempCount3++;
                // Cell index for this chapter is the volume_no 0 chapters, plus the earlier volume
                // chapters, plus all padding so far. In the example, the first chapter of volume 1
                // lands at 6 + 3 + 2 + 1 = 12.
                cnt=chapter_count+i+tempCount1+tempCount2;
                if (showVolumeRow) {
                    // Padding keeps a group's first cnt at a row start, so (cnt + 3) / 4 is its
                    // row: cell 12 gives row 3.
                    showVolumes.add((cnt + NUM_PER_LINE - 1) / NUM_PER_LINE);
                    showVolumeRow=false;
                }
                // The stored index chapter_count + i points to the right chapter only when volume
                // chapters follow the volume_no 0 ones in chapters.
                maps.put(cnt,chapter_count+i);
            }
            if (volumeChapters.size() > 0) {
                // cnt is the last chapter's cell, so its row plus one is the row count: cell 13
                // gives 3 + 1 = 4.
                count = cnt / NUM_PER_LINE + 1;
            } else {
                // With no volume chapters, the row count equals chapter_row_count.
                count = (chapter_count + NUM_PER_LINE - 1) / NUM_PER_LINE;
            }
            return count;
        }
        return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Clears both sets, picks every chapter not at 100 percent, and puts every vip state 2 chapter
	 * in the VIP set whether downloaded or not. Because the set was just cleared, the remove
	 * branch runs only for an id seen twice. Returns whether any chapter was picked, and calls the
	 * listener without a null check.
	 */
	public boolean selectAllChapters() {
		boolean hasSelect = false;
		if (chapters != null) {
			selectedChapters.clear();
			selectedVipChapters.clear();
			for (ComicChapterInfo.ComicChapter chapter: chapters) {
				if (!isDownloaded(chapter.getId())) {
					selectedChapters.add(chapter.getId());
					hasSelect = true;
				}
				if (selectedVipChapters.contains(chapter.getId())) {
					selectedVipChapters.remove(chapter.getId());
				} else {
					if (2 == chapter.getVipState()) {
                        selectedVipChapters.add(chapter.getId());
                    }
				}
			}
			onChapterClickListener.onChapterClick();
			MultiDownloadAdapter.this.notifyDataSetChanged();
		}
		return hasSelect;
	}
	
	public List<ComicChapterInfo.ComicChapter> getChapters() {
		return chapters;
	}
	
	/**
	 * Returns the live set, so a caller's changes show on the next redraw.
	 */
	public Set<String> getSelectedChapters() {
		return selectedChapters;
	}
	
	public Set<String> getSelectedVipChapters() {
		return selectedVipChapters;
	}
	
	/**
	 * Unlike selectAllChapters, this needs no chapters loaded; it also calls the listener without
	 * a null check.
	 */
	public void deselectAllBooks() {
		selectedChapters.clear();
		selectedVipChapters.clear();
        onChapterClickListener.onChapterClick();
		MultiDownloadAdapter.this.notifyDataSetChanged();
	}
	
	/**
	 * Holds four cells, each a progress bar with its badge view, plus the row's section header and
	 * volume label.
	 */
	private static class ViewHolder {
		ChapterProgressBar progressBar0;
		ChapterProgressBar progressBar1;
		ChapterProgressBar progressBar2;
		ChapterProgressBar progressBar3;

        TextView free0;
        TextView free1;
        TextView free2;
        TextView free3;

		TextView book_status;
        TextView book_number;
	}
	
	/**
	 * 章クリックListener
	 */
	public interface OnChapterClickListener {
		
		/**
		 * 章をクリックする
		 */
		public void onChapterClick();
	}

    /**
     * Both totals stay 0 until getCount has run with chapters set.
     */
    public int getVipChapterCounts(){
        return vipChapterCounts;
    }

    public int getVipChaptersPrice(){
        return vipChaptersPrice;
    }
}
