/*
 * Takes each added DanmuInfo, and a separate integer danmu count.
 */
package app.view.presenter;

import com.qq.ac.android.bean.DanmuInfo;

public interface DanmuView2 {
  void onDanmuAdded(DanmuInfo danmuInfo);

  void onDanmuCount(int danmuCount);
}
