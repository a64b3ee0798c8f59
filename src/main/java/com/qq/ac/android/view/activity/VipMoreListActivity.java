/*
 * Shows a paged list of VIP comics for one category, fetched from one of two endpoints chosen by
 * the class type passed in the intent. onNewCreate reads the intent extras and calls refresh,
 * which clears the list and calls loadRanks; the list's load-more callback calls loadRanks again
 * for later pages. loadRanks serves a page from the local cache while it is fresh and otherwise
 * queues a network request, whose listener caches successful non-empty pages; both paths then meet
 * in handleRankResponse. The shared page counter advances only when a page is appended, so the
 * next cache key and request URL name the following page.
 */
package com.qq.ac.android.view.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.qq.ac.android.bean.httpresponse.RankListResponse;
import com.qq.ac.android.library.common.UIHelper;
import app.dialog2.ApiClient;
import com.qq.ac.android.library.db.facade.CacheFacade;
import app.image.ImageLoader2;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;

public class VipMoreListActivity extends BaseActionBarActivity {
    private Context context;
    private TextView titleView;
    private LinearLayout loadingLayout;
    private RelativeLayout errorLayout;
    private LinearLayout backButton;
    private TextView netDetectButton;
    private LinearLayout contentLayout;
    protected CustomListView listView;
    protected RankListAdapter adapter;
    /**
     * Category id sent as category_id and built into the cache keys; it defaults to 1 when the
     * intent has no rank_id extra.
     */
    private int rankId;
    /**
     * Every row loaded so far; the adapter holds this same list, so appending here and calling
     * notifyDataSetChanged is enough to update the screen.
     */
    ArrayList<RankList.Ranks> ranks = new ArrayList();
    /**
     * 1 selects the Vip/rankMore endpoint and VIP_RANK_LIST_LOAD keys, 2 selects Vip/listMore and
     * VIP_LIST_LOAD keys; any other value leaves both the URL and the key null.
     */
    private int classType = 1;
    /**
     * One-based number of the next page to fetch, read by loadRanks and by the response listener
     * when building the cache key.
     */
    private int page = 1;

