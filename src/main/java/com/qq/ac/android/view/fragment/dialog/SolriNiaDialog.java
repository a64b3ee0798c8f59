/*
 * Lets the user give a comic a one-to-five-star grade, or shows the grade already given. On
 * construction it wires the stars and buttons, hands the view to the optional ViewDialogListener,
 * switches to the loading view and sends a GET for the current grade. The reply chooses between a
 * two-button grading mode and a read-only mode with one button, then shows the content after a 300
 * ms delay. Confirm goes back to loading and POSTs the chosen star count, and while the dialog is
 * showing, each reply or error except a successful fetch ends in a toast and a dismiss.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GetSolriNiaResponse;
import com.qq.ac.android.core.callback.ViewDialogListener;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Title: SolriNiaDialog.java
 * Description: 漫画评分（漫画详情页，）
 */
public class SolriNiaDialog extends BaseDialog {

    private LinearLayout mLin_Dialog_Loading, mLin_I_Know;
    private View two_Btn;

    /**
     * Only passed through to the listener, so one listener can tell several dialogs apart.
     */
    private int identifier = 0;

    /**
     * Filled in order from one to five, so index i holds star i+1.
     */
    private List<ImageView> starsList = new ArrayList<ImageView>();
    private TextView mTv_Enter = null; // 确定按钮引用
    private TextView mTv_Cancel = null; // 取消按钮引用
    private TextView mTv_Grade_Msg = null; // 评分描述（超赞）
    private ViewDialogListener listener;
    private String comicId;

    /**
     * Starts at 4, so confirming without tapping a star sends grade 4; only setStar with a count
     * of at least 1 changes it.
     */
    private int star_Count = 4;

    public SolriNiaDialog(Activity context, String comicId, ViewDialogListener listener, int _identifier) {
        super(context);
        this.mContext = context;
        this.comicId = comicId;
        this.identifier = _identifier;
        this.listener = listener;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fragment_comic_grade, null);
        baseInit();

        // 五个评分星星
        starsList.add((ImageView) mDialogView.findViewById(R.id.star_one));
        starsList.add((ImageView) mDialogView.findViewById(R.id.star_two));
        starsList.add((ImageView) mDialogView.findViewById(R.id.star_three));
        starsList.add((ImageView) mDialogView.findViewById(R.id.star_four));
        starsList.add((ImageView) mDialogView.findViewById(R.id.star_five));

        //　设置星星点击事件，并获取分数
        for (int i = 0; i < starsList.size(); i++) {
            // The tag holds the zero-based index; the click handler reads it back and adds one to
            // get the star count.
            starsList.get(i).setTag(i);
            starsList.get(i).setOnClickListener(clickListener);
        }

        // 几个按钮引用
        mTv_Cancel = (TextView) mDialogView.findViewById(R.id.btn_cancel);
        mTv_Enter = (TextView) mDialogView.findViewById(R.id.btn_ok);
        two_Btn = mDialogView.findViewById(R.id.lin_two_btn);
        mLin_I_Know = (LinearLayout) mDialogView.findViewById(R.id.i_know);
        mTv_Grade_Msg = (TextView) mDialogView.findViewById(R.id.grade_msg);
        mLin_Dialog_Loading = (LinearLayout) mDialogView.findViewById(R.id.dialog_loading);

