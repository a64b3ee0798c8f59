/*
 * Supplies one ClassifyFragment page per ClassifyInfo to a ViewPager through FragmentPagerAdapter,
 * each built with the shared ClassifyListView config. Live pages that implement SimpleActionView
 * are tracked, added in instantiateItem and removed in destroyItem. resumeAllFragments and
 * pauseAllFragments call onConfirm or onDismiss on each tracked page. setData swaps the list and
 * title, and the current page receives the title each time it becomes primary.
 */
package com.qq.ac.android.classify.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.media.PlayerLog;

import com.qq.ac.android.bean.ClassifyInfo;
import com.qq.ac.android.classify.ui.ClassifyFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import ui.view.ClassifyListView;
import ui.view.SimpleActionView;

public class ClassifyPagerAdapter extends FragmentPagerAdapter {
    private List<ClassifyInfo> classifyList;
    private List<SimpleActionView> fragments = new ArrayList<>();
    private ClassifyListView fragmentConfig;
    private ClassifyFragment currentFragment;
    private String title;

    public ClassifyPagerAdapter(Context context, FragmentManager fm, ClassifyListView config) {
        super(fm);
        fragmentConfig = config;
    }

    public void resumeAllFragments() {
        for (SimpleActionView fragment : fragments) {
            fragment.onConfirm();
        }
    }

    public void setData(List<ClassifyInfo> data, String title) {
        classifyList = data;
        this.title = title;
        this.notifyDataSetChanged();
    }

    public void pauseAllFragments() {
        for (SimpleActionView fragment : fragments) {
            fragment.onDismiss();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if (object instanceof SimpleActionView) {
            fragments.remove(object);
        }
        PlayerLog.info("ClassifyPagerAdapter", "destroyItem: " + position);
    }


    @Override
    public int getCount() {
        if (classifyList == null) {
            return 0;
        }
        return classifyList.size();
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment already exists for the page's item
        // id.
        return ClassifyFragment.newInstance(classifyList.get(position)).setListView(fragmentConfig);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the title's hash, so existing fragments are matched to pages by title, and
        // entries with equal titles resolve to the same fragment.
        return classifyList.get(position).title.hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager drop and re-resolve every page on
        // notifyDataSetChanged, so setData updates all visible pages.
        return POSITION_NONE;
    }

    @NotNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PlayerLog.info("ClassifyPagerAdapter", "instantiateItem: " + position);
        Object obj = super.instantiateItem(container, position);
        // The contains check keeps a fragment that is reattached from being listed twice.
        if (obj instanceof SimpleActionView && !fragments.contains(obj)) {
            fragments.add((SimpleActionView) obj);
        }
        return obj;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // setPrimaryItem runs repeatedly, so the primary page always has the latest title given to
        // setData.
        currentFragment = (ClassifyFragment) object;
        currentFragment.setTitle(title);
    }
}
