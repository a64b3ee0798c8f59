/*
 * Takes a page of comics with its page number, total and the ClassifyAdapter that shows them, and
 * RecyclerView scroll-state changes with a position; it also supplies a RecycledViewPool to
 * callers.
 */
package app.view.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.classify.adapter.ClassifyAdapter;

import java.util.List;

public interface ClassifyAdapterView{

  void showComicList(int page, int total ,ClassifyAdapter adapter, List<Comic> comics);

  void onScrollState(RecyclerView recyclerView, int newState, int position);

  RecyclerView.RecycledViewPool getRecycledViewPool();
}
