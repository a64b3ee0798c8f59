package com.qq.ac.android.community.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.qq.ac.android.databinding.MainTabRedPointViewBinding;

import message.MessageManager;

/**
 * Red point of a tab or of the community message entry. It shows the unread message count that
 * MessageManager keeps and, once observed, follows its state for the given lifecycle.
 */
public class RedPointView extends FrameLayout {

    private final MainTabRedPointViewBinding binding;

    public RedPointView(Context context) {
        this(context, null);
    }

    public RedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = MainTabRedPointViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void observe(LifecycleOwner owner) {
        MessageManager.INSTANCE.getStateLiveData().observe(owner, changed -> refresh());
    }

    public void refresh() {
        if (MessageManager.INSTANCE.hasUnread()) {
            binding.mainTabRedPoint.setText(MessageManager.INSTANCE.getUnreadBadgeText());
            binding.mainTabRedPoint.setVisibility(VISIBLE);
        } else {
            binding.mainTabRedPoint.setVisibility(GONE);
        }
    }
}
