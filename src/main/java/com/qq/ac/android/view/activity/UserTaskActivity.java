/*
 * Shows the user's task centre. Every time the screen resumes it fetches grow info from the server
 * without using a cache. When a successful reply arrives, it first caches the user's
 * level-experience figures. It then fills five task rows, each with experience, bonus, a progress
 * count or a completed mark, and a label, and caches each task's finish count. Last, it sizes a
 * progress bar and places a cursor from the reward totals. The cursor needs the container's
 * measured width, so the first render waits for layout with post(), and later renders reuse the
 * stored width.
 */
package com.qq.ac.android.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.httpresponse.UserTaskInfoResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;

import java.util.HashMap;

/**
 * All views are looked up once at creation. The data is refreshed on each resume through the
 * Volley listeners below, which run on the main thread.
 */
public class UserTaskActivity extends BaseActionBarActivity {
    private LinearLayout back;
    private TextView current_score, total_score;
    private ProgressBar cur_process;
    private RelativeLayout process_container;
    private LinearLayout process_cursor;

    /**
     * Experience total and experience earned, taken from reward_info. They are kept in fields so
     * setProcessBarOffset can read them later from the posted Runnable.
     */
    private int total_task_score = 0, cur_task_score = 0;
    /**
     * Measured width of process_container in pixels. Zero means it has not been measured yet, and
     * renderTaskData then defers the cursor placement until after layout.
     */
    private int process_container_width = 0;

    private TextView exp_view, bonus_view;
    private TextView exp_animation, bonus_animation;
    private TextView exp_prpr, bonus_prpr;
    private TextView exp_girl, bonus_girl;
    private TextView exp_share, bonus_share;
    private TextView task_view, task_animation, task_prpr, task_girl, task_share;
    private ImageView img_task_view, img_task_animation, img_task_prpr, img_task_girl, img_task_share;
    private TextView task_name_view, task_name_animation, task_name_good, task_name_girl, task_name_share;


    @Override
    public String getReportPageId() {
        return "";
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // The content view must be set before initView, or findViewById finds nothing. bindEvent
        // must run after initView because it uses the back view that initView assigns.
        setContentView(R.layout.activity_task_center);
        initView();
        bindEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The data is loaded on every resume, not just at creation, so the counts update when the
        // user comes back from another screen.
        loadData();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.btn_actionbar_back);

        current_score = (TextView) findViewById(R.id.current_score);
        total_score = (TextView) findViewById(R.id.total_score);
        cur_process = (ProgressBar) findViewById(R.id.cur_process);
        process_container = (RelativeLayout) findViewById(R.id.process_container);
        process_cursor = (LinearLayout) findViewById(R.id.process_cursor);
        exp_view = (TextView) findViewById(R.id.exp_view);
        bonus_view = (TextView) findViewById(R.id.bonus_view);
        exp_animation = (TextView) findViewById(R.id.exp_animation);
        bonus_animation = (TextView) findViewById(R.id.bonus_animation);
        exp_prpr = (TextView) findViewById(R.id.exp_prpr);
        bonus_prpr = (TextView) findViewById(R.id.bonus_prpr);
        exp_girl = (TextView) findViewById(R.id.exp_girl);
        bonus_girl = (TextView) findViewById(R.id.bonus_girl);
        exp_share = (TextView) findViewById(R.id.exp_share);
        bonus_share = (TextView) findViewById(R.id.bonus_share);

