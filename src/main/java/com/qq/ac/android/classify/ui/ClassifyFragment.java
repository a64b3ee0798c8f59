/*
 * Shows one category's comic list as pages fetched on demand, with filters taken from a
 * ClassifyViewModel shared across the activity. onShow, and onDismiss when filters changed, call
 * reloadData, which resets to page 1 and calls loadData. loadData builds ClassifyParams from the
 * view model and this fragment's ClassifyInfo and asks ClassifyPresenter for the current page. The
 * presenter answers through showClassifyDetail, which drops responses whose params no longer
 * match, appends the comics and advances the page; scrolling to the end calls onStartLoading for
 * the next page. setListView must be called before onCreateView so the shared recycled-view pool
 * and scroll binding take effect.
 */
package com.qq.ac.android.classify.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.ClassifyInfo;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.httpresponse.ClassifyTypeResponse;
import com.qq.ac.android.bean.httpresponse.ComicClassifyDetailResponse;
import com.qq.ac.android.classify.ClassifyViewModel;
import com.qq.ac.android.classify.adapter.ClassifyAdapter;
import com.qq.ac.android.classify.data.ClassifyParams;
import com.qq.ac.android.presenter.ClassifyPresenter;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.ReportRecyclerView;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.fragment.base.ComicBaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.JumpHelper;

import org.jetbrains.annotations.NotNull;

import ui.view.ComicClassifyView;
import ui.view.ClassifyListView;
import ui.view.SimpleActionView;

public class ClassifyFragment extends ComicBaseFragment implements ComicClassifyView, SimpleActionView {
    /**
     * The list handed to the adapter in initData; each clear or addAll here is followed by
     * notifyDataSetChanged so the rows match.
     */
    private List<Comic> comics;

    /**
     * Starts true and turns false once a response matching the current params is accepted; while
     * true, onShow reloads even if the filters are unchanged.
     */
    private boolean shouldLoad;
    private  ClassifyViewModel viewModel;

    /**
     * Params of the most recent request; responses and freshly built params are compared against
     * these to detect stale data or changed filters.
     */
    private  ClassifyParams params;
    private ClassifyAdapter adapter;
    private LinearLayoutManager layoutManager;
    private  ClassifyPresenter presenter;
    private  ClassifyListView listView;
    private View rootView;

    /**
     * Next page to request, 1-based: reloadData resets it to 1, and each accepted successful
     * response increments it, so after page 1 arrives a load-more asks for page 2.
     */
    private  int page;
    private RefreshRecyclerview recyclerView;

    /**
     * Last state reported by the RecyclerView; -1 means no state change has been seen yet.
     */
    private int scrollState;

    private  RecyclerView.OnScrollListener scrollListener;

    private  ClassifyListener listener;
    private  ReportRecyclerView.RecyclerReportListener activeReportListener;
    private  ReportRecyclerView.RecyclerReportListener idleReportListener;

    private ClassifyInfo classifyInfo;
    private  String pageId;

