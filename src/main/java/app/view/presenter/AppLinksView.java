/*
 * Takes possibly null app-link code data, and a separate notice when loading finishes.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.AppLinksCodeData;

import org.jetbrains.annotations.Nullable;

public interface AppLinksView {

   void showAppLinks(@Nullable AppLinksCodeData data);

   void onLoadFinish();
}
