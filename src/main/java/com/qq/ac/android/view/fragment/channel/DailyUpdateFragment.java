/*
 * Channel fragment that shows a daily comic list below a top bar and ties that list and the shared
 * AutoPlayManager to the base class's show and hide calls. onCreate reads the tag bean and bar
 * height from the arguments. The tag id becomes the report page id, and a ChannelInfo built from
 * the bean answers the DynamicSizeInfo queries. onCreateView inflates the layout and adds the
 * list. onShow/onHide forward to the list and resume or pause autoplay, and onDestroy releases it.
 */
package com.qq.ac.android.view.fragment.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.HomeTagBean;
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.fragment.DailyComicListView;
import com.qq.ac.android.view.fragment.base.ComicBaseFragment;

import app.dialog2.JumpHelper;
import app.dynamic2.ChannelInfo;
import app.dynamic2.DynamicSizeInfo;

import org.jetbrains.annotations.NotNull;

public class DailyUpdateFragment extends ComicBaseFragment implements View.OnClickListener, DynamicSizeInfo {
    private ViewGroup container;
    private DailyComicListView comicListView;
    private View retryButton;
    private View netDetectButton;
    private DynamicSizeInfo delegate;

    private String tagId;

    /**
     * 滑动监听
     */
    private final DailyComicListView.ScrollCallback scrollListener = new DailyComicListView.ScrollCallback() {
        @Override
        public void onScrolled2(RecyclerView recyclerView, int dy) {
        }

        @Override
        public void onScrollStateChanged2(RecyclerView recyclerView, int newState) {
        }
    };

    public static DailyUpdateFragment newInstance() {
        return new DailyUpdateFragment();
    }

    private HomeTagBean homeTagBean;
    public int pageIndex = 0;
    private int comicBarHeight = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, delegate stays null, so the DynamicSizeInfo getters need arguments to
        // have been set.
        if (getArguments() != null) {
            homeTagBean = (HomeTagBean) getArguments().getSerializable("home_tag_bean");
            // The key must be present, since unboxing a null Integer throws NullPointerException.
            comicBarHeight = (Integer) requireArguments().getSerializable("comic_bar_height");
            if (homeTagBean != null) {
                tagId = homeTagBean.getTagId();
                delegate = new ChannelInfo(tagId == null ? "" : tagId, homeTagBean.getStyleInTag());
            } else {
                // tagId is only assigned in the branch above, so here it is still null and "" is
                // passed.
                delegate = new ChannelInfo(tagId == null ? "" : tagId, null);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Called for its side effects (lifecycle state, isCreateView, tracking context); its null
        // return is discarded.
        super.onCreateView(inflater, container, savedInstanceState);
        // The field container, not the parameter, receives the inflated root. It is not attached
        // to the parent because the fragment manager adds it.
        this.container = (ViewGroup) inflater.inflate(LayoutRes2.fragment_daily_update, container, false);
        this.initView();
        return this.container;
    }

    private void setupViews() {
        // Top padding equal to the bar height makes the list start below the bar.
        container.setPadding(0, comicBarHeight, 0, 0);
        comicListView = new DailyComicListView(getActivity(), this, "1753571040", 0);
        comicListView.setOnScrollListener(scrollListener);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(comicListView, layoutParams);
        // Both buttons come from the inflated layout, not from the list view added above.
        retryButton = container.findViewById(ViewIds.retry_button);
        netDetectButton = container.findViewById(ViewIds.test_netdetect);
        retryButton.setOnClickListener(this);
        netDetectButton.setOnClickListener(this);
    }

    protected void initView() {
        LogUtil.debug("DailyDetailFragment", "initView");
        this.setupViews();
    }

    @Override
    public void onClick(View v) {
        // Only the net-detect button starts anything from this listener.
        if (v.getId() == ViewIds.test_netdetect) {
            JumpHelper.startActivityOfClass(getActivity(), NetDetectActivity.class);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // comicListView exists only after onCreateView, so an earlier onShow skips the list.
        if (comicListView != null) {
            comicListView.onShow();
        }
        AutoPlayManager.Companion companion = AutoPlayManager.Companion;
        // Autoplay resumes under this page's report id, which is the tag id.
        companion.getInstance().resume(companion.getKey(), getReportPageId());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHide() {
        super.onHide();
        if (comicListView != null) {
            comicListView.onHide();
        }
        AutoPlayManager.Companion companion = AutoPlayManager.Companion;
        // Pausing on hide stops playback while the page is off screen but keeps it for the next
        // show.
        companion.getInstance().pause(companion.getKey());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AutoPlayManager.Companion companion = AutoPlayManager.Companion;
        // Released in onDestroy rather than onDestroyView, so the player outlives a view rebuild.
        companion.getInstance().release(companion.getKey());
    }

    @Override
    public float getRatio() {
        return delegate.getRatio();
    }

    @NotNull
    @Override
    public String getLabel() {
        return delegate.getLabel();
    }

    @NotNull
    @Override
    public String getReportPageId() {
        // The tag id from the arguments; it stays null when no tag bean was supplied.
        return tagId;
    }

    @NotNull
    @Override
    public int getType() {
        return delegate.getType();
    }

    @Override
    public float getScale() {
        return delegate.getScale();
    }
}
