/*
 * Keeps the list of queued and live danmaku items, assigns each item to a horizontal track the
 * first time it is drawn, and paints every item through DanMuPainter on each frame. prepareTracks
 * must run with a canvas before anything is placed, because layoutItem does nothing while no
 * tracks exist. Items that are no longer alive are removed from the draw list inside drawItems. A
 * main-looper handler then removes them from the per-track lists and calls the listener's onStop.
 * start() launches the tick thread once, and that thread repeatedly calls the listener's onStart.
 */
package app.danmu2;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

/**
 * 弹幕处理器，通过DanMuPainter将列表中的弹幕绘画到画板上
 */
public class DanmuManager {
    /**
     * Used for random track choice and for the random gap between items on a track.
     */
    private Random random = new Random();
    /**
     * The cursor for round-robin track choice. It wraps back to 0 when it reaches the track count.
     */
    private int nextTrackIndex = 0;

    // 弹幕的轨道配置信息
    private ArrayList<DanmuTrack> tracks;

    // 使用Map的结构，将数据按照指定的channel分组，相同channel的数据解析时，需要考虑宽度
    private HashMap<Integer, ArrayList<DanmuItem>> itemsByChannel;

    // 需要展示的内容
    private ArrayList<DanmuItem> items;

    // 弹幕的配置
    private DanmuConfig config;

    // handler用于配合控制器进行移除功能
    private DanmuHandler handler;

    // 渲染器
    private DanMuPainter painter;

    // 配置监听
    private DanMuListener listener;

    // 支持绘画线程
    private TickThread ticker;

    // 是否已经启动
    private boolean started = false;


    /**
     * Holds the manager through a weak reference so queued messages do not keep it alive. Once the
     * manager is collected, both cases do nothing.
     */
    static class DanmuHandler extends Handler {
        private WeakReference<DanmuManager> manager;

