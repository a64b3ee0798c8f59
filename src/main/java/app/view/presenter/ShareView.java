/*
 * Takes Topic.ShareInfo that may be null, plus start and failure notices with no arguments.
 */
package app.view.presenter;

import com.qq.ac.android.bean.Topic;

import org.jetbrains.annotations.Nullable;

public interface ShareView{

  void showShare(@Nullable Topic.ShareInfo share);

  void onShareStart();

  void onGetFail();
}
