/*
 * Extends DynamicViewCallback with one callback that takes channel window sub-view actions and a
 * flag telling whether more windows remain.
 */
package app.view.presenter;

import com.qq.ac.android.bean.ChannelWindowResponse;

import java.util.List;

public interface ChannelView extends DynamicViewCallback {

  void showChannelWindows(
      List<ChannelWindowResponse.ChannelDySubViewActionBase> dySubViewActions, boolean hasMoreWindows);

}
