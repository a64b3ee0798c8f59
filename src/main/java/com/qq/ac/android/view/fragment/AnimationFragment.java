/*
 * Shows a list of animation series in a ListView and loads it cache-first. loadData parses a
 * cached JSON record and shows it at once, and it queues a network request only when no record
 * exists or the record is older than the configured expiry. On a successful, non-empty result the
 * response listener refills the shared data list, rebinds the adapter and writes the JSON back to
 * the cache. Errors and empty results show an error placeholder only while no rows are loaded, and
 * tapping it retries loadData. The two receivers registered in onAttach scroll the list to the top
 * or reload it, and onDetach unregisters them.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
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
import android.widget.FrameLayout;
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
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.model.AnimationModel;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.activity.RecommendActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AnimationFragment extends HomeBaseFragment {

    private LinearLayout placeholder_loading;
    private RelativeLayout placeholder_error;
    private TextView netDetectBtn;
    private RelativeLayout headLayout;

    private ListView mListView;
    private MyAnimationAdapter adapter;
    /**
     * Single list shared by loadData, both response listeners, the adapter (setList receives this
     * same reference) and the item click handler; it is cleared and refilled in place, never
     * reassigned.
     */
    private ArrayList<AnimationItem> data = new ArrayList<AnimationItem>();
    /**
     * Set in onAttach and nulled in onDetach; it serves as the adapter's context and as the
     * receivers' registration context.
     */
    public Activity mActivity;
    RelativeLayout top_navi_layout;


    /**
     * Stores the label in the arguments bundle under "label", which the framework restores when
     * the fragment is recreated.
     */
    public static AnimationFragment newInstance(String label)
    {
        AnimationFragment f = new AnimationFragment();
        Bundle args = new Bundle();
        args.putString("label", label);
        f.setArguments(args);
        return f;
    }

    private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The broadcast is ignored unless the host is a RecommendActivity that reports the
            // animation page as current.
            if(mActivity instanceof RecommendActivity)
            {
                RecommendActivity rActivity = (RecommendActivity) mActivity;
                if(rActivity.isNowAnimatorPage())
                    mListView.setSelection(0);
            }
        }
    };

    /**
     * A swap broadcast re-runs the cache-first load once the view exists. No page check is made
     * here, unlike onStart.
     */
    private BroadcastReceiver mSwapAnimatorReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent)
            {
                if (adapter != null)
                    loadData();
            }
    };


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        BroadcastManager.registerIndexClickReceiver(activity, mTabClickReceiver);
        BroadcastManager.registerSwapAnimatorReceiver(activity,mSwapAnimatorReceiver);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Both receivers are unregistered before mActivity is nulled below, because unregistering
        // needs the same context they were registered with.
        BroadcastManager.unregisterReceiver(mActivity, mTabClickReceiver);
        BroadcastManager.unregisterReceiver(mActivity, mSwapAnimatorReceiver);
        mActivity = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if(mActivity instanceof RecommendActivity)
        {
            RecommendActivity rActivity = (RecommendActivity) mActivity;
            if(rActivity.isNowAnimatorPage())
                loadData();//只在当前为动画页时加载数据
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A null parent means the root's layout_* attributes are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.activity_animation_list, null);
        placeholder_loading = (LinearLayout) view.findViewById(R.id.placeholder_loading);
        placeholder_error = (RelativeLayout) view.findViewById(R.id.placeholder_error);
        netDetectBtn = (TextView) view.findViewById(R.id.test_netdetect);
        netDetectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        headLayout = (RelativeLayout) view.findViewById(R.id.actionbar);
        // The layout's own action bar is hidden.
        headLayout.setVisibility(View.GONE);

        mListView = (ListView) view.findViewById(R.id.animation_list);


        if (Build.VERSION.SDK_INT < 19)
        { // 低于 API 19 时为列表留出标题栏高度的上边距
            // This cast requires the list's parent in the layout to be a LinearLayout, or it
            // throws ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            lp.topMargin = (int) getResources().getDimension(R.dimen.actionbar_height);
            mListView.setLayoutParams(lp);
        }
        // Bottom padding of this dimension lets the last row scroll above an area of that height.
        mListView.setPadding(0, 0, 0, (int)getResources().getDimension(R.dimen.animation_bottom_height));
        // The adapter survives view recreation. It is built from mActivity, which onAttach has
        // already set by the time this runs.
        if (adapter == null)
        {
            adapter = new MyAnimationAdapter(mActivity);
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes data directly, which works because the adapter's list is the
                // same reference and the list has no header views.
                AnimationItem animation = data.get(position);
                UIHelper.ShowAnimationActivity(mActivity, animation.cartoon_id, animation.title);
            }
        });
        return view;
    }

    private void loadData()
    {
        // Stays false only when a cache record exists and is not older than the expiry; any other
        // path ends in a network request.
        boolean isOutOfTime = false;
        ContentValues ct = CacheFacade.getRecord("CARTOON_UPDATE_LIST");
        if(ct != null)
        {
            //先从缓存读
            String str = ct.getAsString("value");
            long timeStamp = ct.getAsLong("update_time");
            long expire_time = CacheFacade.getCacheTime("Cartoon/cartoonList");
            // Both times are in seconds. Example: update_time 1000, expiry 600, now 1700 gives 700
            // > 600, so a refresh is requested. A difference of exactly 600 does not count as
            // expired.
            long now = System.currentTimeMillis() / 1000;
            //判断是否已经过期
            if (now - timeStamp > expire_time)
            {
                isOutOfTime = true;
            }
            // A stale record is still shown; a refresh with new content replaces it later.
            AnimationListResponse response = gson.fromJson(str, AnimationListResponse.class);
            if (response != null &&  !response.getAnimationList().isEmpty())
            {
                isNetWorkSameCache(response);
                data.clear();
                data.addAll(response.getAnimationList());
                adapter.setList(data);
                mListView.setAdapter(adapter);
            }
        }
        else // 没有缓存
        {
            // With no cache, the loading placeholder stays up until a response listener changes
            // the view.
            isOutOfTime = true;
            hideErrorIndicator();
            showLoadingIndicator();
        }
        if(isOutOfTime)
        {
            startAnimationListResponse();
        }
    }

    /**
     * Turning off Volley's own cache leaves freshness to the CacheFacade record alone. Both
     * listeners hold the fragment weakly so the queued request does not keep it alive.
     */
    private void startAnimationListResponse()
    {
        String url = RequestHelper.getRequestUrl("Cartoon/cartoonList");
        GsonRequest<AnimationListResponse> request = new GsonRequest<AnimationListResponse>(
                url, AnimationListResponse.class, new AnimationListResponseListener(this), new ErrorResponseListener(
                this));
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);

    }
    /**
     * The null checks let this run before onCreateView has built the views.
     */
    public void showLoadingIndicator() {
        if (mListView != null) {
            // INVISIBLE keeps the list's layout space, so the placeholder appears without
            // re-layout.
            mListView.setVisibility(View.INVISIBLE);
        }
        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingIndicator() {
        if (mListView != null) {
            mListView.setVisibility(View.VISIBLE);
        }
        if (placeholder_loading != null) {

            placeholder_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Each call sets the listeners again. Tapping the error area reruns loadData, which with no
     * cache shows loading and requests again. netDetectBtn is used whenever placeholder_error
     * exists.
     */
    public void showErrorIndicator() {
        if (mListView != null)
        {
            mListView.setVisibility(View.INVISIBLE);
        }
        if (placeholder_loading != null)
        {
            placeholder_loading.setVisibility(View.GONE);
        }
        if (placeholder_error != null)
        {
            placeholder_error.setVisibility(View.VISIBLE);
            placeholder_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
            netDetectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showActivity(mActivity,NetDetectActivity.class);
                }
            });
        }
    }

    public void hideErrorIndicator() {
        if (placeholder_error != null)
            placeholder_error.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires the host layout to contain top_recommend_layout; resetting its translation
        // brings a header that was shifted away back into view.
        top_navi_layout = (RelativeLayout) getActivity().findViewById(R.id.top_recommend_layout);
        top_navi_layout.setTranslationY(0);
        if(adapter != null){
            // Rebinding reruns getView, which reads each row's watch history again, so progress
            // made elsewhere shows on return.
            adapter.notifyDataSetChanged();
        }
    }

    class MyAnimationAdapter extends BaseAdapter
    {
        private ArrayList<AnimationItem> list;
        private ViewHolder holder;
        private Context ctx;
        private LayoutInflater inflater;
        /**
         * Width-to-height ratio of the cover. Example: screen width 1080 gives width 648 and
         * height 648 / 1.719 = 376.96, truncated to 376.
         */
        private float scale = 1.719f;
        private int width = 0;
        private int height = 0;

        public MyAnimationAdapter(Context context)
        {
            ctx = context;
            inflater = LayoutInflater.from(ctx);
            width = (int) (DeviceManager.getInstance().getScreenWidth() * 6 / 10);
            height = (int) (width / scale);
        }

        public void setList(ArrayList<AnimationItem> list)
        {
            this.list = list;
        }

        /**
         * DataSetObservable.unregisterObserver throws on a null observer, so a null is dropped
         * here.
         */
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer)
        {
            if (observer != null)
                super.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount()
        {
            // list is null until setList. loadData calls setList before setAdapter, so the
            // ListView never asks for a count first.
            return list.size();
        }

        @Override
        public Object getItem(int position)
        {
            return list.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0, so stable ids are not available.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // New rows get a holder stored in the tag. Recycled rows take theirs from the tag, so
            // the shared holder field always refers to the row being bound.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_animation_tab, parent, false);
                holder = new ViewHolder();
                holder.animation_cover = (RoundImageView) convertView.findViewById(R.id.animation_cover);
                FrameLayout.LayoutParams para;
                para = new FrameLayout.LayoutParams(width, height);
                holder.animation_cover.setLayoutParams(para);
                holder.title = (TextView) convertView.findViewById(R.id.animation_list_title);
                holder.subtitle = (TextView) convertView.findViewById(R.id.animation_list_subtitle);
                holder.play_num = (TextView) convertView.findViewById(R.id.play_number);
                holder.watch_no = (TextView) convertView.findViewById(R.id.watch_text);
                holder.animation_new = (ImageView) convertView.findViewById(R.id.animation_new);
                holder.animation_start = (ImageView) convertView.findViewById(R.id.animation_start);
                holder.animation_cover.setBorderRadiusInPX(15);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AnimationItem item = list.get(position);
            ImageLoaderHelper.getLoader().loadImageWithDefalst(item.cover_url, holder.animation_cover);
            holder.title.setText(item.title);
            // Example: season_count 2 with lated_seqno 5 gives "更新至：第2季 第5集", while season_count 1
            // gives "更新至：第5集".
            if(item.season_count>1)
            {
                holder.subtitle.setText("更新至：第" + item.season_count + "季 第" + item.lated_seqno + "集");
            }else{
                holder.subtitle.setText("更新至：第" + item.lated_seqno + "集");
            }
            // The badge shows only for update_flag 2. The else branch must hide it, or a recycled
            // row would keep a badge from an earlier item.
            if(item.update_flag == 2)
            {
                holder.animation_new.setVisibility(View.VISIBLE);
            }else{
                holder.animation_new.setVisibility(View.GONE);
            }
            holder.play_num.setText("播放量： "+list.get(position).play_count);
            // History is looked up on every bind. When none is stored, the row falls back to the
            // default text below.
            AnimationModel animationDataSource = new AnimationModel();
            AnimationHistory history = animationDataSource.getAnimationHistory(item.cartoon_id);
            if(history != null)
            {
                if(item.season_count > 1){
                    holder.watch_no.setText(" 观看 第"+history.season+"季 "+history.seq_no+" 集");
                }else{
                    holder.watch_no.setText(" 观看 "+ history.seq_no +" 集");
                }
            }
            else
            {
                holder.watch_no.setText(" 观看 1 集");
            }

            return convertView;
        }
    }

    static class ViewHolder
    {
        RoundImageView animation_cover;
        TextView title;
        TextView subtitle;
        TextView play_num;
        TextView watch_no;
        ImageView animation_new;
        ImageView animation_start;
    }

    /**
     * An error hides loading and shows the error placeholder only when no rows are loaded, so a
     * failed refresh over cached rows leaves the list visible.
     */
    private class ErrorResponseListener implements Response.ErrorListener
    {
        private WeakReference<AnimationFragment> act;
        public ErrorResponseListener(AnimationFragment act) {
            this.act = new WeakReference<AnimationFragment>(act);
        }
        @Override
        public void onErrorResponse(VolleyError error)
        {
            if (act.get().data == null || act.get().data.size() == 0) {
                hideLoadingIndicator();
                showErrorIndicator();
            }
        }
    }
    private class AnimationListResponseListener implements Response.Listener<AnimationListResponse> {
        private WeakReference<AnimationFragment> act;

        public AnimationListResponseListener(AnimationFragment act) {
            this.act = new WeakReference<AnimationFragment>(act);
        }

        @Override
        public void onResponse(AnimationListResponse response)
        {
            // If the fragment has already been collected, the response is dropped.
            if (act.get() != null)
            {
                act.get().hideLoadingIndicator();
                // The list is replaced and the cache rewritten only when the response succeeds, is
                // non-empty and isNetWorkSameCache returns false. Otherwise the current rows stay,
                // and the error shows only when there are none.
                if (response != null && response.isSuccess() && response.getAnimationList() != null && response.getAnimationList().size() > 0 && !act.get().isNetWorkSameCache(response))
                {
                    act.get().data.clear();
                    act.get().data.addAll(response.getAnimationList());
                    act.get().adapter.setList(act.get().data);
                    act.get().mListView.setAdapter(act.get().adapter);

                    // The cache stores the response re-serialized with the same gson that loadData
                    // later uses to parse it back into an AnimationListResponse.
                    String str = act.get().gson.toJson(response);
                    CacheFacade.setValue("CARTOON_UPDATE_LIST", str);
                }
                else if (act.get().data.isEmpty())
                {
                    act.get().showErrorIndicator();
                }
            }
        }
    }
}