        // 取消按钮
        mTv_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //我知道了
        mLin_I_Know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 确定按钮（发送评分消息）
        mTv_Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netWorkLoading();
                startAddSolriNiaRequest();
            }
        });

        if (listener != null) {// 供多方法复用
            // The listener gets the view and the identifier before the loading state and the
            // request start.
            listener.getView(identifier, mDialogView, this);
        }
        netWorkLoading();
        startGetSolriNiaRequest(); // 获取该漫画评分状态
    }

    private void netWorkLoading() { // loading状态显示
        // INVISIBLE rather than GONE keeps the hidden content's space in the layout.
        mLin_Dialog.setVisibility(View.INVISIBLE);
        mLin_Dialog_Loading.setVisibility(View.VISIBLE);

        // True while loading; handleMessage passes false once the content is shown again.
        isCancelable(true);
    }

    private void netWorkEnd() { // loading完成显示
        // Keeps the loading view up for another 300 ms; the message's what value is 0 and
        // handleMessage does not read it.
        handler.sendEmptyMessageDelayed(0, 300);

    }

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * dialog.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            mLin_Dialog.setVisibility(View.VISIBLE);
            mLin_Dialog_Loading.setVisibility(View.INVISIBLE);

            isCancelable(false);

        }
    };

    // 设置星级
    private void setStar(int count) {
        // Counts below 1 change nothing, so a fetched grade of 1, halved to 0, leaves the stars
        // and star_Count as they were.
        if (count >= 1) {
            for (int i = 0; i < starsList.size(); i++) {
                // Stars before the count are lit and the rest reset; e.g. count 3 lights indexes 0
                // to 2 and clears 3 and 4.
                if (i < count) {
                    starsList.get(i).setImageResource(R.drawable.stars_selected);
                } else {
                    starsList.get(i).setImageResource(R.drawable.stars_normal);
                }
            }
            // 当前星级评分
            star_Count = count;
            // A count above 5 lights every star but leaves the description unchanged.
            switch (star_Count) {
                case 1:
                    mTv_Grade_Msg.setText("稀烂");
                    break;
                case 2:
                    mTv_Grade_Msg.setText("不好看");
                    break;
                case 3:
                    mTv_Grade_Msg.setText("一般");
                    break;
                case 4:
                    mTv_Grade_Msg.setText("好看");
                    break;
                case 5:
                    mTv_Grade_Msg.setText("超赞");
                    break;

                default:
                    break;
            }

        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A tap on the third star has tag 2, so star_click is 3.
            int star_click = Integer.parseInt(v.getTag().toString()) + 1;
            if (star_click == star_Count) {
                int i = star_click - 1;
            }
            // Tapping the current star again keeps the same count rather than clearing it.
            setStar(star_click);

        }
    };

    private void startGetSolriNiaRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", comicId);
        String url = RequestHelper.getRequestUrl("User/getGrade", params);
        GsonRequest<GetSolriNiaResponse> request = new GsonRequest<GetSolriNiaResponse>(url, GetSolriNiaResponse.class,
                new GetSolriNiaResponseListener(),
                new GetSolriNiaResponseErrorListener());
        // With caching off, each opening asks the server again for the grade.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * 发送评分消息
     */
    private void startAddSolriNiaRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", comicId);
        // The star count is sent as is, from 1 to 5, while the fetch handler halves the grade it
        // receives before drawing stars.
        params.put("grade", String.valueOf(star_Count));

        String url = RequestHelper.getRequestUrl("User/addGrade");
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class, new AddSolriNiaResponseListener(), new AddSolriNiaResponseErrorListener());
        request.setParams(params);
        request.setShouldCache(false);

        ComicApplication.getRequestQueue().add(request);
    }

    private class AddSolriNiaResponseErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Closes with a connection toast; the grade is not sent again.
            dismiss();
            ToastUtil.showToast(R.string.connect_fail);
        }
    }

    private class AddSolriNiaResponseListener implements Response.Listener<BaseResponse> {
        @Override
        public void onResponse(BaseResponse basicResponse) {
            // Replies that arrive after the dialog has closed are dropped, with no toast.
            if (isShowing) {
                if (basicResponse != null && basicResponse.isSuccess()) {
                    ToastUtil.showToast(R.string.success_grade);
                } else {
                    ToastUtil.showToast(R.string.fail_grade);
                }
                dismiss();
            }
        }
    }

    private class GetSolriNiaResponseErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            dismiss();
            ToastUtil.showToast(R.string.connect_fail);
        }
    }

    private class GetSolriNiaResponseListener implements Response.Listener<GetSolriNiaResponse> {
        @Override
        public void onResponse(GetSolriNiaResponse response) {
            if (isShowing) {
                if (response != null) {
                    int grade = response.grade;
                    // A grade of 0 means not yet graded: show cancel and confirm and prompt the
                    // user to tap a star.
                    if (grade == 0) { // 未评分逻辑
                        two_Btn.setVisibility(View.VISIBLE);
                        mLin_I_Know.setVisibility(View.GONE);

                        mTv_Grade_Msg.setText(mContext.getString(R.string.click_star_to_grade));
                    } else { // 已评分逻辑
                        two_Btn.setVisibility(View.GONE);
                        mLin_I_Know.setVisibility(View.VISIBLE);

                        // In read-only mode the stars are disabled, so taps cannot change the
                        // grade shown.
                        for (ImageView imageView : starsList) {
                            imageView.setEnabled(false);
                        }
                        // Integer division, e.g. a fetched 8 shows four stars and 7 shows three.
                        setStar(grade / 2);
                        mTv_Grade_Msg.setText(mContext.getString(R.string.have_the_score));
                    }
                    netWorkEnd();
                    // Called only after a non-null fetch reply and after the layout has been
                    // switched; a failed fetch closes the dialog without it.
                    start(type);
                } else {
                    dismiss();
                    ToastUtil.showToast(R.string.connect_fail);
                }
            }
        }
    }
}
