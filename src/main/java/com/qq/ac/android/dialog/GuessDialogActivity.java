/*
 * Recommendation dialog that requests a list of related books for the comic id in its config and
 * fills up to four slots with cover views. A progress bar shows while loading. On success each
 * book becomes a tappable view whose click stores the book id as the content text id and returns
 * RESULT_CODE_CONFIRM, while the close icon and back return RESULT_CODE_CANCEL. API or network
 * errors overlay a retry view whose tap reruns onInit.
 */
package com.qq.ac.android.dialog;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.common.collect.Maps;
import com.qq.ac.android.R;
import com.qq.ac.android.activity.RetrySubView;
import com.qq.ac.android.api.GuessRequest;
import com.qq.ac.android.api.GuessResponse;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.view.DefaultSliderView;
import com.qq.ac.android.view.SimpleProgressBar;

import java.util.HashMap;
import java.util.List;

public class GuessDialogActivity extends BaseDialogActivity<GuessDialogConfig> {
    private SimpleProgressBar progressBar;
    private FrameLayout container;
    private RetrySubView retrySubView;
    /**
     * Cached in initContentView, which runs before onInit, so the response listener can read and
     * change it.
     */
    private GuessDialogConfig config;

    /**
     * Slot index to layout; entry i of the response fills slot i.
     */
    private HashMap<Integer, LinearLayout> mapping_ll;

    @Override
    public void initContentView() {
        config = getConfig();
        // Orientation 0 picks the horizontal layout; any other value, including the default 1,
        // picks the vertical one.
        if (config.getOrientation() == 0) {
            setContentView(R.layout.dialog_guess_horizontal);
        } else {
            setContentView(R.layout.dialog_guess_vertical);
        }

    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        container = (FrameLayout) findViewById(R.id.container);
        // Non-null only after a failed load; removing it lets a retry show the loading state
        // again.
        if (retrySubView != null) {
            container.removeView(retrySubView);
        }

        progressBar = (SimpleProgressBar) findViewById(R.id.progress_bar);
        showLoading();

        mapping_ll = Maps.newHashMap();
        mapping_ll.put(0, (LinearLayout) findViewById(R.id.guess1));
        mapping_ll.put(1, (LinearLayout) findViewById(R.id.guess2));
        mapping_ll.put(2, (LinearLayout) findViewById(R.id.guess3));
        mapping_ll.put(3, (LinearLayout) findViewById(R.id.guess4));

        // 关闭Dialog
        ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDialogResult(GuessDialogConfig.RESULT_CODE_CANCEL);
            }
        });

        String comic_id = config.getComic_id();
        // The response arrives later through onGuessResponseListener; the app version name travels
        // with the comic id.
        RequestManager.getInstance().startRequest(onGuessResponseListener,new GuessRequest(comic_id, DeviceManager.getInstance().getVersionName()));

    }

    private OnRequestResponseListener onGuessResponseListener = new OnRequestResponseListener() {
        @Override
        public void onRequestSuccess(long requestId, Request request, SuccessResult successResult) {
            GuessResponse respone = (GuessResponse) successResult.getResponse();
            final List<ComicBook> books  = respone.getData();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // One shared LayoutParams for every cover; the margins are raw pixels, 5 on each side.
            layoutParams.setMargins(5, 5, 5, 5);

            for (int i = 0; i < books.size(); i++) {
                final ComicBook book = books.get(i);
                // Books past the fourth have no slot and are skipped; with six books only indexes
                // 0 to 3 are shown.
                if (mapping_ll.get(i) != null) {
                    DefaultSliderView imageView = new DefaultSliderView(GuessDialogActivity.this);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setComicData(book.getCoverUrl(),book.getTitle(), String.valueOf(book.getLastUpdateCount()));

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reuses the content text id to carry the chosen book id back, since
                            // setDialogResult puts that id into the result intent.
                            config.setContentTextId(Integer.valueOf(book.getId()));
                            setDialogResult(GuessDialogConfig.RESULT_CODE_CONFIRM);
                        }
                    });
                    mapping_ll.get(i).addView(imageView);
                }
            }

            hideLoading();
        }

        @Override
        public void onRequestApiError(long requestId, Request request, ApiErrResult apiErrResult) {
            super.onRequestApiError(requestId, request, apiErrResult);
            // Both error kinds lead to the same retry page after the default handling.
            showErrorPage();
        }

        @Override
        public void onRequestNetError(long requestId, Request request, NetErrResult netErrResult) {
            super.onRequestNetError(requestId, request, netErrResult);
            showErrorPage();
        }
    };

    @Override
    public void onBackPressed() {
        // Back gives the same cancel result as the close icon.
        setDialogResult(GuessDialogConfig.RESULT_CODE_CANCEL);
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
    }
    private void showErrorPage() {
        // A new retry view is made for each failure and kept in retrySubView so the next onInit
        // can remove it.
        retrySubView = new RetrySubView(this, container);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, 0, 10);
        retrySubView.setLayoutParams(lp);

        hideLoading();
        container.addView(retrySubView);

        retrySubView.setOnRetryClickListener(new RetrySubView.OnRetryClickListener() {
            @Override
            public void onRetry() {
                // onInit does not read the bundle, so null is passed.
                onInit(null);
            }
        });
    }

    protected void initWindowsAttributers() {
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        p.alpha = 1.0f;      //设置本身透明度
        p.dimAmount = 0.6f;      //设置黑暗度

        getWindow().setAttributes(p);
    }
}
