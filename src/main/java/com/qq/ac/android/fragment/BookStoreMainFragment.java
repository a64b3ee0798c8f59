/*
 * Builds the book store's tabbed pager by supplying four child fragments, recommend, class, top
 * and subject, each with a matching title.
 */
package com.qq.ac.android.fragment;

import androidx.fragment.app.Fragment;

import com.qq.ac.android.R;

import java.util.ArrayList;

public class BookStoreMainFragment extends BaseMainFragment {

    public static BookStoreMainFragment newInstance() {
        BookStoreMainFragment fragment = new BookStoreMainFragment();
        return fragment;
    }

    @Override
    protected void onSetupFragment(ArrayList<Fragment> mFragmentPagerList, ArrayList<String> mTitles) {
        // Each fragment is added together with its title, so both lists hold the same index for a
        // tab and must stay in step.
        mFragmentPagerList.add(new BookStoreRecommendFragment());
        mTitles.add(getString(R.string.frame_title_bookstore_recommend));
        mFragmentPagerList.add(new BookStoreClassFragment());
        mTitles.add(getString(R.string.frame_title_bookstore_class));
        mFragmentPagerList.add(new BookStoreTopFragment());
        mTitles.add(getString(R.string.frame_title_bookstore_top));
        mFragmentPagerList.add(new BookStoreSubjectFragment());
        mTitles.add(getString(R.string.frame_title_bookstore_subject));
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
