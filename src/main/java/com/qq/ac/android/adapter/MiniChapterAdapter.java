/*
 * Shows a comic's mini chapters in a list whose rows each hold three ChapterProgressBar buttons.
 * getCount turns the chapter count into a row count, and getView fills each row's three slots from
 * indices row*3 to row*3+2. Each visible button sends the hosting reading activity to its chapter.
 */
package com.qq.ac.android.adapter;

import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.ComicChapterInfo;
import com.qq.ac.android.ui.ReadingActivity;
import com.qq.ac.android.ui.VerticalReadingActivity;
import com.qq.ac.android.view.ChapterProgressBar;

import java.util.List;

/**
 * 小章节
 */

public class MiniChapterAdapter extends BaseAdapter{
    private static final int NUM_PER_LINE = 3;
    private List<ComicChapterInfo.ComicChapter> chapterInfos;
    private AppCompatActivity mActivity;

    private static class ViewHolder{
        ChapterProgressBar progressBar0,progressBar1, progressBar2;
    }

    public MiniChapterAdapter(AppCompatActivity activity, List<ComicChapterInfo.ComicChapter> chapterInfos){
        this.mActivity = activity;
        this.chapterInfos = chapterInfos;
    }

    @Override
    public int getCount() {
        // Rounds up: 7 chapters give (7 + 2) / 3 = 3 rows, and the last row holds only chapter 6.
        // A null list gives no rows.
        return chapterInfos == null ? 0 : (chapterInfos.size() + NUM_PER_LINE - 1) / NUM_PER_LINE;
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
        // Every row is disabled, so the list reports no row clicks; only the button text reacts to
        // taps.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_mini_chapter, parent, false);
            convertView.setTag(holder);
            holder.progressBar0 = (ChapterProgressBar) convertView.findViewById(R.id.progress_bar_0);
            holder.progressBar1 = (ChapterProgressBar) convertView.findViewById(R.id.progress_bar_1);
            holder.progressBar2 = (ChapterProgressBar) convertView.findViewById(R.id.progress_bar_2);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // With 7 chapters, row 2 asks for slots 6, 7 and 8. Slots 7 and 8 are past the end and are
        // hidden.
        setProgressBarIfNeeded(holder.progressBar0, chapterInfos, position * NUM_PER_LINE);
        setProgressBarIfNeeded(holder.progressBar1, chapterInfos, position * NUM_PER_LINE + 1);
        setProgressBarIfNeeded(holder.progressBar2, chapterInfos, position * NUM_PER_LINE + 2);

        return convertView;
    }

    private void setProgressBarIfNeeded(ChapterProgressBar progressBar,
                                        List<ComicChapterInfo.ComicChapter> chapters, int i) {

        if(i < chapters.size()) {
            final ComicChapterInfo.ComicChapter chapter = chapters.get(i);
            progressBar.setText(chapter.getButtonText());
            progressBar.setVisibility(View.VISIBLE);
            // Progress and tag are reset on every bind, because a recycled row may still show
            // another chapter's state.
            progressBar.updateProgress(0);
            progressBar.setTagVisible(false);
            // The listener is replaced on each bind, so a recycled button opens the chapter it now
            // shows. Only ReadingActivity and VerticalReadingActivity hosts act on the tap.
            progressBar.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mActivity instanceof ReadingActivity) {
                        ReadingActivity activity = (ReadingActivity)mActivity;
                        activity.gotoMiniChapter(chapter);
                    }else if(mActivity instanceof VerticalReadingActivity){
                    	VerticalReadingActivity activity = (VerticalReadingActivity)mActivity;
                        activity.gotoMiniChapter(chapter);
                    }
                }
            });
        }else{
            // INVISIBLE rather than GONE keeps the empty slot's space, so a short last row stays
            // aligned with the rows above.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
