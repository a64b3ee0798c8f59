/*
 * A full-screen picture gallery that reads picture descriptors, pixel sizes and report values from
 * the launching Intent, shows one PictureFragment per picture in a pager, and preloads nearby
 * images through Glide. initView must run before setupViewPager, which needs the pager and
 * indicator. hostActivity must be set before initData, whose preloads pass it to Glide. initData
 * and setupViewPager run again on each new Intent, rebuilding the map and the adapter. Page
 * changes drive preloading, closing the old page's save dialog and a preview report keyed by
 * position. transformOut waits for the current fragment's exit animation before finishing with no
 * window transition.
 */
package com.qq.ac.android.community.gallery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.immersionbar.ImmersionBar;
import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.DimenRes;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.view.NumberIndicator;
import com.qq.ac.android.view.ViewPagerFixed;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.preimageview.SmoothImageView;
import com.qq.ac.android.view.preimageview.enitity.IThumbViewInfo;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import app.event.ContentHeightTransformation;
import app.event.Refreshable;
import app.event.ThumbUrlUtil;
import app.log.LogsManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;

public class GalleryActivity extends BaseActionBarActivity implements Refreshable {
    private static final String TAG = "GalleryActivity";
    private ViewPagerFixed viewPager;
    private NumberIndicator indicator;
    private PictureFragmentAdapter adapter;
    private List<IThumbViewInfo> thumbInfos;
    /**
     * The same descriptors keyed by their page index, not their list position. Preloading and the
     * exit check read this map, so a page index with no entry simply skips that preload.
     */
    private Map<Integer, IThumbViewInfo> thumbInfoMap;
    /**
     * Used both as the pager item to open and as the page index that marks the start fragment.
     */
    private int startIndex;
    private int currentPosition;
    private boolean hideNumber = false;
    /**
     * Stays true only until the adapter creates its first fragment. A restored instance starts
     * with it false, so the enter transform is not replayed.
     */
    private boolean firstLoad = true;
    /**
     * Set on the first transformOut call, so repeated taps cannot start the exit twice.
     */
    private boolean exiting = false;
    ArrayList<String> imageUrls; //链接图
    ArrayList<Integer> widths = new ArrayList<>();
    ArrayList<Integer> heights = new ArrayList<>();
    private PictureFragment currentFragment;
    private GalleryActivity hostActivity;
    // 上报数据
    private String topicId = "";
    private String ext = "";
    private String ext1 = "";

    private void exitActivity() {
        LogUtil.debug(TAG, "exit");
        finish();
        // Cancels the window animation because the image transform has already animated the exit.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Detaches the adapter and the page listeners so the pager stops driving the fragments once
     * the activity is destroyed.
     */
    private void releaseViews() {
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager.clearOnPageChangeListeners();
            viewPager.removeAllViews();
            viewPager = null;
        }
        if (thumbInfoMap != null) {
            thumbInfoMap.clear();
            thumbInfoMap = null;
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        LogUtil.info(TAG, "onAttachFragment: " + fragment);
        // Every attached PictureFragment is wired to this activity as its callback, both those the
        // adapter creates and those the FragmentManager restores.
        if (fragment instanceof PictureFragment) {
            PictureFragment pFragment = (PictureFragment) fragment;
            pFragment.setPictureCallback(this);
        }
    }

    @Override
    protected void onDestroy() {
        releaseViews();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = super.onKeyDown(keyCode, event);
        switch (keyCode) {
            // Back always finishes directly and reports the key as handled, skipping the
            // transformOut animation.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return handled;
    }

    @CallSuper
    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(LayoutRes2.plugin_topic_gallery);
        hostActivity = this;
        // A saved state means the activity is being recreated, so the enter transform is
        // suppressed.
        if (savedInstanceState != null) {
            firstLoad = false;
        }
        initView();
        initData();
        setupViewPager();
        ImmersionBar.with(this).init();
        // Runs after initData, because topicId is read from the Intent there.
        setReportContextId(topicId);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
        setupViewPager();
    }

    @NotNull
    @Override
    public String getReportPageId() {
        return "TopicPicPreviewPage";
    }

    private NumberIndicator.NumberPageListener pageChangeListener = new NumberIndicator.NumberPageListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            LogUtil.debug(TAG, "onPageScrollStateChanged state  = " + state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Fires on every scroll frame, so repeats rely on the already-reported check in
            // reportPicPreview.
            reportPicPreview(position);
        }

        @Override
        public void onPageSelected(int position) {
            viewPager.setBackgroundColor(Color.BLACK);
            // Passes the old currentPosition, which is only updated below, so the comparison gives
            // the paging direction. Going from 2 to 3 preloads 4, and going from 3 to 2 preloads
            // 1.
            preloadAdjacent(position, currentPosition);
            if (currentFragment != null) {
                // Closes any save dialog left open on the page being left.
                currentFragment.dismissSaveDialog();
            }
            currentFragment = adapter.getPrimaryFragment();
            currentPosition = position;
            reportPicPreview(position);
            LogUtil.debug(TAG, "onPageSelected position = " + position);
        }
    };

