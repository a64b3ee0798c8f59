/*
 * Adapter for the music strip on the video edit screen. The list always starts with a library
 * entry at index 0 and a no-music entry at index 1, and real songs follow from index 2, which is
 * why most loops start at 2. Selection is a flag on each Music object, cleared by clearSelection
 * before a new entry is marked. Clicks move the selection and either start a background download,
 * apply the track to the edit activity, or open the trim panel. updateProgress and setTrimRange
 * write back onto the matching song. setEditActivity must be called before clicks or completed
 * downloads reach editActivity.
 */
package com.qq.ac.android.thirdlibs.qiniu.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.bean.Music;
import app.image.ImageLoader2;
import com.qq.ac.android.library.PermissionUtil;
import com.qq.ac.android.library.manager.NetworkManager;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.thirdlibs.qiniu.ui.activity.VideoEditActivity;
import com.qq.ac.android.utils.MusicDownloader;
import com.qq.ac.android.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.ViewHolder> {

    /**
     * Index 0 holds the library entry (type 100) and index 1 holds the no-music entry (type 101).
     * Code that reads get(1) or starts at 2 depends on this order.
     */
    private List<Music> musicList = new ArrayList<>();

    private Context context;
    private MusicPanel musicPanel;
    private VideoEditActivity editActivity;

    public MusicListAdapter(Context context, MusicPanel panel) {
        this.context = context;
        this.musicPanel = panel;

        // 音乐库占位条目
        Music music = new Music();
        music.setMusic_name("音乐库");
        music.setType(100); // 标记为音乐库条目
        musicList.add(music);

        // 无音乐占位条目
        music = new Music();
        music.setMusic_name("无音乐");
        music.setType(101); // 标记为无音乐条目
        // The no-music entry starts selected, so findSelectedMusic returns it until the user picks
        // a song.
        music.setSelected(true); // 默认不选择音乐
        musicList.add(music);
    }

    /**
     * New songs are appended after the fixed entries and any earlier songs, with no check for
     * duplicates.
     */
    public void addMusics(List<Music> newList) {
        musicList.addAll(newList);
        this.notifyDataSetChanged();
    }

    /**
     * Removes the first existing song with the same URL and puts the given object at index 2,
     * selected, with tranX reset. For example, [library, none, A, B, C] with B inserted becomes
     * [library, none, B, A, C]. The new object replaces the old one, so the old object's state is
     * dropped.
     */
    public void insertMusic(Music music) {
        clearSelection();

        // 删除列表中已有的该音乐
        for (int i = 2; i < musicList.size(); i++) {
            if (musicList.get(i).getUrl().equals(music.getUrl())) {
                musicList.remove(i);
                break;
            }
        }

        music.setTranX(0.0f);
        music.setSelected(true);

        // 插入音乐
        musicList.add(2, music);
        this.notifyDataSetChanged();
    }

    public void selectNone() {
        clearSelection();
        Music music = musicList.get(1); // 选择“无音乐”
        music.setSelected(true);
        this.notifyDataSetChanged();
    }

    /**
     * If no song at index 2 or later has a matching URL, nothing is left selected, not even the
     * no-music entry.
     */
    public void selectMusic(Music music) {
        clearSelection();

        for (int i = 2; i < musicList.size(); i++) {
            if (musicList.get(i).getUrl().equals(music.getUrl())) {
                musicList.get(i).setSelected(true);
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    public void setEditActivity(VideoEditActivity activity) {
        this.editActivity = activity;
    }

    @Override
    public int getItemCount() {
        return musicList != null ? musicList.size() : 0;
    }

    @Override
    public MusicListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MusicListAdapter.ViewHolder holder = createItemViewHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(MusicListAdapter.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout bgContainer;
        public RoundImageView cover;
        public ImageView mask;
        public TextView nameText;
        public RelativeLayout shape;
        public CircleProgressView progressView;
        public ViewHolder(View itemView) {
            super(itemView);
            bgContainer = (FrameLayout) itemView.findViewById(AppResources.id.bgContainer);
            cover = (RoundImageView) itemView.findViewById(AppResources.id.cover);
            mask = (ImageView) itemView.findViewById(AppResources.id.mask);
            nameText = (TextView) itemView.findViewById(AppResources.id.name);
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
                .inflate(AppResources.LayoutIds.music_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Any exception while binding is printed and swallowed, so a bad row does not crash the list.
     */
    public void bindItem(ViewHolder holder, int position) {
        try {
            final Music music = musicList.get(position);

            holder.nameText.setText(music.getMusic_name());
            if (music.getType() == 100) {
                bindDefaultItem(holder);
            } else if (music.getType() == 101) {
                bindNoMusicItem(holder, music);
            } else {
                bindMusicItem(holder, music);
            }
            holder.bgContainer.setOnClickListener(createClickListener(music));
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    private View.OnClickListener createClickListener(final Music music) {
        return view -> onItemClick(music, view);
    }

    private void onItemClick(Music music, View v) {
        if (music == null) return;

        // The library entry passes on the current selection through applyMusic; a null result or
        // the no-music entry becomes a null selection.
        if (music.getType() == 100) {
            // 音乐库
            applyMusic(findSelectedMusic());
        } else if (music.getType() == 101) {
            // 无音乐
            clearSelection();
            music.setSelected(true);
            MusicListAdapter.this.notifyDataSetChanged();

            editActivity.applyMusic(null);
        } else {
            handleMusicClick(music);
        }
    }

    /**
     * A second click on the selected song opens the trim panel, and only if it is downloaded. A
     * first click selects it: states 0 and 3 download, state 2 applies the track at once, and
     * state 1 just redraws with the ring.
     */
    private void handleMusicClick(Music music) {
        if (music.isSelected()) {
            onDownloadedMusicClick(music);
        } else {
            clearSelection();
            music.setSelected(true);
            // 下载状态: 0 未下载, 1 下载中, 2 下载完成, 3 下载失败
            if(music.getDownloadState() == 0 ||
                    music.getDownloadState() == 3) {
                startDownload(music);
            } else if (music.getDownloadState() == 2) {
                editActivity.applyMusic(music);
            }
            MusicListAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Without a network only a toast is shown. The song stays selected with its state unchanged,
     * so the next click on it goes to onDownloadedMusicClick and does nothing until it is
     * downloaded.
     */
    private void startDownload(Music music) {
        if (NetworkManager.getInstance().isNetworkAvailable()) {
            music.setDownloadState(1);
            ThreadManager.getInstance().execute(() -> downloadMusic(music));
        } else {
            PermissionUtil.showToast(editActivity, editActivity.getResources().getString(AppResources.StringIds.net_error));
        }
    }

    /**
     * Static, and runs on a ThreadManager worker; progress comes back through updateProgress.
     */
    private static void downloadMusic(Music music) {
        MusicDownloader.download(music.getUrl(), music.getLocalPath());
    }

    private void onDownloadedMusicClick(Music music) {
        if (music.getDownloadState() == 2
                && musicPanel != null) {
            musicPanel.showTrimPanel(music);
        }
    }

    private void applyMusic(Music music) {
        if (music == null || music.getType() == 101) {
            editActivity.selectMusic((Music)null);
        } else {
            editActivity.selectMusic(music);
        }
    }

    /**
     * Download states only matter for the selected song: 2 shows the cut icon and the shape, 1
     * shows the ring, and 0 or 3 hide everything.
     */
    private void bindMusicItem(ViewHolder holder, Music music) {
        ImageLoader2.getInstance().loadImage(context, music.getCover_url(), holder.cover);

        if (music.isSelected()) {
            switch (music.getDownloadState()) {
                case 0:
                case 3:
                    holder.mask.setVisibility(View.GONE);
                    holder.shape.setVisibility(View.GONE);
                    holder.progressView.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.mask.setImageResource(AppResources.DrawableIds.icon_cut_music);
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.shape.setVisibility(View.VISIBLE);
                    holder.progressView.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.mask.setVisibility(View.GONE);
                    holder.shape.setVisibility(View.GONE);
                    holder.progressView.setVisibility(View.VISIBLE);
                    holder.progressView.setProgress(music.getProgress());
                    break;
            }
        } else {
            holder.mask.setVisibility(View.GONE);
            holder.shape.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.GONE);
        }
    }

    /**
     * The mask is always shown for the no-music entry. Only its icon and the shape change with
     * selection.
     */
    private void bindNoMusicItem(ViewHolder holder, Music music) {
        holder.cover.setImageResource(AppResources.color.forty_transparent);
        holder.mask.setVisibility(View.VISIBLE);
        holder.progressView.setVisibility(View.GONE);

        if (music.isSelected()) {
            holder.mask.setImageResource(AppResources.DrawableIds.icon_none_music_white);
            holder.shape.setVisibility(View.VISIBLE);
        } else {
            holder.mask.setImageResource(AppResources.DrawableIds.icon_none_music_light_white);
            holder.shape.setVisibility(View.GONE);
        }
    }

    private void bindDefaultItem(ViewHolder holder) {
        holder.cover.setImageResource(AppResources.DrawableIds.icon_music);
        holder.mask.setVisibility(View.GONE);
        holder.shape.setVisibility(View.GONE);
        holder.progressView.setVisibility(View.GONE);
    }

    /**
     * Clears the fixed entries too, so the no-music entry loses its flag whenever another entry is
     * chosen.
     */
    private void clearSelection() {
        for (int i = 0; i < musicList.size(); i++) {
            Music music = musicList.get(i);
            music.setSelected(false);
        }
    }

    /**
     * Acts only on the first song whose URL matches. -1 gives state 3, exactly 100 gives state 2
     * and applies the track if it is selected, and any other value is stored as progress. The list
     * is refreshed only when the matching song is selected.
     */
    public void updateProgress(String url, int progress) {
        for (int i = 2; i < musicList.size(); i++) {
            if (!musicList.get(i).getUrl().equals(url)) {
                continue;
            }
            if (progress == -1) {
                musicList.get(i).setDownloadState(3);
            } else if (progress == 100) {
                musicList.get(i).setDownloadState(2);
                if (musicList.get(i).isSelected()) {
                    editActivity.applyMusic(musicList.get(i));
                }
            } else {
                musicList.get(i).setProgress(progress);
            }

            if (musicList.get(i).isSelected()) {
                this.notifyDataSetChanged();
            }
            break;
        }
    }

    /**
     * s and e are stored as start and end times on the first selected song from index 2. When the
     * no-music entry is selected, no song changes.
     */
    public void setTrimRange(int s, int e, float tranX) {
        for (int i = 2; i < musicList.size(); i++) {
            if (musicList.get(i).isSelected()) {
                musicList.get(i).setStartTime(s);
                musicList.get(i).setEndTime(e);
                musicList.get(i).setTranX(tranX);
                break;
            }
        }
    }

    /**
     * Starts at index 1, so it can return the no-music entry but never the library entry. Returns
     * null when nothing is selected.
     */
    public Music findSelectedMusic() {
        for (int i = 1; i < musicList.size(); i++) {
            if(musicList.get(i).isSelected()) {
                return musicList.get(i);
            }
        }
        return null;
    }
}
