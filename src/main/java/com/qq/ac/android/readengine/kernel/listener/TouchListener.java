/*
 * Callback contract for touch handling on pages. The boolean queries, such as canTurnNext and
 * isIntercepting, let the caller ask before acting. The on-methods report touches, page changes,
 * chapter jumps and pay clicks.
 */
package com.qq.ac.android.readengine.kernel.listener;

import com.qq.ac.android.readengine.widget.page.PageID;

public interface TouchListener {

    void cancel();

    void onTouchDown();

    void onTouchUp();

    boolean canTurnNext();

    boolean canTurnPrevious();

    boolean isClickable();

    boolean isLongPress();

    boolean isIntercepting();

    void setIntercepting(boolean isIntercepting);

    void onPageChanged(PageID type);

    void onChapterJump(String chapterId);

    void onPayClick(String chapterName, int chapterPrice, String chapterId);
}
