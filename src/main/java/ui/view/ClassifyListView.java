/*
 * Declares methods that pass comics with an adapter and two int bounds, attach a RecyclerView with
 * a margin and page count, and return a view pool.
 */
package ui.view;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.classify.adapter.ClassifyAdapter;

import java.util.List;

public interface ClassifyListView {
    void showClassifyItems(int max, int min, ClassifyAdapter adapter, List<Comic> comicList);

    void bindRecycler(RecyclerView rv, int margin, int totalPageNum);

    /**
     * The returned pool is the RecyclerView library's type, which lets several RecyclerViews share
     * recycled item views.
     */
    RecyclerView.RecycledViewPool getRecycledViewPool();
}
