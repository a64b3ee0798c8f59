/*
 * Shows a one-column list of comics for the user given by the V_HOST_QQ extra, ending in a "no
 * more" footer, plus an error page with a retry button. initContent reads the extras, binds the
 * views and asks MoreWorksPresenter for the list. The presenter answers through the MoreWorksView
 * callbacks showWorks and showError. Retry sends the same request again, with the same page type
 * and user id.
 */
package com.qq.ac.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ComicListAdapter;
import com.qq.ac.android.bean.MoreVPworksResponse;
import com.qq.ac.android.library.helper.ActivityJumper;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.presenter.MoreWorksPresenter;
import com.qq.ac.android.view.contract.MoreWorksView;

import java.util.List;

/**
 * 作品列表页面
 */
public class VMoreWorksActivity extends BaseActionBarActivity implements MoreWorksView {
    private RecyclerView workList;
    private View backButton;
    private View searchButton;
    private TextView titleView;
    MoreWorksPresenter presenter;
    /**
     * Read from the IS_HOST extra, defaulting to false, and turned into the request's page type by
     * getPageType.
     */
    boolean isHost;
    String hostQq;
    private View errorView;
    int page = 1;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_more_works);
        Intent intent = getIntent();
        // Without an intent the defaults stay: isHost is false and hostQq is null, and the null is
        // passed to the presenter as is.
        if (intent != null) {
            isHost = intent.getBooleanExtra("IS_HOST", false);
            hostQq = intent.getStringExtra("V_HOST_QQ");
        }
        workList = (RecyclerView) findViewById(R.id.work_list);
        backButton = findViewById(R.id.btn_actionbar_back);
        searchButton = findViewById(R.id.btn_actionbar_search);
        titleView = (TextView) findViewById(R.id.tv_actionbar_title);
        // Default title; showWorks may replace it once a response with data arrives.
        titleView.setText("全部作品");
        backButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        errorView = findViewById(R.id.page_erro);
        findViewById(R.id.retry_button).setOnClickListener(clickListener);
        presenter = new MoreWorksPresenter(this);
        presenter.getMoreWorks(getPageType(), hostQq);
    }

    /**
     * One listener is shared by the back, search and retry views, told apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_actionbar_back:
                    finish();
                    break;
                case R.id.btn_actionbar_search:
                    ActivityJumper.startSearchActivity(getActivity());
                    break;
                case R.id.retry_button:
                    presenter.getMoreWorks(getPageType(), hostQq);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void showError() {
        // Swaps the list for the error page, whose retry button sends the same request again.
        errorView.setVisibility(View.VISIBLE);
        workList.setVisibility(View.GONE);
        ToastUtil.showToast("获取列表失败");
    }

    @Override
    public void showWorks(MoreVPworksResponse response) {
        errorView.setVisibility(View.GONE);
        workList.setVisibility(View.VISIBLE);
        // When data or comic_list is null, the list is made visible but gets no new adapter, and
        // the title stays as it was.
        if (response.data != null && response.data.comic_list != null) {
            final List comicInfoList = response.data.comic_list;
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
            gridLayoutManager.setSpanCount(1);
            workList.setLayoutManager(gridLayoutManager);
            workList.setItemAnimator(new DefaultItemAnimator());
            // With a span count of 1, both branches return 1; the footer sits at index
            // comicInfoList.size(), e.g. position 10 for a list of 10 comics.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 底部 footer 占满整行
                    return position == comicInfoList.size() ? gridLayoutManager.getSpanCount() : 1;
                }
            });
            ComicListAdapter comicListAdapter = new ComicListAdapter(this, comicInfoList);
            // Each showWorks call builds a new layout manager, adapter and footer, so a retry
            // replaces the whole list rather than appending to it.
            View footer = LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_footer, null, false);
            footer.findViewById(R.id.foot_no_more).setVisibility(View.VISIBLE);
            TextView loadMoreText = (TextView) footer.findViewById(R.id.updatable_load_more);
            loadMoreText.setVisibility(View.VISIBLE);
            loadMoreText.setText(R.string.is_no_more);
            comicListAdapter.addFooter(footer);
            workList.setAdapter(comicListAdapter);
            // A user_type of 1 or 3 keeps the all-works title; any other value, including 0, sets
            // the alternative title.
            if (response.data.user_type == 1 || response.data.user_type == 3) {
                titleView.setText("全部作品");
            } else {
                titleView.setText("TA近1个月看的作品");
            }
        }
    }

    /**
     * Hosts request page type 2 and everyone else page type 1; e.g. IS_HOST true gives 2.
     */
    private int getPageType() {
        return isHost ? 2 : 1;
    }
}
