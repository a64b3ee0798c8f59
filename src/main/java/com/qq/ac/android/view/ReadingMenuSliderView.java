/*
 * Shows a slider menu for the reader, with a seek bar for the page position and previous/next
 * chapter buttons, and passes user actions on to a ReadingMenuListener. An XML attribute picks the
 * layout: menuType 2 inflates a horizontal layout with no animation. Any other value inflates a
 * vertical layout with a floating page label, slide animations and tap-to-dismiss. The owner
 * pushes chapter and page state in through setProgressMsg. During a drag, currentProgress and the
 * label follow the thumb, and on release the listener gets the new progress if it differs from
 * where the drag began.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qq.ac.android.AppIds;
import com.qq.ac.android.R;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.view.callback.ReadingMenuListener;

/**
 * 阅读器滚动条菜单.
 */

public class ReadingMenuSliderView extends BaseMenuView implements View.OnClickListener {

    //滚动条
    private View sliderLayout;
    private RelativeLayout preChapterLayout;
    private RelativeLayout nextChapterLayout;
    private SeekBar progressSeekBar;

    //本地定义的page展示内容
    private LinearLayout pageMsgLayout;
    private TextView chapterText;
    private TextView pageText;

    //本地
    private ReadingMenuListener listener;
    private int chapterIndex;
    private int currentProgress;
    /**
     * True only while hideAnimation runs. The show animation has no listener, so this flag only
     * blocks calls made during a hide.
     */
    private boolean animating;
    /**
     * Starts at -1 and records the seek bar position when a drag begins, so release can tell
     * whether the page actually moved.
     */
    private int startProgress = -1;
    public TranslateAnimation showAnimation;
    public TranslateAnimation hideAnimation;

    public ReadingMenuSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppIds.ThemeStyleable.ReadingMenu);
        // Reads the first attribute of the ReadingMenu styleable. If it is absent, menuType
        // defaults to 1, which selects the vertical layout.
        menuType = typedArray.getInt(0, 1);
        typedArray.recycle();

        initViews();
    }

    private void initViews() {
        // The horizontal type gets no label, animations or dismiss click, so pageMsgLayout and
        // sliderLayout stay null unless setPageMsgView supplies a label.
        if (menuType == 2) {
            LayoutInflater.from(context).inflate(R.layout.reading_menu_slider_horizontal_layout, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.reading_menu_slider_vertical_layout, this);
            pageMsgLayout = (LinearLayout) findViewById(R.id.page_msg);
            chapterText = (TextView) findViewById(R.id.chapter);
            pageText = (TextView) findViewById(R.id.page);
            sliderLayout = findViewById(R.id.rel_slider);

            // Slides the slider up from one full height of itself below into place. hideAnimation
            // runs the reverse path.
            showAnimation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);

            hideAnimation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f);

            showAnimation.setDuration(300);
            hideAnimation.setDuration(300);

            // Only hiding needs a listener, because the views must turn GONE after the slide ends
            // rather than when it starts.
            hideAnimation.setAnimationListener(hideAnimationListener);

            // A click on this view itself, rather than on a slider child, hides the menu and
            // reports the dismissal.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setVisibiltyWithAnimation(View.GONE);
                    if (listener != null) {
                        listener.onSliderMenuDismissed();
                    }
                }
            });
        }

        preChapterLayout = (RelativeLayout) findViewById(R.id.to_pre_chapter);
        nextChapterLayout = (RelativeLayout) findViewById(R.id.to_next_chapter);
        progressSeekBar = (SeekBar) findViewById(R.id.slider_seekbar);

        progressSeekBar.setOnSeekBarChangeListener(seekBarListener);

        preChapterLayout.setOnClickListener(this);
        nextChapterLayout.setOnClickListener(this);
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Changes made through setProgressMsg already call updatePageMsg, so only drags
            // refresh the label here.
            if (fromUser) {
                updatePageMsg();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            startProgress = seekBar.getProgress();
            if (pageMsgLayout != null) {
                pageMsgLayout.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // currentProgress is only as current as the last updatePageMsg().
            if (startProgress != currentProgress) {
                if (listener != null) {
                    listener.onSliderProgressChanged(currentProgress);
                }
            }

            if (pageMsgLayout != null) {
                pageMsgLayout.setVisibility(GONE);
            }

            // Reported on every release, even when the page did not change.
            reportAction("拖动滚动条new");
        }
    };

    /**
     * 设置显示当前章节和位置信息的View
     **/
    public void setPageMsgView(LinearLayout pageMsgLayout) {
        this.pageMsgLayout = pageMsgLayout;
        // The supplied layout must hold children with the chapter and page ids, because
        // updatePageMsg writes to them. In vertical mode this replaces the inflated label.
        chapterText = (TextView) pageMsgLayout.findViewById(R.id.chapter);
        pageText = (TextView) pageMsgLayout.findViewById(R.id.page);
    }

    //更新滚动条
    public void setProgressMsg(int chapter, int max, int progress) {
        // Max is set before progress so the new progress is not clamped to the old maximum.
        progressSeekBar.setMax(max);
        progressSeekBar.setProgress(progress);
        chapterIndex = chapter;

        updatePageMsg();
    }

    public void setReadingMenuListener(ReadingMenuListener listener) {
        this.listener = listener;
    }

    public void setVisibiltyWithAnimation(int visibility) {
        // Ignores both show and hide requests while the hide slide is running, so it cannot be
        // interrupted.
        if (animating) {
            return;
        }
        if (visibility == View.VISIBLE) {
            setVisibility(View.VISIBLE);
            if (menuType != 2) {
                sliderLayout.setVisibility(VISIBLE);
                sliderLayout.startAnimation(showAnimation);
            }

        } else if (visibility == View.GONE) {
            if (menuType != 2) {
                // The view stays visible until hideAnimationListener sets it GONE at the end of
                // the slide.
                sliderLayout.startAnimation(hideAnimation);
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    //更新滚动时跟着滚动的View的位置
    private void updatePageMsg() {
        // No label means only currentProgress is updated.
        currentProgress = progressSeekBar.getProgress();
        if (pageMsgLayout == null) {
            return;
        }

        //更新当前页处理
        chapterText.setText("第" + chapterIndex + "话");
        // Shows a 1-based page out of max + 1. For example, progress 0 with max 19 reads "1/20".
        pageText.setText((currentProgress + 1) + "/" + (progressSeekBar.getMax() + 1));

        //更新跟着滚动的布局位置
        float realMax = progressSeekBar.getWidth() - pageMsgLayout.getWidth() / 2;
        // If max is 0, 0f/0f is NaN, and the int cast below turns the product into 0, leaving only
        // the 25dp offset.
        float progress = (float) currentProgress / (float) progressSeekBar.getMax();
        int leftMargin = (int) (progress * realMax) + ScreenUtil.dpToPx(getContext(), 25.0f);
        pageMsgLayout.setX(leftMargin);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_pre_chapter:
                if (listener != null) {
                    listener.onPreChapter();
                }
                reportAction("点击上一章new");
                break;
            case R.id.to_next_chapter:
                if (listener != null) {
                    listener.onNextChapter();
                }
                reportAction("点击下一章new");
                break;

        }
    }

    public Animation.AnimationListener hideAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;

            // Hides both the slider and this container once the slide-down finishes, after
            // animating is cleared.
            sliderLayout.setVisibility(GONE);
            setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
}
