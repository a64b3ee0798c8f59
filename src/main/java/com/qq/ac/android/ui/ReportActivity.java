/*
 * Screen where a logged-in user files a report with a category and free text. The chosen radio
 * button sets a numeric report type. On submit, the type, the text and ids from the launching
 * intent go to a CommunityPresenter, which answers through onShowReportResult. A user who is not
 * logged in is sent to the login screen, and this activity closes before any view is bound.
 */
package com.qq.ac.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qq.ac.android.R;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.presenter.CommunityPresenter;
import com.qq.ac.android.view.interfacev.IReportView;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.LoginActivity;

public class ReportActivity extends BaseActionBarActivity implements IReportView {

    @BindView(R.id.radio_report_type)
    RadioGroup selectRadio;
    @BindView(R.id.edittext_report_text)
    EditText reportText;
    /**
     * Starts at 1, the same value as the ad button, so a report sent without touching the radio
     * group uses that category.
     */
    int reportType = 1;
    CommunityPresenter dataPresenter;
    @Override
    public String getReportPageId() {
    	return "";
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // Returning here skips setContentView, binding and presenter creation, so the views and
        // dataPresenter stay null for this instance.
        if (!LoginManager.getInstance().isLogin()) {
            UIHelper.showActivity(this, LoginActivity.class);
            finish();
            return;
        }
        setContentView(R.layout.activity_report);
        // Binding must follow setContentView so that the bound ids resolve in the inflated layout.
        ButterKnife.bind(this);
        selectRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id not listed here leaves reportType at its previous value.
                switch (checkedId) {
                    case R.id.radio_ad:
                        reportType = 1;
                        break;
                    case R.id.radio_sexy:
                        reportType = 2;
                        break;
                    case R.id.radio_other:
                        reportType = 3;
                        break;
                }
            }
        });
        dataPresenter=new CommunityPresenter();
    }

    @OnClick({R.id.btn_actionbar_back,R.id.btn_report_submit})
    void OnClickBind(View view) {
        switch(view.getId()){
            case R.id.btn_actionbar_back:
                finish();
                break;
            case R.id.btn_report_submit:
                // The source, topic id and comment id all come from extras set by whoever launched
                // this screen.
                String source=getIntent().getStringExtra("REPORT_SOURCE");
                String topicId=getIntent().getStringExtra("REPORT_TOPIC_ID");
                String replyId=getIntent().getStringExtra("REPORT_COMMENT_ID");
                String text=reportText.getText().toString();
                // Only the topic source sends a report; any other source makes the submit click do
                // nothing.
                if(source.equals("REPORT_SOURCE_TOPIC")){
                    dataPresenter.sendReport(reportType,text,topicId,replyId, this);
                }
                break;
        }
    }

    @Override
    public void onShowReportResult(boolean isSuccess) {
        // On success the screen closes after the toast; on failure it stays open with the typed
        // text kept, so the user can submit again.
        if(isSuccess){
            ToastUtil.showToast("举报成功！多谢您的参与。");
            finish();
        }else{
            ToastUtil.showToast("举报失败！请重新提交！");
        }
    }
}
