/*
 * Shows a list of animations, each of which opens the cartoon player. The list is filled from a
 * cached JSON copy and refreshed over the network. onNewCreate wires the views and listeners, then
 * loadData reads the cache entry, shows any cached list at once, and sends a Volley request when
 * the entry is missing or older than its allowed age. The response listener replaces the shared
 * animationList and rewrites the cache unless the result matches what is shown. The error listener
 * shows the error placeholder only when nothing is listed. The adapter builds each row from an
 * item and its locally saved watch history, and both row binding and clicks feed trackEvent for
 * exposure and click reports.
 */
package com.qq.ac.android.view.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.AnimationHistory;
import com.qq.ac.android.bean.AnimationItem;
import com.qq.ac.android.bean.httpresponse.AnimationListResponse;
import toast.ToastHelper;
import app.dialog2.ApiClient;
import app.dialog2.JumpHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import app.image.ImageLoader2;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.model.AnimationModel;
import com.qq.ac.android.report.beacon.BeaconReportBuilder;
import com.qq.ac.android.report.util.ReportUtil;
import com.qq.ac.android.view.RoundImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.Triple;

public class AnimationListActivity extends BaseActionBarActivity {
    private LinearLayout backButton;
    private TextView titleView;
    private LinearLayout searchButton;
    private RelativeLayout errorPlaceholder;
    private RelativeLayout actionBar;
    private LinearLayout loadingPlaceholder;
    private TextView netDetectLink;
    private ListView listView;
    private AnimationListAdapter adapter;
    private View rootView;
    /**
     * Shared by the click handler, loadData and the response listener. The adapter is given this
     * same list object, so clearing and refilling it changes what the adapter shows.
     */
    private ArrayList<AnimationItem> animationList = new ArrayList<AnimationItem>();

