/*
 * Shows one EmotionPage as a vertical five-column grid inside a ConstraintLayout, with
 * EmotionItemDelegate binding each emoticon key. bindData must run for every page shown: it
 * registers the delegate for String items, swaps the item decoration and submits a copy of the
 * page's keys.
 */
package com.qq.ac.android.community.emotion.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.community.emotion.data.EmotionItemDelegate;
import com.qq.ac.android.community.emotion.data.EmotionPage;
import com.qq.ac.android.thirdlibs.multitype.ComicMultiAnyTypeAdapter;
import com.qq.ac.android.thirdlibs.multitype.ClickItemDelegate;
import com.qq.ac.android.utils.ScreenUtils;

import kotlin.collections.CollectionsKt;

public final class EmotionPageView extends ConstraintLayout {

    public final RecyclerView recyclerView;
    public final ComicMultiAnyTypeAdapter adapter;
    public RecyclerView.ItemDecoration itemDecoration;

    public EmotionPageView(@NonNull Context context) {
        this(context, null);
    }

    public EmotionPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionPageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        RecyclerView.LayoutManager layoutManager;
        // The inner RecyclerView is built with the same attrs and defStyle as this view.
        recyclerView = new RecyclerView(context, attrs, defStyle);
        ViewGroup.MarginLayoutParams rvParams = new ConstraintLayout.LayoutParams(-1, -1);
        // Equal 24dp side margins, from 47 - 23.
        int margin = ScreenUtils.dp2px(47 - 23);
        rvParams.rightMargin = (rvParams.leftMargin = margin);
        this.addView(recyclerView, rvParams);
        // The column count is fixed at 5 and does not read the page's column value; 1 is VERTICAL.
        layoutManager = new GridLayoutManager(context, 5, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ComicMultiAnyTypeAdapter(new DiffUtil.ItemCallback<Object>() {
            @Override
            public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
                // Items here are Strings, so this returns false for them and every key counts as a
                // new item; only EmotionPage objects are compared, through their equals.
                if (oldItem instanceof EmotionPage && newItem instanceof EmotionPage) {
                    return oldItem.equals(newItem);
                }
                return false;
            }

            @Override
            public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
                return true;
            }
        });
        // With no item animator, list changes show without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
    }

    public final void bindData(
            @NonNull EmotionPage emotionPage,
            @Nullable ClickItemDelegate.OnItemClickListener<String> listener
    ) {
            adapter.register(String.class, new EmotionItemDelegate(this,emotionPage,listener));
            // The previous decoration is removed first, so decorations do not pile up across
            // binds.
            if (itemDecoration != null) {
                recyclerView.removeItemDecoration(itemDecoration);
            }

            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(
                        @NonNull Rect outRect,
                        @NonNull View view,
                        @NonNull RecyclerView parent,
                        @NonNull RecyclerView.State state
                ) {
                    // Keeps the default offsets, so items get no extra spacing.
                    super.getItemOffsets(outRect,view,parent,state);
                }
            };
            recyclerView.addItemDecoration(itemDecoration);
            // Clearing first means the new keys are submitted against an empty list. toList copies
            // them, so later edits to the page's list do not reach the adapter.
            adapter.submitList(null);
            adapter.submitList(CollectionsKt.toList(emotionPage.getItems()));
    }
}
