/*
 * Shows danmaku comment items through the flame danmaku widget. startDanmu builds a new
 * DanmakuContext from stored preferences (line count, speed, alpha), releases the old session and
 * prepares a new one; the prepared callback then starts playback at the stored position.
 * addDanmaku builds one item per comment from emotion text, with an optional random icon before
 * it, and adds it only when a positive duration was given and the item's time lies within it.
 * setDanmuSpeed and setMaxLineSize need the context, so they do nothing before startDanmu, while
 * setDanmuAlpha and setDanmuTextSize work at any time.
 */
package com.tencent.liteav.play.superplayer.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.BitmapUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.emoji.core.EmotionUtil;
import com.qq.emoji.bean.ContentSize;
import com.tencent.liteav.play.superplayer.playerview.SuperPlayerView;

import iq.c_2;

import java.util.HashMap;
import java.util.Random;

import jq.d_2;
import jq.f_2;
import jq.l_2;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.b_2;
import master.flame.danmaku.danmaku.model.android.e_2;
import master.flame.danmaku.ui.widget.DanmakuView;

import app.span.IconSpan;

public class TCDanmuView extends DanmakuView {
    private static final String TAG = "TCDanmuView";
    private Context mContext;

    /**
     * Null until startDanmu, and each call to startDanmu replaces it with a new instance.
     */
    public DanmakuContext mDanmakuContext;
    /**
     * Speed values are divided by this, so a stored speed of 8 gives 1.0 and 12 gives 1.5.
     */
    private static final float SPEED_NORMAL = 8.0f; //正常速度
    private long mStartPosition;
    private SuperPlayerView.UIConfig uiConfig;
    /**
     * Set by prepare and cleared at the start of startDanmu; seekTo is ignored while it is false.
     */
    boolean isPrepared = false;
    /**
     * Stays at -1 until startDanmu; while it is not positive, addDanmaku builds each item but
     * never adds it.
     */
    private long mDuration = -1;
    /**
     * Read once at construction; setDanmuTextSize changes it only for items created afterwards.
     */
    private float mDanmuTextSize = AppPreferences.getDanmuTextSize();

