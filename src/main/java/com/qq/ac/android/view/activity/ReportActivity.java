/*
 * Lets a logged-in user report a community topic with a chosen category and free text. The radio
 * group keeps reportType in step with the selection. The submit click passes the type, text and
 * the ids from the intent to CommunityPresenter, which reports back through onShowReportResult.
 * The views are filled in by the binder during ButterKnife.bind.
 */
package com.qq.ac.android.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qq.ac.android.R;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.presenter.CommunityPresenter;
import com.qq.ac.android.view.interfacev.IReportView;

public class ReportActivity extends BaseActionBarActivity implements IReportView {
    @Bind(R.id.radio_report_type)
    RadioGroup selectRadio;
    @Bind(R.id.edittext_report_text)
    EditText reportText;
    /**
     * Category sent with the report, 1, 2 or 3 for the three radio options; it stays 1 until
     * another option is checked.
     */
    int reportType = 1;
    CommunityPresenter dataPresenter;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // Without a login the screen opens the login screen and closes itself before setting a
        // layout, so the bound fields and the presenter stay null.
        if (!LoginManager.getInstance().isLogin()) {
            UIHelper.showActivity(this, LoginActivity.class);
            finish();
        } else {
            setContentView(R.layout.activity_report);
            ButterKnife.bind(this);
            selectRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch(checkedId){
                        case R.id.radio_ad:
                            reportType = 1;
                            break;
                        case R.id.radio_sexy:
                            reportType = 2;
                            break;
                        case R.id.radio_other:
                            reportType = 3;
                            break;
                        // An unknown id leaves the previous category in place.
                        default:
                            break;
                    }
                }
            });
            dataPresenter = new CommunityPresenter();
        }

    }

    @OnClick({R.id.btn_actionbar_back, R.id.btn_report_submit})
    void OnClickBind(final View clickView) {
        switch (clickView.getId()) {
            case R.id.btn_actionbar_back:
                finish();
                break;
            case R.id.btn_report_submit:
                // The ids come from the intent and are forwarded as they are, including null when
                // the caller did not pass them.
                String reportSource = getIntent().getStringExtra("REPORT_SOURCE");
                String topicId = getIntent().getStringExtra("REPORT_TOPIC_ID");
                String commentId = getIntent().getStringExtra("REPORT_COMMENT_ID");
                String content = reportText.getText().toString();

                // Only topic reports are sent; for any other source the submit tap does nothing.
                if ("REPORT_SOURCE_TOPIC".equals(reportSource)) {
                    dataPresenter.sendReport(reportType, content, topicId, commentId, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onShowReportResult(boolean result) {
        // Success closes the form; failure keeps the text so the user can submit again.
        if (result) {
            ToastUtil.showToast("举报成功！多谢您的参与。");
            finish();
        } else {
            ToastUtil.showToast("举报失败！请重新提交！");
        }
    }
}
