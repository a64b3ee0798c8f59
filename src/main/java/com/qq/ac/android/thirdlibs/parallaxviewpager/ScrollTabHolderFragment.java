package com.qq.ac.android.thirdlibs.parallaxviewpager;

import androidx.fragment.app.Fragment;

/**
 * A page of the parallax pager: it hands its scrolls to the holder (tagged with its position in
 * the pager) and moves its own content when the pager syncs the shared header's scroll.
 */
public abstract class ScrollTabHolderFragment extends Fragment {

    protected ScrollTabHolder scrollTabHolder;
    protected int currentPosition;

    public abstract void syncScroll(int scrollHeight, int headerHeight);
}
