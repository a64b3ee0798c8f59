/*
 * Shows the user's growth tasks: four task rows (view, animate, prpr, share) with experience,
 * bonus and progress, plus an overall experience bar with a moving cursor. Each onResume calls
 * loadData, which sends an uncached Volley GsonRequest for Task/getGrowInfo. On success the
 * listener caches the user's experience values through CacheFacade and then calls renderTaskData;
 * the error listener only toasts when the device is offline. renderTaskData fills the rows and
 * caches each task's finish count. It then stores the reward totals in total_task_score and
 * cur_task_score and positions the cursor through setProcessBarOffset once process_container's
 * width is known.
 */
package com.qq.ac.android.ui;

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
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.bean.httpresponse.UserTaskInfoResponse;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.NetWorkManager;

import java.util.HashMap;

/**
 *
 * @ClassName: UserTaskActivity
 * @Desc: 成长任务列表
 *
 */
public class UserTaskActivity extends BaseActionBarActivity {
    private LinearLayout back;
    /** 总经验值 */
    private TextView total_score;
    /** 当前经验值 */
    private TextView current_score;
    /** 阅读Exp */
    private TextView exp_view;
    /** 阅读bonus */
    private TextView bonus_view;
    /** 阅读任务次数 */
    private TextView task_view;
    /** 阅读任务完成标识 */
    private ImageView img_task_view;
    /** 追番Exp */
    private TextView exp_animation;
    /** 追番bonus */
    private TextView bonus_animation;
    /** 追番任务次数 */
    private TextView task_animation;
    /** 追番任务完成标识 */
    private ImageView img_task_animation;
    /** prpr Exp */
    private TextView exp_prpr;
    /** prpr bonus */
    private TextView bonus_prpr;
    /** prpr任务次数 */
    private TextView task_prpr;
    /** prpr任务完成标识 */
    private ImageView img_task_prpr;
    /** 分享Exp */
    private TextView exp_share;
    /** 分享bonus */
    private TextView bonus_share;
    /** 分享任务次数 */
    private TextView task_share;
    /** 分享任务完成标识 */
    private ImageView img_task_share;
    /** 阅读任务名 */
    private TextView task_name_view;
    /** 追番任务名 */
    private TextView task_name_animation;
    /** prpr任务名 */
    private TextView task_name_good;
    /** 分享任务名 */
    private TextView task_name_share;

    /**
     * Overall progress bar; its max and progress come from reward_info.exp total and got.
     */
    private ProgressBar cur_process;
    private RelativeLayout process_container;
    /**
     * Marker whose left margin is moved along process_container to point at the current progress.
     */
    private LinearLayout process_cursor;

    /**
     * Reward experience total and amount earned from the latest response; setProcessBarOffset
     * reads both.
     */
    private int total_task_score = 0;
    private int cur_task_score = 0;
    /**
     * Measured width of process_container in pixels, 0 until first measured. It is kept so later
     * renders skip the deferred measurement.
     */
    private int process_container_width = 0;

