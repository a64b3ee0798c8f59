/*
 * Reports keyboard show and hide by checking the visible window frame of a content view on each
 * global layout. Both constructors attach to the view and post a read of its height as fullHeight;
 * later small shrinks refine that value, and layout passes are ignored until the read runs. The
 * first valid frame height becomes lastHeight. A later change larger than a threshold fires the
 * listener with fullHeight minus the new frame height.
 */
package com.qq.ac.android.library.util.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.utils.LogUtil;

/**
 * 监听键盘的变化
 */
@Deprecated
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public int fullHeight = 0;
    public int lastHeight;

    public View contentView;
    public KeyBoardListener keyBoardListener;

    public KeyboardChangeListener(Activity contextObj) {
        // A null activity leaves contentView null and registers nothing; the register and
        // unregister methods check for that.
        if (contextObj == null) {
            LogUtil.warn("ListenerHandler", "contextObj is null");
            return;
        }
        contentView = findContentView(contextObj);


        if (contentView != null) {
            // 1、注册多层view树的监听器
            registerGlobalLayout();
            // 2、获取键盘不显示时的contentView高度
            postInitHeight();
        }
    }

    public KeyboardChangeListener(View contentView) {
        if (null == contentView) {
            return;
        }

        this.contentView = contentView;

        // 1、注册多层view树的监听器
        registerGlobalLayout();
        // 2、获取键盘不显示时的contentView高度
        postInitHeight();
    }

    public final View findContentView(Activity contextObj) {
        return contextObj.findViewById(android.R.id.content);
    }

    public final void registerGlobalLayout() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * 注册view树监听器
     */
    public void registerLayoutListener() {
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    /**
     * 移除view树监听器
     */
    public void unregisterLayoutListener() {
        if (contentView != null) {
            // removeOnGlobalLayoutListener exists only from API 16, so older versions use the
            // deprecated name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }

    /**
     * 设置键盘的显示隐藏监听
     * @param keyBoardListener hide、show
     */
    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    /**
     * 获取初始contentView的高度
     * 通过View.post()的方式获取contentView的height
     */
    public final void postInitHeight() {
        // Posting defers the read so the height is taken after the view has been laid out rather
        // than in the constructor.
        contentView.post(() -> initHeight());
    }

    /**
     * 初始化contentView高度
     */
    private void initHeight() {
        fullHeight = contentView.getHeight();

        // 监听contentView的layout变化
        contentView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            adjustHeightOnLayout(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        });
    }

    private void adjustHeightOnLayout(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 高度变化不大
        if(fullHeight > contentView.getHeight() && fullHeight - contentView.getHeight() < 200) {
            fullHeight = contentView.getHeight();
        }
    }

    @Override
    public void onGlobalLayout() {
        // 尚未获取初始高度
        if(fullHeight==0){
            return;
        }

        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        int currHeight = rect.height();
        if (currHeight == 0) {
            LogUtil.warn("ListenerHandler", "currHeight is 0");
            return;
        }

        // The first measured frame only sets the baseline, so no callback fires for it.
        if (lastHeight == 0) {
            lastHeight = currHeight;
            return;
        }

        if (lastHeight == currHeight) {
            return;
        }

        // 获取屏幕高度
        int screenHeight = DeviceManager.getInstance().getScreenHeight();
        // E.g. a screen height of 1920 uses 300 and 800 or less uses 100. Smaller changes leave
        // lastHeight untouched, so they build up against the old baseline.
        int keyboardHeightThreshold = 100; // 键盘高度预设
        if (screenHeight > 800) {
            keyboardHeightThreshold = 300;
        }

        // E.g. lastHeight 1800 and frame 1100: 700 exceeds 300, so show fires with fullHeight
        // minus 1100. lastHeight is updated first, so the hide test below cannot also fire in the
        // same pass.
        if (lastHeight - currHeight > keyboardHeightThreshold) { 
            // 键盘弹起操作
            lastHeight = currHeight;
            LogUtil.info("ListenerHandler", "onGlobalLayout show currentHeight = " + currHeight);
            if (keyBoardListener != null) {
                keyBoardListener.onKeyboardChange(true, fullHeight - currHeight);
            }
        } 

        if (currHeight - lastHeight > keyboardHeightThreshold) {
            // 键盘收起操作
            lastHeight = currHeight;
            LogUtil.info("ListenerHandler", "onGlobalLayout hide currentHeight = " + currHeight);
            if (keyBoardListener != null) {
                keyBoardListener.onKeyboardChange(false, fullHeight - currHeight);
            }
        }
    }

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
