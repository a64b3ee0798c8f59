/*
 * Settings for the disclaimer dialog: string resource ids for the title, statement text, confirm
 * button and checkbox tip, plus a flag that chooses which result code a confirm returns.
 */
package com.qq.ac.android.share;

import com.qq.ac.android.R;
import com.qq.ac.android.dialog.DialogConfig;
import com.qq.ac.android.dialog.DialogType;

public class DisclaimerDialogConfig extends DialogConfig {
    /**
     * 确认
     */
    public static final int RESULT_CODE_CONFIRM = 0;
    /**
     * 确认，直接进入
     */
    public static final int RESULT_CODE_CONFIRM_DIRECT_ENTER = 1;

    private static final long serialVersionUID = 1L;
    
    /**
     * These fields hold R.string ids, not text; the activity passes the title, content and confirm
     * ids to setText, so setters must receive string resource ids.
     */
    private int confirmTextId = R.string.confirm;
    private int statementContent = R.string.statement_content;
    private int title =R.string.statement;
    private int checkBoxTips = R.string.statement_tip;
    
    private boolean isNeedDirectEnter = false;
    /**
     * Leaves isNeedDirectEnter false, so a confirm yields RESULT_CODE_CONFIRM; both constructors
     * pass DialogType.DISCLAIMER.
     */
    public DisclaimerDialogConfig() {
        super(DialogType.DISCLAIMER);
    }
    
    public DisclaimerDialogConfig(boolean isNeedDirectEnter) {
        super(DialogType.DISCLAIMER);
        this.isNeedDirectEnter = isNeedDirectEnter;
    }

    public int getStatementContent() {
        return statementContent;
    }

    public void setStatementContent(int statementContent) {
        this.statementContent = statementContent;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getConfirmTextId() {
        return confirmTextId;
    }

    public void setConfirmTextId(int confirmTextId) {
        this.confirmTextId = confirmTextId;
    }

    public int getCheckBoxTips() {
        return checkBoxTips;
    }

    public void setCheckBoxTips(int checkBoxTips) {
        this.checkBoxTips = checkBoxTips;
    }

    public boolean isNeedDirectEnter() {
        return isNeedDirectEnter;
    }

    public void setNeedDirectEnter(boolean isNeedDirectEnter) {
        this.isNeedDirectEnter = isNeedDirectEnter;
    }
}
