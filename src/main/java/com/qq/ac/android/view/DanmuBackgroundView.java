/*
 * Draws bullet comments from danmuList scrolling right to left across a few horizontal tracks, and
 * reports taps on them. run() posts itself every 10 ms to invalidate the view, and each draw()
 * moves every showing item left by its speed, then pulls replacements through pollDanmu as items
 * pass a boundary or leave the screen. initTracks() must run before any polling because it sizes
 * trajectoryCounts and sets the track positions; draw() calls it lazily, and stop() resets it so
 * the next draw starts over. The item lists and per-track counts are shared state locked on the
 * view in draw() and stop(), and drawDanmu records each item's rectangle in rectMap for the hit
 * test behind onTouchEvent.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.DanmuInfo;
import com.qq.ac.android.library.manager.SettingManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.DensityUtils;
import com.qq.ac.android.utils.NumberFormatUtils;
import com.qq.ac.android.utils.SystemUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Runnable so the view itself is the frame callback it posts to its own message queue.
 */
public class DanmuBackgroundView extends View implements Runnable {
    private static final int TRAJECTORY_COUNT_2 = 2;
    private static final int TRAJECTORY_COUNT_3 = 3;
    private static final int TRAJECTORY_COUNT_5 = 5;
    /**
     * Percent of the view width that sets leftBoundary; 30 on a 1080 px wide view gives 324 px.
     */
    private static final int TRAJECTORY_X_POS_RATION = 30;
    private static final int DEFAULT_SHADOW_RADIUS = 10;
    /**
     * Pixels moved per frame. On screens narrower than 700, texts of five characters or fewer get
     * 3 and longer ones get 2; wider screens use 5 and 4.
     */
    private static final int DEFAULT_SPEED_LOW = 3;
    private static final int DEFAULT_SPEED_HIGH = 5;
    private static final int DEFAULT_SPEED_LOW_FAST = 2;
    private static final int DEFAULT_SPEED_HIGH_FAST = 4;
    /**
     * STOP and PAUSE make draw() skip all items, while HOLD draws them but leaves their positions
     * unchanged.
     */
    private enum DanmuState {
        RUNNING,
        STOP,
        PAUSE,
        HOLD
    }

    /**
     * Replaced in initTracks() by 5, 3 or 2, depending on the view's aspect ratio.
     */
    private int trackCount = TRAJECTORY_COUNT_5;
    /**
     * Number of showing items per track, indexed by trajectoryNum; the last slot, index
     * trackCount, is the extra slot that pollDanmu treats specially.
     */
    private int[] trajectoryCounts;

    /**
     * Baselines passed to drawText, starting 40dp from the top and spaced trackSpacing apart;
     * track5Y is reached only through pollDanmu's extra slot when trackCount is 5.
     */
    private int track0Y;
    private int track1Y;
    private int track2Y;
    private int track3Y;
    private int track4Y;
    private int track5Y;
    /**
     * X position that a trailing item must pass, once its text width is subtracted, before a
     * looping track may start its next item.
     */
    private int leftBoundary;
    private final int trackSpacing = DensityUtils.dp2px(35.0F);
    private int textSize;
    private int bgPaddingX;
    private int bottomPadding;
    private int paddingY;
    private int bgRadius;
    private int bgPaddingRight;
    private int lineHeight;

    // 热评背景的左部分宽度
    private int hotBgWidth;
    /**
     * Raw pixel offset from the left edge of a hot bubble to its text; together with endPadding it
     * makes the full bubble width text_width + hotPadding + endPadding.
     */
    private int hotPadding = 120;
    private int endPadding = DensityUtils.dp2px(34.0F);

    /**
     * Decoded lazily when the first hot item is drawn, then reused on later frames.
     */
    private Bitmap hotBgLeft;
    private Bitmap hotBgRight;
    private NinePatch hotBgCenter;
    private int iconSize = DensityUtils.dp2px(18.0F);
    private Bitmap fireIcon;

