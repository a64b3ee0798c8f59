/*
 * Wraps an emoticon panel in a full-width popup of a caller-given height, fills the panel with
 * seven emoticon groups and ties it to an EditText. A report listener is kept here and also handed
 * to the panel, and the popup calls it itself each time it is shown. reportEmotionSelected
 * installs a listener that sends a Beacon page-module event carrying the group's id.
 */
package com.qq.ac.android.community.emotion;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.qq.ac.android.community.emotion.data.ContentSize;
import com.qq.ac.android.community.emotion.data.EmotionType;
import com.qq.ac.android.community.emotion.widget.EmojiPanelLayout;
import com.qq.ac.android.report.beacon.BeaconReportUtil;
import com.qq.ac.android.report.beacon.ReportBean;
import com.qq.ac.android.report.report.IReport;

public class EmotionEditor extends PopupWindow {

    public final EmojiPanelLayout panelLayout;
    public OnDataReportListener dataReportListener;

    /**
     * The panel is created and set as content before setupPanel runs, because setupPanel fills it.
     * The height is in pixels, as PopupWindow expects.
     */
    public EmotionEditor(Context ctx, EditText editText, int height) {
        super(ctx);

        panelLayout = new EmojiPanelLayout(ctx);
        panelLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(panelLayout);

        setupPanel(editText);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
        // The popup is not focusable, so focus stays with the window behind it, such as the bound
        // EditText.
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setContentSize(ContentSize size) {
        panelLayout.setContentSize(size);
    }

    /**
     * A null report leaves any listener already set in place. Otherwise the new listener replaces
     * it and tags each event with mod id emoticon and the group's getId().
     */
    public final void reportEmotionSelected(IReport report) {
        if (report == null) {
            return;
        }
        setDataReportListener(new OnDataReportListener() {
            @Override
            public void onDataReport(final EmotionType type) {
                BeaconReportUtil.INSTANCE.reportOnPageMod(new ReportBean().withReportPage(report)
                        .withModId("emoticon").withExts(type.getId()));
            }
        });
    }

    public final void setupPanel(EditText editText) {
        // add pages of all group's emotion
        panelLayout.addEmotionPages(EmotionType.QQ);
        panelLayout.addEmotionPages(EmotionType.PENGUIN_GIRL);
        panelLayout.addEmotionPages(EmotionType.AADB);
        panelLayout.addEmotionPages(EmotionType.XXSY);
        panelLayout.addEmotionPages(EmotionType.ZCY);
        panelLayout.addEmotionPages(EmotionType.BJQGX);
        panelLayout.addEmotionPages(EmotionType.SW);

        // All seven groups are added before the EditText is bound and notifyPagesChanged is
        // called, and only then is index 0 passed to setDefaultEmoji.
        panelLayout.setupWithEditTex(editText);
        panelLayout.notifyPagesChanged();
        panelLayout.setDefaultEmoji(0);
    }

    public final void setDataReportListener(OnDataReportListener dataReportListener) {
        this.dataReportListener = dataReportListener;
        if (panelLayout != null) {
            panelLayout.setOnDataReportListener(dataReportListener);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Each show counts as a report for QQ, the first group added in setupPanel.
        if (dataReportListener != null) {
            dataReportListener.onDataReport(EmotionType.QQ);
        }
    }


    public interface OnDataReportListener {
        void onDataReport(EmotionType type);
    }
}
