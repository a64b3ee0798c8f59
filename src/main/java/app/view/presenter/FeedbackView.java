/*
 * Extends DynamicViewCallback to take a feedback URL response that may be null, and a close
 * notice.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.FeedBackUrlResponse;

import org.jetbrains.annotations.Nullable;

public interface FeedbackView extends DynamicViewCallback {

  void showFeedBackUrl(@Nullable FeedBackUrlResponse data);

  void onFeedBackClose();
}
