/*
 * Declares two methods; the share info passed in may be null.
 */
package ui.view;

import com.qq.ac.android.bean.Topic;

import org.jetbrains.annotations.Nullable;

public interface ShareView {
    void onShareInfo(@Nullable Topic.ShareInfo shareInfo);

    void onShareCancel();
}