        task_view = (TextView) findViewById(R.id.task_view);
        task_animation = (TextView) findViewById(R.id.task_animation);
        task_prpr = (TextView) findViewById(R.id.task_prpr);
        task_girl = (TextView) findViewById(R.id.task_girl);
        task_share = (TextView) findViewById(R.id.task_share);
        img_task_view = (ImageView) findViewById(R.id.task_complete_view);
        img_task_animation = (ImageView) findViewById(R.id.task_complete_animation);
        img_task_prpr = (ImageView) findViewById(R.id.task_complete_prpr);
        img_task_girl = (ImageView) findViewById(R.id.task_complete_girl);
        img_task_share = (ImageView) findViewById(R.id.task_complete_share);
        task_name_view = (TextView) findViewById(R.id.task_name_view);
        task_name_animation = (TextView) findViewById(R.id.task_name_animation);
        task_name_good = (TextView) findViewById(R.id.task_name_good);
        task_name_girl = (TextView) findViewById(R.id.task_name_girl);
        task_name_share = (TextView) findViewById(R.id.task_name_share);
    }

    private void bindEvent() {
        back.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadData() {
        startTaskInfoRequest();
    }

    /**
     * Expects task_info, reward_info and all five task entries to be non-null, because they are
     * used without checks.
     */
    private void renderTaskData(UserTaskInfoResponse response) {
        //task_info
        UserTaskInfoResponse.TaskList tpInfo = response.task_info;
        //view
        exp_view.setText(String.valueOf(tpInfo.view.exp));
        bonus_view.setText(String.valueOf(tpInfo.view.bonus));
        //animation
        exp_animation.setText(String.valueOf(tpInfo.animate.exp));
        bonus_animation.setText(String.valueOf(tpInfo.animate.bonus));
        //prpr
        exp_prpr.setText(String.valueOf(tpInfo.prpr.exp));
        bonus_prpr.setText(String.valueOf(tpInfo.prpr.bonus));
        //girl
        exp_girl.setText(String.valueOf(tpInfo.girl.exp));
        bonus_girl.setText(String.valueOf(tpInfo.girl.bonus));
        //share
        exp_share.setText(String.valueOf(tpInfo.share.exp));
        bonus_share.setText(String.valueOf(tpInfo.share.bonus));

        // A finish_state of 2 counts as done: the tick image is shown and the counter is hidden.
        // Any other state shows the counter as finish over need, for example 1 done of 3 needed
        // gives "1/3".
        if (tpInfo.view.finish_state == 2) {
            img_task_view.setVisibility(View.VISIBLE);
            task_view.setVisibility(View.GONE);
        } else {
            img_task_view.setVisibility(View.GONE);
            task_view.setVisibility(View.VISIBLE);
            task_view.setText(tpInfo.view.finish_count + "/" + tpInfo.view.need_count);
        }

        if (tpInfo.animate.finish_state == 2) {
            img_task_animation.setVisibility(View.VISIBLE);
            task_animation.setVisibility(View.GONE);
        } else {
            img_task_animation.setVisibility(View.GONE);
            task_animation.setVisibility(View.VISIBLE);
            task_animation.setText(tpInfo.animate.finish_count + "/" + tpInfo.animate.need_count);
        }

        if (tpInfo.prpr.finish_state == 2) {
            img_task_prpr.setVisibility(View.VISIBLE);
            task_prpr.setVisibility(View.GONE);
        } else {
            img_task_prpr.setVisibility(View.GONE);
            task_prpr.setVisibility(View.VISIBLE);
            task_prpr.setText(tpInfo.prpr.finish_count + "/" + tpInfo.prpr.need_count);
        }

        if (tpInfo.girl.finish_state == 2) {
            img_task_girl.setVisibility(View.VISIBLE);
            task_girl.setVisibility(View.GONE);
        } else {
            img_task_girl.setVisibility(View.GONE);
            task_girl.setVisibility(View.VISIBLE);
            task_girl.setText(tpInfo.girl.finish_count + "/" + tpInfo.girl.need_count);
        }

        if (tpInfo.share.finish_state == 2) {
            img_task_share.setVisibility(View.VISIBLE);
            task_share.setVisibility(View.GONE);
        } else {
            img_task_share.setVisibility(View.GONE);
            task_share.setVisibility(View.VISIBLE);
            task_share.setText(tpInfo.share.finish_count + "/" + tpInfo.share.need_count);
        }

        // A label is replaced only when the server sends a non-empty desc. Otherwise the text from
        // the layout stays.
        if (!StringUtil.isEmpty(tpInfo.view.desc)) {
            task_name_view.setText(tpInfo.view.desc);
        }
        if (!StringUtil.isEmpty(tpInfo.animate.desc)) {
            task_name_animation.setText(tpInfo.animate.desc);
        }
        if (!StringUtil.isEmpty(tpInfo.prpr.desc)) {
            task_name_good.setText(tpInfo.prpr.desc);
        }
        if (!StringUtil.isEmpty(tpInfo.girl.desc)) {
            task_name_girl.setText(tpInfo.girl.desc);
        }
        if (!StringUtil.isEmpty(tpInfo.share.desc)) {
            task_name_share.setText(tpInfo.share.desc);
        }

        //缓存任务完成量
        CacheFacade.setValue("USER_TASK_VIEW", String.valueOf(tpInfo.view.finish_count));
        // The cache key names differ from the field names. prpr is stored under USER_TASK_GOOD and
        // girl under USER_TASK_GIRL_GOOD, so any code that reads these keys must use the same
        // strings.
        CacheFacade.setValue("USER_TASK_ANIMATION", String.valueOf(tpInfo.animate.finish_count));
        CacheFacade.setValue("USER_TASK_GOOD", String.valueOf(tpInfo.prpr.finish_count));
        CacheFacade.setValue("USER_TASK_GIRL_GOOD", String.valueOf(tpInfo.girl.finish_count));
        CacheFacade.setValue("USER_TASK_SHARE", String.valueOf(tpInfo.share.finish_count));

        //进度条
        UserTaskInfoResponse.RewardList eInfo = response.reward_info;
        // The bar and the cursor both use experience figures: total sets the maximum and got sets
        // the current value.
        total_task_score = eInfo.exp.total;
        cur_task_score = eInfo.exp.got;

        total_score.setText(String.valueOf(total_task_score));
        current_score.setText(String.valueOf(cur_task_score));

        // The maximum is set before the progress because ProgressBar clamps progress to the
        // current max. A new value above the old max would otherwise be cut short.
        cur_process.setMax(total_task_score);
        cur_process.setProgress(cur_task_score);

        // Once the width is known from an earlier render, the cursor is placed at once.
        if (process_container_width > 0) {
            setProcessBarOffset();
        } else {
            // The posted Runnable runs on the UI thread after pending work, including the layout
            // that gives the container its measured width. It stores that width for later renders.
            process_container.post(new Runnable() {
                public void run() {
                    process_container_width = process_container.getMeasuredWidth();
                    setProcessBarOffset();
                }
            });
        }
    }

    private void setProcessBarOffset() {
        // Integer math, multiplying before dividing. With width 600, got 30 and total 120, the
        // margin is 600*30/120 = 150. If total is 0, the margin is 0, which avoids dividing by
        // zero.
        int marginWidth = total_task_score > 0 ? process_container_width * cur_task_score / total_task_score : 0;
        // The order of the checks decides the zero case. When got is 0, the first branch always
        // wins, even if total is also 0, and the cursor sits at the left edge. When got equals a
        // non-zero total, the margin equals the full width and is pulled back 40 px. Otherwise it
        // is pulled back 20 px, so 150 becomes 130.
        if (cur_task_score == 0) {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) process_cursor.getLayoutParams();
            params1.leftMargin = marginWidth;
            process_cursor.setLayoutParams(params1);
        } else if (cur_task_score == total_task_score) {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) process_cursor.getLayoutParams();
            params1.leftMargin = marginWidth - 40;
            process_cursor.setLayoutParams(params1);
        } else {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) process_cursor.getLayoutParams();
            params1.leftMargin = marginWidth - 20;
            process_cursor.setLayoutParams(params1);
        }
    }

    private void startTaskInfoRequest() {
        // The request sends no extra parameters. RequestHelper builds the full URL for the
        // Task/getGrowInfo endpoint.
        HashMap<String, String> params = new HashMap<String, String>();
        String url = RequestHelper.getRequestUrl("Task/getGrowInfo", params);

        GsonRequest<UserTaskInfoResponse> request = new GsonRequest<UserTaskInfoResponse>(url, UserTaskInfoResponse.class,
                new UserTaskInfoResponseListener(), new ResponseErrorListener());
        // Volley's cache is turned off, so each resume gets fresh counts from the server instead
        // of a stored reply.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    private class ResponseErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Failures are silent while the network is available. A toast appears only when there
            // is no connection.
            if (!NetWorkManager.getInstance().isNetworkAvailable()) {
                ToastUtil.showToast(R.string.no_network_please_check);
            }
        }
    }

    private class UserTaskInfoResponseListener implements Response.Listener<UserTaskInfoResponse> {

        @Override
        public void onResponse(UserTaskInfoResponse response) {
            // A null or failed reply is ignored, and the screen keeps the values from the last
            // successful render. Each of the four level figures is cached only if it is zero or
            // more, so a negative value leaves the old cached value in place.
            if (response != null && response.isSuccess()) {
                //缓存等级经验信息
                if (response.getExp() >= 0) {
                    CacheFacade.setValue("USER_CURRENT_EXP", String.valueOf(response.getExp()));
                }

                if (response.getNext_exp() >= 0) {
                    CacheFacade.setValue("USER_NEXT_LEVEL_EXP", String.valueOf(response.getNext_exp()));
                }

                if (response.getPre_exp() >= 0) {
                    CacheFacade.setValue("USER_CURRENT_LEVEL_START_EXP", String.valueOf(response.getPre_exp()));
                }

                if (response.getNeed() >= 0) {
                    CacheFacade.setValue("USER_NEXT_LEVEL_NEED", String.valueOf(response.getNeed()));
                }

                // Rendering comes after the level cache writes. It also writes the per-task finish
                // counts to the cache.
                renderTaskData(response);
            }
        }
    }

}
