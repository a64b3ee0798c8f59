/*
 * Declares two methods for an implementer: one takes link-code data that may be null, the other
 * signals an error.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.AppLinksCodeData;

import org.jetbrains.annotations.Nullable;

public interface AppLinksView {
    void showAppLinks(@Nullable AppLinksCodeData linksCode);

    void onLinksError();
}
