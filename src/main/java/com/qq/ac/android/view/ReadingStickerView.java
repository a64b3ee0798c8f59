/*
 * Inflates a sticker panel that starts hidden and slides its inner layout out of view when it is
 * dismissed. A tap on the cancel view or the click view calls hide() first, then reports to the
 * optional ReadingMenuListener or records an update time for the sticker. hide() uses isShown as a
 * guard, tells the listener, rebuilds the horizontal show and hide animations from
 * isBottomAligned, and starts the hide animation on stickerLayout. When that animation ends,
 * hideOnEndListener sets the whole view to GONE.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.reader.comic.data.bean.PicDetail;
import com.qq.ac.android.utils.ChapterListCache;
import com.qq.ac.android.view.themeview.ThemeTextView;

import ui.view.ReadingMenuListener;

public class ReadingStickerView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout stickerLayout;

    private View cancelView;
    private View clickView;

    private PicDetail.Sticker sticker;
    private ReadingMenuListener menuListener;
    /**
     * Guards hide(), so repeated calls or clicks after the first do nothing until the flag is true
     * again.
     */
    private boolean isShown = false;

    /**
     * When true, the show and hide animations run at zero vertical offset instead of 0.7407407 of
     * the layout's height.
     */
    private boolean isBottomAligned = false;

    public TranslateAnimation showAnimation, hideAnimation;
    public TranslateAnimation slideUpAnimation, slideDownAnimation;

    public ReadingStickerView(Context context) {
        super(context);
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if ( isShown ) {
                    hide();
                }
            }
        };
        initViews();
    }

    public ReadingStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if ( isShown ) {
                    hide();
                }
            }
        };
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_reading_sticker_view, this);
        stickerLayout = (RelativeLayout) findViewById(ViewIds.sticker);
        ThemeTextView titleView = (ThemeTextView) findViewById(ViewIds.sticker_title);
        ImageView stickerPic = (ImageView) findViewById(ViewIds.sticker_pic);
        cancelView = findViewById(ViewIds.cancel);
        clickView = findViewById(ViewIds.click_view);

        // Slide-down moves from 0.7407407 of the view's own height down to its resting place, and
        // slide-up moves the other way. Both change only Y, and fill-after keeps the end position
        // once they finish.
        slideDownAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.7407407f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        slideUpAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.7407407f);
        slideDownAnimation.setDuration(300);
        slideUpAnimation.setDuration(300);
        slideDownAnimation.setFillAfter(true);
        slideUpAnimation.setFillAfter(true);
        cancelView.setOnClickListener(this);
        clickView.setOnClickListener(this);

        // The view begins hidden, so it takes no space until something makes it visible.
        setVisibility(View.GONE);
    }

    private Animation.AnimationListener noOpAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Setting GONE only after the slide finishes lets the hide motion play out instead of
     * vanishing at once. Because of fill-after, the translation stays in place until then.
     */
    private Animation.AnimationListener hideOnEndListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * These animations are rebuilt on every hide, so they always use the current isBottomAligned.
     * For example, with false both keep Y at 0.7407407 of the height. Show moves X from one full
     * width to 0, and hide moves X from 0 to one full width, off to the right.
     */
    private void initAnimations() {
        float alignment = isBottomAligned ? 0 : 0.7407407f;
        showAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
                alignment, TranslateAnimation.RELATIVE_TO_SELF, alignment);
        hideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF,
                alignment, TranslateAnimation.RELATIVE_TO_SELF, alignment);
        showAnimation.setDuration(300);
        hideAnimation.setDuration(300);
        showAnimation.setFillAfter(true);
        hideAnimation.setFillAfter(true);
        showAnimation.setAnimationListener(noOpAnimationListener);
        hideAnimation.setAnimationListener(hideOnEndListener);
    }

    /**
     * isShown is cleared before the listener runs, so a callback that calls hide() again returns
     * at once.
     */
    public void hide() {
        if ( !isShown ) {
            return;
        }
        isShown = false;
        if (menuListener != null) {
            menuListener.onStickerHide();
        }
        initAnimations();
        stickerLayout.startAnimation(hideAnimation);
    }

    @Override
    public void onClick(View v) {
        // Both paths call hide() first. Because hide() returns early when the sticker is not
        // shown, the follow-up action still runs even when no animation plays.
        int id = v.getId();
        if ( id == ViewIds.cancel ) {
            hide();
            // sticker may be unset, so its imgId is only read when present.
            if ( sticker != null ) {
                ChapterListCache.recordUpdateTime(sticker.imgId);
            }
        } else if ( id == ViewIds.click_view ) {
            hide();
            if ( menuListener != null ) {
                // sticker is passed as it stands and may be null, so the listener must accept a
                // null sticker.
                menuListener.onStickerClick(sticker);
            }
        }
    }

    public void setReadingMenuListener(ReadingMenuListener listener) {
        menuListener = listener;
    }
}
