/*
 * Lists the album's videos from AlbumManager in a grid of square cells. When a cell's thumbnail is
 * tapped, it passes that video's path to ActivityLauncher.openVideo, but only once the file
 * exists, its duration is within the configured bounds and its size is under a fixed limit.
 * onNewCreate binds the views, attaches the adapter, registers with EventBus and then loads, and
 * loading depends on the adapter already existing. A VideoEditEvent received on the main thread
 * finishes the activity; the subscription lasts from initListeners until onDestroy.
 */
package com.qq.ac.android.thirdlibs.qiniu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.album.AlbumManager;
import com.qq.ac.android.bean.VideoMediaEntity;
import com.qq.ac.android.eventbus.event.VideoEditEvent;
import app.image.ImageLoader2;
import com.qq.ac.android.library.PermissionUtil;
import com.qq.ac.android.library.common.ActivityLauncher;
import app.dialog2.DialogHelper;
import com.qq.ac.android.library.manager.VideoLimitConfig;
import com.qq.ac.android.utils.DensityUtil;
import com.qq.ac.android.utils.StringUtils2;
import com.qq.ac.android.utils.ThumbnailUtil;
import com.qq.ac.android.utils.TimeUtils;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoAlbumActivity extends BaseActionBarActivity {

    private View rootView;

    private VideoAlbumAdapter adapter;

    LinearLayout backButton;
    PageStateView stateView;
    GridView gridView;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.translate_dialog_in, 0);

        rootView = getLayoutInflater().inflate(R.layout.activity_video_album, null);
        setContentView(rootView);

        // The order matters: initAdapter needs gridView from initViews, and loadVideos pushes data
        // into the adapter that initAdapter creates.
        initViews();
        initAdapter();
        initListeners();
        loadVideos();
    }

    private void initViews() {
        backButton = (LinearLayout) findViewById(R.id.actionbarBack);
        stateView = (PageStateView) findViewById(R.id.state);
        gridView = (GridView) findViewById(R.id.gridView);
    }

    private void initAdapter() {
        VideoAlbumAdapter videoAlbumAdapter = new VideoAlbumAdapter(this);
        gridView.setAdapter(videoAlbumAdapter);
        adapter = videoAlbumAdapter;
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Paired with the unregister in onDestroy; onVideoEditEvent receives events only between
        // the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies the album's current list into the adapter; an empty list leaves the grid blank and
     * shows the empty-state page on top of it.
     */
    private void loadVideos() {
        ArrayList<VideoMediaEntity> videos = AlbumManager.getInstance().getVideos();
        adapter.setVideos(videos);
        if (videos.isEmpty()) {
            showEmptyState();
        }
    }

    private void showEmptyState() {
        stateView.showState(false, R.drawable.empty_default, "当前相册里没有视频哦~");
    }

    /**
     * Delivered on the main thread, so any posted VideoEditEvent closes this screen through a
     * normal finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEditEvent(VideoEditEvent event) {
        finish();
    }

    @Override
    public String getReportPageId() {
        return "PicVideoListPage";
    }

    /**
     * Keeps its own copy of the video list, so changes to the list passed to setVideos do not
     * reach the grid until setVideos is called again.
     */
    public static class VideoAlbumAdapter extends BaseAdapter {

        private Activity activity;
        private ArrayList<VideoMediaEntity> videos = new ArrayList<>();
        private int itemWidth;
        private int itemHeight;

        public VideoAlbumAdapter(Activity activity) {
            this.activity = activity;
            // Subtracts seven spacing gaps from the screen width and splits the rest four ways,
            // truncating the dimension to an int first. For a 1080-pixel screen and a spacing of
            // 10.5, it computes (1080 - 10 * 7) / 4 = 252.
            itemWidth = (DensityUtil.getScreenWidth() - (int) activity.getResources().getDimension(R.dimen.half_pacing) * 7) / 4;
            // Cells are square, so swapping width and height in the layout params built in getView
            // makes no difference.
            itemHeight = itemWidth;
        }

        public void setVideos(List<VideoMediaEntity> videos) {
            this.videos.clear();
            this.videos.addAll(videos);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Object getItem(int position) {
            return getVideo(position);
        }

        public VideoMediaEntity getVideo(int position) {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id names a slot, not a particular video, across
            // setVideos calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            final ViewHolder holder;

            // A cell is inflated and sized only when the grid offers no recycled view; a recycled
            // view keeps its holder in the tag and its earlier size.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(activity).inflate(R.layout.video_album_gridview_item, parent, false);
                holder.container = (FrameLayout) view.findViewById(R.id.itemContainer);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemHeight, itemWidth);
                holder.container.setLayoutParams(params);
                holder.imageView = (ImageView) view.findViewById(R.id.imageView);
                holder.durationView = (TextView) view.findViewById(R.id.duration);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            final VideoMediaEntity video = getVideo(position);
            // The stored thumbnail is used only when its path is non-empty and the file still
            // exists. Otherwise a frame is taken from the video, and if that also yields an empty
            // path, the video file itself goes to the image loader.
            if (StringUtils2.isEmpty(video.getThumbnailPath()) || !TimeUtils.fileExists(video.getThumbnailPath())) {
                String path;
                path = ThumbnailUtil.helper.getVideoFrame(video.getPath());
                if (!StringUtils2.isEmpty(path)) {
                    ImageLoader2.getInstance().display(activity, path, holder.imageView);
                } else {
                    ImageLoader2.getInstance().display(activity, video.getPath(), holder.imageView);
                }
            } else {
                ImageLoader2.getInstance().display(activity, video.getThumbnailPath(), holder.imageView);
            }

            holder.durationView.setText(TimeUtils.formatDuration(video.getDuration()));

            // The listener is replaced on every bind because it captures the video at this
            // position; a recycled cell would otherwise act on the video it showed before.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TimeUtils.fileExists(video.getPath())) {
                        PermissionUtil.showToast(activity, "选择的视频文件不存在！");
                        return;
                    }

                    // The duration is divided by 1000 with integer truncation before the
                    // comparison, so 4999 becomes 4. Each failed check shows its own tip and
                    // stops.
                    if (video.getDuration() / 1000L < VideoLimitConfig.limits.getMinDuration()) {
                        DialogHelper.showVideoMinDefinitionTip(activity, VideoLimitConfig.limits.getMinDurationMessage());
                        return;
                    }

                    if (video.getDuration() / 1000L > VideoLimitConfig.limits.getMaxDuration()) {
                        DialogHelper.showVideoMaxDefinitionTip(activity, VideoLimitConfig.limits.getMaxDurationMessage());
                        return;
                    }

                    // The file size divided by eight is compared with a fixed limit. A size of
                    // 30,000,000 gives 3,750,000, which exceeds 3,145,728, so the bitrate tip
                    // appears instead of the video opening.
                    if (TimeUtils.getFileSize(video.getPath()) / 8L > 3145728L) {
                        DialogHelper.showBitrateTooHighTip(activity);
                        return;
                    }

                    ActivityLauncher.openVideo((Context) activity, video.getPath());
                }
            });
            return view;
        }

        static class ViewHolder {
            public FrameLayout container;
            public ImageView imageView;
            public TextView durationView;
        }
    }
}
