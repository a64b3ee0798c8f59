/*
 * Shows a grid of music entries for picking a track, with three trailing invisible spacer cells
 * after the real items. setMusicList copies the songs in, and bindItem draws each cell. A cell
 * shows a progress ring or a selected overlay only while the activity reports its music as
 * selected. Clicking an unselected cell makes it the activity's selection and then starts a
 * background download, or plays the track if it is already downloaded. updateProgress takes a URL
 * and a progress value, writes the download state or progress onto the matching Music object and
 * redraws that cell if it is selected.
 */
package com.qq.ac.android.thirdlibs.qiniu.ui;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.bean.Music;
import app.image.ImageLoader2;
import com.qq.ac.android.library.PermissionUtil;
import com.qq.ac.android.library.manager.NetworkManager;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.thirdlibs.qiniu.ui.activity.MusicSelectActivity;
import com.qq.ac.android.utils.DensityUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.MusicDownloader;
import com.qq.ac.android.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class MusicGridAdapter extends RecyclerView.Adapter<MusicGridAdapter.ViewHolder> {

    /**
     * Owned copy of the songs: setMusicList clears and refills it, so later changes to the
     * caller's list do not show here.
     */
    private List<Music> musicList = new ArrayList<>();
    private int itemSize; // 音乐库每项大小

    private MusicSelectActivity activity;

    public MusicGridAdapter(MusicSelectActivity activity) {
        this.activity = activity;
        // Three cells share the screen width left after two 8dp and two 16dp margins. For example,
        // at width 1080 with 3 px per dp: (1080 - 48 - 96) / 3 = 312 px per cell.
        itemSize = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(this.activity, 8.0f) * 2 - DensityUtil.dp2px(this.activity, 16.0f) * 2) / 3;
    }

    /**
     * The old contents are cleared before addAll runs, so a null argument fails only after the
     * list is already empty.
     */
    public void setMusicList(List<Music> musicList) {
        this.musicList.clear();
        this.musicList.addAll(musicList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds three positions beyond the songs; for example, 7 songs give 10 items, and positions
        // 7 to 9 bind as blank spacers.
        return musicList != null ? musicList.size() + 3 : 0;
    }

    @Override
    public MusicGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MusicGridAdapter.ViewHolder holder = createItemViewHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(MusicGridAdapter.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * The progress ring's max is set to 100, so progress values from Music are read as
     * percentages.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout holderContainer;
        public FrameLayout bgContainer;
        public RoundImageView cover;
        public ImageView mask;
        public TextView nameText;
        public TextView authorText;
        public RelativeLayout shape;
        public CircleProgressView progressView;
        public ViewHolder(View itemView) {
            super(itemView);
            holderContainer = (LinearLayout) itemView.findViewById(AppResources.id.holderContainer);
            bgContainer = (FrameLayout) itemView.findViewById(AppResources.id.bgContainer);
            cover = (RoundImageView) itemView.findViewById(AppResources.id.cover);
            mask = (ImageView) itemView.findViewById(AppResources.id.mask);
            nameText = (TextView) itemView.findViewById(AppResources.id.name);
            authorText = (TextView) itemView.findViewById(AppResources.id.author);
            shape = (RelativeLayout) itemView.findViewById(AppResources.id.shape);
            progressView = (CircleProgressView) itemView.findViewById(AppResources.id.progressView);
            cover.setBorderRadiusInDP(4);
            progressView.setRoundedCorners(true, 4.0f);
            progressView.setWidthInDp(2);
            progressView.setMax(100.0);
            progressView.setProgress(0.0);
        }
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutIds.music_item_activity, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void bindItem(ViewHolder holder, int position) {
        // Spacer cells return before any list lookup, because musicList.get would be out of range
        // here. They are 20dp taller than real cells and hidden.
        if (position >= musicList.size()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.bgContainer.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize + DensityUtil.dp2px(20.0f);
            holder.bgContainer.setLayoutParams(params);
            holder.holderContainer.setVisibility(View.INVISIBLE);
            return;
        } else {
            // Holders are recycled, so a holder last used as a spacer must be made visible again
            // here.
            holder.holderContainer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.bgContainer.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            holder.bgContainer.setLayoutParams(params);
        }

        final Music music = musicList.get(position);
        holder.nameText.setText(music.getMusic_name());
        holder.authorText.setText(music.getSinger());
        ImageLoader2.getInstance().loadImage(activity, music.getCover_url(), holder.cover);

        // The overlay follows the download state only for the selected song; every other song
        // hides both the ring and the shape.
        if (activity.isMusicSelected(music)) {
            // 下载状态: 0 未下载, 1 下载中, 2 下载完成, 3 下载失败
            switch (music.getDownloadState()) {
                case 0:
                case 3:
                    holder.progressView.setVisibility(View.GONE);
                    holder.shape.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.progressView.setVisibility(View.GONE);
                    holder.shape.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    LogUtil.log("MusicGridAdapter", "onBindViewHolder DOWNLOADING progress = " + music.getProgress());
                    holder.progressView.setVisibility(View.VISIBLE);
                    holder.progressView.setProgress(music.getProgress());
                    holder.shape.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.shape.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.GONE);
        }

        // The listener is re-created on each bind, so a recycled holder always acts on the music
        // now shown in it.
        holder.bgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the song that is already selected changes nothing and skips the
                // refresh.
                if (activity.isMusicSelected(music)) {
                    return;
                }
                activity.setSelectedMusic(music);

                // The state is set to 1 before the background download starts, so the redraw below
                // already shows the ring. Without a network the state stays 0 or 3, but the
                // selection still moves to this song.
                if (music.getDownloadState() == 0 ||
                    music.getDownloadState() == 3) {
                    if (NetworkManager.getInstance().isNetworkAvailable()) {
                        music.setDownloadState(1);
                        ThreadManager.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                MusicDownloader.download(music.getUrl(), music.getLocalPath());
                            }
                        });
                    } else {
                        PermissionUtil.showToast(activity, activity.getResources().getString(AppResources.StringIds.net_error));
                    }
                    activity.setButtonEnabled(false);

                } else if (music.getDownloadState() == 1) {
                    activity.setButtonEnabled(false);
                } else if (music.getDownloadState() == 2) {
                    activity.playMusic(music);
                    activity.setButtonEnabled(true);
                }

                // A full refresh is needed, because the cell that lost the selection must also
                // drop its overlay.
                MusicGridAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * -1 marks a failure (state 3), and any value of 100 or more marks completion (state 2). Any
     * other value is only stored as progress, so the state stays as the click set it. For example,
     * 45 stores 45 and redraws the selected cell's ring at 45 of 100.
     */
    public void updateProgress(String url, int progress) {
        LogUtil.log("MusicGridAdapter", "updateProgress progress = " + progress);
        Pair<Music, Integer> pair = findMusicByUrl(url);

        if (pair == null) {
            return;
        }
        Music music = pair.first;
        int index = pair.second;

        if (progress == -1) {
            music.setDownloadState(3);
        } else if (progress >= 100) {
            music.setDownloadState(2);
            // Playback and the button are enabled only when the finished song is still the
            // selection; a finished download of a song no longer selected just records state 2.
            if (activity.isMusicSelected(music)) {
                activity.playMusic(music);
                activity.setButtonEnabled(true);
            }
        } else {
            music.setProgress(progress);
        }

        if (activity.isMusicSelected(music)) {
            this.notifyItemChanged(index);
        }
    }

    /**
     * Returns the first song whose URL equals the given one, paired with its position for
     * notifyItemChanged, or null when none matches.
     */
    private Pair<Music, Integer> findMusicByUrl(String url) {
        int index = -1;
        for (int i = 0; i < musicList.size(); i++) {
            Music music = musicList.get(i);
            if (music.getUrl().equals(url)) {
                index = i;
                return new Pair<>(music, index);
            }
        }

        return null;
    }
}
