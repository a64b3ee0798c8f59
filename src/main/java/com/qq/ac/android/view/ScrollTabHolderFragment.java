package com.qq.ac.android.view;

import androidx.fragment.app.Fragment;

/**
 * Fragment base that leaves both scroll tab callbacks to subclasses.
 */
public abstract class ScrollTabHolderFragment extends Fragment implements
        ScrollTabHolder {
}