    /**
     * Source of all items; pollDanmu cycles through it with nextIndex, and isShowing marks the
     * ones already on screen.
     */
    public List<DanmuInfo> danmuList = Collections.synchronizedList(new ArrayList<DanmuInfo>());
    // 正在被弹幕的列表
    private List<DanmuInfo> showingList = Collections.synchronizedList(new ArrayList<DanmuInfo>());
    /**
     * Buffers filled while draw() iterates showingList and applied afterwards, because changing
     * showingList inside its for-each loop would throw ConcurrentModificationException.
     */
    private List<DanmuInfo> addList = Collections.synchronizedList(new ArrayList<DanmuInfo>());
    private List<DanmuInfo> removeList = Collections.synchronizedList(new ArrayList<DanmuInfo>());
    /**
     * Last drawn rectangle of each item, read by findDanmuAt; an entry is removed when its item
     * leaves the screen.
     */
    private Map<DanmuInfo, RectF> rectMap = new HashMap<>();

    // 下条弹幕位置
    private int nextIndex = 0;

    private boolean initialized = false;
    /**
     * When true, a track gets its next item as soon as the current one passes leftBoundary; when
     * false, only after the current one has left the screen.
     */
    private boolean looping = false;

    private DanmuState state = DanmuState.STOP;

    /**
     * When set, the next draw pulls one item into the extra track slot with isFromAll true, then
     * clears this field.
     */
    private DanmuInfo pendingInfo;

