package com.tencent.ilive.commonpages.room.basemodule;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;

/**
 * Stand-in for the live SDK's end-of-live module base (outside SDK, not served): a subclass names
 * its slot, whether the page's bottom back button shows and what a close click does, and reports the
 * page's showing with the source of the end. No live server is here, so no live ends in a room and
 * the source stays unset.
 */
public abstract class BaseLiveOverModule extends RoomBizModule {
    protected Source source;
    protected boolean showBottomBackBtn;
    protected LiveOverCloseListener closeListener;

    public abstract int getViewSlotId();

    public void showBottomBackBtn(boolean show) {
        showBottomBackBtn = show;
    }

    public void setOnCloseListener(LiveOverCloseListener listener) {
        closeListener = listener;
    }

    public void reportLiveOverShow(int value) {
    }

    /** What a close click on the end page does. */
    public interface LiveOverCloseListener {
        void onCloseClick();
    }

    /** Why the live ended, with the number reported for it. */
    public static class Source {
        public final int value;

        public Source(int value) {
            this.value = value;
        }
    }
}
