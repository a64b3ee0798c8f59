/*
 * Shows a dynamic recommendation page identified by a page id passed in the intent. A
 * DynamicPresenter loads the page and calls back onDataLoaded or onLoadFailed, which switch the
 * page-state view between loading, empty, error and the list filled by GuessLikeAdapter. Reloads
 * are driven by needRefresh, which is set on creation, on item clicks and on add-data events that
 * arrive while paused. onResume consumes the flag by loading again, and when the flag is clear it
 * re-reports exposure of the visible rows instead.
 */
package com.qq.ac.android.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.eventbus.event.RecordEventType;
import com.qq.ac.android.reader.comic.viewmodel.ComicExperienceVipHelper;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.CustomLinearLayoutManager;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.ReportRecyclerView;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import app.dynamic2.DynamicContract;
import app.dynamic2.DynamicPresenter;
import app.dynamic2.DynamicView;

import app.event3.RecordComicAsyncData;

import app.dynamicview.ExposureReportable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class GuessLikeActivity extends BaseActionBarActivity implements View.OnClickListener, DynamicView {
    private static final String TAG = "GuessLikeActivity";
    private ImageView backButton;
    private TextView titleView;
    private ReportRecyclerView recyclerView;
    private PageStateView pageStateView;
    private String pageId;
    private GuessLikeAdapter adapter;
    private DynamicContract presenter;
    /**
     * Set when the next onResume must reload; starts true in onNewCreate so the first resume loads
     * the page.
     */
    private boolean needRefresh = false;
    /**
     * True between onResume and onPause; decides whether an add-data event reloads now or waits.
     */
    private boolean mResume = false;
    private ComicExperienceVipHelper vipHelper;

    public GuessLikeActivity() {

    }

    /**
     * Any item click marks the page stale so it reloads when the user comes back.
     */
    private void onItemAction(DySubViewActionBase action, String eventType, int index) {
        needRefresh = true;
    }

    private void onRecyclerReport(int first, int last) {
        reportExposure(first, last);
    }

    private void flushReport() {
        recyclerView.checkReport();
    }

    public static void start(Context context, String pageId) {
        Intent intent = new Intent();
        // The PAGE_ID key must match the one read in getIntentData.
        intent.putExtra("PAGE_ID", pageId);
        intent.setClass(context, GuessLikeActivity.class);
        context.startActivity(intent);
    }

    private void reportVisibleItems() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With an empty list both positions are NO_POSITION (-1) and findViewByPosition(-1)
        // returns null, so nothing is reported.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        reportExposure(first, last);
    }

    private void reportExposure(int firstItem, int lastItem) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        for (int i = firstItem; i <= lastItem; i++) {
            // Positions without a laid-out view give null and fail the instanceof check, so they
            // are skipped.
            View childView = layoutManager.findViewByPosition(i);
            if (childView instanceof ExposureReportable) {
                ExposureReportable exposureReportable = (ExposureReportable) childView;
                if (exposureReportable.getExposureChildrenData() != null && !exposureReportable.getExposureChildrenData().isEmpty()) {
                    for (DySubViewActionBase subViewActionBase : exposureReportable.getExposureChildrenData()) {
                        String picUrl = subViewActionBase.getView().getPic();
                        // A child is reported only when checkIsNeedReport accepts its picture URL
                        // and module id; the pair is then recorded with addAlreadyReportId before
                        // reporting.
                        if (checkIsNeedReport(picUrl, exposureReportable.getExposureModuleId())) {
                            addAlreadyReportId(picUrl, exposureReportable.getExposureModuleId());
                            // itemSeq is one-based: the child at item sequence 0 reports 1.
                            BeaconReportUtil.INSTANCE.reportView(new ReportBuilder()
                                    .target(this)
                                    .moduleId(exposureReportable.getExposureModuleId())
                                    .action(subViewActionBase.getAction())
                                    .itemSeq(subViewActionBase.getItemSeq() + 1)
                            );
                        }
                    }
                }
            }
        }
    }

    private void showEmpty() {
        pageStateView.showEmpty(false, DrawableRes2.empty_default, "没有数据");
    }

    private void showData() {
        pageStateView.hideAllStates();
        adapter.setData(presenter.getChildren());
        // Posted so the exposure check runs after the recycler has laid out the new rows.
        recyclerView.post(this::flushReport);
    }

    private void getIntentData() {
        pageId = getIntent().getStringExtra("PAGE_ID");
    }
    private void initView() {
        backButton = findViewById(ViewIds.back_btn);
        titleView = findViewById(ViewIds.title_view);
        recyclerView = findViewById(ViewIds.recycler_view);
        pageStateView = findViewById(ViewIds.page_state_view);

        // reportVisibleItems and reportExposure cast this layout manager to LinearLayoutManager.
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        adapter = new GuessLikeAdapter(this);
        adapter.setItemClickListener(new GuessLikeAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(DySubViewActionBase action, String eventType, int index) {
                onItemAction(action, eventType, index);
            }
        });
        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(this);
        pageStateView.setPageStateClickListener(new PageStateView.PageStateListener2() {
            @Override
            public void onRetry() {
                // Retrying from the error state shows loading again; the result returns through
                // onDataLoaded or onLoadFailed.
                pageStateView.showLoading(false);
                presenter.loadPage();
            }

            @Override
            public void onLoadingBack() {

            }

            @Override
            public void onBack() {

            }
        });

        recyclerView.setRecyclerReportListener((ReportRecyclerView.RecyclerReportListener) (firstItem, lastItem) -> {
            onRecyclerReport(firstItem, lastItem);
        });
    }

    @Override
    public void onDataLoaded() {
        // An empty title keeps whatever text the layout already shows.
        if (!TextUtils.isEmpty(presenter.getTitle())) {
            titleView.setText(presenter.getTitle());
        }
        // Null or empty children show the empty state instead of the list.
        if (presenter.getChildren() == null || presenter.getChildren().isEmpty()) {
            showEmpty();
        } else {
            showData();
        }
    }

    @Override
    public void onLoadFailed() {
        pageStateView.showError(false);
    }

    /**
     * Runs on the main thread. While the page is resumed it reloads at once; otherwise the
     * reload waits for the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void comicAsyncDataEvent(RecordComicAsyncData recordComicAsyncData) {

        RecordEventType type = recordComicAsyncData.getType();

        // Other record event types are ignored.
        if (type == RecordEventType.ADD_DATA_EVENT) {
            if (mResume) {
                presenter.loadPage();
            } else {
                needRefresh = true;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == ViewIds.back_btn) {
            onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // vipHelper is created in onNewCreate, which has to have run before this.
        vipHelper.release();
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(LayoutRes2.activity_guess_like);
        getIntentData();
        presenter = new DynamicPresenter(this, pageId);
        needRefresh = true;
        initView();
        pageStateView.showLoading(false);
        // Registered here and unregistered in onDestroy, so comicAsyncDataEvent receives events
        // only during that span.
        EventBus.getDefault().register(this);
        vipHelper = new ComicExperienceVipHelper(this, this);
        vipHelper.register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResume = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResume = true;
        LogUtil.debug(TAG, "onResume mNeedRefresh=" + needRefresh);
        // The flag is cleared before loading, so one reload serves every trigger that set it.
        if (needRefresh) {
            needRefresh = false;
            presenter.loadPage();
        } else {
            // Without a reload, rows already on screen are offered for exposure again, for example
            // after returning from another page.
            reportVisibleItems();
        }
    }

    @Override
    public boolean allowInitSystemBarConfig() {
        return true;
    }

    @NotNull
    @Override
    public String getReportPageId() {
        // Page id used for reporting; reportExposure passes this activity as the report target.
        return "GuessLikePage";
    }

    @Override
    public void onUserInteraction() {
        // The monitor is notified of each interaction before normal handling.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