        public DanmuHandler(Looper looper, DanmuManager manager) {
            super(looper);
            this.manager = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // drawItems posts this message with a 10 ms delay. It ends in the listener's
                // onStop.
                case 2000: // 通知监听器
                    if (manager != null && manager.get() != null) {
                        manager.get().onTick();
                    }
                    break;
                // The bundle carries the item's track index under "channel" and its id under "id".
                case 3000: // 从轨道中移除弹幕
                    if (manager != null && manager.get() != null) {
                        manager.get().removeItem(msg.getData());
                    }
                    break;
            }
        }
    }

    public DanmuManager(Context context, DanMuListener listener) {
        painter = new DanMuPainter(context);
        // Because the handler is bound to the main looper, removeItem and onTick run on the main
        // thread no matter which thread calls drawItems.
        handler = new DanmuHandler(Looper.getMainLooper(), this);
        items = new ArrayList<>();
        itemsByChannel = new HashMap<>();
        this.listener = listener;
        // The tick thread gets the same listener but holds it weakly. It does not run until
        // start() is called.
        this.ticker = new TickThread(this.listener);
    }

    // 初始化轨道
    private void initTracks(int width) {
        // These defaults apply only when there is no config or its line count is 0 or less. In
        // that case all the spacing values stay 0.
        int lineCount = 3; // 默认值
        int topMargin = 0; // 默认值
        int lineSpacing = 0; // 默认值
        int horizontalGap = 0; // 默认值

        if (config != null && config.getLineCount() > 0) {
            lineCount = config.getLineCount();
            topMargin = config.getTopMargin();
            lineSpacing = config.getLineSpacing();
            horizontalGap = config.getHorizontalGap();
        }

        if (tracks == null) {
            tracks = new ArrayList<>(lineCount);
        }
        for (int i = 0; i < lineCount; i++) {
            DanmuTrack track = new DanmuTrack();
            track.width = width;
            // offsetX becomes the y of the track's items. Track i sits at topMargin + i ×
            // (lineSpacing + horizontalGap). For example, with 20, 5 and 30 px, tracks 0, 1 and 2
            // get 20, 55 and 90.
            if (i == 0) {
                track.offsetX = topMargin + i * horizontalGap;
            } else {
                track.offsetX = topMargin + i * lineSpacing + i * horizontalGap;
            }

            tracks.add(i, track);
        }
    }

    private void layoutItem(DanmuItem item) {
        // The laidOut guard means each item is laid out at most once. Until prepareTracks has run,
        // items are skipped.
        if (item.isLaidOut() || tracks == null || tracks.isEmpty()) {
            return;
        }

        // 同一个channel上的数据，不能靠的太近
        int trackIndex = 0;
        if (itemsByChannel.size() <= tracks.size()) {
            // Rotation spreads consecutive items across tracks. With three tracks, items go to 0,
            // 1, 2, 0, and so on.
            trackIndex = nextTrackRoundRobin(tracks);
        } else {
            trackIndex = randomTrack(tracks);
        }
        item.setTrackIndex(trackIndex); // 选择一个轨道

        ArrayList<DanmuItem> itemList = itemsByChannel.get(trackIndex); // 轨道上存在的元素
        // The first item on a track gets positionAdjusted set to true, so adjustPosition places it
        // at its start offset alone.
        if (itemList == null) {
            itemList = new ArrayList<>();
            // 第一次添加轨道，不需要调整位置
            item.setPositionAdjusted(true);
        }
        // The new item is added before adjustPosition runs, so it is included in its own track's
        // comparison list.
        itemList.add(item); // 添加到轨道中
        itemsByChannel.put(trackIndex, itemList);

        DanmuTrack track = tracks.get(item.getTrackIndex()); // 轨道的定义

        item.setSpeed(track.speed); // 速度
        CharSequence mText = item.text;
        // if text is not empty build static layout
        if (!TextUtils.isEmpty(mText)) {
            // The shared paint must hold this item's text size before measuring, because both
            // getDesiredWidth and the layout read it.
            DanMuPainter.getPaint().setTextSize(item.textSize);
            // The layout width is the desired width rounded up, so the text fits on one line.
            StaticLayout staticLayout = new StaticLayout(mText, DanMuPainter.getPaint(),
                    (int) Math.ceil(StaticLayout.getDesiredWidth(mText, DanMuPainter.getPaint())),
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true);

            // x is still -1 for a new item at this point. For example, -1 + 10 padding + 100 text
            // + 10 + 4 arrow + 0 + 10 margin + 5 icon gap + 25 avatar gives a width of 163.
            float width = item.getX() + item.paddingLeft + staticLayout.getWidth() + item.arrowMarginLeft
                    + item.arrowPadding + item.textPadding +
                    item.marginRight + item.iconPadding + item.avatarWidth;
            // set text width  获取文本的宽度
            item.setTextWidth(staticLayout.getWidth());
            item.setWidth((int) width);

            // For example, 5 + 16 + 5 gives 26. A taller avatar replaces this value. Because y is
            // still -1, the stored height is one less, 25 here.
            float height = item.paddingTop + staticLayout.getHeight() + item.paddingBottom;
            if (item.avatar != null) {
                if (item.avatarHeight > height) {
                    height = item.avatarHeight;
                    item.setHeight((int) (item.getY() + height));
                } else {
                    item.setHeight((int) (item.getY() + height));
                }
            } else {
                item.setHeight((int) (item.getY() + height));
            }
        }

        // adjust item position
        float availableOffset = track.width; // initial offset
        // Passing the track width means a later item starts at least one track width plus its
        // start offset from the left edge. It starts further right if existing items reach beyond
        // that point.
        adjustPosition(item, availableOffset);
        item.setLaidOut(true);
        // y is taken from the track offset only here. Later frames skip this method, so a track
        // change would not move items already placed.
        item.setY(track.offsetX);
        item.setAlive(true);
    }

    /**
     * 轨道切换，保证每一个轨道都有
     */
    private int nextTrackRoundRobin(ArrayList<DanmuTrack> tracks) {
        if (nextTrackIndex >= tracks.size()) {
            nextTrackIndex = 0;
        }
        // Returns the current index, then advances it. With three tracks this gives 0, 1, 2, 0.
        return nextTrackIndex++;
    }

    /**
     * 随机选择一个轨道
     */
    private int randomTrack(ArrayList<DanmuTrack> tracks) {
        return random.nextInt(tracks.size());
    }


    /**
     * based on the items already on the track calculate the X start position of the item
     */
    private void adjustPosition(DanmuItem item, float initialOffset) {
        // Example: an existing item at x 400 with width 163 and a random gap of 12 reaches 575.
        // With a track width of 1080, the position stays 1080, so x = startOffset + 1080.
        float availablePosition = initialOffset;
        float offset = 0;

        // compare with items list after filtering the above item by track channel
        ArrayList<DanmuItem> filteredItems = itemsByChannel.get(item.getTrackIndex());
        if (filteredItems != null) {

            if (item.isPositionAdjusted()) {
                // the first item on the track only uses its start offset
                item.setPositionAdjusted(false);
            } else {
                for (DanmuItem filteredItem : filteredItems) {
                    // The list already belongs to this track, so every entry passes this check,
                    // including the new item, whose x is still -1.
                    if (filteredItem.getTrackIndex() == item.getTrackIndex()) {
                        // check the distance between the filteredItems
                        int margin = random.nextInt(30);
                        float availablePositionTemp = filteredItem.getX() + filteredItem.getWidth() + margin;

                        // start behind the farthest item on the track
                        if (availablePositionTemp > availablePosition) {
                            availablePosition = availablePositionTemp;
                        }
                    }
                }
                offset = availablePosition;
            }
        }
        item.setX(item.getStartOffset() + offset);
    }

    /**
     * 统一添加
     */
    public synchronized void addItem(DanmuItem item) {
        // Only queues the item. It is placed on the next drawItems call after the tracks exist.
        // This method shares the same lock as drawItems, so adding during iteration cannot break
        // the iterator.
        this.items.add(item);
    }


    /**
     * 绘制的主要方法
     */
    public synchronized void drawItems(Canvas canvas) {
        if (items == null || items.isEmpty()) {
            return;
        }

        Iterator<DanmuItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            DanmuItem item = iterator.next();

            layoutItem(item); // 布局指定的内容

            if (!item.isAlive()) { // 如果内容不可见了，则自动移除
                // A dead item leaves the draw list immediately. Its per-track entry is removed
                // later on the main thread.
                iterator.remove();
                // Each removal posts its own message. Removing three items in one frame calls
                // onStop three times.
                handler.sendEmptyMessageDelayed(2000, 10);
                Message message = new Message();
                message.what = 3000;
                Bundle bundle = new Bundle();
                bundle.putInt("channel", item.getTrackIndex());
                bundle.putInt("id", item.id);
                message.setData(bundle);
                handler.sendMessage(message);
                continue;
            }

            // 绘制
            DanmuTrack track = tracks.get(item.getTrackIndex());
            painter.draw(canvas, item, track);
        }
    }

    public void pauseTicker() {
        ticker.pause();
    }

    public void resumeTicker() {
        ticker.resumeThread();
    }

    /**
     * 开始阶段初始化轨道
     */
    public void prepareTracks(Canvas canvas) {
        if (tracks == null) {
            // Every track takes the canvas width as its own width. This runs only while tracks is
            // null, so a later size change does not rebuild the tracks.
            initTracks(canvas.getWidth());
        }
    }

    /**
     * 逐帧绘制
     */
    public void onDraw(Canvas canvas) {
        drawItems(canvas);
    }

    // 启动
    public void start() {
        if (started) {
            // A second call returns here. This matters because Thread.start may be called only
            // once.
            return;
        }

        started = true;
        this.ticker.start();
    }

    /**
     * Stops the ticker and empties the item and track lists. itemsByChannel is left unchanged.
     */
    public void release() {
        this.ticker.stopThread();
        if (items != null) {
            items.clear();
        }
        if (tracks != null) {
            tracks.clear();
        }
    }

    public void removeItem(Bundle bundle) {
        int channel = bundle.getInt("channel", -1);
        int id = bundle.getInt("id", -1);
        // Returns without changes if either key is missing, because -1 is the default.
        if (channel == -1 || id == -1) {
            return;
        }
        ArrayList<DanmuItem> itemList = itemsByChannel.get(channel);
        if (itemList == null) {
            return;
        }
        for (DanmuItem item : itemList) {
            if (item.id == id) {
                itemList.remove(item);
                // Stopping at the first match is what makes removing inside the for-each loop
                // work. Continuing would throw ConcurrentModificationException.
                break;
            }
        }
    }

    public void onTick() {
        // Forwards to the listener's onStop. It runs on the main thread through the handler.
        listener.onStop();
    }

    public void setConfig(DanmuManager.DanmuConfig config) {
        this.config = config;
    }

    /**
     * Holds the track layout settings. The bottom margin is accepted for chaining but is not
     * stored.
     */
    public static class DanmuConfig {
        // 弹幕的行数
        private int lineCount;

        private int topMargin;

        private int lineSpacing;

        private int horizontalGap;

        public DanmuConfig() {
        }

        public int getLineCount() {
            return lineCount;
        }

        public int getHorizontalGap() {
            return horizontalGap;
        }

        public int getLineSpacing() {
            return lineSpacing;
        }

        public int getTopMargin() {
            return topMargin;
        }

        public DanmuConfig setLineCount(int lineCount) {
            this.lineCount = lineCount;
            return this;
        }

        public void setHorizontalGap(int horizontalGap) {
            this.horizontalGap = horizontalGap;
        }

        public void setLineSpacing(int lineSpacing) {
            this.lineSpacing = lineSpacing;
        }

        public DanmuConfig setTopMargin(int topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        public DanmuConfig setBottomMargin(int bottomMargin) {
            return this;
        }
    }
}
