/*
 * Shows one comic ranking as a paged list whose first three entries fill a header and the rest
 * fill list rows. onNewCreate reads rank_id and title from the intent, wires the views and starts
 * loadData, which fetches the first page through Volley. RankListResponseListener hands each page
 * to renderList, which fills the header on page 1 and appends the other rows to the shared data
 * list backing MyRankListAdapter. Load-more calls from the list fetch the next page the same way.
 * Failures show an error placeholder only while no rows have loaded, and tapping it reloads.
 */
package com.qq.ac.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.RankList;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.RankListResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Switches between three states: the loading placeholder, the error placeholder and content_layout
 * holding the list.
 */
public class RankListActivity extends BaseActionBarActivity {

    private LinearLayout content_layout;
    private RelativeLayout placeholder_error;
    private LinearLayout placeholder_loading;

    private TextView mTv_Actionbar_Title;
    private LinearLayout mLin_Actionbar_back;
    protected CustomListView mListView;
    protected MyRankListAdapter mAdapter;
    private View mHead_View;
    private ImageView top1Img;
    private ImageView top2Img;
    private ImageView top3Img;
    private TextView top1Title;
    private TextView top2Title;
    private TextView top3Title;
    private TextView top1LatedSeq;
    private TextView top2LatedSeq;
    private TextView top3LatedSeq;
    private TextView netDectBtn;

    /**
     * Read from the intent and sent unchanged as the rank_id query parameter on every page
     * request.
     */
    private String rank_id;
    /**
     * Nonzero only between onNewCreate and the first window focus, so the load-time tracking end
     * fires once.
     */
    private long starttime = 0;

    /**
     * Rows below the top three, shared by reference with MyRankListAdapter, so appending here and
     * notifying the adapter is enough to show new rows.
     */
    ArrayList<RankList.Ranks> data = new ArrayList<RankList.Ranks>();

    /**
     * Next page to request; renderList treats page 1 as the one carrying the top three, and it
     * rises by one after each rendered response.
     */
    private int page = 1;
    /**
     * Page size sent as listcnt.
     */
    private int listcnt = 15;

    private Context context;

    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        this.context = this;
        // Paired with the trackReadingEnd call in onWindowFocusChanged, using the same label.
        MtaUtil.trackReadingBegin("排行列表页加载");
        starttime = System.currentTimeMillis();