    public ClassifyFragment() {
        this.comics = new ArrayList<>();
        this.shouldLoad = true;
        this.params = new  ClassifyParams();
        this.page = 1;
        this.scrollState = -1;
        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ClassifyFragment.this.scrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // State 1 is RecyclerView.SCROLL_STATE_DRAGGING, so deltas reach listView only
                // while a finger moves the list, not during a fling or settle.
                if (ClassifyFragment.this.scrollState ==1 && ClassifyFragment.this.listView != null) {
                    ClassifyFragment.this.listView.bindRecycler(recyclerView, dx, dy);
                }

            }
        };
        this.listener = new  ClassifyListener() {
            @Override
            public void onRefresh() {
                ClassifyFragment.this.reloadData();
            }

            @Override
            public void onItemClick(String comicId, int position) {
                if (ClassifyFragment.this.getActivity() != null) {
                    String title;
                    // The title comes from the view model's selected custom entry and falls back
                    // to "" when none is selected; it feeds both the from-id and the report event
                    // type.
                    ClassifyInfo classifyInfo = ClassifyFragment.this.viewModel.getSelectedCustom();
                    if (classifyInfo == null) {
                        title = "";
                    } else {
                        title = classifyInfo.title;
                    }
                    JumpHelper.openComicDetailFull(ClassifyFragment.this.getContext(), comicId, "", "",((BaseActionBarActivity) ClassifyFragment.this.getActivity()).getFromId(title), 0, "", (String) null, "");

                    // The position is 0-based, so the first row is reported with count 1.
                    BeaconReportUtil.INSTANCE.reportClick((new ReportBuilder()).withPageInfo(
                            (BaseActionBarActivity) ClassifyFragment.this.getActivity())
                            .withEventType(title)
                            .withActionByName("comic/detail", comicId)
                            .withCount(position + 1)
                            .withData(ClassifyFragment.this.pageId));

                }
            }
        };
        this.activeReportListener = (firstVisibleItem, lastVisibleItem) -> {
            this.reportItems(firstVisibleItem, lastVisibleItem);
        };
        // while hidden, visible items are not reported
        this.idleReportListener = ClassifyFragment::ignoreReport;
    }

    private void bindViews(View view) {
        this.recyclerView = (RefreshRecyclerview)view.findViewById(ViewIds.recycler_frame);
        LogUtil.info("ClassifyFragment", "initView: " + this.recyclerView);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Scoped to the activity, not the fragment, so every page in the same activity reads and
        // writes the same filter state.
        this.viewModel = (new ViewModelProvider(this.requireActivity())).get(ClassifyViewModel.class);
        LogUtil.info("ClassifyFragment", "onCreateView: " + this);
        // The root view survives view destruction, so a recreated view reuses it and initData runs
        // only once per instance.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(LayoutRes2.fragment_classify, container, false);
            this.bindViews(this.rootView);
            this.initData();
            this.showNetworkError();
        }

        // Runs on each view creation, including when the cached root is reused, to rebind rows.
        this.adapter.notifyDataSetChanged();
        return this.rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.info("ClassifyFragment", "onActivityCreated: isShouldLoad=" + this.shouldLoad + " " + this.classifyInfo.title + " " + this);
        // Filters may have changed while this page's view was gone; the list shows the
        // network-error state and is cleared so old results are not displayed, with no fetch
        // started here.
        if (this.isParamsChanged()) {
            this.showNetworkError();
            this.comics.clear();
            this.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onShow() {
        super.onShow();
        Log.i("ClassifyFragment", "onShow: " + this.classifyInfo.title);
        // Reloads only on first show or after a filter change, so switching back to an unchanged
        // page keeps its list and page counter.
        if (this.shouldLoad || this.isParamsChanged()) {
            this.reloadData();
        }

        // These scroll and report hooks are added here and removed in onHide, so only the shown
        // page drives listView and reports its items.
        this.recyclerView.addOnScrollListener(this.scrollListener);
        this.recyclerView.setRecyclerReportListener(this.activeReportListener);
        this.recyclerView.reportVisibleItems();
    }

    @Override
    public void onHide() {
        super.onHide();
        Log.i("ClassifyFragment", "onHide: " + this.classifyInfo.title);

        this.recyclerView.removeOnScrollListener(this.scrollListener);
        this.recyclerView.setRecyclerReportListener(this.idleReportListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.info("ClassifyFragment", "onDestroyView: " + this);
        // hand the visible view holders back to the shared pool
        if (this.recyclerView != null && this.listView != null && this.listView.getRecycledViewPool() != null) {
            // Child count is read once before the loop; removeAllViews runs only after every
            // holder has been handed over.
            int childCount = this.recyclerView.getChildCount();

            for(int i = 0; i < childCount; ++i) {
                View child = this.recyclerView.getChildAt(i);
                if (child != null) {
                    RecyclerView.ViewHolder holder = this.recyclerView.getChildViewHolder(child);
                    if (holder != null) {
                        this.listView.getRecycledViewPool().putRecycledView(holder);
                    }
                }
            }

            this.recyclerView.removeAllViews();
        }

    }

    @Override
    public void onClassifyEmpty() {
        LogUtil.info("ClassifyFragment", "getClassifyDetailFailure: ");
        // A failure on the first page replaces the whole list with the error state; on later pages
        // the loaded comics stay and only the recycler's load-more error state is shown.
        if (this.page == 1) {
            this.showError();
        } else {
            this.showErrorWithDefault();
        }

    }

    private boolean isParamsChanged() {
        // Rebuilds params from the view model's current filters for this page's ClassifyInfo and
        // compares them with those of the last request.
        return this.isDifferentParams(this.viewModel.buildParams(this.classifyInfo));
    }

    private boolean isDifferentParams(ClassifyParams newParams) {
        // Returns true when ClassifyParams.equalsExcludeTag reports a mismatch.
        return !this.params.equalsExcludeTag(newParams, true);
    }

    @Override
    @NotNull
    public String getReportPageId() {
        return "";
    }

    private void stopLoadingUi() {
        // Re-reports the items now on screen, so a freshly loaded first page is reported without
        // waiting for a scroll.
        this.recyclerView.reportVisibleItems();
    }

    private static void ignoreReport(int firstVisibleItem, int lastVisibleItem) {
    }

    private void onStartLoading(int count) {
        LogUtil.info("ClassifyFragment", "onStartLoading: count=" + count);
        this.loadData();
    }

    private void reportItems(int firstVisibleItem, int lastVisibleItem) {
        // Nothing is reported while the list is empty, such as right after reloadData clears it.
        if (this.comics != null && this.comics.size() != 0) {
            if (this.listView != null) {
                this.listView.showClassifyItems(firstVisibleItem, lastVisibleItem, this.adapter, this.comics);
            }

        }
    }

    private void loadData() {
        if (this.viewModel != null) {
            LogUtil.info("ClassifyFragment", "loadData: page=" + this.page);
            // Params are rebuilt on every request, including load-more, so a filter change made
            // since the last page shifts the request and makes older responses mismatch.
            this.params = this.viewModel.buildParams(this.classifyInfo);
            this.presenter.loadClassifyDetail(this.params, this.page);
        }
    }

    private void reloadData() {
        // Order matters: the page is reset and the list cleared before the request starts, so the
        // response is treated as page 1 and replaces rather than appends.
        this.page = 1;
        this.showNetworkError();
        this.comics.clear();
        this.adapter.notifyDataSetChanged();
        this.loadData();
    }

    @Override
    public void showClassifyTypes(ClassifyTypeResponse typeResponse) {
    }

    @Override
    public void onClassifyRefresh() {
    }

    @Override
    public void showClassifyDetail(ComicClassifyDetailResponse comicClassifyDetailResponse) {
        if (comicClassifyDetailResponse.getParams() == null) {
            this.showError();
        } else {
            String logDetail = comicClassifyDetailResponse.getParams() + " " + this.page;
            LogUtil.info("ClassifyFragment", "getClassifyDetailSuccess: " + logDetail);
            // A response for earlier filters can arrive after the filters changed; it is logged
            // and ignored, leaving page and list untouched.
            if (this.isDifferentParams(comicClassifyDetailResponse.getParams())) {
                LogUtil.warn("ClassifyFragment", "getClassifyDetailSuccess: not belong to this page, abandon");
            } else {
                // Set for any response with matching params, even a failed one, so a later onShow
                // skips reloading unless the filters change.
                this.shouldLoad = false;
                // Ends the recycler's load-more state for every matching response; when isSuccess
                // is false nothing else changes and the page is not advanced.
                this.recyclerView.loadMoreComplete();
                if (comicClassifyDetailResponse.isSuccess()) {
                    if (this.page == 1) {
                        if (comicClassifyDetailResponse.getComicBooks() == null) {
                            this.showError();
                            return;
                        }

                        if (comicClassifyDetailResponse.getComicBooks().size() == 0) {
                            this.showEmpty();
                            return;
                        }

                        // Cleared only on page 1 and only after null and empty checks pass, so an
                        // empty or broken first page shows a state view instead.
                        this.comics.clear();
                    }

                    // For later pages a null book list shows the load-more error and keeps the
                    // page number, so the same page is requested again.
                    if (comicClassifyDetailResponse.getComicBooks() == null) {
                        this.showErrorWithDefault();
                        return;
                    }

                    this.comics.addAll(comicClassifyDetailResponse.getComicBooks());
                    this.adapter.notifyDataSetChanged();
                    // Load-more stays enabled only while the server reports more; otherwise the
                    // recycler shows its no-more state and stops calling onStartLoading.
                    if (comicClassifyDetailResponse.hasMore()) {
                        LogUtil.info("ClassifyFragment", "getClassifyDetailSuccess: hasMore");
                        this.recyclerView.setLoadMoreEnable(true);
                        this.recyclerView.setNoMore(false);
                    } else {
                        LogUtil.info("ClassifyFragment", "getClassifyDetailSuccess: NoMore");
                        this.recyclerView.setLoadMoreEnable(false);
                        this.recyclerView.setNoMore(true);
                    }

                    // After a first page the list jumps to the top; the report is posted so it
                    // runs after this callback returns, once the scroll has been queued.
                    if (this.page == 1) {
                        this.recyclerView.scrollToPosition(0);
                        this.recyclerView.post(() -> {
                            this.stopLoadingUi();
                        });
                    }

                    ++this.page;
                }

            }
        }
    }

    @Override
    public void onConfirm() {
        if (this.recyclerView != null) {
            this.recyclerView.scrollToPosition(0);
        }

    }

    @Override
    public void onDismiss() {
        LogUtil.info("ClassifyFragment", "updateContent: ");
        // Reloads only when the dismissed dialog actually changed the filters, but always scrolls
        // to the top afterwards.
        if (this.isParamsChanged()) {
            this.reloadData();
        }

        this.onConfirm();
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

     private void initData() {
        // Passing comics makes the adapter render this fragment's list; listener routes refresh
        // and row clicks back here.
        this.adapter = new ClassifyAdapter(this.getContext(), this.comics, 190, this.listener);
        this.recyclerView.setAdapter(this.adapter);
        // Shares listView's pool so view holders created on one page can be reused by another.
        if (this.listView != null) {
            this.recyclerView.setRecycledViewPool(this.listView.getRecycledViewPool());
        }

        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        this.layoutManager = new LinearLayoutManager(this.getContext(), 1, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // Load-more and pull-to-refresh start disabled; showClassifyDetail enables load-more when
        // a page reports more data.
        this.recyclerView.setLoadMoreEnable(false);
        this.recyclerView.setRefreshEnable(false);
        // Each load-more trigger requests the current value of page via loadData.
        this.recyclerView.setOnLoadListener((count) -> {
            this.onStartLoading(count);
        });
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // pull the first item up by 16dp
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = ScreenUtils.dpToPx(16.0F) * -1;
                }

            }
        });
        this.presenter = new  ClassifyPresenter(this);
        if (this.getArguments() != null) {
            // Reads the ClassifyInfo stored by newInstance under "TAG"; onShow, onHide and
            // onActivityCreated use its title, so the fragment must be created through
            // newInstance.
            this.classifyInfo = (ClassifyInfo)this.getArguments().getSerializable("TAG");
        }

    }

    /**
     * Returns this for chaining; must run before onCreateView, since initData reads listView only
     * once to share its pool.
     */
    public ClassifyFragment setListView(ClassifyListView view) {
        this.listView = view;
        return this;
    }

    private void showNetworkError() {
        this.adapter.showNetworkErrorState();
    }

    private void showError() {
        this.adapter.showErrorState();
    }

    private void showErrorWithDefault() {
        // Unlike the other show methods this goes to the recycler, not the adapter, so already
        // loaded rows remain visible.
        this.recyclerView.setErrorWithDefault();
    }

    private void showEmpty() {
        this.adapter.showEmptyState();
    }

    /**
     * Arguments go in a Bundle so the framework keeps them when it recreates the fragment.
     */
    public static ClassifyFragment newInstance(ClassifyInfo classifyInfo) {
        ClassifyFragment classifyFragment = new ClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("TAG", classifyInfo);
        classifyFragment.setArguments(bundle);
        return classifyFragment;
    }

    public static class CommonRecyclerViewPool extends RecyclerView.RecycledViewPool {
        public CommonRecyclerViewPool() {
            // View type 2 keeps up to 12 spare holders; types 3, 100 and 101 have a cap of zero,
            // so their holders are dropped instead of pooled.
            this.setMaxRecycledViews(2, 12);
            this.setMaxRecycledViews(3, 0);
            this.setMaxRecycledViews(100, 0);
            this.setMaxRecycledViews(101, 0);
        }

        @Override
        @Nullable
        public RecyclerView.ViewHolder getRecycledView(int viewType) {
            return super.getRecycledView(viewType);
        }

        @Override
        public void putRecycledView(RecyclerView.ViewHolder holder) {
            super.putRecycledView(holder);
        }
    }

    /**
     * Callbacks the adapter invokes: onRefresh triggers a full reload and onItemClick opens the
     * comic's detail page and reports the click.
     */
    public interface ClassifyListener {
        void onRefresh();

        void onItemClick(String comicId, int position);
    }

    private String title;

    /** The classify screen's current title, which the pager hands to each page as it shows. */
    public void setTitle(String title) {
        this.title = title;
    }
}