    @Override
    public String getReportPageId() {
        return "";
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        context = this;
        setContentView(R.layout.activity_vip_more);
        Intent intent = VipMoreListActivity.this.getIntent();
        // The view lookups and the first load all run only inside this check, so with no intent
        // the layout stays in its inflated state.
        if (intent != null) {
            titleView = (TextView) findViewById(R.id.tv_actionbar_title);
            backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);
            contentLayout = (LinearLayout) findViewById(R.id.rank_list_content);
            loadingLayout = (LinearLayout) findViewById(R.id.placeholder_loading);
            errorLayout = (RelativeLayout) findViewById(R.id.placeholder_error);
            netDetectButton = (TextView) findViewById(R.id.test_netdetect);
            // Underlines the network-check link text.
            netDetectButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            listView = (CustomListView) findViewById(R.id.rank_comic_list);
            listView.setCanLoadMore(true);
            // Each load-more event fetches whatever page the counter currently names; nothing here
            // resets it.
            listView.setOnLoadListener(new CustomListView.OnLoadListener() {
                @Override
                public void onLoad() {
                    loadRanks();
                }
            });
            rankId = intent.getIntExtra("rank_id", 1);
            String title = intent.getStringExtra("title");
            classType = intent.getIntExtra("class_type", 1);
            // The layout's own title is kept when the title extra is empty.
            if (!StringUtil.isEmpty(title)) {
                titleView.setText(title);
            }
            bindClickListeners();
            // Must run after the view lookups above, because refresh toggles those placeholders.
            refresh();
        }
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        netDetectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showActivity(getActivity(), NetDetectActivity.class);
            }
        });
    }

    /**
     * Empties the list and shows the loading placeholder before fetching, so a retry from the
     * error placeholder starts from a blank screen.
     */
    private void refresh() {
        ranks.clear();
        // The adapter does not exist until the first page has been appended.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        hideError();
        showLoading();
        loadRanks();
    }

    /**
     * Builds the URL and cache key for the current page, tries the cache, and queues a network
     * request only when the cache cannot be used.
     */
    private void loadRanks() {
        String rankUrl = null;
        String rankKey = null;
        // Starts true so that only an existing, in-date cache entry suppresses the network request
        // below.
        boolean isCacheValid = true;
        long expSeconds = 0L;
        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("category_id", String.valueOf(rankId));
        urlParams.put("page", String.valueOf(page));

        if (classType == 1) {
            rankUrl = ApiClient.getRequestUrl("Vip/rankMore", urlParams);
            // The key embeds category and page, so each page is cached on its own; for example
            // rankId 3 and page 2 give VIP_RANK_LIST_LOAD3_2.
            rankKey = "VIP_RANK_LIST_LOAD" + rankId + "_" + page;
            expSeconds = CacheFacade.getCacheTime("Vip/rankMore");
        } else if (classType == 2) {
            rankUrl = ApiClient.getRequestUrl("Vip/listMore", urlParams);
            rankKey = "VIP_LIST_LOAD" + rankId + "_" + page;
            expSeconds = CacheFacade.getCacheTime("Vip/listMore");
        }

        // Show the cached page while it is fresh, otherwise request it from the server
        ContentValues values = CacheFacade.getCacheValues(rankKey);
        if (values != null) {
            String responseStr = values.getAsString("value");
            long updateTime = values.getAsLong("update_time");
            long currTime = System.currentTimeMillis() / 1000;
            // Ages are compared in seconds; with a 300-second expiry, an entry stored at 1000 is
            // stale at 1301 (301 > 300), while one exactly 300 seconds old still counts as fresh.
            if (currTime - updateTime > expSeconds) {
                isCacheValid = false;
            }
            // A fresh entry is shown only when its body is non-empty and parses to a successful
            // response.
            if (!StringUtil.isEmpty(responseStr) && isCacheValid) {
                RankListResponse response
                        = JsonUtils.getGson().fromJson(responseStr, RankListResponse.class);
                if (response != null && response.isSuccess()) {
                    handleRankResponse(response);
                }
            }
        } else {
            isCacheValid = false;
        }

        if (!isCacheValid) {
            GsonRequest<RankListResponse> request = new GsonRequest<>(rankUrl, RankListResponse.class,
                    new ResponseListener(), new ErrorListener());
            // Volley's own caching is turned off because freshness is decided by the cache lookup
            // above.
            request.setShouldCache(false);
            ComicApplication.getRequestQueue().add(request);
        }
    }

    /**
     * Appends one page, advances the page counter, sets the footer state and keeps the reading
     * position steady.
     */
    private void handleRankResponse(RankListResponse response) {
        if (response != null) {
            showContent();
            // The load-more spinner is stopped for every non-null response, including ones with no
            // rows.
            listView.onLoadMoreComplete();
            if (response.getRanks() != null && response.getRanks().size() > 0) {
                int totalBefore = ranks.size();
                // The difference is the number of visible rows minus one; it is captured before
                // appending so the position can be restored afterwards.
                int lastVisiblePos = listView.getLastVisiblePosition()
                        - listView.getFirstVisiblePosition();
                int topDis = 0;
                if (listView.getChildAt(0) != null) {
                    topDis = listView.getChildAt(0).getTop();
                }
                if ((response.getRanks() == null
                        || response.getRanks().size() == 0)
                        && ranks.size() == 0) {
                    showError();
                } else {
                    showList();
                    appendRanks(response.getRanks());
                    page += 1;
                    if (!response.hasMore() || response.getRanks() == null
                            || response.getRanks().size() == 0) {
                        listView.showNoMoreData();
                    } else {
                        listView.setCanLoadMore(true);
                    }
                    // Equal sizes mean this was the first page, so the list jumps to the top;
                    // otherwise, with 20 rows before, visible rows spanning 4 positions and a top
                    // offset of -12, it selects row 17 at -12.
                    if (ranks.size() == response.getRanks().size()) {
                        listView.setSelection(0);
                    } else {
                        listView.setSelectionFromTop(
                                (totalBefore - lastVisiblePos + 1), topDis);
                    }
                }
            }
        }
    }

    public void hideError() {
        errorLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * The first call creates the adapter on the shared list; later calls only notify it of the new
     * rows.
     */
    private void appendRanks(ArrayList<RankList.Ranks> models) {
        ranks.addAll(models);
        if (adapter == null) {
            adapter = new RankListAdapter(VipMoreListActivity.this, ranks);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The click listener is set again on every append, replacing the previous one.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id equals its position (see getItemId), so it indexes straight into the
                // loaded list.
                if (id >= 0 && id <= ranks.size()) {
                    RankList.Ranks rank = ranks.get((int) id);
                    UIHelper.showComicDetailActivity(context, String.valueOf(rank.comic_id), 0);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showLoading() {
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void showError() {
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        // Tapping the error placeholder retries from scratch through refresh.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    private void showList() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The listener is declared with the raw Volley type, so the response arrives as Object and is
     * cast to the response class requested in loadRanks.
     */
    private class ResponseListener implements Response.Listener {
        @Override
        public void onResponse(Object object) {
            RankListResponse response = (RankListResponse) object;
            handleResponse(response);
        }

        public void handleResponse(RankListResponse response) {
            if (response != null && response.isSuccess()) {
                // Only successful responses with non-empty data are cached and displayed. Anything
                // else ends the load: the error placeholder on the first load, otherwise, for an
                // empty page, the no-more footer.
                if (response.data != null && !response.data.isEmpty()) {
                    // Must build the same key as loadRanks; the page counter has not yet advanced
                    // here, so the key names the page just requested.
                    String rankKey = null;
                    if (classType == 1) {
                        rankKey = "VIP_RANK_LIST_LOAD" + rankId + "_" + page;
                    } else if (classType == 2) {
                        rankKey = "VIP_LIST_LOAD" + rankId + "_" + page;
                    }
                    CacheFacade.putCacheValue(
                            rankKey,
                            JsonUtils.getGson().toJson(response));
                    handleRankResponse(response);
                    return;
                }
            }
            // Reached for null, failed or empty responses.
            listView.onLoadMoreComplete();
            if (ranks.size() == 0) {
                showError();
            } else if (response != null && response.isSuccess()) {
                listView.showNoMoreData();
            }
        }
    }

    /**
     * Network failures show the error placeholder only when nothing has been loaded; with rows
     * already on screen only the load-more spinner is stopped.
     */
    private class ErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            listView.onLoadMoreComplete();
            if (ranks == null || ranks.size() == 0) {
                showContent();
                showError();
            }
        }
    }

    /**
     * Binds rows from the list passed in, which is the activity's own list of loaded rows.
     */
    private class RankListAdapter extends BaseAdapter {
        private Context context = null;
        public ArrayList<RankList.Ranks> ranks;
        private LayoutInflater inflater;
        /**
         * A single holder field is overwritten on every getView call; each row keeps its own
         * holder in its view tag.
         */
        RankItemViewHolder holder;

        public RankListAdapter(Context context, ArrayList<RankList.Ranks> ranks) {
            this.context = context;
            this.ranks = ranks;
            this.inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return ranks.size();
        }

        @Override
        public Object getItem(int i) {
            return ranks.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Returns the position as the id, which the activity's click handler relies on.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row layout is inflated only when no recycled view is supplied, and its child
            // lookups are stored in the view tag for reuse.
            if (convertView == null) {
                holder = new RankItemViewHolder();
                convertView = inflater.inflate(
                        R.layout.item_listview_ranklist, parent, false);

                holder.cover = (ImageView) convertView.findViewById(R.id.top_picture);
                holder.title = (TextView) convertView.findViewById(R.id.top_title);
                holder.update = (TextView) convertView.findViewById(R.id.top_update);
                holder.type = (TextView) convertView.findViewById(R.id.top_type);
                holder.description = (TextView) convertView.findViewById(R.id.top_description);
                holder.rankIndex = (TextView) convertView.findViewById(R.id.rank_index);
                // The rank number is hidden in this list.
                holder.rankIndex.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (RankItemViewHolder) convertView.getTag();
            }

            RankList.Ranks rank = (RankList.Ranks) getItem(position);

            // The cover is requested on every bind because a recycled row may still show another
            // comic's image.
            ImageLoader2.getInstance().displayImage(VipMoreListActivity.this,
                    rank.cover_url, holder.cover);

            holder.title.setText(rank.title);
            // Shows the latest chapter number, lated_seqno, inside a fixed label.
            holder.update.setText("更新到" + rank.lated_seqno + "话");
            holder.type.setText(rank.type);
            holder.description.setText(rank.brief_intrd);

            return convertView;
        }
    }

    /**
     * Static holder caching one row's child views so recycled rows skip findViewById.
     */
    static class RankItemViewHolder {
        ImageView cover;
        TextView title;
        TextView update;
        TextView type;
        TextView description;
        TextView rankIndex;
    }
}
