/*
 * Wraps a layout whose root is itself a CardVideoView. bind performs no child lookups: it checks
 * the view for null and casts it. rootView and videoView therefore always refer to the same
 * object.
 */
package com.qq.ac.android.databinding;

public final class LayoutTopicVideoBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final com.qq.ac.android.view.CardVideoView rootView;

    /**
     * The same instance as rootView, exposed under a second name.
     */
    @androidx.annotation.NonNull
    public final com.qq.ac.android.view.CardVideoView videoView;

    private LayoutTopicVideoBinding(@androidx.annotation.NonNull com.qq.ac.android.view.CardVideoView rootView, @androidx.annotation.NonNull com.qq.ac.android.view.CardVideoView videoView) {
        this.rootView = rootView;
        this.videoView = videoView;
    }

    @Override
    @androidx.annotation.NonNull
    public com.qq.ac.android.view.CardVideoView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static LayoutTopicVideoBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static LayoutTopicVideoBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.qq.ac.android.LayoutIdConstants.layout_topic_video, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static LayoutTopicVideoBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Unlike the other bind methods, this one has no child ids to report, so its only failures
        // are this null check and the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view passed in is not a CardVideoView.
        com.qq.ac.android.view.CardVideoView videoView = (com.qq.ac.android.view.CardVideoView) rootView;

        return new LayoutTopicVideoBinding((com.qq.ac.android.view.CardVideoView) rootView, videoView);
    }
}
