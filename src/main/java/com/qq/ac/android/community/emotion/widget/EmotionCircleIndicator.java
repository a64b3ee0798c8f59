/*
 * Draws a horizontal row of page dots for a ViewPager, centred in the view: the current page as an
 * orange rounded bar and the others as outlined white dots. It registers itself as the pager's
 * page-change listener, forwards scroll events to an optional PageChangeListener, and restarts
 * auto-scrolling on an AutoScrollViewPager when scrolling stops. Calls must run in order:
 * setViewPager stores pageCount and selects page 0, then setSelectedPos copies pageCount into
 * dotCount, and only after that do dots appear. contentWidth is recomputed only in onPageSelected.
 */
package com.qq.ac.android.community.emotion.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.qq.ac.android.R;
import com.qq.ac.android.view.AutoScrollViewPager;

@Deprecated
public class EmotionCircleIndicator extends View implements
        ViewPager.OnPageChangeListener {

    public interface PageChangeListener {

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }

    /**
     * Drawing
     */
    // 半径
    public int radius;

    // 两个点之间的间距
    public int spacing;

    // 内容宽度
    public int contentWidth;

    // 当前所在页
    public int selectedPos;

    // 实际总页数
    public int pageCount;

    // 绘制的圆点数
    public int dotCount;

    // 控件宽度
    public int width;

    // viewpager换页监听监听
    public PageChangeListener listener;

    // viewpager的引用
    public ViewPager viewPager;

    public void refresh(String tag)
    {
        invalidate();
    }

    /**
     * This constructor leaves radius and spacing at 0.
     */
    public EmotionCircleIndicator(Context context) {
        super(context, null);
    }

    public EmotionCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = dpToPx(getContext(),3f);//圆点半径
        spacing = dpToPx(getContext(),6f);//圆点间距

        refresh("");

    }

    /**
    * Method Description:dp转换成px
    *
    * @param dp
    * @return
    */
    public static int dpToPx(Context context,float dp) {
        // Adding 0.5 before the int cast rounds positive values: 3dp at density 2.75 gives 8.25 +
        // 0.5 = 8.75, which casts to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public final int measureDimension(int measureSpec, int defaultSize) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
        case MeasureSpec.AT_MOST:
            // AT_MOST clamps the default to the parent's limit; UNSPECIFIED keeps the default.
            result = Math.min(defaultSize, specSize);
            break;
        case MeasureSpec.EXACTLY:
            result = specSize;
            break;
        case MeasureSpec.UNSPECIFIED:
            break;
        }
        return result;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();

        //------------------------- 求出第一个点的x坐标-----------------------------------
        int x = ((width - contentWidth)) / 2 + radius; // 居中后的第一个点的x坐标

        // y = radius is the vertical centre only when the height is 2*radius, the default measured
        // height.
        int y = radius; // 中心点y坐标，既控件高度/2即半径
        int dx = 0; // 用于设置中心点x坐标

        //------------------------- 开始绘图,从第一个点到最后一个圆点-----------------------------------

        paint.setStyle(Paint.Style.FILL); // Paint设置为填充风格
        paint.setAntiAlias(true); // 设置抗锯齿

        // With dotCount 0 the loop does not run, so the modulo below never divides by zero.
        for (int i = 0; i < dotCount; i++) {

            if (selectedPos % dotCount == i)
            {// 绘制当前位置

                paint.setStyle(Paint.Style.FILL); // Paint设置为填充风格
                paint.setColor(getResources().getColor(R.color.new_orange));

                // 当前页绘制为圆角矩形
                int left = x - radius / 2;
                int top = y - radius;
                // The bar runs from half a radius left of the dot centre to 2*spacing right of it,
                // is 2*radius tall and has 12 px corners; radius 8 and spacing 16 span x-4 to
                // x+32.
                int right = x + spacing * 2;
                int bottom = y + radius;
                RectF r = new RectF(left, top, right, bottom);

                int rx = 12 ;
                int ry = 12 ;
                canvas.drawRoundRect(r, rx, ry, paint);
                // The step after the bar is radius + 3*spacing, against 2*radius + spacing after a
                // plain dot, which leaves one spacing between the bar's right end and the next
                // dot's left edge.
                dx = radius + spacing * 3;

            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(getResources().getColor(R.color.white));
                canvas.drawCircle(x, y, radius - 1, paint); //小圆圈内部

                paint.setColor(getResources().getColor(R.color.black_3));
                paint.setStyle(Paint.Style.STROKE); // Paint设置为描边风格
                canvas.drawCircle(x, y, radius, paint);  //小圆圈边界


                dx = radius * 2 + spacing;
            }

            // 移动到下一点的x坐标
            x = x + dx;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // width is kept in a field because onDraw centres the dots with it.
        width = measureDimension(widthMeasureSpec, contentWidth);
        int height = measureDimension(heightMeasureSpec, radius * 2);

        setMeasuredDimension(width, height);
    }

    @Override
    public void onPageScrollStateChanged(int state) { // viewpager滚动状态改变时

        if(listener != null){
            listener.onPageScrollStateChanged(state);
            postInvalidate();
        }

        if (state == ViewPager.SCROLL_STATE_IDLE) { // 滚动空闲的时候
        	
            // Auto-scrolling restarts only when the pager is an AutoScrollViewPager; other pagers
            // are left alone.
            if (viewPager != null && viewPager instanceof AutoScrollViewPager) {
                ((AutoScrollViewPager) viewPager).startAutoScroll();
            }
            
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        if(listener != null){
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            postInvalidate();
        }
    }

    @Override
    public void onPageSelected(int position) { // 新的页面被选中时

        selectedPos = position;
        // With dotCount 5, spacing 6 and radius 3, the content width is 6*7 + 6*6 = 78 px. It uses
        // the current dotCount, which is 0 until setSelectedPos runs.
        contentWidth = spacing * (dotCount + 2) + radius * 2 * (dotCount + 1);

        postInvalidate();
    }

    public void setOnPageChangeListener(PageChangeListener listener) { // 设置页面切换监听
        this.listener = listener;
    }

    // 实际页
    public void setSelectedPos(int pos)
    {
        selectedPos = pos;
        // dotCount is set only here, from pageCount.
        dotCount = pageCount;

        invalidate();
    }

    public void setViewPager(ViewPager target,int numHorizontalScroll,int numCircleIndicatorSwitch,int numPageSwitch,int viewPagerMaxCount,int numEmotion,int indicatorSelectedColor) { // 设置AutoScrollViewPager
        this.viewPager = target;
        // The single-listener setter replaces any listener previously set this way on the pager.
        target.setOnPageChangeListener(EmotionCircleIndicator.this);

        pageCount = numCircleIndicatorSwitch;

        onPageSelected(0); // 选中第一页

    }
}
