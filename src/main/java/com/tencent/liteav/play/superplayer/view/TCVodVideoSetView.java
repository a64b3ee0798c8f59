/*
 * Shows a collection's episodes in a grid, lets the user reverse their order or pick one, and
 * shows a V-club tips bar with an action button. setVideoSetData stores the list, finds the
 * playing episode and whether any episode is a pay V-club video, then fills the adapter, the tips
 * bar and the scroll position. Hiding empties the adapter's copy of the list, and showing refills
 * it from the stored list and reports a module exposure. A picked episode goes out through
 * SetCallBack, and button clicks go out through OnVipTipsClickListener and an EventBus event.
 */
package com.tencent.liteav.play.superplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.newusertask.NewUserTaskManager;
import com.qq.ac.android.newusertask.WelroTorManager;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.tencent.liteav.play.superplayer.bean.TCVideoSetInfo;
import com.tencent.liteav.play.superplayer.event.OpenWelroTorEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频合集Popupwindow
 */
public class TCVodVideoSetView extends RelativeLayout implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String TAG = "TCVodVideoSetView";

    /**
     * Passed as the type argument of setVideoSetData; CARTOON_TYPE makes reports use the animation
     * id instead of the video id.
     */
    public static final int CARTOON_TYPE = 1;
    public static final int SHORT_VIDEO_TYPE = 2;

    /**
     * Both column counts are 5, and setGridViewColumn applies only the landscape one, so
     * orientation never changes the grid.
     */
    private static final int PORTRAIT_COLMUN_SIZE = 5;
    private static final int LANDSCAPE_COLMUN_SIZE = 5;

    private View mRootView;
    private GridView mVideoGridView;
    private TextView mTitleTextView;
    private TextView mSortTextView;
    private TextView mPlayVipTips;
    private TextView mPlayUpgradeVip;

    private View llOpenWelroTor;

    private VideoSetAdapter mSetAdapter;

    /**
     * True while the adapter list is in the order given to setVideoSetData; it decides how
     * mPlayingPosition is read.
     */
    private boolean mIsPositiveSort = true;

    private SetCallBack mSetCallBack;

    /**
     * The playing episode's place is 1-based while ascending and a 0-based index after a reverse:
     * for the third of ten episodes it is 3 ascending and 7 reversed.
     */
    private int mPlayingPosition;

    private TCVideoSetInfo mPlayingSetInfo;

    /**
     * The caller's list is kept here so show can refill the adapter, because hiding empties the
     * adapter's own copy.
     */
    private List<TCVideoSetInfo> videoSetData;

    private boolean mIsPortraitView = false;
    private String pageId;

    /**
     * Decides whether the tips bar is shown when data is loaded or the view is shown.
     */
    private boolean isPayWelroTorVideo = false;
    private boolean isOpenWelroTor = false;

    public TCVodVideoSetView(Context context) {
        super(context);
        initView(context);
    }

    public TCVodVideoSetView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    private int type;

    private OnVipTipsClickListener onVipTipsClickListener;
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout to this view and returns it, so
        // mRootView is this view.
        mRootView = inflater.inflate(LayoutRes2.player_video_set_popup_view, this);
        mVideoGridView = (GridView) mRootView.findViewById(ViewIds.play_video_grid);
        // Stops parents from intercepting drags so the grid can scroll inside a scrolling
        // container; returning false leaves the grid's own touch handling in place.
        mVideoGridView.setOnTouchListener((view, motionEvent) -> {
            mVideoGridView.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
        llOpenWelroTor = mRootView.findViewById(ViewIds.ll_open_v_club);
        mPlayVipTips = (TextView) mRootView.findViewById(ViewIds.play_vip_tips);
        mPlayUpgradeVip = (TextView) mRootView.findViewById(ViewIds.play_upgrade_vip);
        mVideoGridView.setNestedScrollingEnabled(true);
        mTitleTextView = (TextView) mRootView.findViewById(ViewIds.play_video_grid_title);
        mSortTextView = (TextView) mRootView.findViewById(ViewIds.play_video_sort);

        mSetAdapter = new VideoSetAdapter(context);
        mVideoGridView.setAdapter(mSetAdapter);
        mVideoGridView.setOnItemClickListener(this);
        mSortTextView.setOnClickListener(this);
        // The label names the next action: ascending data offers the reverse order.
        mSortTextView.setText("倒序");
    }

    private void onClickSort() {
        if (mIsPositiveSort) {
            mSetAdapter.reverse();
            mIsPositiveSort = false;
            mSortTextView.setText("正序");
        } else {
            mSetAdapter.reverse();
            mIsPositiveSort = true;
            mSortTextView.setText("倒序");
        }
        // Converts between the two position forms. With 10 episodes and the third playing, 3
        // ascending becomes index 10-3=7 reversed, and the next tap maps 7 back to 3.
        mPlayingPosition = mSetAdapter.getCount() - mPlayingPosition;
        setPlayingVisible();
    }

    private void setGridViewColumn() {
        if (mVideoGridView != null) {
            mVideoGridView.setNumColumns(LANDSCAPE_COLMUN_SIZE);
        }
    }

    /**
     * mPlayingPosition is not reset here, so if no episode is marked playing it keeps its previous
     * value (1 after setVideoSetData). If several are marked playing, the last one wins.
     */
    private void setPlayingPosition() {
        int position = 0;
        isPayWelroTorVideo = false;
        for (TCVideoSetInfo info : videoSetData) {
            if (info.isPlaying()) {
                mPlayingPosition = position + 1;
                mPlayingSetInfo = info;
                LogUtil.d(TAG, "setVideoSetData is playing mPlayingPosition = " + mPlayingPosition);
            }
            // Becomes true as soon as any episode is a pay V-club video. It is cleared at the
            // start of each pass, so it reflects only the current data set.
            if (!isPayWelroTorVideo) {
                isPayWelroTorVideo = info.isPayWelroTorVideo();
            }
            position++;
        }
    }

    private void setPlayingVisible() {
        // Scrolls so the target row sits 100dp below the grid's top edge.
        // In ascending order the stored value is 1-based; after reversing it is already the index.
        int target = mIsPositiveSort ? mPlayingPosition - 1 : mPlayingPosition;
        mVideoGridView.smoothScrollToPositionFromTop(target, ScreenUtils.dpToPx(100.0f));
    }

    /**
     * Picks the bar text and button from three inputs: whether V-club is open, whether a limit
     * card cooldown is above zero, and whether the new user task is enabled. With V-club open, the
     * active card wins over the task, and when neither applies the whole bar is hidden. Otherwise
     * the task wins over the card, and the fallback offers to open a membership.
     */
    private void updateVipTipsContent() {
        NewUserTaskManager taskManager = NewUserTaskManager.instance;
        long remainingCooldown = taskManager.getRemainingCooldown();
        boolean isLimitCard = remainingCooldown > 0L;
        boolean taskEnabled = taskManager.isTaskEnabled();
        isOpenWelroTor = WelroTorManager.instance.isWelroTor();
        if (isOpenWelroTor) {
            if (isLimitCard) {
                mPlayVipTips.setText("你正在观看V会员专属内容，限免卡免费观看");
                mPlayUpgradeVip.setVisibility(View.GONE);
            } else if (taskEnabled) {
                mPlayVipTips.setText("你正在观看V会员专属内容，领限免卡可免费看");
                mPlayUpgradeVip.setText("去领取");
                mPlayUpgradeVip.setVisibility(View.VISIBLE);
            } else {
                // This is the only branch that hides the bar; the next setOpenWelroTorStatus(true)
                // makes it visible again.
                llOpenWelroTor.setVisibility(View.GONE);
            }
        } else {
            if (taskEnabled) {
                mPlayVipTips.setText("你正在观看V会员专属内容，领限免卡可免费看");
                mPlayUpgradeVip.setText("去领取");
                mPlayUpgradeVip.setVisibility(View.VISIBLE);
            } else if (isLimitCard) {
                mPlayVipTips.setText("你正在观看V会员专属内容，限免卡免费观看");
                mPlayUpgradeVip.setVisibility(View.GONE);
            } else {
                mPlayVipTips.setText("你正在观看V会员专属内容，开通会员看全集");
                mPlayUpgradeVip.setText("马上开通");
                mPlayUpgradeVip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only logs the superclass answer; scrolling is unchanged.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        boolean ret = super.canScrollHorizontally(direction);
        LogUtil.d(TAG, "canScrollHorizontally direction = " + direction + " canScroll = " + ret);
        return ret;
    }

    /**
     * Goes through the overridden setVisibility, so the adapter's list is also emptied.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public boolean isPayWelroTorVideo() {
        return isPayWelroTorVideo;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.play_video_sort) {
            onClickSort();
        }
    }

    /**
     * Records the tapped index plus one as mPlayingPosition; the playing flags on the items are
     * not changed here. The view hides after any tap, whether or not a callback is set.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (mSetCallBack != null && mSetAdapter != null) {
            mSetCallBack.onSelectVideo(mSetAdapter.getVideoSetInfo(position));
            mPlayingPosition = position + 1;
            LogUtil.d(TAG, "onItemClick position = " + position + " mPlayingPosition = " + mPlayingPosition);
        } else {
            LogUtil.d(TAG, "onItemClick position = " + position + " mPlayingPosition = " + mPlayingPosition + " no need to change playing video");
        }

        hide();
    }

    public void setCallBack(SetCallBack callBack) {
        mSetCallBack = callBack;
    }

    /**
     * The flag only feeds report extras here; the column count is the same in both orientations.
     */
    public void setIsPortraitView(boolean isPortraitView) {
        this.mIsPortraitView = isPortraitView;
        setGridViewColumn();
    }

    public void setOnVipTipsClickListener(OnVipTipsClickListener onVipTipsClickListener) {
        this.onVipTipsClickListener = onVipTipsClickListener;
    }

    /**
     * Showing the bar also rebuilds its text from the current card and task state each time.
     */
    public void setOpenWelroTorStatus(boolean isInAppreciation) {
        if(isInAppreciation){
            llOpenWelroTor.setVisibility(View.VISIBLE);
            updateVipTipsContent();
        }else{
            llOpenWelroTor.setVisibility(View.GONE);
        }
    }

    /**
     * Resets to ascending order and position 1 before scanning, so if no episode is marked playing
     * the grid scrolls to the first one. data must not be null, because it is iterated and its
     * size builds the title. The adapter copies the items, so later reverses leave data untouched.
     */
    public void setVideoSetData(List<TCVideoSetInfo> data, String pageId, int type) {
        videoSetData = data;
        mPlayingPosition = 1;
        this.pageId = pageId;
        mIsPositiveSort = true;
        this.type = type;
        setPlayingPosition();
        if (mSetAdapter != null) {
            mSetAdapter.setVideoSetData(data);
            mTitleTextView.setText("剧集 (共" + data.size() + "集)");
        } else {
            LogUtil.e(TAG, "setVideoSetData error mSetAdapter is null");
        }
        setOpenWelroTorStatus(isPayWelroTorVideo);
        setPlayingVisible();
        mSortTextView.setText("倒序");
        // The listener is replaced on each load so it uses this call's pageId and type. With the
        // task enabled, a click only asks for a limit card. Otherwise it notifies the listener,
        // posts OpenWelroTorEvent and reports a click tagged with the playing episode's title and
        // the orientation.
        mPlayUpgradeVip.setOnClickListener(view -> {
            boolean task = NewUserTaskManager.instance.isTaskEnabled();
            if (task) {
                if (onVipTipsClickListener != null) {
                    onVipTipsClickListener.onGetLimitCardClick();
                }
            } else {
                if (onVipTipsClickListener != null) {
                    onVipTipsClickListener.onUpgradeVipClick();
                }

                EventBus.getDefault().post(new OpenWelroTorEvent(true, "preview_seq_tips"));

                String videoId = mPlayingSetInfo.getVideoId();
                if (type == CARTOON_TYPE) {
                    videoId = mPlayingSetInfo.getAnimationId();
                }
                BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder()
                        .withPageInfoIds(pageId, "", videoId)
                        .withEventType("preview_seq_tips")
                        .withExts("", mPlayingSetInfo.getSetTitle(), mIsPortraitView ? "竖屏" : "横屏")
                );
            }
        });
    }

    /**
     * Overridden so that every show and hide, including show() and hide(), keeps the adapter in
     * step. Hiding empties the adapter. Showing refills it from videoSetData only when it is
     * empty, then refreshes the bar and reports an exposure for the playing episode.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (mSetAdapter != null) {
                List<TCVideoSetInfo> currentVideoSetData = mSetAdapter.getVideoSetData();
                // An empty list means the view was hidden since the last load. Refilling restores
                // ascending order and scrolls back to the playing episode.
                if (currentVideoSetData != null && currentVideoSetData.isEmpty()) {
                    setPlayingPosition();
                    mIsPositiveSort = true;
                    mSetAdapter.setVideoSetData(videoSetData);
                    mSortTextView.setText("倒序");

                    setPlayingVisible();
                }
            }

            setOpenWelroTorStatus(isPayWelroTorVideo);

            // Needs a playing episode from an earlier scan, because mPlayingSetInfo is set only by
            // setPlayingPosition.
            String videoId = mPlayingSetInfo.getVideoId();
            if (type == CARTOON_TYPE) {
                videoId = mPlayingSetInfo.getAnimationId();
            }
            BeaconReportUtil.INSTANCE.reportPageMod(new ReportBuilder()
                    .withPageInfoIds(pageId, "", videoId)
                    .withEventType("preview_seq_tips")
                    .withExts("", mPlayingSetInfo.getSetTitle(), mIsPortraitView ? "竖屏" : "横屏")
            );
        } else {
            if (mSetAdapter != null) {
                mSetAdapter.setVideoSetData(null);
            }
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Holds its own ArrayList, created once and refilled in place, so reverse and clear never
     * touch the caller's list.
     */
    public static class VideoSetAdapter extends BaseAdapter {
        private Context mContext;
        private List<TCVideoSetInfo> mVideoSetData;

        // video tag -> tag image
        private final static HashMap<Integer, Integer> videoTagResource = new HashMap<Integer, Integer>() {{
            // Tags 2 to 5 have images; in getView, any other tag value hides the image view.
            put(4, DrawableRes2.tag_video_pay);
            put(2, DrawableRes2.tag_mini_vip);
            put(3, DrawableRes2.tag_mini_vippre);
            put(5, DrawableRes2.tag_mini_welrotor_vip);
        }};

        // video tag -> tag image width in px
        private final static HashMap<Integer, Integer> videoTagWidth = new HashMap<Integer, Integer>() {{
            // The widths use the same keys as the images, and getView fixes the height at 14dp.
            put(2, ScreenUtils.dpToPx(23.0f));
            put(3, ScreenUtils.dpToPx(35.0f));
            put(4, ScreenUtils.dpToPx(15.5f));
            put(5, ScreenUtils.dpToPx(23.0f));
        }};

        public VideoSetAdapter(Context context) {
            mContext = context;
            mVideoSetData = new ArrayList<>();
        }

        @Override
        public int getCount() {
            if (mVideoSetData != null) {
                return mVideoSetData.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            // Returns null instead of throwing for an index past the end.
            if (mVideoSetData == null || mVideoSetData.isEmpty() || i >= mVideoSetData.size()) {
                return null;
            }
            return mVideoSetData.get(i);
        }

        public List<TCVideoSetInfo> getVideoSetData() {
            return mVideoSetData;
        }

        public TCVideoSetInfo getVideoSetInfo(int i) {
            if (mVideoSetData == null) {
                return null;
            }

            if (i < mVideoSetData.size()) {
                return mVideoSetData.get(i);
            }

            return null;
        }

        @Override
        public long getItemId(int i) {
            // Every item reports id 0, so ids cannot tell items apart.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            SetViewHolder holder;

            if (view == null) {
                // Inflated with no parent. The holder is stored as the view's tag so that recycled
                // views skip the lookups.
                view = LayoutInflater.from(mContext).inflate(LayoutRes2.player_video_set_item, null);
                holder = new SetViewHolder();
                holder.mRoot = view.findViewById(ViewIds.set_item_root);
                holder.mSetTitle = (TextView) view.findViewById(ViewIds.play_video_set_title);
                holder.mBackGround = view.findViewById(ViewIds.play_video_background);
                holder.videoTag = (ImageView) view.findViewById(ViewIds.video_tag);
                holder.limitFreeCardTag = (TextView) view.findViewById(ViewIds.video_free_card_tag);
                holder.ivPlaying = view.findViewById(ViewIds.iv_playing);
                view.setTag(holder);
            } else {
                holder = (SetViewHolder) view.getTag();
            }

            // An index past the end returns the view unchanged, so a recycled view keeps its old
            // content.
            if (mVideoSetData == null || mVideoSetData.isEmpty() || i >= mVideoSetData.size()) {
                return view;
            }
            TCVideoSetInfo setInfo = mVideoSetData.get(i);
            if (setInfo != null && holder != null) {
                holder.mSetTitle.setText(setInfo.getVideoSeqNoDesc());

                // Highlights the item flagged as playing in the data, not the one at
                // mPlayingPosition.
                if (setInfo.isPlaying()) {
                    holder.mRoot.setBackgroundResource(DrawableRes2.bg_video_set_with_corner_select);
                    LogUtil.d(TAG, "is playing = true position = " + i);
                    holder.mSetTitle.setTextColor(mContext.getResources().getColor(ColorRes2.video_play_select_text_color));
                    holder.ivPlaying.setVisibility(View.VISIBLE);
                } else {
                    holder.mRoot.setBackgroundResource(DrawableRes2.bg_video_set_with_corner_normal);
                    LogUtil.d(TAG, "is playing = false position = " + i);
                    holder.mSetTitle.setTextColor(mContext.getResources().getColor(ColorRes2.white));
                    holder.ivPlaying.setVisibility(View.GONE);
                }

                Integer resourceId;
                int videoTag = setInfo.getVideoTag();
                resourceId = videoTagResource.get(videoTag);
                if (resourceId == null) {
                    holder.videoTag.setVisibility(View.GONE);
                } else {
                    ViewGroup.LayoutParams layoutParams = holder.videoTag.getLayoutParams();
                    layoutParams.height = ScreenUtils.dpToPx(14.0f);
                    Integer width = videoTagWidth.get(videoTag);
                    if (width != null) {
                        layoutParams.width = width;
                    }
                    holder.videoTag.setLayoutParams(layoutParams);
                    holder.videoTag.setVisibility(View.VISIBLE);
                    holder.videoTag.setImageResource(resourceId);
                }

                // For pay V-club episodes, a text badge can replace the image. An enabled task
                // shows the claimable label; otherwise a cooldown above zero shows the free label;
                // otherwise the image comes back if the tag has one. Other episodes always hide
                // the text badge.
                if (setInfo.isPayWelroTorVideo()) {
                    NewUserTaskManager limitFreeCardList = NewUserTaskManager.instance;
                    if (limitFreeCardList.isTaskEnabled()) {
                        holder.videoTag.setVisibility(View.GONE);
                        holder.limitFreeCardTag.setVisibility(View.VISIBLE);
                        holder.limitFreeCardTag.setText("可限免");
                    } else {
                        long remainingCooldown = limitFreeCardList.getRemainingCooldown();
                        boolean isLimitCard = remainingCooldown > 0L;
                        if (isLimitCard) {
                            holder.videoTag.setVisibility(View.GONE);
                            holder.limitFreeCardTag.setVisibility(View.VISIBLE);
                            holder.limitFreeCardTag.setText("限免");
                        } else {
                            holder.videoTag.setVisibility(resourceId == null ? View.GONE : View.VISIBLE);
                            holder.limitFreeCardTag.setVisibility(View.GONE);
                        }

                    }
                } else {
                    holder.limitFreeCardTag.setVisibility(View.GONE);
                }
            }

            return view;
        }

        /**
         * Reverses in place and redraws; callers must convert mPlayingPosition, as onClickSort
         * does.
         */
        public void reverse() {
            Collections.reverse(mVideoSetData);
            notifyDataSetChanged();
        }

        /**
         * Copies the items, so a null or empty argument leaves an empty list and getCount returns
         * 0.
         */
        public void setVideoSetData(List<TCVideoSetInfo> data) {
            mVideoSetData.clear();
            if (data != null && !data.isEmpty()) {
                mVideoSetData.addAll(data);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the child views of one grid item, kept in the item view's tag.
     */
    public static class SetViewHolder {
        public TextView mSetTitle;
        public View mBackGround;
        public ImageView videoTag;
        public TextView limitFreeCardTag;
        public View mRoot;
        public View ivPlaying;
    }

    /**
     * Receives the episode at the tapped index, which is null when the index is past the end of
     * the list.
     */
    public interface SetCallBack {
        void onSelectVideo(TCVideoSetInfo videoSetIndex);
    }

    /**
     * onGetLimitCardClick fires when the new user task is enabled at click time, and
     * onUpgradeVipClick fires otherwise.
     */
    public interface OnVipTipsClickListener {
        void onUpgradeVipClick();
        void onGetLimitCardClick();
    }
}
