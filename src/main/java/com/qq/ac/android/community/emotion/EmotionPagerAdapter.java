/*
 * Supplies ViewPager pages of emoticons: one EmotionPageView for each EmotionPage in pages,
 * reusing views that were destroyed. destroyItem pushes each removed page view onto recycledViews,
 * and instantiateItem takes one from there before creating a new view. It then binds the page's
 * data and the shared itemClickListener. pages must be set before the pager asks for getCount.
 */
package com.qq.ac.android.community.emotion;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.qq.ac.android.community.emotion.data.EmotionPage;
import com.qq.ac.android.community.emotion.widget.EmotionCircleIndicator;
import com.qq.ac.android.community.emotion.widget.EmotionPageView;
import com.qq.ac.android.thirdlibs.multitype.ClickItemDelegate;

import java.util.LinkedList;
import java.util.List;

public final class EmotionPagerAdapter extends PagerAdapter implements EmotionCircleIndicator.PageChangeListener {
    @Nullable
    public List<EmotionPage> pages;

    public final LinkedList<EmotionPageView> recycledViews = new LinkedList<>();

    public ClickItemDelegate.OnItemClickListener<String> itemClickListener;

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The object instantiateItem returns is the page view itself, so an identity check is
        // enough.
        return view == o;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @NonNull
    @Override
    public EmotionPageView instantiateItem(@NonNull ViewGroup container, int position) {
        // push and poll both work at the head of the LinkedList, so the most recently destroyed
        // view is reused first.
        EmotionPageView view = recycledViews.poll();
        if (view == null) {
            view = new EmotionPageView(container.getContext());
        }
        view.bindData(pages.get(position), itemClickListener);
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object obj) {
        container.removeView((View)obj);
        if (obj instanceof EmotionPageView) {
            recycledViews.push((EmotionPageView) obj);
        }
    }

    public interface OnPageSelectedListener {

    }
}