    /**
     * Derives all sizes from a 16sp text. bgRadius is half the line height, so the own-item
     * background has fully round ends, and hotBgWidth makes each hot bubble cap 1.185 line heights
     * wide.
     */
    public DanmuBackgroundView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        textSize = DensityUtils.sp2px(16.0F);
        bgPaddingX = DensityUtils.dp2px(19.0F);
        paddingY = DensityUtils.dp2px(7.0F);
        bgPaddingRight = bgPaddingX;
        bottomPadding = DensityUtils.dp2px(11.0F);
        bgRadius = (textSize + paddingY + bottomPadding) / 2;
        lineHeight = getTextSize() + paddingY + bottomPadding;
        hotBgWidth = (int) (lineHeight * 1.185);
    }

    /**
     * Sets the same sizes as the one-argument constructor, but does not force a transparent
     * background.
     */
    public DanmuBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = DensityUtils.sp2px(16.0F);
        bgPaddingX = DensityUtils.dp2px(19.0F);
        paddingY = DensityUtils.dp2px(7.0F);
        bgPaddingRight = bgPaddingX;
        bottomPadding = DensityUtils.dp2px(11.0F);
        bgRadius = (textSize + paddingY + bottomPadding) / 2;
        lineHeight = getTextSize() + paddingY + bottomPadding;
        hotBgWidth = (int) (lineHeight * 1.185);
    }

    public DanmuBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Locked on the view like stop(), so the lists are not cleared in the middle of a frame; if
     * super.draw throws, the error is printed and the frame continues.
     */
    @Override
    public synchronized void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (state == DanmuState.STOP || state == DanmuState.PAUSE) {
            return;
        }

        // Checked before initTracks, so tracks are never seeded from an empty list and pollDanmu
        // never indexes one.
        if (danmuList.size() == 0) {
            return;
        }

        if (!initialized) {
            initTracks();
        }
        if (null != pendingInfo) {
            // Passing trackCount targets the extra last slot of trajectoryCounts.
            DanmuInfo danmuInfo = pollDanmu(trackCount, true);
            showingList.add(danmuInfo);
            pendingInfo = null;
        }
        for (DanmuInfo danmuInfo : showingList) {
            try {
                // Each item is drawn and advanced in its own try block, so one failing item does
                // not stop the others.
                drawDanmu(canvas, danmuInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            DanmuInfo info = null;
            // This check is true on every frame while the item stays past the boundary, but once
            // the track count reaches two pollDanmu returns null, so at most one follower is
            // added. While no free item exists, the poll is retried each frame.
            if (danmuInfo.currentScrollX <= (-(danmuInfo.text_width)) + leftBoundary && looping) {
                info = pollDanmu(danmuInfo.trajectoryNum, false);
                if (info != null) {
                    info.isShowing = true;
                    addList.add(info);
                }
            }
            // The item is gone once its whole width, hot padding included, is left of x = 0; for
            // example, a 200 px plain item leaves at currentScrollX <= -(200 + 120 + endPadding).
            if (danmuInfo.currentScrollX <= (-(danmuInfo.text_width + hotPadding + endPadding))) {
                danmuInfo.isShowing = false;
                removeList.add(danmuInfo);
                rectMap.remove(danmuInfo);
                // Frees the track so pollDanmu's count check lets a new item in.
                trajectoryCounts[danmuInfo.trajectoryNum]--;
                if (!looping) {
                    info = pollDanmu(danmuInfo.trajectoryNum, false);
                    if (info != null) {
                        info.isShowing = true;
                        addList.add(info);
                    }
                }
            }
        }
        // Removals are applied before additions, so an item that left and was polled back in the
        // same frame stays in the list.
        if (removeList.size() != 0) {
            showingList.removeAll(removeList);
            removeList.clear();
        }
        if (addList.size() != 0) {
            showingList.addAll(addList);
            addList.clear();
        }
    }

    /**
     * Draws one item in one of three styles, stores its hit rectangle in rectMap, sets its speed
     * on first use and moves it left unless the state is HOLD.
     */
    private void drawDanmu(Canvas canvas, DanmuInfo danmuInfo) {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getTextColor(danmuInfo));

        // The width is measured once and cached in the item, with zero meaning not yet measured;
        // null content becomes an empty string so the later drawText and length calls have text to
        // work on.
        if (danmuInfo.text_width == 0) {
            if (danmuInfo.content == null) {
                danmuInfo.content = "";
            }
            Rect bounds = new Rect();
            textPaint.getTextBounds(danmuInfo.content, 0, danmuInfo.content.length(), bounds);
            danmuInfo.text_width = bounds.width();
        }

        RectF textRect = null;
        // A hot bubble has, from left to right, a cap hotBgWidth wide, a stretched nine-patch
        // centre, and a right cap ending at text_width + hotPadding + endPadding. textRect keeps
        // only the centre, and findDanmuAt widens it by hotBgWidth on both sides to cover the
        // caps.
        if (danmuInfo.isHot()) {
            if (hotBgLeft == null) {
                hotBgLeft = BitmapFactory.decodeResource(getResources(), R.drawable.danmu_hot_bg_left);
            }
            RectF leftRect = new RectF(danmuInfo.currentScrollX,
                    danmuInfo.currentScrollY - getTextSize() - paddingY,
                    danmuInfo.currentScrollX + hotBgWidth,
                    danmuInfo.currentScrollY + bottomPadding);
            canvas.drawBitmap(hotBgLeft, null, leftRect, textPaint);

            if (hotBgRight == null) {
                hotBgRight = BitmapFactory.decodeResource(getResources(), R.drawable.danmu_hot_bg_right);
            }
            RectF rightRect = new RectF(
                    danmuInfo.currentScrollX + danmuInfo.text_width + hotPadding + endPadding - hotBgWidth,
                    danmuInfo.currentScrollY - getTextSize() - paddingY,
                    danmuInfo.currentScrollX + danmuInfo.text_width + hotPadding + endPadding,
                    danmuInfo.currentScrollY + bottomPadding);
            canvas.drawBitmap(hotBgRight, null, rightRect, textPaint);

            if (hotBgCenter == null) {
                Bitmap bitmapDanmuHot = BitmapFactory.decodeResource(getResources(), R.drawable.danmu_hot_bg_center);
                hotBgCenter = new NinePatch(bitmapDanmuHot, bitmapDanmuHot.getNinePatchChunk(), null);
            }
            textRect = new RectF(
                    danmuInfo.currentScrollX + hotBgWidth,
                    danmuInfo.currentScrollY - getTextSize() - paddingY,
                    danmuInfo.currentScrollX + danmuInfo.text_width + hotPadding + endPadding - hotBgWidth,
                    danmuInfo.currentScrollY + bottomPadding);
            hotBgCenter.draw(canvas, textRect);

            if (fireIcon == null) {
                fireIcon = BitmapFactory.decodeResource(getResources(), R.drawable.menu_danmu_fire);
            }
            // The icon sits 4dp after the end of the text, inside endPadding, with its bottom
            // paddingY minus 3dp below the baseline.
            int iconX = danmuInfo.currentScrollX + danmuInfo.text_width + hotPadding + DensityUtils.dp2px(4.0F);
            RectF iconRect = new RectF(iconX,
                    danmuInfo.currentScrollY - iconSize + paddingY - DensityUtils.dp2px(3.0F),
                    iconX + iconSize,
                    danmuInfo.currentScrollY + paddingY - DensityUtils.dp2px(3.0F));
            canvas.drawBitmap(fireIcon, null, iconRect, textPaint);

            // 主文本
            textPaint.setColor(Color.parseColor("#FFFFFF"));
            canvas.drawText(danmuInfo.content, danmuInfo.currentScrollX + hotPadding, danmuInfo.currentScrollY, textPaint);
        } else if (LoginManager.INSTANCE.isLogin()
                && NumberFormatUtils.longToString(Long.valueOf(danmuInfo.host_qq)).equals(LoginManager.INSTANCE.getUin())) {
            // Own items, whose host_qq matches the logged-in uin, get a translucent fill at alpha
            // 51 of 255, then an opaque 2 px outline of the same rectangle, padded bgPaddingX on
            // the left and bgPaddingRight on the right of the text.
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#F1F1F1"));
            paint.setAlpha(51);
            textRect = new RectF(danmuInfo.currentScrollX - bgPaddingX,
                    danmuInfo.currentScrollY - getTextSize() - paddingY,
                    danmuInfo.currentScrollX + danmuInfo.text_width + bgPaddingRight,
                    danmuInfo.currentScrollY + bottomPadding);
            canvas.drawRoundRect(textRect, getRadius(danmuInfo), getRadius(danmuInfo), paint);

            Paint paint1 = new Paint();
            paint1.setStyle(Paint.Style.STROKE);
            paint1.setColor(Color.parseColor("#F1F1F1"));
            paint1.setAlpha(255);
            paint1.setStrokeWidth(2);
            textRect = new RectF(danmuInfo.currentScrollX - bgPaddingX,
                    danmuInfo.currentScrollY - getTextSize() - paddingY,
                    danmuInfo.currentScrollX + danmuInfo.text_width + bgPaddingRight,
                    danmuInfo.currentScrollY + bottomPadding);
            canvas.drawRoundRect(textRect, getRadius(danmuInfo), getRadius(danmuInfo), paint1);

            textPaint.setShadowLayer(DEFAULT_SHADOW_RADIUS, 0, 0, Color.parseColor("#EE000000"));
            canvas.drawText(danmuInfo.content, danmuInfo.currentScrollX, danmuInfo.currentScrollY, textPaint);

        } else {
            // The plain-item rectangle is exactly the text width and runs from the top padding
            // above the text to bottomPadding below the baseline.
            textRect = new RectF(danmuInfo.currentScrollX,
                    danmuInfo.currentScrollY - getTextSize() - paddingY,
                    danmuInfo.currentScrollX + danmuInfo.text_width,
                    danmuInfo.currentScrollY + bottomPadding);
            textPaint.setShadowLayer(DEFAULT_SHADOW_RADIUS, 0, 0, Color.parseColor("#EE000000"));
            canvas.drawText(danmuInfo.content, danmuInfo.currentScrollX, danmuInfo.currentScrollY, textPaint);
        }
        rectMap.put(danmuInfo,textRect);

        // 滚动
        if (danmuInfo.speed == 0) { // 仅触发一次
            // A screen width below 700 picks the low pair; for example, a six-character text on a
            // wide screen gets 4 px per frame and a three-character one gets 5.
            if (SettingManager.getInstance().getScreenWidth() < 700) {
                if (danmuInfo.content.length() > 5) {
                    danmuInfo.speed = DEFAULT_SPEED_LOW_FAST;
                } else {
                    danmuInfo.speed = DEFAULT_SPEED_LOW;
                }
            } else {
                if (danmuInfo.content.length() > 5) {
                    danmuInfo.speed = DEFAULT_SPEED_HIGH_FAST;
                } else {
                    danmuInfo.speed = DEFAULT_SPEED_HIGH;
                }
            }
        }
        // Under HOLD, items stay drawn in place; run() keeps invalidating, so they remain frozen
        // until the state changes.
        if (state != DanmuState.HOLD) {
            danmuInfo.currentScrollX -= danmuInfo.speed;
        }
    }

    private int getTextSize() {
        return textSize;
    }

    /**
     * Maps color_type values 1 to 5 to fixed colours; any other value, including 0, falls back to
     * white. Hot items replace this colour with white before drawing their text.
     */
    private int getTextColor(DanmuInfo danmuInfo) {
        if (danmuInfo.color_type == 3) {
            return Color.parseColor("#FD9568");
        } else if (danmuInfo.color_type == 5) {
            return Color.parseColor("#FF6BBC");
        } else if (danmuInfo.color_type == 2) {
            return Color.parseColor("#FFE660");
        } else if (danmuInfo.color_type == 4) {
            return Color.parseColor("#66FFCF");
        } else if (danmuInfo.color_type == 1) {
            return Color.parseColor("#44BFFF");
        } else {
            return Color.parseColor("#FFFFFF");
        }
    }

    /**
     * Returns bgRadius for every item, so all own-item backgrounds share one corner radius.
     */
    private int getRadius(DanmuInfo danmuInfo) {
        return bgRadius;
    }

    /**
     * Clears the items and resets nextIndex, then removes pending run() posts so the frame loop
     * ends; resetting initialized makes the next draw recompute the tracks and reseed them from
     * the new list.
     */
    public synchronized void stop() {
        state = DanmuState.STOP;
        initialized = false;
        danmuList.clear();
        showingList.clear();
        rectMap.clear();
        nextIndex = 0;
        invalidate();
        removeCallbacks(this);
    }

    /**
     * Called from draw() while the view lock is already held, so this inner lock simply re-enters.
     */
    private void initTracks() {
        synchronized (this) {
            float ratio = getHeight() / (float) getWidth();
            // Ratio of height to width: 1080 x 1920 gives 1.78 and five tracks, 1080 x 1200 gives
            // 1.11 and three, and a landscape view gives two.
            if (ratio > 1.3) {
                trackCount = TRAJECTORY_COUNT_5;
            } else if (ratio > 1) {
                trackCount = TRAJECTORY_COUNT_3;
            } else {
                trackCount = TRAJECTORY_COUNT_2;
            }
            // One slot beyond trackCount, for pollDanmu's extra slot.
            trajectoryCounts = new int[trackCount + 1];
            track0Y = DensityUtils.dp2px(40.0F);
            track1Y = track0Y + trackSpacing;
            track2Y = track1Y + trackSpacing;
            track3Y = track2Y + trackSpacing;
            track4Y = track3Y + trackSpacing;
            track5Y = track4Y + trackSpacing;

            leftBoundary = (int) (getWidth() * (TRAJECTORY_X_POS_RATION / 100D));
            // Seeds item i into track i, so at most trackCount items start together, and fewer
            // when the list is shorter. Each starts off the right edge at a random x between the
            // width and 1.5 times the width.
            while (showingList.size() < trackCount && nextIndex < danmuList.size()) {
                DanmuInfo info = danmuList.get(nextIndex);
                info.trajectoryNum = nextIndex;
                info.currentScrollX = getWidth() + (int) (Math.random() * (getWidth() / 2));
                info.isShowing = true;
                showingList.add(info);
                trajectoryCounts[nextIndex]++;
                switch (nextIndex) {
                    case 0:
                        info.currentScrollY = track0Y;
                        break;
                    case 1:
                        info.currentScrollY = track1Y;
                        break;
                    case 2:
                        info.currentScrollY = track2Y;
                        break;
                    case 3:
                        info.currentScrollY = track3Y;
                        break;
                    case 4:
                        info.currentScrollY = track4Y;
                        break;
                }
                nextIndex += 1;
            }
            initialized = true;
        }
    }

    /**
     * Returns null when the track already holds more than one item, when the extra last slot is
     * asked for and the list has more than one entry, or when every entry is showing. The scan
     * starts at nextIndex and wraps to the start of the list.
     */
    private DanmuInfo pollDanmu(int trajectoryNum, boolean isFromAll) {
        // Wraps first so the isFromAll path, which skips the scan, still reads a valid index.
        if (nextIndex >= danmuList.size()) {
            nextIndex = 0;
        }
        if (!isFromAll) {
            // A count above one means the track already holds an item and its follower.
            if (trajectoryCounts[trajectoryNum] > 1) {
                return null;
            }
            // The extra slot is refilled only when the list has exactly one entry, and that entry
            // is then moved to track 0 below.
            if (trajectoryNum == trajectoryCounts.length - 1 && danmuList.size() != 1) {
                return null;
            }
            DanmuInfo info = null;
            int scanned = 0;
            // Scans at most one full lap from nextIndex. For example, with four items, nextIndex 3
            // and items 3 and 0 showing, it stops at index 1 and leaves nextIndex on it.
            while (scanned < danmuList.size()) {
                if (nextIndex >= danmuList.size()) {
                    nextIndex = 0;
                }
                if (!danmuList.get(nextIndex).isShowing) {
                    info = danmuList.get(nextIndex);
                    break;
                } else {
                    nextIndex += 1;
                    scanned += 1;
                }
            }

            if (info == null) {
                return null;
            }
        }

        // Here nextIndex points at the scanned item, or, with isFromAll, at whatever item comes
        // next, whether showing or not.
        DanmuInfo danmuInfo = danmuList.get(nextIndex);
        if (trajectoryNum == trajectoryCounts.length - 1 && !isFromAll) {
            danmuInfo.trajectoryNum = 0;
        } else {
            danmuInfo.trajectoryNum = trajectoryNum;
        }

        danmuInfo.currentScrollX = getWidth() + (int) (Math.random() * (getWidth() / 2));
        // Counted on the track the item will occupy; draw() decrements this count when the item
        // leaves.
        trajectoryCounts[danmuInfo.trajectoryNum]++;
        switch (danmuInfo.trajectoryNum) {
            case 0:
                danmuInfo.currentScrollY = track0Y;
                break;
            case 1:
                danmuInfo.currentScrollY = track1Y;
                break;
            case 2:
                danmuInfo.currentScrollY = track2Y;
                break;
            case 3:
                danmuInfo.currentScrollY = track3Y;
                break;
            case 4:
                danmuInfo.currentScrollY = track4Y;
                break;
            case 5:
                danmuInfo.currentScrollY = track5Y;
                break;
        }
        // Advances past the chosen item so the next poll starts after it.
        nextIndex += 1;
        return danmuInfo;
    }

    @Override
    public void run() {
        // Any of these conditions ends the loop through stop(), which also clears the lists.
        if (!SystemUtils.canRunDanmu() || state == DanmuState.STOP || danmuList.size() == 0) {
            stop();
            return;
        }
        // PAUSE returns without reposting, so frames stop until run() is posted again.
        if (state == DanmuState.PAUSE) {
            return;
        }
        // Redraws now and schedules the next frame about 10 ms later, which is why speeds are
        // counted in pixels per frame.
        invalidate();
        postDelayed(this, 10);
    }

    /**
     * Returns the first rectMap entry whose widened area contains the point; HashMap order decides
     * which of several overlapping items wins.
     */
    private DanmuInfo findDanmuAt(float x, float y) {
        for (Map.Entry<DanmuInfo, RectF> entry : rectMap.entrySet()) {
            DanmuInfo danmuInfo = entry.getKey();
            RectF danmuRectF = entry.getValue();
            if (danmuInfo.isHot()) {
                if (danmuRectF.left - hotBgWidth <= x && danmuRectF.right + hotBgWidth >= x
                        && danmuRectF.top <= y && danmuRectF.bottom >= y) {
                    return danmuInfo;
                }
            } else if (LoginManager.INSTANCE.isLogin() && NumberFormatUtils.longToString(Long.valueOf(danmuInfo.host_qq)).
                    equals(LoginManager.INSTANCE.getUin())) {
                // Own-item rectangles already include padding, and this check adds bgPaddingX and
                // bgPaddingRight again, so touches slightly outside the drawn background still
                // count.
                if (danmuRectF.left - bgPaddingX <= x && danmuRectF.right + bgPaddingRight >= x
                        && danmuRectF.top <= y && danmuRectF.bottom >= y) {
                    return danmuInfo;
                }
            } else if (danmuRectF.left <= x && danmuRectF.right >= x
                    && danmuRectF.top <= y && danmuRectF.bottom >= y) {
                return danmuInfo;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN returns true only over an item, so the view claims the gesture and receives the
        // matching UP; elsewhere it returns false and the touch passes on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return findDanmuAt(event.getX(), event.getY()) != null;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit test is repeated at the UP position; because items keep scrolling, a slow
            // tap can miss and fall through to super.
            DanmuInfo danmuInfo = findDanmuAt(event.getX(), event.getY());
            if (danmuInfo != null) {
                if (clickListener != null) {
                    clickListener.onDanmuClick(danmuInfo, event.getRawY());
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Optional; when null, a hit still consumes the UP without notifying anyone.
     */
    private DanmuClickListener clickListener;

    public void setDanmuClickListener(DanmuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * rawY is the screen Y of the release, not a coordinate local to the view.
     */
    public interface DanmuClickListener {
        void onDanmuClick(DanmuInfo danmuInfo, float rawY);
    }
}
