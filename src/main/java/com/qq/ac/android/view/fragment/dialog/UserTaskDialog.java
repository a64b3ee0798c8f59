/*
 * Shows a task-completion card from a map of string values, then closes itself after 1.5 seconds.
 * If the map flags a level-up, it then opens the level-up dialog. init() fills the task name,
 * experience and bonus texts and sets the completion icon and progress count from the flags, then
 * calls start(type).
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.R;
import app.dialog.DialogHelper;
import com.qq.ac.android.library.util.StringUtil;

import java.util.HashMap;

public class UserTaskDialog extends BaseDialog {

    private HashMap<String, String> params;

    public UserTaskDialog(Activity context, HashMap<String, String> _params) {
        super(context);
        mContext = context;
        params = _params;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_task, null);
        baseInit();
        TextView task_name = (TextView) mDialogView.findViewById(R.id.task_name);
        task_name.setText(params.get("taskName"));
        TextView value1 = (TextView) mDialogView.findViewById(R.id.value1);
        value1.setText(params.get("exp"));
        TextView value2 = (TextView) mDialogView.findViewById(R.id.value2);
        value2.setText(params.get("bonus"));
        ImageView complete_img = (ImageView) mDialogView.findViewById(R.id.complete_img);
        TextView finish_count = (TextView) mDialogView.findViewById(R.id.finish_count);
        // Only the value "2" for finish_state shows the completion image. Any other value, or a
        // missing key, hides it.
        if ("2".equals(params.get("finish_state"))) {
            complete_img.setVisibility(View.VISIBLE);
        } else {
            complete_img.setVisibility(View.GONE);
        }
        int need_count = 0;
        // A missing or empty need_count counts as 0. A non-numeric value makes parseInt throw.
        if (!StringUtil.isNullOrEmpty(params.get("need_count"))) {
            need_count = Integer.parseInt(params.get("need_count"));
        }
        // Progress shows only for multi-step tasks: for example, finish_count "1" and need_count
        // "3" display "1/3". A need_count of 0 or 1 hides it.
        if (need_count > 1) {
            finish_count.setVisibility(View.VISIBLE);
            finish_count.setText(params.get("finish_count") + "/" + params.get("need_count"));
        } else {
            finish_count.setVisibility(View.GONE);
        }
        // After 1500 ms the runnable cancels this dialog. When levelup is "2", it parses level as
        // an int and passes it with rank to the level-up dialog.
        mDialogView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mContext != null) {
                    cancel();
                    if ("2".equals(params.get("levelup"))) {
                        DialogHelper.showUserLevelUpdateDialog(mContext, Integer.parseInt(params.get("level")), params.get("rank"));
                    }
                }
            }
        }, 1500);
        start(type);
    }
}