    @Override
    public String getReportPageId() {
        return "";
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        rootView = getLayoutInflater().inflate(R.layout.activity_animation_list, null);
        setContentView(rootView);
        loadingPlaceholder = (LinearLayout) rootView.findViewById(R.id.placeholder_loading);
        errorPlaceholder = (RelativeLayout) rootView.findViewById(R.id.placeholder_error);
        backButton = (LinearLayout) rootView.findViewById(R.id.btn_actionbar_back);
        netDetectLink = (TextView) rootView.findViewById(R.id.test_netdetect);
        // Underlines the network-check link text.
        netDetectLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        titleView = (TextView)rootView.findViewById(R.id.tv_actionbar_title);
        titleView.setText("动画");
        searchButton = (LinearLayout)findViewById(R.id.btn_actionbar_search);
        actionBar = (RelativeLayout)rootView.findViewById(R.id.actionbar);
        listView = (ListView)rootView.findViewById(R.id.animation_list);
        // Before API 19 (KitKat) the list is pushed down by the action bar height through its top
        // margin. The cast requires the list's layout params to be LinearLayout params.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.topMargin = (int)getResources().getDimension(R.dimen.actionbar_height);
            listView.setLayoutParams(layoutParams);
        }
        // The adapter must exist before loadData runs, because loadData hands it the cached items.
        if (adapter == null) {
            adapter = new AnimationListAdapter(this);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the saved watch history for the clicked item's cartoon_id. With
                // history, the player opens at the saved vid; otherwise it opens at the item's
                // play_vid. The click is reported with a 1-based position, so position 0 is sent
                // as "1".
                AnimationModel model = new AnimationModel();
                AnimationHistory history =model.getAnimationHistory(String.valueOf(animationList.get(position).cartoon_id));
                if (history != null) {
                    JumpHelper.openCartoonPlayer(AnimationListActivity.this, String.valueOf(animationList.get(position).cartoon_id), history.vid, getResources().getString(R.string.PdAnimationChannel), null);
                } else {
                    JumpHelper.openCartoonPlayer(AnimationListActivity.this, String.valueOf(animationList.get(position).cartoon_id), animationList.get(position).play_vid, getResources().getString(R.string.PdAnimationChannel), null);
                }
                trackEvent(new Triple<String, String, String>("click", String.valueOf(animationList.get(position).cartoon_id), (position + 1) + ""));
            }
        });

        loadData();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpHelper.openComicSearch(getActivity());
            }
        });
        checkFromH5Task();
    }

    /**
     * Shows a prompt toast only when the launching intent carries FROM_H5_TASK_ANIM set to true;
     * the extra defaults to false.
     */
    private void checkFromH5Task() {
        Intent intent = getIntent();
        if (intent != null) {
            boolean fromH5Task = intent.getBooleanExtra("FROM_H5_TASK_ANIM", false);
            if (fromH5Task) {
                ToastHelper.show(this, "找个感兴趣的动画吧");
            }
        }
    }

    private void loadData() {
        // Reads the CARTOON_UPDATE_LIST cache entry. Its update_time and the current time are both
        // in seconds, and the entry counts as expired when their gap exceeds the cache time set
        // for Cartoon/cartoonList. Example: saved at 1000, duration 600, now 1700 gives 700 > 600,
        // so a request is sent even though the cached list is shown first. With no entry, the
        // loading placeholder is shown and a request always follows.
        boolean isExpired = false;
        ContentValues contentValues = CacheFacade.getCacheValues("CARTOON_UPDATE_LIST");
        if (contentValues != null) {
            String data = contentValues.getAsString("value");
            long oldValueTime = contentValues.getAsLong("update_time");
            long duration = CacheFacade.getCacheTime("Cartoon/cartoonList");
            long updateTime = System.currentTimeMillis() / 1000;
            isExpired = updateTime - oldValueTime > duration;
            AnimationListResponse response = JsonUtils.fromJson(data, AnimationListResponse.class);
            // A cached list that parses to null or to no items leaves the screen unchanged; a
            // request is then sent only if the entry has expired.
            if (response != null && !response.getAnimationList().isEmpty()) {
                isNetWorkSameCache(response);
                animationList.clear();
                animationList.addAll(response.getAnimationList());
                adapter.setItems(animationList);
                listView.setAdapter(adapter);
            }
        } else {
            hideError();
            showLoading();
            isExpired = true;
        }
        if (isExpired) {
            requestAnimationList();
        }
    }

    private void requestAnimationList() {
        // Queues a Gson request for the cartoon list with Volley's own response cache turned off;
        // freshness is tracked by the CacheFacade entry that loadData checks.
        String url = ApiClient.getRequestUrl("Cartoon/cartoonList");
        GsonRequest request = new GsonRequest(url, AnimationListResponse.class, new AnimationResponseListener(this), new AnimationErrorListener(this));
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * Holds the activity weakly so a pending request does not keep a finished activity alive. Once
     * the reference is cleared, the response is dropped.
     */
    private class AnimationResponseListener implements Response.Listener {
        private WeakReference<AnimationListActivity> activityRef;

        public AnimationResponseListener(AnimationListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void handleResponse(AnimationListResponse response) {
            if (activityRef.get() == null) {
                return;
            }
            // The loading placeholder is hidden for any response, even an unsuccessful or empty
            // one, and any items already listed stay in place.
            activityRef.get().showContent();
            if (response != null && response.isSuccess() && response.getAnimationList()!=null && response.getAnimationList().size() > 0) {
                // When isNetWorkSameCache returns true, the list and the cache are both left
                // untouched.
                if (activityRef.get().isNetWorkSameCache(response)) {
                    return;
                }
                activityRef.get().animationList.clear();
                activityRef.get().animationList.addAll(response.getAnimationList());
                activityRef.get().adapter.setItems(activityRef.get().animationList);
                activityRef.get().listView.setAdapter(activityRef.get().adapter);
                // The cache is rewritten only after the new list is shown. The whole response is
                // stored as JSON so loadData can parse it back into an AnimationListResponse.
                CacheFacade.putCacheValue("CARTOON_UPDATE_LIST", JsonUtils.toJson(response));
            }
        }

        @Override
        public void onResponse(Object response) {
            // Volley delivers an untyped object here; the cast matches the AnimationListResponse
            // class given to the GsonRequest.
            handleResponse((AnimationListResponse)response);
        }
    }

    private class AnimationErrorListener implements Response.ErrorListener {
        private WeakReference<AnimationListActivity> activityRef;

        public AnimationErrorListener(AnimationListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void onErrorResponse(VolleyError error) {
            // The error placeholder appears only when nothing is listed, so a failed refresh over
            // cached content keeps the cached list visible. showContent and showError here run on
            // the enclosing activity instance.
            if(activityRef.get().animationList == null || activityRef.get().animationList.size() == 0) {
                showContent();
                showError();
            }
        }
    }

    public void showLoading() {
        // INVISIBLE keeps the list's layout space while the loading placeholder shows. The null
        // checks let these view switches be called before the views are found.
        if (listView != null) {
            listView.setVisibility(View.INVISIBLE);
        }
        if (loadingPlaceholder != null) {
            loadingPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    public void showContent() {
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
        if (loadingPlaceholder != null) {
            loadingPlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * Besides switching visibility, attaches two handlers each time an error is shown. The retry
     * handler reruns loadData (cache first, then network), and the net-check link handler opens
     * NetDetectActivity.
     */
    public void showError() {
        if (listView != null) {
            listView.setVisibility(View.INVISIBLE);
        }
        if (loadingPlaceholder != null) {
            loadingPlaceholder.setVisibility(View.GONE);
        }
        if (errorPlaceholder != null) {
            errorPlaceholder.setVisibility(View.VISIBLE);
            errorPlaceholder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
            netDetectLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showActivity(AnimationListActivity.this, NetDetectActivity.class);
                }
            });
        }
    }

    public void hideError() {
        if (errorPlaceholder != null) {
            errorPlaceholder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the visible rows on return, so the watch text is rebuilt from the history stored
        // now.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds AnimationItem rows to item_animation_tab views and reuses them through
     * AnimationViewHolder tags. items stays null until setItems, which is why both loadData and
     * the response listener call setItems before attaching the adapter to the list.
     */
    class AnimationListAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<AnimationItem> items;
        private LayoutInflater inflater;
        private float coverRatio = 1.719f;
        private int coverWidth = 0;
        private int coverHeight = 0;
        /**
         * Reassigned on every getView call; it only carries the holder of the row being bound.
         */
        private AnimationViewHolder holder;

        public AnimationListAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            // Cover width is 60% of the screen width, and height follows the fixed 1.719 ratio.
            // For a 1080-pixel screen, 1080 * 6 / 10 = 648 and 648 / 1.719 ≈ 376.97, truncated to
            // 376.
            coverWidth = (int)(DeviceManager.getInstance().getScreenWidth() * 6 / 10f);
            coverHeight = (int) (coverWidth / coverRatio);
        }

        public void setItems(ArrayList<AnimationItem> items) {
            // Stores the caller's list reference, so later changes to that list appear at the next
            // rebind or notifyDataSetChanged.
            this.items = items;
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // A null observer is ignored instead of being passed to BaseAdapter.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // A new row inflates the layout, sizes the cover, sets a 10 dp corner radius and
            // stores the holder as the view's tag. A recycled row only reads the tag back, so this
            // one-time setup is not repeated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_animation_tab, viewGroup, false);
                holder = new AnimationViewHolder();
                holder.cover = (RoundImageView)convertView.findViewById(R.id.animation_cover);
                // The cover keeps the params of the layout it sits in, sized here.
                ViewGroup.LayoutParams params = holder.cover.getLayoutParams();
                params.width = coverWidth;
                params.height = coverHeight;
                holder.cover.setLayoutParams(params);
                holder.titleText = (TextView)convertView.findViewById(R.id.animation_list_title);
                holder.subtitleText = (TextView)convertView.findViewById(R.id.animation_list_subtitle);
                holder.playCountText = (TextView)convertView.findViewById(R.id.play_number);
                holder.watchText = (TextView)convertView.findViewById(R.id.watch_text);
                holder.newBadge = (ImageView)convertView.findViewById(R.id.animation_new);
                holder.cover.setBorderRadiusInDP(10);
                convertView.setTag(holder);
            } else {
                holder = (AnimationViewHolder) convertView.getTag();
            }
            AnimationItem animation = items.get(position);
            ImageLoader2.getInstance().displayImage(AnimationListActivity.this, animation.cover_url, holder.cover);
            holder.titleText.setText(animation.title);
            holder.subtitleText.setText(animation.update_info);
            // Only update_flag value 2 shows the badge; the else branch hides it again on recycled
            // rows that showed it before.
            if (animation.update_flag == 2) {
                holder.newBadge.setVisibility(View.VISIBLE);
            } else {
                holder.newBadge.setVisibility(View.GONE);
            }
            holder.playCountText.setText("播放量：" + items.get(position).play_count);
            // Watch text comes from the stored history for this cartoon_id. With no history, it is
            // the "观看" label plus the item's play_info.
            AnimationModel model = new AnimationModel();
            AnimationHistory history =model.getAnimationHistory(String.valueOf(animation.cartoon_id));
            if (history != null) {
                int seqNo = StringUtil.toInt(history.seqNo);
                // Without a history episode title, the text is built from seasonTitle and seqNo. A
                // missing or empty season gives the default first-season episode 01, and seqNo 0
                // gives episode 01 under "观看". Values 1 to 9 are zero-padded under "续看" (7 becomes
                // "07集"), and 10 or more are shown as is (12 becomes "12集").
                if (history.title == null) {
                    if (history.seasonTitle == null || history.seasonTitle.equals("")) {
                        holder.watchText.setText(" 观看 " + "第一季 01集");
                    } else {
                        if (seqNo == 0) {
                            holder.watchText.setText(" 观看 " + history.seasonTitle + " 01集");
                        } else if (seqNo < 10 && seqNo > 0) {
                            holder.watchText.setText(" 续看 " + history.seasonTitle + " 0" + seqNo + "集");
                        } else if (seqNo >= 10) {
                            holder.watchText.setText(" 续看 " + history.seasonTitle + " " + seqNo + "集");
                        }
                    }
                } else {
                    // With a history title, the "续看" text uses it directly. It falls back to the
                    // default first-season name only when seasonTitle is null; an empty
                    // seasonTitle is used as is.
                    if (history.seasonTitle == null){
                        holder.watchText.setText(" 续看 " + "第一季 " + history.title + "集");
                    } else {
                        holder.watchText.setText(" 续看 " + history.seasonTitle + " " + history.title + "集");
                    }
                }
            } else {
                holder.watchText.setText(" 观看 " + items.get(position).play_info);
            }
            // An exposure report is sent each time a row is bound, including rebinds while
            // scrolling and in onResume, with the 1-based position as its sequence.
            trackEvent(new Triple<String, String, String>("view", String.valueOf(animation.cartoon_id), String.valueOf(position + 1)));
            return convertView;
        }
    }

    /**
     * Caches a row's child views so recycled rows skip the findViewById lookups.
     */
    static class AnimationViewHolder {
        RoundImageView cover;
        TextView titleText;
        TextView subtitleText;
        TextView playCountText;
        TextView watchText;
        ImageView newBadge;
    }

    /**
     * The triple is (kind, content id, 1-based position). Only "click" sends a click report; any
     * other kind sends an exposure report. The event id appends the current time in milliseconds,
     * and the position string is parsed back to an Integer for the item sequence.
     */
    private void trackEvent(Triple<String, String, String> event) {
        BeaconReportBuilder statEvent = new BeaconReportBuilder()
                .withPageInfo("101", null, null)
                .setModuleId("10137")
                .withEventId("10137_" + System.currentTimeMillis())
                .withContentId(event.getSecond())
                .setItemSeq(Integer.valueOf(event.getThird()));

        if ("click".equals(event.getFirst())) {
            ReportUtil.INSTANCE.reportClick(statEvent);
        } else {
            ReportUtil.INSTANCE.reportExposure(statEvent);
        }
    }
}
