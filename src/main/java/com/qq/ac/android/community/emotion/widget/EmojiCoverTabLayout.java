/*
 * Material TabLayout whose tabs show an emoticon set's cover image, each tab carrying its
 * EmotionType as its tag. The tabs can also be driven by a ViewPager2 through a TabLayoutMediator.
 */
package com.qq.ac.android.community.emotion.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.qq.ac.android.R;
import com.qq.ac.android.community.emotion.data.EmotionType;
import com.qq.ac.android.view.ColorTextTab;

public final class EmojiCoverTabLayout extends com.google.android.material.tabs.TabLayout {

    public EmojiCoverTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public EmojiCoverTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiCoverTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void addTypeTab(@NonNull EmotionType type) {
        ColorTextTab tab = new ColorTextTab(getContext());
        // -2 is WRAP_CONTENT, so the tab takes the size of its cover image.
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(-2, -2);
        tab.setLayoutParams(imageParams);
        tab.setTabImage(type.getCoverId());
        tab.setBackgroundResource(R.color.full_transparent);
        TabLayout.Tab tab2 = this.newTab();
        tab2.setCustomView(tab);
        // Clears the tab view's own background, so only the transparent custom view shows.
        tab2.view.setBackground(null);
        // Stores the type so selection listeners can read through getTag which set the tab stands
        // for.
        tab2.setTag(type);
        addTab(tab2);
    }

    public final void setupWithViewPager2(@NonNull ViewPager2 vp2, @NonNull TabLayoutMediator.TabConfigurationStrategy strategy) {
        // attach fills the tabs from the ViewPager2 adapter, calling strategy for each position,
        // and keeps tab and page selection in step.
        new TabLayoutMediator(this, vp2, strategy).attach();
    }
}