        setContentView(R.layout.activity_rank_list);
        Intent intent = getIntent();
        // When there is no intent, no views are bound and no request is made.
        if (intent != null) {
            mTv_Actionbar_Title = (TextView) findViewById(R.id.tv_actionbar_title);
            mLin_Actionbar_back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
            content_layout = (LinearLayout) findViewById(R.id.rank_list_content);
            placeholder_loading = (LinearLayout) findViewById(R.id.placeholder_loading);
            placeholder_error = (RelativeLayout) findViewById(R.id.placeholder_error);
            netDectBtn = (TextView) findViewById(R.id.test_netdetect);
            netDectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mListView = (CustomListView) findViewById(R.id.rank_comic_list);
            // Inflated with a null parent and added as a list header, so the top-three views
            // scroll with the list.
            mHead_View = LayoutInflater.from(this).inflate(R.layout.rank_list_head, null);
            mListView.addHeaderView(mHead_View);
            // The list calls onLoadMore to fetch the next page using the current value of page.
            mListView.setCanLoadMore(true);
            mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    startRankListRequest();
                }
            });
            rank_id = intent.getStringExtra("rank_id");
            String title = intent.getStringExtra("title");
            if (!StringUtil.isEmpty(title)) {
                mTv_Actionbar_Title.setText(title);
            }
            // Must run before any response arrives, because renderList writes to these header
            // views on page 1.
            initTop3View();

            bindEvent();
            loadData();
        }
    }

    private void initTop3View() {
        top1Title = (TextView) mHead_View.findViewById(R.id.rank_list_top_name_1);
        top2Title = (TextView) mHead_View.findViewById(R.id.rank_list_top_name_2);
        top3Title = (TextView) mHead_View.findViewById(R.id.rank_list_top_name_3);
        top1LatedSeq = (TextView) mHead_View.findViewById(R.id.rank_list_top_tip_1);
        top2LatedSeq = (TextView) mHead_View.findViewById(R.id.rank_list_top_tip_2);
        top3LatedSeq = (TextView) mHead_View.findViewById(R.id.rank_list_top_tip_3);
        top1Img = (ImageView) mHead_View.findViewById(R.id.bookcover1);
        top2Img = (ImageView) mHead_View.findViewById(R.id.bookcover2);
        top3Img = (ImageView) mHead_View.findViewById(R.id.bookcover3);
    }

    private void bindEvent() {
        mLin_Actionbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        netDectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showActivity(getActivity(), NetDetectActivity.class);
            }
        });
    }

    /**
     * Also serves as the retry action from the error placeholder, restarting with an empty row
     * list and the loading state.
     */
    private void loadData() {
        data.clear();
        this.hideErrorIndicator();
        showLoadingIndicator();
        startRankListRequest();
    }

    /**
     * Builds the Rank/rankDetail URL from rank_id, page and listcnt and queues a GsonRequest; the
     * result reaches RankListResponseListener or ErrorResponseListener.
     */
    private void startRankListRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("rank_id", String.valueOf(rank_id));
        params.put("page", String.valueOf(page));
        params.put("listcnt", String.valueOf(listcnt));
        String url = RequestHelper.getRequestUrl("Rank/rankDetail", params);
        GsonRequest<RankListResponse> request = new GsonRequest<RankListResponse>(url,
                RankListResponse.class, new RankListResponseListener(),
                new ErrorResponseListener());
        // Caching is off, so every page is fetched from the network.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    public void hideErrorIndicator() {
        placeholder_error.setVisibility(View.GONE);
    }

    public void hideLoadingIndicator() {
        content_layout.setVisibility(View.VISIBLE);
        placeholder_loading.setVisibility(View.GONE);
    }

    /**
     * Always ends the list's load-more state; swaps to the error placeholder only when nothing has
     * been shown, so a failed later page leaves loaded rows visible.
     */
    private class ErrorResponseListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mListView.onLoadMoreComplete();
            if (data == null || data.size() == 0) {
                hideLoadingIndicator();
                showErrorIndicator();
            }

        }
    }

    /**
     * Handles each page. A null response or one without ranks only clears the loading and
     * load-more states.
     */
    private class RankListResponseListener implements
            Response.Listener<RankListResponse> {

        @Override
        public void onResponse(RankListResponse response) {
            hideLoadingIndicator();
            mListView.onLoadMoreComplete();
            if (response != null) {
                if (response.getRanks() != null && response.getRanks().size() > 0) {
                    // Captured before renderList appends, to restore the scroll position
                    // afterwards.
                    int position = data.size();
                    // Number of visible rows minus one; the first child's top offset keeps the
                    // pixel offset.
                    int count = mListView.getLastVisiblePosition()
                            - mListView.getFirstVisiblePosition();
                    int top = 0;
                    if (mListView.getChildAt(0) != null) {
                        top = mListView.getChildAt(0).getTop();
                    }
                    if (response.getRanks() != null && response.getRanks().size() != 0
                            || data.size() != 0) {
                        showContentLayout();
                        renderList(response.getRanks());

                        // Advanced only after a page with ranks has been rendered, so a failed or
                        // empty page is requested again on the next load-more.
                        page++;
                        // 判断在没有更多数据的时候，要不要添加上提示信息，显示没有更多的数据了
                        if (response.hasMore() && response.getRanks() != null
                                && response.getRanks().size() != 0) {
                            mListView.setCanLoadMore(true);
                        } else {
                            mListView.showNoMore();
                        }
                        // On page 1 renderList has removed the top three from the response list
                        // and this.data now equals it, e.g. 15 received, 12 in both, so the list
                        // jumps to the top.
                        if (data.size() == response.getRanks().size()) {
                            mListView.setSelection(0);
                        } else {
                            // On later pages it scrolls relative to the old end; e.g. position 12
                            // and count 6 select row 8, with the first child's top offset.
                            mListView.setSelectionFromTop(position - count + 2, top);
                        }
                    } else {
                        showErrorIndicator();
                    }
                }
            }
        }
    }

    /**
     * Gives each header cover a pressed effect and opens that comic's detail screen on release;
     * is_strip is stored but not read in this class.
     */
    class comicTouchListener implements View.OnTouchListener {
        private String comic_id;
        private int is_strip;

        comicTouchListener(String ID, int is_strip) {
            comic_id = ID;
            this.is_strip = is_strip;
        }

        public int getIs_strip() {
            return is_strip;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN darkens the image by -80 and UP restores it before navigating. CANCEL only
            // restores, so a drag off the cover opens nothing.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    UIHelper.changeLight((ImageView) v, -80);
                    break;
                case MotionEvent.ACTION_UP:
                    UIHelper.changeLight((ImageView) v, 0);
                    UIHelper.showComicDetailActivity(context, comic_id);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    UIHelper.changeLight((ImageView) v, 0);
                default:
                    break;
            }
            // Consuming every event keeps the touch sequence on this view so UP and CANCEL arrive.
            return true;
        }
    }

    /**
     * The parameter is the response's list and hides the field; this.data is the shared field.
     */
    private void renderList(ArrayList<RankList.Ranks> data) {

        // Page 1 must hold at least three ranks: each block reads index 0 and then removes it, so
        // the second and third reads get the next entries.
        if (page == 1) {
            RankList.Ranks rank1 = data.get(0);
            ImageLoaderHelper.getLoader().loadImageWithDefalst(
                    rank1.cover_url,
                    top1Img);
            top1Img.setOnTouchListener(new comicTouchListener(String.valueOf(rank1.comic_id),rank1.is_strip));
            top1Title.setText(rank1.title);
            top1LatedSeq.setText("更新到" + rank1.lated_seqno + "话");
            data.remove(0);

            RankList.Ranks rank2 = data.get(0);
            ImageLoaderHelper.getLoader().loadImageWithDefalst(
                    rank2.cover_url,
                    top2Img);
            top2Img.setOnTouchListener(new comicTouchListener(String.valueOf(rank2.comic_id),rank2.is_strip));
            top2Title.setText(rank2.title);
            top2LatedSeq.setText("更新到" + rank2.lated_seqno + "话");
            data.remove(0);

            RankList.Ranks rank3 = data.get(0);
            ImageLoaderHelper.getLoader().loadImageWithDefalst(
                    rank3.cover_url,
                    top3Img);
            top3Img.setOnTouchListener(new comicTouchListener(String.valueOf(rank3.comic_id),rank3.is_strip));
            top3Title.setText(rank3.title);
            top3LatedSeq.setText("更新到" + rank3.lated_seqno + "话");
            data.remove(0);
        }
        // Only entries after the top three reach the adapter, matching the +4 offset used for row
        // numbers.
        this.data.addAll(data);

        // The adapter is created once with the shared list; later pages only notify it.
        if (mAdapter == null) {
            mAdapter = new MyRankListAdapter(this, this.data);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Replaced on every render, always reading the current shared list.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The list's header adapter reports id -1 for the header, which the lower bound
                // filters out; other ids are adapter positions into this.data.
                if (id >= 0 && id <= RankListActivity.this.data.size()) {
                    RankList.Ranks book = RankListActivity.this.data.get((int) id);
                    UIHelper.showComicDetailActivity(context, String.valueOf(book.comic_id));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus gain after creation ends the tracking, since starttime is reset to
        // 0.
        if (hasFocus && starttime > 0) {
            MtaUtil.trackReadingEnd("排行列表页加载");
            starttime = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    static class ViewHolder {
        ImageView bookCover;
        TextView title;
        TextView lastedseq;
        TextView classify;
        TextView desc;
        TextView index;
    }

    /**
     * Reads straight from the shared list; getView numbers each row by its position and not by a
     * field of the rank.
     */
    private class MyRankListAdapter extends BaseAdapter {
        public ArrayList<RankList.Ranks> list;
        private Context ctx = null;
        private LayoutInflater inflater;

        public MyRankListAdapter(Context ctx, ArrayList<RankList.Ranks> data) {
            this.ctx = ctx;
            this.list = data;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        /**
         * The position doubles as the id, which onItemClick uses as the index into data.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * One holder field shared by all getView calls, reassigned from the new row or the
         * recycled row's tag on each call.
         */
        ViewHolder holder;

        @Override
        public View getView(int postion, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_listview_ranklist, parent, false);
                holder.bookCover = (ImageView) convertView.findViewById(R.id.top_picture);
                holder.title = (TextView) convertView.findViewById(R.id.top_title);
                holder.lastedseq = (TextView) convertView.findViewById(R.id.top_update);
                holder.classify = (TextView) convertView.findViewById(R.id.top_type);
                holder.desc = (TextView) convertView.findViewById(R.id.top_description);
                holder.index = (TextView) convertView.findViewById(R.id.rank_index);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RankList.Ranks RankComic = (RankList.Ranks) this.getItem(postion);

            ImageLoaderHelper.getLoader().loadImageWithDefalst(
                    RankComic.cover_url, holder.bookCover);
            holder.title.setText(RankComic.title);
            holder.lastedseq.setText("更新到" + RankComic.lated_seqno + "话");
            holder.classify.setText(RankComic.type);
            holder.desc.setText(RankComic.brief_intrd);
            // the top three are shown in the header, so list rows start at rank 4
            int index = postion + 4;
            StringBuffer sb = new StringBuffer();
            // Pads to two digits: position 0 shows "04", position 6 shows "10".
            if (index < 10) {
                sb.append("0");
            }
            sb.append(index);
            holder.index.setText(sb.toString());
            return convertView;
        }
    }

    private void showLoadingIndicator() {
        content_layout.setVisibility(View.GONE);
        placeholder_error.setVisibility(View.GONE);
        placeholder_loading.setVisibility(View.VISIBLE);
    }

    private void showErrorIndicator() {
        content_layout.setVisibility(View.GONE);
        placeholder_loading.setVisibility(View.GONE);
        placeholder_error.setVisibility(View.VISIBLE);
        // Tapping the error placeholder reruns loadData with the list cleared and the loading
        // placeholder shown.
        placeholder_error.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void showContentLayout() {
        placeholder_loading.setVisibility(View.GONE);
        placeholder_error.setVisibility(View.GONE);
        content_layout.setVisibility(View.VISIBLE);
    }

}
