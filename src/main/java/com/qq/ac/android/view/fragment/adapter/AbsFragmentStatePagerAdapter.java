package com.qq.ac.android.view.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ralratix.beacon.ReportTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of fragments, one a data item: the subclass makes each page's fragment from its item
 * ({@link #createFragmentInfo}), and may give extras for it ({@link #createIntent}), which the
 * fragment gets as its arguments. The adapter remembers the page shown.
 */
public abstract class AbsFragmentStatePagerAdapter<T> extends FragmentStatePagerAdapter {

    protected final Context context;
    protected final List<T> dataList = new ArrayList<>();
    private Fragment currentFragment;

    public AbsFragmentStatePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /** The page of one item; an item the subclass does not know gives no fragment. */
    protected abstract FragmentInfo createFragmentInfo(T item);

    /** Extras for the page of an item at a position, or null for none. */
    protected Intent createIntent(T item, int position) {
        return null;
    }

    /** Replaces the items; callers then call notifyDataSetChanged. */
    public void setDataList(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        T item = dataList.get(position);
        FragmentInfo info = createFragmentInfo(item);
        Fragment fragment = info != null && info.fragment != null ? info.fragment : new Fragment();
        Intent intent = createIntent(item, position);
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null && fragment.getArguments() == null) {
            fragment.setArguments(extras);
        }
        return fragment;
    }

    /** A text item is its own title. */
    @Override
    public CharSequence getPageTitle(int position) {
        T item = position >= 0 && position < dataList.size() ? dataList.get(position) : null;
        return item instanceof CharSequence ? (CharSequence) item : null;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = object instanceof Fragment ? (Fragment) object : null;
    }

    /** The fragment of the page shown, or null before one is shown. */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /** The page shown, where it reports as a page of its own, else null. */
    public ReportTarget getCurrentReportTarget() {
        return currentFragment instanceof ReportTarget ? (ReportTarget) currentFragment : null;
    }

    /** The page that {@link #createFragmentInfo} makes. */
    public static class FragmentInfo {
        public Fragment fragment;
    }

    /** Told by a pager fragment when its view is destroyed. */
    public interface DestroyCallback {
        void onDestroyed(Fragment fragment, boolean removed);
    }
}
