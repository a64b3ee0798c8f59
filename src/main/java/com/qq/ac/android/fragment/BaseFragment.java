package com.qq.ac.android.fragment;

import androidx.fragment.app.Fragment;

/**
 * The base of the fragment package's older list and tab fragments. They use only Fragment's own
 * members through it.
 */
public abstract class BaseFragment extends Fragment {
}