    /**
     * Data is not loaded here; onResume does it, so the fetch runs on first show and on every
     * return.
     */
    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_task_center);
        initView();
        bindEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the task rows refresh each time the screen comes back to the
        // foreground.
        loadData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Binds all views from activity_task_center; each of the four task rows has exp, bonus,
        // count, completion-image and name views.
        back = (LinearLayout)findViewById(R.id.btn_actionbar_back);
        current_score = (TextView)findViewById(R.id.current_score);
        total_score = (TextView)findViewById(R.id.total_score);

        cur_process = (ProgressBar)findViewById(R.id.cur_process);
        process_container = (RelativeLayout)findViewById(R.id.process_container);
        process_cursor = (LinearLayout)findViewById(R.id.process_cursor);

        exp_view = (TextView)findViewById(R.id.exp_view);
        bonus_view = (TextView)findViewById(R.id.bonus_view);
        exp_animation = (TextView)findViewById(R.id.exp_animation);
        bonus_animation = (TextView)findViewById(R.id.bonus_animation);
        exp_prpr = (TextView)findViewById(R.id.exp_prpr);
        bonus_prpr = (TextView)findViewById(R.id.bonus_prpr);
        exp_share = (TextView)findViewById(R.id.exp_share);
        bonus_share = (TextView)findViewById(R.id.bonus_share);

        task_view = (TextView)findViewById(R.id.task_view);
        task_animation = (TextView)findViewById(R.id.task_animation);
        task_prpr = (TextView)findViewById(R.id.task_prpr);
        task_share = (TextView)findViewById(R.id.task_share);

        img_task_view = (ImageView)findViewById(R.id.task_complete_view);
        img_task_animation = (ImageView)findViewById(R.id.task_complete_animation);
        img_task_prpr = (ImageView)findViewById(R.id.task_complete_prpr);
        img_task_share = (ImageView)findViewById(R.id.task_complete_share);

        task_name_view = (TextView)findViewById(R.id.task_name_view);
        task_name_animation = (TextView)findViewById(R.id.task_name_animation);
        task_name_good = (TextView)findViewById(R.id.task_name_good);
        task_name_share = (TextView)findViewById(R.id.task_name_share);
    }

    /**
     * 事件绑定
     */
    private void bindEvent() {
        // Back closes this activity.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 请求任务数据
     */
    private void loadData() {
        // Only starts the request; the views change later, in the Volley response callback.
        startTaskInfoRequest();
    }

    /**
     * 任务进度数据页面绘制
     */
    private void renderTaskData(UserTaskInfoResponse response) {
        // 任务经验值
        UserTaskInfoResponse.TaskList taskInfo = response.task_info;
        // Reads task_info and all four of its entries without checks. Each exp and bonus is shown
        // as a plain number.
        exp_view.setText(String.valueOf(taskInfo.view.exp));
        bonus_view.setText(String.valueOf(taskInfo.view.bonus));
        exp_animation.setText(String.valueOf(taskInfo.animate.exp));
        bonus_animation.setText(String.valueOf(taskInfo.animate.bonus));
        exp_prpr.setText(String.valueOf(taskInfo.prpr.exp));
        bonus_prpr.setText(String.valueOf(taskInfo.prpr.bonus));
        exp_share.setText(String.valueOf(taskInfo.share.exp));
        bonus_share.setText(String.valueOf(taskInfo.share.bonus));
        // 任务进行情况更新：finish_state 为 2 时显示完成标识，否则显示次数
        if (taskInfo.view.finish_state == 2) {
            img_task_view.setVisibility(View.VISIBLE);
            task_view.setVisibility(View.GONE);
        } else {
            img_task_view.setVisibility(View.GONE);
            task_view.setVisibility(View.VISIBLE);
            // Example: finish_count 1 and need_count 3 displays "1/3".
            task_view.setText(taskInfo.view.finish_count + "/" + taskInfo.view.need_count);
        }
        if (taskInfo.animate.finish_state == 2) {
            img_task_animation.setVisibility(View.VISIBLE);
            task_animation.setVisibility(View.GONE);
        } else {
            img_task_animation.setVisibility(View.GONE);
            task_animation.setVisibility(View.VISIBLE);
            task_animation.setText(taskInfo.animate.finish_count + "/" + taskInfo.animate.need_count);
        }
        if (taskInfo.prpr.finish_state == 2) {
            img_task_prpr.setVisibility(View.VISIBLE);
            task_prpr.setVisibility(View.GONE);
        } else {
            img_task_prpr.setVisibility(View.GONE);
            task_prpr.setVisibility(View.VISIBLE);
            task_prpr.setText(taskInfo.prpr.finish_count + "/" + taskInfo.prpr.need_count);
        }
        if (taskInfo.share.finish_state == 2) {
            img_task_share.setVisibility(View.VISIBLE);
            task_share.setVisibility(View.GONE);
        } else {
            img_task_share.setVisibility(View.GONE);
            task_share.setVisibility(View.VISIBLE);
            task_share.setText(taskInfo.share.finish_count + "/" + taskInfo.share.need_count);
        }
        // 任务内容更新
        if (!StringUtil.isEmpty(taskInfo.view.desc)) {
            // An empty or missing desc leaves the task name already shown in the layout.
            task_name_view.setText(taskInfo.view.desc);
        }
        if (!StringUtil.isEmpty(taskInfo.animate.desc)) {
            task_name_animation.setText(taskInfo.animate.desc);
        }
        if (!StringUtil.isEmpty(taskInfo.prpr.desc)) {
            task_name_good.setText(taskInfo.prpr.desc);
        }
        if (!StringUtil.isEmpty(taskInfo.share.desc)) {
            task_name_share.setText(taskInfo.share.desc);
        }


        // 任务进度的缓存值更新
        CacheFacade.setValue("USER_TASK_VIEW", String.valueOf(taskInfo.view.finish_count));
        // Each finish count is cached as a string under its own key, whether or not that task is
        // complete; the prpr count goes under USER_TASK_GOOD.
        CacheFacade.setValue("USER_TASK_ANIMATION", String.valueOf(taskInfo.animate.finish_count));
        CacheFacade.setValue("USER_TASK_GOOD", String.valueOf(taskInfo.prpr.finish_count));
        CacheFacade.setValue("USER_TASK_SHARE", String.valueOf(taskInfo.share.finish_count));

        // 任务进度汇总
        UserTaskInfoResponse.RewardList rewardInfo = response.reward_info;
        // These two values drive both the score texts and the bar. Because the bar's max is the
        // total, the bar shows got as a share of it.
        total_task_score = rewardInfo.exp.total;
        cur_task_score = rewardInfo.exp.got;

        // 任务总进度显示
        total_score.setText(String.valueOf(total_task_score));
        current_score.setText(String.valueOf(cur_task_score));
        cur_process.setMax(total_task_score);
        cur_process.setProgress(cur_task_score);

        // The width is known only after layout. On the first render it is still 0, so the offset
        // is posted to run after process_container has been laid out, and the measured width is
        // kept for later renders.
        if (process_container_width > 0) {
            setProcessBarOffset();
        } else {
            process_container.post(new Runnable() {
                @Override
                public void run() {
                    process_container_width = process_container.getMeasuredWidth();
                    setProcessBarOffset();
                }
            });
        }

    }

    /**
     * Converts progress into a pixel margin, width × got ÷ total, and then pulls the cursor back 0
     * px at the start, 40 px at the end and 20 px in between. Example: width 600, got 150, total
     * 300 gives 300, so the margin is 280. With got 300 it is 600 − 40 = 560, and with got 0 it is
     * 0.
     */
    private void setProcessBarOffset() {
        // Multiplying before dividing keeps precision under integer division; LayoutParams margins
        // are in pixels.
        int marginWidth = (process_container_width * cur_task_score) / total_task_score;
        if (cur_task_score == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)process_cursor.getLayoutParams();
            layoutParams.leftMargin = marginWidth;
            process_cursor.setLayoutParams(layoutParams);
        } else if (cur_task_score == total_task_score) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)process_cursor.getLayoutParams();
            layoutParams.leftMargin = marginWidth - 40;
            process_cursor.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)process_cursor.getLayoutParams();
            layoutParams.leftMargin = marginWidth - 20;
            process_cursor.setLayoutParams(layoutParams);
        }
    }

    private void startTaskInfoRequest() {
        // No query parameters are added; RequestHelper builds the full URL for the
        // Task/getGrowInfo path.
        HashMap<String, String> params = new HashMap<String, String>();
        String url = RequestHelper.getRequestUrl("Task/getGrowInfo", params);
        GsonRequest<UserTaskInfoResponse> request = new GsonRequest<UserTaskInfoResponse>(url,
                UserTaskInfoResponse.class, new UserTaskInfoResponseListener(), new ResponseErrorListener());
        // Caching is turned off so each resume fetches current progress instead of a stored
        // response.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * Volley delivers this callback on the main thread, so it may update views directly.
     */
    private class UserTaskInfoResponseListener implements Response.Listener<UserTaskInfoResponse> {

        @Override
        public void onResponse(UserTaskInfoResponse response) {
            // A null or unsuccessful response is dropped without a message, leaving the previous
            // render on screen.
            if (response != null && response.isSuccess()) {
                // 用户经验更新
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

                // Rendering and the task-progress caching inside it run only for a successful
                // response, after the experience values are cached.
                renderTaskData(response);
            }
        }
    }

    private class ResponseErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Errors give feedback only when the device is offline; other request failures leave
            // the screen unchanged and silent.
            if (!NetWorkManager.getInstance().isNetworkAvailable()) {
                ToastUtil.showToast(R.string.no_network_please_check);
            }
        }
    }
}
