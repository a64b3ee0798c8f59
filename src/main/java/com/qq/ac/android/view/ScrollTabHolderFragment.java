package com.qq.ac.android.view;

import androidx.fragment.app.Fragment;

/**
 * Fragment base that leaves the scroll tab callbacks to subclasses; scrollTabHolder is the holder
 * its page reports to.
 */
public abstract class ScrollTabHolderFragment extends Fragment implements
        ScrollTabHolder {

    protected ScrollTabHolder scrollTabHolder;
}
