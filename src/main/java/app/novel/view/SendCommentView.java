/*
 * Comment sending results: success brings a non-null SendCommentResponse, while the response
 * passed on error may be null.
 */
package app.novel.view;

import com.qq.ac.android.bean.httpresponse.SendCommentResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SendCommentView {
    void onCommentSent(@NotNull SendCommentResponse data);

    void onCommentError(@Nullable SendCommentResponse data);
}
