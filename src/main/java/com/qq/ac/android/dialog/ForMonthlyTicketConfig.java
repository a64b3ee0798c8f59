/*
 * Settings for the month-ticket dialog. It passes DialogType.MONTHLYTICKET to DialogConfig and
 * carries the comic id and user VIP status that ForMonthlyTicketActivity reads in onInit. It also
 * holds button text ids and the result codes the activity reports through setDialogResult.
 */
package com.qq.ac.android.dialog;

import com.qq.ac.android.R;

public class ForMonthlyTicketConfig extends DialogConfig {

    /**
     * The activity reports 0 after starting a vote, and 1 on cancel, on back or after a code-0 pay
     * callback.
     */
    public static final int RESULT_CODE_CONFIRM = 0;

    public static final int RESULT_CODE_CANCEL = 1;

    public static final int RESULT_CODE_OTHER = 2;

    private static final long serialVersionUID = 1L;

    private int formonthlyticketTextId = R.string.for_monthly_ticket;

    private int cancelTextId = R.string.cancel;
   
    private String comic_id;
    
    /**
     * Stays 0 unless set, and 0 is not the 2 the activity checks, so a zero ticket count then
     * shows the VIP-only hint with its open link.
     */
    private int user_vip_status;



    public ForMonthlyTicketConfig() {
        super(DialogType.MONTHLYTICKET);
    }

    public int getFormonthlyticketTextId() {
        return formonthlyticketTextId;
    }

    public void setFormonthlyticketTextId(int formonthlyticketTextId) {
        this.formonthlyticketTextId = formonthlyticketTextId;
    }


    public int getCancelTextId() {
        return cancelTextId;
    }

    public void setCancelTextId(int cancelTextId) {
        this.cancelTextId = cancelTextId;
    }
    
    public String getComic_id() {
        return comic_id;
    }
    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }
    
    public int getUser_vip_status() {
        return user_vip_status;
    }
    
    public void setUser_vip_status(int user_vip_status) {
        this.user_vip_status = user_vip_status;
    }




}
