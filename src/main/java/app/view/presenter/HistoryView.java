/*
 * Extends DynamicViewCallback to take CartoonHistory lists with a type and boolean flag, plus
 * change notices by type and start.
 */
package app.view.presenter;

import com.qq.ac.android.bean.CartoonHistory;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface HistoryView extends DynamicViewCallback {

  void showHistory(@NotNull ArrayList<CartoonHistory> data, int type, boolean now);

  void onHistoryChanged(int type, int start);
}