    private void reportPicPreview(int position) {
        // The key is per position, for example "TopicPicPreviewPage_picpreview_0". The reported
        // extension value is 1-based, so position 0 is sent as 1.
        String reportId = getReportPageId() + "_picpreview_" + position;
        if (checkIsNeedReport(reportId)) {
            BeaconReportUtil.INSTANCE.reportPageMod(
                    new ReportBuilder().withPageInfo(this).withEventType("picpreview").withExts(ext, ext1, StringFormatUtils.intToString(position + 1)));
            addAlreadyReportId(reportId);
        }
    }

    /**
     * 加载前一页或后一页
     *
     * @param position       当前页
     * @param currentPostion 老的当前页
     */
    private void preloadAdjacent(int position, int currentPostion) {
        int preLoadPosition;
        // Equal positions count as forward, which setupViewPager relies on.
        if (position >= currentPostion) {
            preLoadPosition = position + 1;
        } else {
            preLoadPosition = position - 1;
        }
        // The upper bound is the number of distinct page indexes in the map. With 5 entries,
        // moving forward onto position 4 tries 5, which is rejected.
        if (preLoadPosition < thumbInfoMap.size() && preLoadPosition >= 0) {
            LogUtil.debug(TAG, "onPreLoadImage preLoadPosition = " + preLoadPosition + " position = " + position + " currentPosition = " + currentPostion);
            preloadThumb(preLoadPosition);
            preloadSource(preLoadPosition);
        }
    }

