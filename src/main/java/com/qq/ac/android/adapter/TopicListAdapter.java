package com.qq.ac.android.adapter;

public class TopicListAdapter extends TopicAdapter {
    /**
     * Protected, so only subclasses can create it; the parent receives null for its references
     * and 0.
     */
    protected TopicListAdapter() {
        super(null, null, 0, null);
    }
}
