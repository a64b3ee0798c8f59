/*
 * Settings screen for skins, with two tabs that switch between two views stacked in one container.
 * onNewCreate sets the title and the back button. It then wires each tab so a click selects that
 * tab, deselects the other, shows its own view and hides the other view. Both skin views are added
 * to the container with the first one visible, which matches tab0's initial selection.
 */
package com.qq.ac.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.skin.SkinButton;
import com.qq.ac.android.view.skin.SkinImageButton;

public class ChangeSkinActivity extends BaseActionBarActivity {

    private MySkinView mySkinView;
    private DownloadSkinView downloadSkinView;
    private SkinButton tab0;
    private SkinButton tab1;
    
    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.change_skin);
        
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.setting_change_skin);
        
        SkinImageButton back = (SkinImageButton) findViewById(R.id.btn_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button behaves the same as the system back key.
                ChangeSkinActivity.this.onBackPressed();
            }
        });
        
        tab0 = (SkinButton) findViewById(R.id.tab0);
        // The click handlers use tab1 and both skin views, which are assigned later in onNewCreate.
        // This works because clicks arrive only after onNewCreate has finished.
        tab0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab0.setSelected(true);
                tab1.setSelected(false);
                mySkinView.setVisibility(View.VISIBLE);
                downloadSkinView.setVisibility(View.GONE);
            }
        });
        // Starts on the first tab, which matches MySkinView being the visible view below.
        tab0.setSelected(true);
        tab1 = (SkinButton) findViewById(R.id.tab1);
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab0.setSelected(false);
                tab1.setSelected(true);
                mySkinView.setVisibility(View.GONE);
                downloadSkinView.setVisibility(View.VISIBLE);
            }
        });
        
        FrameLayout container = (FrameLayout) findViewById(R.id.container);
        // Both views are built once and kept in the container. The tabs only toggle visibility, so
        // neither view is recreated on a switch.
        mySkinView = new MySkinView(this, container);
        downloadSkinView = new DownloadSkinView(this, container);
        container.addView(mySkinView);
        container.addView(downloadSkinView);
        mySkinView.setVisibility(View.VISIBLE);
        downloadSkinView.setVisibility(View.GONE);
    }

    /**
     * Returns an empty page id for reporting.
     */
    @Override
    public String getReportPageId() {
        return "";
    }
}