    private void initData() {
        // The map is reused and cleared on a new Intent, so entries from the previous Intent do
        // not linger.
        if (thumbInfoMap == null) {
            thumbInfoMap = new HashMap<>();
        } else {
            thumbInfoMap.clear();
        }
        Intent intent = getIntent();
        // Any failure, such as a non-numeric "ID", is only printed. Fields already assigned keep
        // their new values, and the rest keep their old ones. A parse failure also skips filling
        // the map.
        try {
            topicId = intent.getStringExtra("topicID");
            ext = intent.getStringExtra("ext");
            ext1 = intent.getStringExtra("ext1");
            thumbInfos = intent.getParcelableArrayListExtra("imagePaths");
            hideNumber = intent.getBooleanExtra("NOVEL_IMAGE_HIDE_NUM", false);
            imageUrls = new ArrayList<>();
            imageUrls = (ArrayList<String>) intent.getSerializableExtra("data");
            widths = intent.getIntegerArrayListExtra("data_width");
            heights = intent.getIntegerArrayListExtra("data_height");
            SmoothImageView.setDuration(intent.getIntExtra("duration", 300));

            // A missing or blank "ID" extra opens index 0.
            String startIndexStr = "0";
            if (!StringFormatUtils.isBlank(intent.getStringExtra("ID"))) {
                startIndexStr = getIntent().getStringExtra("ID");
            }
            startIndex = Integer.parseInt(startIndexStr);
            if (thumbInfos != null && !thumbInfos.isEmpty()) {
                for (int i = 0; i < thumbInfos.size(); i++) {
                    // If two descriptors share a page index, the later one replaces the earlier.
                    thumbInfoMap.put(thumbInfos.get(i).getPageIndex(), thumbInfos.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts loading the opening picture before the pager exists.
        currentPosition = startIndex;
        preloadThumb(currentPosition);
        preloadSource(currentPosition);
    }

    private void initView() {
        RelativeLayout rlMain = findViewById(ViewIds.main);
        viewPager = findViewById(ViewIds.gallery);
        indicator = findViewById(ViewIds.gallery_indicator);
    }

    private void preloadSource(int index) {
        IThumbViewInfo iThumbViewInfo = thumbInfoMap.get(index);
        if (iThumbViewInfo != null) {
            // Preloads the full-size source URL that ThumbUrlUtil derives, warming Glide's cache
            // before the page shows it.
            String url = ThumbUrlUtil.getThumbUrl(iThumbViewInfo);
            LogsManager.debug(TAG, "preloadSource: " + url + " " + url.hashCode());
            Glide.with(hostActivity)
                    .load(url)
                    .preload();
        }
    }

    private void preloadThumb(int index) {
        IThumbViewInfo iThumbViewInfo = thumbInfoMap.get(index);
        String url = "";
        if (iThumbViewInfo != null) {
            url = iThumbViewInfo.getLargeUrl();
        }
        // Oversized pictures are only downloaded to disk rather than decoded into a bitmap here.
        if (iThumbViewInfo != null &&
                ThumbUrlUtil.isOversized(iThumbViewInfo.getWidth(), iThumbViewInfo.getHeight())) {
            // 去掉 ?tp=sharp 后缀
            if (url.endsWith("?tp=sharp")) {
                // Removes the 9-character "?tp=sharp" suffix, so "a.jpg?tp=sharp" becomes "a.jpg".
                url = url.substring(0, url.length() - 9);
            }
            LogsManager.debug(TAG, "preloadThumb largeImage " + url);
            Glide.with(hostActivity)
                    .downloadOnly()
                    .load(url)
                    .preload();
        } else {
            LogsManager.debug(TAG, "preloadThumb: " + url);
            int h = ScreenUtils.getScreenHeight();
            // Normal pictures are decoded at screen size with the content-height transformation.
            // DATA stores the original downloaded bytes in the disk cache.
            Glide.with(hostActivity)
                    .asBitmap()
                    .load(url)
                    .placeholder(DrawableRes2.cover_default)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(new ContentHeightTransformation(h))
                    .override(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                    .preload();
        }
    }

    private void setupViewPager() {
        // A new adapter on every call, so a new Intent rebuilds all pages.
        adapter = new PictureFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startIndex);
        // The indicator count comes from the "data" URL list, not from thumbInfos, and is 0 when
        // that extra is absent.
        indicator.setViewPager(viewPager, imageUrls == null ? 0 : imageUrls.size());
        indicator.setSelectedPos(startIndex);
        indicator.setOnPageChangeListener(pageChangeListener);
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(DimenRes.ui_10_dip));
        viewPager.setPageMarginDrawable(ColorRes2.black);
        // Keeps one page on each side alive.
        viewPager.setOffscreenPageLimit(1);
        // Captured now because createFragment clears firstLoad during the first layout, before
        // this listener runs.
        final boolean isFirstLoad = firstLoad;
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself so the work runs once per setup.
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (hideNumber) {
                    indicator.setVisibility(View.GONE);
                } else {
                    indicator.setVisibility(View.VISIBLE);
                }
                PictureFragment fragment = adapter.getPrimaryFragment();
                LogsManager.debug(TAG, "onGlobalLayout transformIn=" + fragment + " currentIndex=" + startIndex);
                if (fragment != null) {
                    if (isFirstLoad) {
                        fragment.setTransformInCallback();
                    }
                }
                // The first call, (cur, cur), preloads cur+1. The second, (cur, cur+1), counts as
                // backward and preloads cur-1. With current 3, this loads 4 and then 2.
                preloadAdjacent(currentPosition, currentPosition);
                preloadAdjacent(currentPosition, currentPosition + 1);
            }
        });
    }

