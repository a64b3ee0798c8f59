/*
 * Shows a two-page, full-screen guide in a ViewPager, which show() adds on top of the parent view
 * given to the constructor. The guide ends through OnGuideListener.onGuideComplete, either when
 * the second page is tapped or when a left swipe of more than 10dp is lifted on the last page; a
 * tap on the first page only moves to the second. A touch listener on the pager keeps the x
 * position of each gesture's first move and compares it with the lift position. It returns false,
 * so the pager still pages normally.
 */
package com.qq.ac.android.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.MyPagerAdapter;
import com.qq.ac.android.library.manager.UserManager;
import com.qq.ac.android.library.util.ScreenUtil;
import app.res.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideAnimationView extends LinearLayout {
    private Activity activity;
    private ViewPager viewPager;
    /**
     * The list order is the order the adapter shows: index 0 is the first guide image, index 1 the
     * second.
     */
    private List<View> pages = new ArrayList<>();
    private MyPagerAdapter pagerAdapter;
    private float scaleRatio;

    public GuideAnimationView(Activity activity, ViewGroup parentView, OnGuideListener guideListener) {
        super(activity);
        this.activity = activity;
        this.parentView = parentView;
        this.guideListener = guideListener;
        initViews();
    }

    private ViewGroup parentView;
    private OnGuideListener guideListener;

    private void initViews() {
        // Inflated with this view as the parent and attached, so the pager can then be found on
        // this view.
        LayoutInflater.from(activity).inflate(R.layout.layout_guide_page, this);
        viewPager = (ViewPager) findViewById(R.id.viewpage);

        // Screen height over width, e.g. 2340 / 1080 ≈ 2.17 on a tall portrait screen.
        scaleRatio = (float) UserManager.getInstance().getScreenHeight() / (float) UserManager.getInstance().getScreenWidth();

        View pageOne = createPage(0);
        View pageTwo = createPage(1);

        pages.add(pageOne);
        pages.add(pageTwo);
        pagerAdapter = new MyPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        viewPager.setOnTouchListener(new OnTouchListener() {
            // Start x of the current gesture; 0 means not yet recorded.
            float downX = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // DOWN is not handled, so the first MOVE event supplies the start; a start
                        // at exactly x = 0 is recorded again on the next move.
                        if (downX == 0.0f) {
                            downX = event.getX();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a lift on the last page counts; with two pages that is item 1.
                        if (viewPager.getCurrentItem() == pagerAdapter.getCount() - 1) {
                            // A left swipe gives a negative difference, e.g. start 500 and lift
                            // 450 give -50, which completes the guide when it passes dip2px(10),
                            // e.g. 30px at density 3.
                            if (event.getX() - downX < -ScreenUtil.dip2px(10.0F)) {
                                if(guideListener != null) {
                                    guideListener.onGuideComplete();
                                }
                            }
                        }
                        // Reset on lift and on cancel so the next gesture records a fresh start.
                        downX = 0;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        downX = 0;
                        break;
                }
                // Not consuming the event leaves swiping to the pager and taps to the pages.
                return false;
            }
        });
    }

    private View createPage(int position) {
        // Positions other than 0 and 1 return null.
        View page = null;
        switch (position) {
            case 0: {
                LinearLayout layout = new LinearLayout(activity);
                layout.setLayoutParams(new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT));
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT));
                // The drawable is looked up by name at run time through ResourceHelper.
                imageView.setImageResource(ResourceHelper.getResourceId(getContext(), "guide_first", "drawable"));
                layout.addView(imageView);
                layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(1);
                    }
                });
                page = layout;
                break;
            }
            case 1: {
                LinearLayout layout = new LinearLayout(activity);
                layout.setLayoutParams(new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT));
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT));
                imageView.setImageResource(ResourceHelper.getResourceId(getContext(), "guide_second", "drawable"));
                layout.addView(imageView);
                layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(2);
                    }
                });
                // A view holds one click listener, so this call replaces the one set just above,
                // and a tap on the second page completes the guide.
                layout.setOnClickListener(pageClickListener);
                page = layout;
                break;
            }
        }
        return page;
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initViews builds the pages.
     */
    private OnClickListener pageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(guideListener != null) {
                guideListener.onGuideComplete();
            }
        }
    };

    /**
     * The parent receives RelativeLayout layout params that fill it in both directions.
     */
    public void show() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        parentView.addView(this, layoutParams);
    }

    /**
     * Nothing guards against repeats, so the callback can fire more than once, e.g. a tap after a
     * completing swipe.
     */
    public interface OnGuideListener {
        void onGuideComplete();
    }
}
