/*
 * Full-screen dialog that redeems a red packet code and shows the returned word as an image. The
 * constructor stores the packet info, orientation and listener, builds the view and reports event
 * 3 through MtaUtil. init picks the vertical or horizontal layout and posts the code to the server
 * while a loading view replaces the dialog body. A successful reply fills in word and event_url
 * and shows the word, while any failure shows a toast and dismisses. The goto_change view opens
 * event_url, and dismissal is forwarded to the optional listener.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.RedpacketInfo;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.RedPacketsResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ToastUtil;

import java.util.HashMap;

public class RedPacketDialog extends BaseDialog implements android.view.View.OnClickListener {

    /**
     * Callback that lets the owner learn when the dialog has been dismissed.
     */
    public interface RedPacketActionListener {
        void onDismiss();
    }

    /**
     * Drawable ids for the 14 words showWord recognises, one per accepted value of
     * red_packet_info.word.
     */
    private final int word_teng = R.drawable.word_teng;
    private final int word_xun = R.drawable.word_xun;
    private final int word_dong = R.drawable.word_dong;
    private final int word_man = R.drawable.word_man;
    private final int word_he = R.drawable.word_he;
    private final int word_xin = R.drawable.word_xin;
    private final int word_chun = R.drawable.word_chun;
    private final int word_2 = R.drawable.word_2;
    private final int word_0 = R.drawable.word_0;
    private final int word_1 = R.drawable.word_1;
    private final int word_7 = R.drawable.word_7;
    private final int word_jie = R.drawable.word_jie;
    private final int word_kuai = R.drawable.word_kuai;
    private final int word_le = R.drawable.word_le;

    private ImageView mIv_Word;
    private TextView mTv_Goto_Change;

    private LinearLayout mLin_Loading;

    /**
     * Supplied by the caller with at least code; word and event_url are overwritten from the
     * server reply.
     */
    private RedpacketInfo red_packet_info;

    /**
     * Chooses between the vertical and horizontal layout and is read only in init.
     */
    private boolean is_vertical = true;

    private RedPacketActionListener listener;

    public RedPacketDialog(Activity context, RedpacketInfo red_info, boolean is_vertical, RedPacketActionListener listener) {
        super(context);
        this.mContext = context;
        this.red_packet_info = red_info;
        this.is_vertical = is_vertical;
        this.listener = listener;
        init();
        MtaUtil.OnRedLuckV650(3);
    }

    private void init() {
        // FLAG_FULLSCREEN is set on the window before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (is_vertical == true) mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_red_packet, null);
        else mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_red_packet_horizontal, null);
        mLin_Loading = (LinearLayout) mDialogView.findViewById(R.id.loading);
        mIv_Word = (ImageView) mDialogView.findViewById(R.id.iv_word);
        mTv_Goto_Change = (TextView) mDialogView.findViewById(R.id.goto_change);
        mTv_Goto_Change.setOnClickListener(this);
        baseInit();
        // Attached after baseInit; tapping anywhere on the dialog body closes it.
        mLin_Dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPacketDialog.this.dismiss();
            }
        });
        // The request goes out during construction, so the dialog starts loading as soon as it is
        // created.
        startGetWord();
    }

    /**
     * Switches from loading to the dialog body, then maps the server's word to its drawable by
     * exact string match; for example "7" gives word_7. Any unlisted word falls back to
     * R.drawable.ic_launcher.
     */
    private void showWord() {
        showRedPicketDialog();
        int image_resource = 0;
        if (red_packet_info.word.equals("腾")) {
            image_resource = word_teng;
        } else if (red_packet_info.word.equals("讯")) {
            image_resource = word_xun;
        } else if (red_packet_info.word.equals("动")) {
            image_resource = word_dong;
        } else if (red_packet_info.word.equals("漫")) {
            image_resource = word_man;
        } else if (red_packet_info.word.equals("贺")) {
            image_resource = word_he;
        } else if (red_packet_info.word.equals("新")) {
            image_resource = word_xin;
        } else if (red_packet_info.word.equals("春")) {
            image_resource = word_chun;
        } else if (red_packet_info.word.equals("2")) {
            image_resource = word_2;
        } else if (red_packet_info.word.equals("0")) {
            image_resource = word_0;
        } else if (red_packet_info.word.equals("1")) {
            image_resource = word_1;
        } else if (red_packet_info.word.equals("7")) {
            image_resource = word_7;
        } else if (red_packet_info.word.equals("节")) {
            image_resource = word_jie;
        } else if (red_packet_info.word.equals("快")) {
            image_resource = word_kuai;
        } else if (red_packet_info.word.equals("乐")) {
            image_resource = word_le;
        } else {
            image_resource = R.drawable.ic_launcher;
        }
        mIv_Word.setImageResource(image_resource);
    }

    /**
     * showLoading and showRedPicketDialog toggle mLin_Dialog and mLin_Loading in opposite
     * directions, so only one of them is visible at a time.
     */
    private void showLoading() {
        mLin_Dialog.setVisibility(View.GONE);
        mLin_Loading.setVisibility(View.VISIBLE);
    }

    private void showRedPicketDialog() {
        mLin_Dialog.setVisibility(View.VISIBLE);
        mLin_Loading.setVisibility(View.GONE);
    }

    private void startGetWord() {
        // Without a packet or a code there is nothing to redeem, so the dialog dismisses instead
        // of sending a request.
        if (red_packet_info != null && red_packet_info.code != null) {
            showLoading();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("code", red_packet_info.code);
            String url = RequestHelper.getRequestUrl("EventJz/getPrize");
            GsonRequest<RedPacketsResponse> request = new GsonRequest<RedPacketsResponse>(Request.Method.POST, url,
                    RedPacketsResponse.class, getWordResponseListener, getWordResponseErrorListener);
            // Volley's response cache is bypassed for this request, so the code is posted to the
            // server each time.
            request.setShouldCache(false);
            request.setParams(params);
            ComicApplication.getRequestQueue().add(request);
        } else {
            dismiss();
        }

    }

    /**
     * Success needs a non-null response, isSuccess() and a data object; anything else shows a
     * toast and closes the dialog.
     */
    private Response.Listener<RedPacketsResponse> getWordResponseListener = new Response.Listener<RedPacketsResponse>() {

        @Override
        public void onResponse(RedPacketsResponse response) {
            if (response != null && response.isSuccess() && response.data != null) {
                red_packet_info.word = response.data.word;
                red_packet_info.event_url = response.data.event_url;
                showWord();
            } else {
                ToastUtil.showToast("未知错误");
                dismiss();
            }
        }
    };

    /**
     * Network or parse failures reported by Volley end the same way: a toast, then dismiss.
     */
    private Response.ErrorListener getWordResponseErrorListener =  new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtil.showToast("未知错误或网络异常");
            dismiss();
        }
    };

    @Override
    public void onDialogDismiss() {
        if (listener != null) listener.onDismiss();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goto_change:
                // Opens event_url from the server reply and reports event 4; the dialog stays
                // open.
                UIHelper.showWebPage(getContext(), red_packet_info.event_url,null);
                MtaUtil.OnRedLuckV650(4);
                break;

            default:
                break;
        }

    }

}