    /** The picture page's click callback: a tap closes the gallery with the exit animation. */
    @Override
    public void refresh() {
        transformOut();
    }

    public void transformOut() {
        if (exiting) {
            return;
        }
        LogUtil.debug(TAG, "transformOut");
        exiting = true;
        // When the current item is within the map size, exit waits for the fragment's transform.
        // Otherwise the activity finishes at once.
        if (viewPager.getCurrentItem() < thumbInfoMap.size()) {
            PictureFragment fragment = adapter.getPrimaryFragment();
            if (fragment != null) {
                // Both backgrounds are cleared to transparent (color 0) before the exit transform
                // runs.
                fragment.setBackgroundColorValue(0);
                viewPager.setBackgroundColor(0);
                fragment.setTransformOutCallback(new SmoothImageView.TransformListener() {
                    @Override
                    public void onTransformCompleted(SmoothImageView.Status status) {
                        exitActivity();
                    }
                });
            }
        } else {
            exitActivity();
        }
    }

    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on screen. Neighbours stay
     * started but not resumed.
     */
    private class PictureFragmentAdapter extends FragmentStatePagerAdapter {
        private final Queue<PictureFragment> recycledFragments = new ArrayDeque<>();
        private PictureFragment primaryFragment;

        PictureFragmentAdapter(FragmentManager fm) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NotNull
        private PictureFragment createFragment(int position) {
            // Width and height stay 0 when either size list is missing or shorter than the
            // position.
            int width = 0, height = 0;
            if (widths != null && widths.size() > position &&
                    heights != null && heights.size() > position) {
                width = widths.get(position);
                height = heights.get(position);
            }
            IThumbViewInfo thumbViewInfo = thumbInfos.get(position);
            boolean isStart = false;
            // Only the first fragment created after launch can be the start page. It is the start
            // page when its page index equals startIndex. firstLoad is cleared after that first
            // call whether or not it matched.
            if (firstLoad) {
                if (startIndex == thumbInfos.get(position).getPageIndex()) {
                    isStart = true;
                }
            }
            if (firstLoad) {
                firstLoad = false;
            }
            // A queued fragment is reused before a new one is made, and receives this position's
            // data.
            PictureFragment fragment = recycledFragments.poll();
            if (fragment != null) {
                fragment.setData(thumbViewInfo, isStart, width, height);
                return fragment;
            }
            LogsManager.debug(TAG, "getItem index = " + thumbInfos.get(position).getPageIndex() + " getRect = " + thumbInfos.get(position).getBounds().toString() + " width = " + width + " height = " + height);
            fragment = new PictureFragment();
            fragment.setData(thumbViewInfo, isStart, width, height);
            return fragment;
        }

        public PictureFragment getPrimaryFragment() {
            return primaryFragment;
        }

        @Override
        public int getCount() {
            if (thumbInfos == null) {
                return 0;
            }
            return thumbInfos.size();
        }

        @NotNull
        @Override
        public Fragment getItem(int i) {
            return createFragment(i);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            // Records the fragment the pager made primary. getPrimaryFragment returns null until
            // this first runs.
            this.primaryFragment = (PictureFragment) object;
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            // No pager state is saved, so after recreation the pages are rebuilt through getItem.
            return null;
        }
    }
}
