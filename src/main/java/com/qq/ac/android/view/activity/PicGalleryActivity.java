/*
 * Full-screen image gallery that pages through pictures passed in the launching Intent, each shown
 * by a MyPictureFragment. initData reads the extras and builds one fragment per thumb info, keyed
 * by that info's index. The pager adapter looks these up by page position, so indices must run
 * from 0 without gaps. initPager wires the ViewPager to the number indicator, and after the first
 * layout it starts the entry transition and preloads both neighbours; page changes then keep
 * preloading in the direction of travel. transformOut plays the reverse thumbnail transition
 * before finishing, and onDestroy releases the pager, fragments and thumb map.
 */
package com.qq.ac.android.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qq.ac.android.R;
import com.qq.ac.android.library.imageload.BitmapListener;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.StringUtil;
import com.qq.ac.android.utils.Utils;
import com.qq.ac.android.view.NumberIndicator;
import com.qq.ac.android.view.ViewPagerFixed;
import com.qq.ac.android.view.fragment.MyPictureFragment;
import com.qq.ac.android.view.interfacev.IActivityAnim;
import com.qq.ac.android.view.preimageview.SmoothImageView;
import com.qq.ac.android.view.preimageview.enitity.IThumbViewInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicGalleryActivity extends BaseActionBarActivity implements IActivityAnim {

    public ViewPagerFixed viewPager;
    public ArrayList<String> imagePaths;
    public int initialId;
    public RelativeLayout rootLayout;
    public NumberIndicator indicator;

    /**
     * Keyed by each thumb info's own index, not by list position. Its size also bounds page
     * numbers in preloadImage and transformOut.
     */
    public Map<Integer, IThumbViewInfo> thumbInfos;

    public ArrayList<Integer> widths = new ArrayList<>();
    public ArrayList<Integer> heights = new ArrayList<>();

    /**
     * The page shown before the latest selection. The page listener reads it before overwriting
     * it, which is how the scroll direction is worked out.
     */
    public int currentPosition;
    public boolean hideNumber = false;
    /**
     * Set once transformOut starts, so repeated exit requests do not start a second transition.
     */
    public boolean exiting = false;

    public Map<Integer, MyPictureFragment> fragments = new HashMap<Integer, MyPictureFragment>();

    @Override
    @CallSuper
    public void onNewCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.plugin_topic_gallery);
        initView();
        initData();
        initPager();
        // The cover view is added last, so it lies over the gallery and dims it in night mode.
        if (ThemeManager.INSTANCE.isNightMode()) {
            View nightCoverView = new View(this);
            nightCoverView.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode_cover));
            rootLayout.addView(nightCoverView);
        }
    }

    public final void exit() {
        LogUtil.debug("PicGalleryActivity", "exit");
        finish();
        // Zero animations make the window disappear without the default activity transition once
        // the thumbnail transition has finished.
        overridePendingTransition(0, 0);
    }

    public final void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.main);
        viewPager = (ViewPagerFixed) findViewById(R.id.gallery);
        indicator = (NumberIndicator) findViewById(R.id.gallery_indicator);
    }

    public final void initData() {
        // Thumb infos arrive under the "imagePaths" key, whereas the image path strings come from
        // "data".
        List<IThumbViewInfo> smoothImageViewList = getIntent().getParcelableArrayListExtra("imagePaths");
        // An existing map is reused and cleared, so a repeated call cannot mix old and new
        // indices.
        if (null == thumbInfos) {
            thumbInfos = new HashMap<>();
        } else {
            thumbInfos.clear();
        }
        Intent intent = getIntent();
        try {
            hideNumber = intent.getBooleanExtra("NOVEL_IMAGE_HIDE_NUM", false);
            intent.getIntExtra("from", 0);
            imagePaths = new ArrayList<>();
            imagePaths = (ArrayList<String>) intent
                    .getSerializableExtra("data");
            widths = intent.getIntegerArrayListExtra("data_width");
            heights = intent.getIntegerArrayListExtra("data_height");
            SmoothImageView.setDuration(intent.getIntExtra("duration", 300));
            // A missing or empty "ID" extra defaults to page 0. A non-numeric value throws and is
            // caught below, leaving initialId at its previous value.
            initialId = Integer.parseInt(StringUtil.isEmpty(intent
                    .getStringExtra("ID")) ? "0" : getIntent().getStringExtra(
                    "ID"));

            fragments.clear();
            if (smoothImageViewList != null && !smoothImageViewList.isEmpty()) {
                for (int i = 0; i < smoothImageViewList.size(); i++) {
                    thumbInfos.put(smoothImageViewList.get(i).getIndex(), smoothImageViewList.get(i));
                    int width = 0;
                    int height = 0;
                    // Sizes are paired with thumb infos by list position. If either list is
                    // missing or too short, 0 by 0 is passed to the fragment.
                    if (widths != null && widths.size() > i && heights != null && heights.size() > i) {
                        width = widths.get(i);
                        height = heights.get(i);
                    }
                    LogUtil.debug("PicGalleryActivity", "initData index = " + smoothImageViewList.get(i).getIndex() + " getRect = " + smoothImageViewList.get(i).getRect().toString() + " width = " + width + " height = " + height);
                    // The boolean argument is true only for the fragment whose index equals
                    // initialId.
                    fragments.put(smoothImageViewList.get(i).getIndex(), MyPictureFragment.newInstance(
                            MyPictureFragment.class, smoothImageViewList.get(i), initialId == smoothImageViewList.get(i).getIndex(), width, height));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even if reading the extras failed, so the page listener starts from the requested
        // page.
        currentPosition = initialId;
    }

    public final boolean isLargeImage(int width, int height) {
        return Utils.isLargeImage(width, height);
    }

    /**
     * Preloads one neighbour: forward when position >= lastPosition, backward otherwise. For
     * example, (3, 2) preloads 4 and (2, 3) preloads 1. Results outside 0 to thumbInfos.size()-1
     * are skipped.
     */
    public final void preloadImage(int position, int lastPosition) {
        int preLoadPosition = 0;
        if (position >= lastPosition) {
            preLoadPosition = position + 1;
        } else {
            preLoadPosition = position - 1;
        }
        if (preLoadPosition < thumbInfos.size() && preLoadPosition >= 0) {//边界保护
            LogUtil.debug("PicGalleryActivity", "onPreLoadImage preLoadPosition = " +  preLoadPosition +" position = " + position + " currentPosition = " + lastPosition);
            IThumbViewInfo thumbViewInfo = thumbInfos.get(preLoadPosition);
            String thumPath = "";
            if (null != thumbViewInfo) {
                thumPath = thumbViewInfo.getUrl();
            }

            // For a large image whose URL contains "sharp", the last nine characters are cut off
            // before loading.
            if (null != thumbViewInfo && isLargeImage(thumbViewInfo.getWidth(), thumbViewInfo.getHeight()) &&
                    thumPath.indexOf("sharp") != -1) {
                thumPath = thumPath.substring(0, thumPath.length() - 9);
            }

            // A large image whose URL no longer contains "sharp" is fetched as a file. Every other
            // case, including a missing thumb info with its empty URL, goes through loadBitmap.
            if (thumbViewInfo != null && isLargeImage(thumbViewInfo.getWidth(), thumbViewInfo.getHeight()) &&
                    thumPath.indexOf("sharp") == -1) {
                LogUtil.debug("PicGalleryActivity", "loadImage largeImage begin " +  thumPath);

                SimpleTarget theThumbImageView = new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        LogUtil.debug("PicGalleryActivity", "onPreLoad LargeImage onSuccess");
                    }

                    @Override
                    public void f(@Nullable Drawable drawable) {
                    }
                };
                ImageLoaderHelper.getLoader().loadFile(this, thumPath, null, theThumbImageView);
            } else {
                ImageLoaderHelper.getLoader().loadBitmap(this, thumPath, new BitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        LogUtil.debug("PicGalleryActivity", "onPreLoadImage onSuccess");
                    }

                    @Override
                    public void onError(String err) {

                    }
                });
            }
        }
    }


    public NumberIndicator.PageChangeListener pageChangeListener = new NumberIndicator.PageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            viewPager.setBackgroundColor(Color.BLACK);
            // Must run before currentPosition is updated, because the old value gives the
            // direction of travel.
            preloadImage(position, currentPosition);

            // Dismisses the loading dialog on the page being left, again relying on
            // currentPosition still holding the old page.
            if (fragments != null && fragments.get(currentPosition) != null) {
                fragments.get(currentPosition).dismissLoadingDialog();
            }

            currentPosition = position;
            LogUtil.debug("PicGalleryActivity", "onPageSelected position = " + position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            LogUtil.debug("PicGalleryActivity", "onPageScrollStateChanged state  = " + state);
            // State 0 is ViewPager's idle state, so the current page loads its bitmap data only
            // once scrolling has settled.
            if (state == 0 && fragments.get(currentPosition) != null
                    && null != fragments.get(currentPosition)) {
                    fragments.get(currentPosition).onLoadBitmapData();
            }
        }
    };

    public final void initPager() {
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(initialId);

        // The indicator's count comes from imagePaths, while the adapter's count comes from
        // fragments, so both extras need matching sizes.
        indicator.setViewPager(viewPager, imagePaths != null ? imagePaths.size() : 0);
        indicator.setSelectedPos(initialId);
        indicator.setOnPageChangeListener(pageChangeListener);

        viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.ui_10_dip));
        viewPager.setPageMarginDrawable(R.color.black);

        // Keeps one page attached on each side of the current one, matching the single-neighbour
        // preload.
        viewPager.setOffscreenPageLimit(1);


        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Removed on the first call, so the entry transition and preloading run
                        // once, after the pager has real dimensions.
                        viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        if (hideNumber) {
                            indicator.setVisibility(View.GONE);
                        } else {
                            indicator.setVisibility(View.VISIBLE);
                        }
                        MyPictureFragment mImageFragment = fragments.get(initialId);
                        LogUtil.debug("PicGalleryActivity", "onGlobalLayout transformIn");
                        if (mImageFragment != null) {
                            mImageFragment.setTransformListener();
                        }

                        // Together the two calls preload both neighbours: (p, p) loads p+1 and (p,
                        // p+1) loads p-1.
                        preloadImage(currentPosition, currentPosition);
                        preloadImage(currentPosition, currentPosition + 1);
                    }
                });
    }

    /**
     * getItem looks fragments up by position in the index-keyed map, so a gap in the indices
     * returns null for that page.
     */
    public class PhotoPagerAdapter extends FragmentPagerAdapter {

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup viewPager, int position, Object view) {
            super.destroyItem(viewPager, position, view);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void transformOut() {
        if (exiting) {
            return;
        }
        LogUtil.debug("PicGalleryActivity", "transformOut");
        exiting = true;
        int index = viewPager.getCurrentItem();

        // An index at or beyond the thumb map's size exits at once without a transition. Otherwise
        // both backgrounds are made transparent before the thumbnail transition, and exit runs
        // when it completes.
        if (index < thumbInfos.size()) {
            MyPictureFragment fragment = fragments.get(index);
            if (null != fragment) {
                fragment.setBackgroundColor(0);
                viewPager.setBackgroundColor(0);
                fragment.showThumbTransition(new SmoothImageView.OnTransformListener() {

                    @Override
                    public void onTransformCompleted(SmoothImageView.Status status) {
                        exit();
                    }
                });
            }
        } else {
            exit();
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the adapter and listeners, clears the maps, and then drops the references to
        // the pager, fragments and thumb infos.
        if (null != viewPager) {
            viewPager.setAdapter(null);
            viewPager.clearOnPageChangeListeners();
            viewPager.removeAllViews();
            viewPager = null;
        }

        if (null != fragments) {
            fragments.clear();
            fragments = null;
        }

        if (null != thumbInfos) {
            thumbInfos.clear();
            thumbInfos = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes directly without transformOut. Other keys keep the default handling.
        boolean handled = super.onKeyDown(keyCode, event);
        // super runs first, so its default handling still happens even for Back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return handled;
    }

    @Override
    public String getReportPageId() {
        // Fixed page id used for reporting.
        return "TopicPicPreviewPage";
    }
}