    private b_2.a_2 mCacheStufferAdapter = new b_2.a_2() {

        @Override
        public void prepareDrawing(d_2 danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(d_2 danmaku) {
            // On release, content that is Spanned (icon plus emotion text) in field c is replaced
            // with an empty string; plain text is left as it is.
            if (danmaku.c instanceof Spanned) {
                danmaku.c = "";
            }
        }
    };

    private c_2.d_2 callback = new c_2.d_2() {
        @Override
        public void updateTimer(f_2 timer) {
        }

        @Override
        public void danmakuShown(d_2 danmaku) {
            LogUtil.debug(TAG, "danmu show:" + danmaku.c + "current time:" + getCurrentTime());
        }

        @Override
        public void prepared() {
            LogUtil.debug(TAG, "prepared");
            // Runs after preparation: a positive stored position starts there, and 0 or less calls
            // start() with no position.
            if(mStartPosition > 0){
                start(mStartPosition);
            }else {
                start();
            }
        }

        @Override
        public void drawingFinished() {

        }
    };


    public TCDanmuView(Context context) {
        super(context);
        this.mContext = context;
    }

    public TCDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public TCDanmuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    public void setUIConfig(SuperPlayerView.UIConfig uiConfig){
        this.uiConfig = uiConfig;
    }

    /**
     * Passed to prepare in startDanmu; each parse() call returns a new e_2 instance.
     */
    private master.flame.danmaku.danmaku.parser.a_2 mParser = new master.flame.danmaku.danmaku.parser.a_2() {

        @Override
        protected l_2 parse() {

            return new e_2();
        }
    };


    private SpannableStringBuilder createSpannable(Drawable drawable) {
        // Two spaces: the span covers only index 1, so the icon replaces the second space and the
        // first space stays as leading padding.
        String text = "  ";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        IconSpan span = new IconSpan(drawable, 1);
        spannableStringBuilder.setSpan(span, 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }



    private Bitmap getRandomBitmap() {
        int[] ids = new int[]{
                DrawableRes2.danmu1,
                DrawableRes2.danmu2,
                DrawableRes2.danmu3,
                DrawableRes2.danmu4
        };
        // Picks one of the four drawables at random, with a new Random and a fresh decode for
        // every item.
        int imgId = ids[new Random().nextInt(4)];
        return BitmapUtils.decodeResource(mContext, imgId);
    }

    public void addDanmaku(String text, long time, boolean showColor) {
        d_2 mDanmaku = mDanmakuContext.o.b(1);
        // If the context yields no item, the comment is dropped without notice.
        if (mDanmaku == null) {
            return;
        }
        mDanmaku.n = 5;
        mDanmaku.z = false;
        mDanmaku.o = 0;
        // mDanmuTextSize is converted from dp to px when the item is built, so a later size change
        // does not touch items already added.
        mDanmaku.l =ScreenUtils.dpToPxWithContext(mContext,mDanmuTextSize);
        mDanmaku.g = getResources().getColor(ColorRes2.transwhite_80);
        mDanmaku.A(time);
        // Field D holds the inverse of showColor; showColor true gives an icon prefix and a
        // trailing space after the text, false gives plain emotion text.
        mDanmaku.D = !showColor;
        if (!mDanmaku.D) {
            Bitmap bitmap = getRandomBitmap();
            Drawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, ScreenUtils.dpToPx(22.0F), ScreenUtils.dpToPx(22.0F));
            SpannableStringBuilder texts = createSpannable(drawable);
            CharSequence emotion = (EmotionUtil.buildEmotionText(getContext(), ContentSize.VIDEO_DANMU, text+" "));
            texts.append(emotion);
            mDanmaku.c = texts;
            mDanmaku.j = -16777216;
        } else {
            CharSequence emotion = (EmotionUtil.buildEmotionText(getContext(), ContentSize.VIDEO_DANMU, text));
            mDanmaku.c = emotion;
            mDanmaku.j = -16777216;
        }

        // With a duration of 60000, a time of 60000 is added but 60001 is not; with a duration of
        // -1, every item is dropped.
        if(mDuration > 0 && time <= mDuration) {
            LogUtil.debug(TAG, "add danmu time:"+time + text + "currentTime:" + getCurrentTime());
            addDanmaku(mDanmaku);
        }
    }

    /**
     * 是否横竖屏样式切换
     */
    public void changeFullScreen(boolean isLand) {
        if(mDanmakuContext!=null) {
            // The line count is read from preferences and is applied only once startDanmu has
            // created the context.
            setMaxLineSize(AppPreferences.getDanmuLineCount());
        }
    }

    @Override
    public void prepare(master.flame.danmaku.danmaku.parser.a_2 parser, DanmakuContext config) {
        super.prepare(parser, config);
        // Marked right after the base call, so seeks are accepted from here on, even before the
        // prepared callback fires.
        isPrepared = true;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void seekTo(Long ms) {
        if(isPrepared) {
            super.seekTo(ms);
        }
    }

    public void setDanmuAlpha(float mAlpha) {
        // Sets the alpha of the whole view; startDanmu passes the stored percentage divided by
        // 100, so 80 becomes 0.8.
        this.setAlpha(mAlpha);
    }

    public void setDanmuLineCount(int lineCount) {
        setMaxLineSize(lineCount);
    }

    public void setDanmuSpeed(int mDesity) {
        if(mDanmakuContext == null){
            return;
        }
        // Scaled the same way as in startDanmu: the value is divided by 8.
        mDanmakuContext.u(mDesity / SPEED_NORMAL);
    }

    public void setDanmuTextSize(int textSize) {
        this.mDanmuTextSize = textSize;
    }

    public void setMaxLineSize(int lineSize) {
        LogUtil.debug(TAG, "setMaxLineSize lines = " + lineSize);
        HashMap<Integer, Integer> map = new HashMap<>();
        // Key 1 holds the limit, in the same map shape as maxLinesPair in startDanmu; without a
        // context the value is only logged.
        map.put(1, lineSize);
        if(mDanmakuContext != null) {
            mDanmakuContext.s(map);
        }
    }

    public void startDanmu(long startPosition, boolean isPortrait, long duration) {
        // Does nothing when the UI config turns danmaku off.
        if(!uiConfig.showDanmu) {
            return;
        }
        mStartPosition = startPosition;
        // Cleared before preparing again, so seekTo calls are dropped until prepare below runs.
        isPrepared = false;
        mDuration = duration;
        setCallback(callback);
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        int lines = AppPreferences.getDanmuLineCount();
        maxLinesPair.put(1, lines);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);


        mDanmakuContext = DanmakuContext.a();
        mDanmakuContext.n(2, ScreenUtils.dpToPx(1.0F)).q(false)
                .u(AppPreferences.getDanmuSpeed() * 1.0f / SPEED_NORMAL)
                .t(1.2f)
                .m(new BackgroundCacheStuffer(mContext),
                        mCacheStufferAdapter)
                .s(maxLinesPair) // 最大行数限制
                .j(overlappingEnablePair);
        // Order matters: the old session is released before preparing with the new context and
        // parser, and the callback set above then starts playback.
        release();
        prepare(mParser, mDanmakuContext);
        enableDanmakuDrawingCache(true);
        setDanmuAlpha(AppPreferences.getDanmuAlpha() / 100.0f);

    }
}
