/*
 * Supplies one ClassifyFragment page per category to a ViewPager and keeps a list of the pages
 * that are currently instantiated, so they can be paused and resumed together. instantiateItem
 * adds a page to that list and destroyItem drops it, so pauseFragments and resumeFragments reach
 * only live pages. Returning POSITION_NONE makes every data change rebuild the pages, and
 * fragments are keyed by the hash of their category title.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.qq.ac.android.bean.ClassifyInfo;
import com.qq.ac.android.view.fragment.ClassifyFragment;
import ui.view.ClassifyListView;
import com.qq.ac.android.view.interfacev.PauseResumeCallback;
import com.qq.ac.lib.player.controller.log.PlayerLogger;

import java.util.ArrayList;
import java.util.List;

public class ClassifyPagerAdapter extends FragmentPagerAdapter {

    private ClassifyListView fragmentListener;
    private List<ClassifyInfo> infos;
    private ClassifyFragment currentFragment;
    private List<PauseResumeCallback> pageCallbacks = new ArrayList<>();

    public ClassifyPagerAdapter(Context context, FragmentManager fm, ClassifyListView attachedFragment) {
        super(fm);
        this.fragmentListener = attachedFragment;
    }

    public void setData(List<ClassifyInfo> infos) {
        this.infos = infos;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Each new page gets its category and, as its data provider, the listener passed to the
        // constructor; this runs only when the fragment manager holds no fragment for the page's
        // id.
        Fragment fragment = ClassifyFragment.newInstance(infos.get(position)).setDataProvider(fragmentListener);
        return fragment;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PlayerLogger.log("ClassifyPagerAdapter", "instantiateItem: " + position);
        Object fragment = super.instantiateItem(container, position);
        // The parent can return a fragment that already exists, so the contains check keeps each
        // page in the list only once.
        if (fragment instanceof PauseResumeCallback && !pageCallbacks.contains(fragment)) {
            pageCallbacks.add((PauseResumeCallback) fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        if (object instanceof PauseResumeCallback) {
            pageCallbacks.remove(object);
        }
        PlayerLogger.log("ClassifyPagerAdapter", "destroyItem: " + position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every existing page is reported as gone, so after setData the pager destroys and
        // re-creates its pages instead of keeping ones whose categories moved.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast relies on every page being a ClassifyFragment, which getItem ensures.
        currentFragment = (ClassifyFragment) object;
    }

    @Override
    public int getCount() {
        if (infos == null) {
            return 0;
        }
        return infos.size();
    }

    @Override
    public long getItemId(int position) {
        // The id names the stored fragment, so a category keeps its fragment across setData even
        // if its position changes; two categories whose titles hash alike would share one.
        return infos.get(position).title.hashCode();
    }

    public void pauseFragments() {
        for (PauseResumeCallback pauseResumeCallback : pageCallbacks) {
            pauseResumeCallback.pause();
        }
    }

    public void resumeFragments() {
        for (PauseResumeCallback pauseResumeCallback : pageCallbacks) {
            pauseResumeCallback.resume();
        }
    }
}
