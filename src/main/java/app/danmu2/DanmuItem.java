/*
 * Holds one danmaku item's style, content and runtime placement. The public fields carry padding,
 * margins, text and bitmaps, which DanmuItemFactory.fillItem fills in. The private fields (x, y,
 * width, height, speed, track index) are set by DanmuManager during layout. contains() hit-tests
 * the rectangle that starts at (x, y) and spans width and height. setAlive(false) drops the avatar
 * and background references.
 */
package app.danmu2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * 保存当前的弹幕信息
 */
public class DanmuItem implements HitTester{
    public int id; // Id
    public float textSize; // 文字大小
    public int textColor; // 文本颜色
    public int paddingLeft; // 左侧内边距
    public int paddingTop; // 上边距
    public int paddingBottom; // 下边距
    public int marginLeft; // 左侧的间距
    public int marginRight; // 右侧的间距
    public int textPadding; // 文本边距
    public CharSequence text; // 文本内容
    public Drawable background; // 背景信息
    public Bitmap avatar; // 头像信息
    public int avatarWidth; // 头像宽
    public int avatarHeight; // 头像高
    public Bitmap arrow; // 头像边的箭头
    public int arrowMarginLeft; // 箭头左侧边距
    public int arrowMarginRight; // 箭头右侧边距
    public int arrowPadding; // 箭头边距
    public int iconPadding; // 头像和文字的间距

    // 是否置顶
    private boolean pinned;
    /**
     * This index selects the manager's track. It is also the key into the manager's per-channel
     * map and the channel sent with a removal message.
     */
    private int trackIndex; // 当前轨道，
    // 自身的数据，如速度
    // 专有属性
    private float x; // x坐标
    private float y; // y坐标
    /**
     * Layout computes x as this value plus an offset. If the factory never randomized it, it stays
     * at -1, so an item placed with offset 0 gets x = -1.
     */
    private float startOffset; // 起始偏移量
    /**
     * Copied from the track when the item is laid out.
     */
    private float speed;
    private int textWidth;
    /**
     * Written during layout. contains() adds width and height to x and y to get the far edges of
     * the hit rectangle.
     */
    private int width;
    private int height;
    private boolean laidOut; // 是否已布局
    private DanMuItemCallback tag; // 点击相应事件
    private boolean isVisible; // 是否可见

    public void setY(float y) {
        this.y = y;
    }

    public void setTextWidth(int textWidth) {
        this.textWidth = textWidth;
    }

    public void setWidth(int width) {
        this.width = width;
    }


    /**
     * Set to true when the item is the first on its track, so adjustPosition uses only the start
     * offset. adjustPosition then sets it back to false.
     */
    private boolean positionAdjusted; // 是否已经调整了位置
    private boolean alive; // 是否存活

    /**
     * The -1 values for x, y and start offset mean the item has not been placed yet. A new item
     * starts visible and alive but not laid out.
     */
    public DanmuItem() {
        startOffset = -1;
        x = -1;
        y = -1;
        positionAdjusted = false;
        isVisible = true;
        alive = true;
    }

    @Override
    public boolean contains(float x, float y) {
        if(x >= getX() && x <= (getX() + getWidth())
                && y >= getY() && y <= (getY() + getHeight())){
            return true;
        }
        return false;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public boolean isPinned() {
        return pinned;
    }

    public int getHeight() {
        return height;
    }

    public DanMuItemCallback getTag() {
        return tag;
    }

    public float getSpeed() {
        return speed;
    }

    public float getStartOffset() {
        return startOffset;
    }

    public int getTextWidth() {
        return textWidth;
    }

    public int getWidth() {
        return width;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    // 判断是否有效
    public boolean isAlive() {
        return alive;
    }

    // 判断当前是否已经调整过
    public boolean isPositionAdjusted() {
        return positionAdjusted;
    }

    // 判断是否布局完成
    public boolean isLaidOut() {
        return laidOut;
    }

    public boolean isVisible() {
        return isVisible;
    }

    // 回收资源
    public void recycle(){
        // Only the bitmap and drawable references are dropped. Text and sizes stay, so contains()
        // still works on a recycled item.
        this.avatar = null;
        this.background = null;
    }

    public void setTrackIndex(int index) {
        this.trackIndex = index;
    }


    public void setAlive(boolean alive) {
        // 失活就进行回收
        if(!alive){
            recycle();
        }
        this.alive = alive;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPositionAdjusted(boolean positionAdjusted) {
        this.positionAdjusted = positionAdjusted;
    }

    public void setLaidOut(boolean laidOut) {
        this.laidOut = laidOut;
    }

    public void setTag(DanMuItemCallback tag) {
        this.tag = tag;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStartOffset(float startOffset) {
        this.startOffset = startOffset;
    }

    public void setX(float x) {
        this.x = x;
    }

}
