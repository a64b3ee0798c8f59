/*
 * Extends BaseView with two methods; the feedback URL response passed in may be null.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.FeedBackUrlResponse;

import org.jetbrains.annotations.Nullable;

public interface FeedbackView extends BaseView {
    void showFeedbackUrl(@Nullable FeedBackUrlResponse response);

    void onFeedbackSent();
}
