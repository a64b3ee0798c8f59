/*
 * Lays out a comic's chapters in a grid of four per row for choosing downloads, and tracks the
 * selection. Serial chapters (volume number 0) fill the first rows. Chapters with a volume number
 * follow on a fresh row after blank padding, and each new volume group also starts a new row.
 * getCount builds, once, the map from grid slot (row * 4 + column) to chapter index, the rows that
 * carry a volume label and the VIP totals; getView reads these to bind each slot. Taps and
 * selectAllChapters change selectedChapters and selectedVipChapters, then notify the listener and
 * redraw.
 */
package com.qq.ac.android.adapter;

import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.ComicBook;
import com.qq.ac.android.bean.ComicChapterInfo;
import com.qq.ac.android.view.ChapterProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PrepareDownloadAdapter extends BaseAdapter {

    private static final int NUM_PER_LINE = 4;
    private ComicChapterInfo comicChapter;
    private List<ComicChapterInfo.ComicChapter> chapters;
    private OnChapterClickListener onChapterClickListener = null;
    private ArrayList<ComicChapterInfo.ComicChapter> selectedChapters;
    private Set<String> selectedVipChapters;
    private AppCompatActivity context;
    /**
     * Download progress per chapter id. A value of 100 counts as downloaded, and any value present
     * is drawn on the chapter's bar.
     */
    private Map<String, Integer> progresses = new HashMap<>();
    /**
     * count is the total number of rows, chapter_count the number of serial chapters, and
     * chapter_row_count the rows those serial chapters fill.
     */
    private int count;
    private int chapter_count;
    private int chapter_row_count;
    private int vipChapterCounts;
    private int vipChaptersPrice;

    private List<ComicChapterInfo.ComicChapter> normalChapters = new ArrayList<>(); // 连载（话）
    private List<ComicChapterInfo.ComicChapter> volumeChapters = new ArrayList<>(); // 单行本（话）
    /**
     * Row indices where a volume group begins; the first group's row is added twice, which
     * contains() ignores.
     */
    private List<Integer> showVolumes = new ArrayList<>(); // 单行本需要显示的行
    private boolean hasChecked;
    /**
     * Grid slot index to index in chapters; slots without a key are blank padding.
     */
    private HashMap<Integer, Integer> maps = new HashMap<>();

    private static class ViewHolder {
        TextView book_status;
        TextView book_number;
        TextView free0;
        TextView free1;
        TextView free2;
        TextView free3;
        ChapterProgressBar progressBar0;
        ChapterProgressBar progressBar1;
        ChapterProgressBar progressBar2;
        ChapterProgressBar progressBar3;
    }

    public interface OnChapterClickListener {
        void onChapterClick();
    }

    public void setOnChapterClickListener(
            OnChapterClickListener onChapterClickListener) {
        this.onChapterClickListener = onChapterClickListener;
    }

    public PrepareDownloadAdapter(AppCompatActivity activity, ComicBook comicBook) {
        context = activity;
        vipChapterCounts = 0;
        vipChaptersPrice = 0;
        selectedChapters = new ArrayList<>();
        selectedVipChapters = new HashSet<>();

    }

    /**
     * hasChecked stays true once set, so getCount builds its slot map only from the first chapter
     * list it sees.
     */
    public void updateChapterInfos(ComicChapterInfo comicChapter,
                                   Map<String, Integer> progresses) {
        this.comicChapter = comicChapter;
        this.chapters = comicChapter.getChapters();

        updateProgresses(progresses);
    }

    public void updateProgresses(Map<String, Integer> progresses) {
        this.progresses = progresses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 without setting hasChecked, so the layout is built once a list has arrived.
        if (chapters == null) {
            return 0;
        }
        if (!hasChecked) {
            int j = 0;
            int i = 0;
            for (i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).getVolume_no() == 0) {
                    chapter_count++;
                    normalChapters.add(chapters.get(i)); // 将所有的连载话数的信息添加到列表中
                    // The serial chapter at list index i goes in slot i, so serial slots follow
                    // list order.
                    maps.put(i, i); // 避免中间出现空隔，使用map做跳转
                }
                if (chapters.get(i).getVolume_no() > 0) {
                    volumeChapters.add(chapters.get(i)); // 将所有单行本话数的信息添加到列表中
                }
                // getVipChapterCounts and getVipChaptersPrice stay 0 until this first pass has
                // run.
                if (2 == chapters.get(i).getVipState()) {
                    vipChapterCounts++;
                    vipChaptersPrice += chapters.get(i).getChapter_price();
                }
            }
            hasChecked = true;
            chapter_row_count = (chapter_count + NUM_PER_LINE - 1)
                    / NUM_PER_LINE;

            int temp_count = 0;
            int temp_totalCount = 0;
            int num = 0;
            int num2 = 0;
            int count1 = 0;
            boolean isShowVolume = false;
            // num pads the last serial row. For example, 6 serial chapters give chapter_row_count
            // 2 and num 2, so volume slots start at 8, the first slot of row 2.
            if (chapter_count % 4 != 0) {
                num = NUM_PER_LINE - chapter_count % NUM_PER_LINE;
            }
            for (j = 0; j < volumeChapters.size(); j++) {
                // A group starts at the first volume chapter, and again whenever a volume number
                // falls below the number that opened the current group. At each start, num2 grows
                // by the blanks left in the previous group's last row, so every group opens on a
                // new row.
                if (j == 0
                        || volumeChapters.get(j).getVolume_no() < temp_totalCount) {
                    isShowVolume = true;
                    if (j == 0) {
                        showVolumes.add(chapter_row_count
                                + (j + NUM_PER_LINE - 1) / NUM_PER_LINE);
                    }
                    temp_totalCount = volumeChapters.get(j).getVolume_no();
                    if (count1 % NUM_PER_LINE != 0) {
                        num2 = num2
                                + (NUM_PER_LINE - count1 % NUM_PER_LINE);
                    }
                    count1 = 0;
                }
                count1++;
                // A volume chapter's slot is the serial count plus j plus all padding so far.
                // Example: 6 serial and 3 volume chapters in one group use slots 8, 9 and 10,
                // which map to chapter indices 6, 7 and 8; showVolumes gets row 2.
                temp_count = chapter_count + j + num + num2;
                if (isShowVolume) {
                    showVolumes.add((temp_count + NUM_PER_LINE - 1)
                            / NUM_PER_LINE);
                    isShowVolume = false;
                }
                maps.put(temp_count, chapter_count + j);
            }
            if (volumeChapters.size() > 0) {
                // The total is the last volume slot's row plus one: slot 10 gives 10 / 4 + 1 = 3
                // rows. Without volume chapters it is the serial count divided by four, rounded
                // up.
                count = temp_count / NUM_PER_LINE + 1;
            } else {
                count = (chapter_count + NUM_PER_LINE - 1)
                        / NUM_PER_LINE;
            }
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

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_chapter_list, parent, false);
            convertView.setTag(holder);
            holder.book_status = (TextView) convertView.findViewById(R.id.book_status);
            holder.book_number = (TextView) convertView.findViewById(R.id.book_number);
            holder.progressBar0 = (ChapterProgressBar)convertView.findViewById(R.id.progress_bar_0);
            holder.progressBar1 = (ChapterProgressBar)convertView.findViewById(R.id.progress_bar_1);
            holder.progressBar2 = (ChapterProgressBar)convertView.findViewById(R.id.progress_bar_2);
            holder.progressBar3 = (ChapterProgressBar) convertView.findViewById(R.id.progress_bar_3);
            holder.free0 = (TextView) convertView.findViewById(R.id.free_0);
            holder.free1 = (TextView) convertView.findViewById(R.id.free_1);
            holder.free2 = (TextView) convertView.findViewById(R.id.free_2);
            holder.free3 = (TextView) convertView.findViewById(R.id.free_3);
            
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Headers and badges are hidden first because a recycled row may still show another row's
        // labels; setProgressBarIfNeeded shows only the ones this row needs.
        holder.book_status.setVisibility(View.GONE);
        holder.book_number.setVisibility(View.GONE);
        holder.free0.setVisibility(View.GONE);
        holder.free1.setVisibility(View.GONE);
        holder.free2.setVisibility(View.GONE);
        holder.free3.setVisibility(View.GONE);

        // Rows below chapter_row_count bind as serial, and rows from there up to count bind as
        // volume. Each of the four slots is row * 4 plus its column.
        if (position >= 0 && position < chapter_row_count) {
            setProgressBarIfNeeded(holder,holder.progressBar0,holder. free0,position, position * NUM_PER_LINE, "normal");
            setProgressBarIfNeeded(holder,holder.progressBar1, holder.free1,position, position * NUM_PER_LINE + 1, "normal");
            setProgressBarIfNeeded(holder,holder.progressBar2, holder.free2,position, position * NUM_PER_LINE + 2, "normal");
            setProgressBarIfNeeded(holder,holder.progressBar3, holder.free3,position, position * NUM_PER_LINE + 3, "normal");
        }
        if (position >= chapter_row_count && position < count) {
            setProgressBarIfNeeded(holder,holder.progressBar0, holder.free0,position, position * NUM_PER_LINE, "volume");
            setProgressBarIfNeeded(holder,holder.progressBar1, holder.free1,position, position * NUM_PER_LINE + 1, "volume");
            setProgressBarIfNeeded(holder,holder.progressBar2, holder.free2,position, position * NUM_PER_LINE + 2, "volume");
            setProgressBarIfNeeded(holder,holder.progressBar3, holder.free3,position, position * NUM_PER_LINE + 3, "volume");
        }

        return convertView;
    }

    private void setProgressBarIfNeeded(final ViewHolder holder,
                                        final ChapterProgressBar progressBar,final TextView free, int row, int i,
                                        String kind) {

        // All four calls for a row set the same header. Row 0 gets the serial header and the first
        // volume row gets the volume header.
        if (kind.equals("normal") && row == 0) {
            holder.book_status.setVisibility(View.VISIBLE);
            holder.book_status.setText(Html.fromHtml("<font color=\"#000000\">连载(话)</font>"));
        }
        if (kind.equals("volume")) {
            if (row == chapter_row_count) {
                holder.book_status.setVisibility(View.VISIBLE);
                holder.book_status.setText(Html.fromHtml("<font color=\"#000000\">单行本(卷)</font>"));
            }
            // The volume label shows the volume number of the chapter in slot i. Any exception is
            // swallowed and leaves the label as it stood.
            if (showVolumes.contains(row)) {
                holder.book_number.setVisibility(View.VISIBLE);
                try {
                    holder.book_number
                            .setText(Html.fromHtml("<font color=\"#000000\">"
                                    + chapters.get(maps.get(i)).getVolume_no() + "卷</font>"));
                } catch (Exception e) {
                }
            }
        }
        if (maps.containsKey(i)) {
            final ComicChapterInfo.ComicChapter chapter = chapters.get(maps.get(i));
            progressBar.setText(chapter.getButtonText());
            progressBar.setVisibility(View.VISIBLE);
            progressBar.updateProgress(0);
            // Badge order matters: the VIP badge comes first, then limit-free replaces it, then it
            // is hidden when the chapter info's user VIP state is 2, and last a half-height paid
            // badge replaces all of these for a bought chapter. Sizes and margins are in pixels.
            if (2 == chapter.getVipState()) {
                free.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(50, 50);
                lp.setMargins(0, 2, 0, 0);
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                free.setLayoutParams(lp);
                free.setBackgroundResource(R.drawable.vip);
            }
            if(2 ==  chapter.getLimit_free_state()){
                free.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(50, 50);
                lp.setMargins(0, 2, 0, 0);
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                free.setLayoutParams(lp);
                free.setBackgroundResource(R.drawable.free_limit);
            }
            if (2 == comicChapter.getUser_vip_state()) {
                free.setVisibility(View.GONE);
            }
            if (2 == chapter.getBuy_state()) {
                free.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(50, 25);
                lp.setMargins(0, 0, 0, 0);
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                free.setLayoutParams(lp);
                free.setBackgroundResource(R.drawable.paid);

            }
            // The selection tag shows only for a chapter that is selected and not yet downloaded.
            // Progress was reset to 0 above and is then replaced by any stored value.
            if (isDownloaded(chapter.getId())) {
                progressBar.setTagVisible(false);
            } else if (selectedChapters.contains(chapter)) {
                progressBar.setTagVisible(true);
            } else {
                progressBar.setTagVisible(false);
            }
            Integer progress = progresses.get(chapter.getId());
            if (progress != null) {
                progressBar.updateProgress(progress);
            }

            // A tap on a downloaded chapter changes no selection but still calls the listener and
            // redraws. The listener must be set through setOnChapterClickListener before any tap.
            // A VIP chapter's id is toggled in selectedVipChapters along with its selection.
            progressBar.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isDownloaded(chapter.getId())) {
                        if (selectedChapters.contains(chapter)) {
                            selectedChapters.remove(chapter);
                        } else {
                            selectedChapters.add(chapter);
                        }

                        if (selectedVipChapters.contains(chapter.getId())) {
                            selectedVipChapters.remove(chapter.getId());
                        } else if (2 == chapter.getVipState()) {
                            selectedVipChapters.add(chapter.getId());
                        }
                    }

                    onChapterClickListener.onChapterClick();
                    notifyDataSetChanged();
                }
            });
        } else {
            // INVISIBLE keeps padding slots' space so the columns stay aligned.
            progressBar.setVisibility(View.INVISIBLE);
            free.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isDownloaded(String chapter_id) {
        Integer progress = progresses.get(chapter_id);
        // Only exactly 100 counts; a missing entry or any lower value means not downloaded.
        return progress != null && progress == 100;
    }

    /**
     * The selection is rebuilt from scratch: every chapter not yet downloaded is selected, and
     * every VIP chapter's id goes into selectedVipChapters whether downloaded or not; a repeated
     * id is toggled back out. Returns true if at least one chapter was selected. With no chapter
     * list it returns false and notifies no one.
     */
    public boolean selectAllChapters() {
        boolean hasSelect = false;
        if (chapters != null) {
            selectedChapters.clear();
            selectedVipChapters.clear();
            for (ComicChapterInfo.ComicChapter chapter : chapters) {
                if (!isDownloaded(chapter.getId())) {
                    selectedChapters.add(chapter);
                    hasSelect = true;
                }
                if (selectedVipChapters.contains(chapter.getId())) {
                    selectedVipChapters.remove(chapter.getId());
                } else if (2 == chapter.getVipState()) {
                    selectedVipChapters.add(chapter.getId());
                }
            }
            onChapterClickListener.onChapterClick();
            notifyDataSetChanged();
        }
        return hasSelect;
    }

    public List<ComicChapterInfo.ComicChapter> getChapters() {
        return chapters;
    }

    /**
     * The list returned is the field itself, so changes made by callers change the selection the
     * grid draws.
     */
    public ArrayList<ComicChapterInfo.ComicChapter> getSelectedChapters() {
        return selectedChapters;
    }

    public Set<String> getSelectedVipChapters() {
        return selectedVipChapters;
    }

    public void deselectAllBooks() {
        selectedChapters.clear();
        selectedVipChapters.clear();
        onChapterClickListener.onChapterClick();
        notifyDataSetChanged();
    }

    public int getVipChapterCounts() {
        return vipChapterCounts;
    }

    public int getVipChaptersPrice() {
        return vipChaptersPrice;
    }

}
