/*
 * Maps a login account holding a token, faked uin and openid, plus fields inherited from
 * BaseAccount, onto BaseAccountNew. BaseAccountNew splits the values into basic, business and
 * account sections.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

public class WXAccount extends BaseAccount {
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("faked_uin")
    public String fakedUin;
    public String openid;

    /**
     * Builds a new object graph on each call and copies every value as it stands, including nulls,
     * without any checks.
     */
    public BaseAccountNew toBaseAccountNew() {
        UserBasicInfo basicInfo = new UserBasicInfo();
        basicInfo.setAccessToken(accessToken);
        basicInfo.setFakedUin(fakedUin);
        basicInfo.setNickName(nickName);
        basicInfo.setOpenid(openid);
        basicInfo.setQqHead(qqHead);
        BaseAccountNew base = new BaseAccountNew();
        base.setBasicInfo(basicInfo);
        UserBusinessInfo businessInfo = new UserBusinessInfo();
        businessInfo.setFirstRecharge(isFirstRecharge);
        businessInfo.setLevel(level);
        businessInfo.setRechargeDesc(rechargeDesc);
        businessInfo.setUserType(userType);
        businessInfo.setUserVipState(userVipState);
        businessInfo.setVTopicRightState(vTopicRightState);
        businessInfo.setVipExpiredTime(vipExpiredTime);
        base.setBusinessInfo(businessInfo);
        UserAccountInfo accountInfo = new UserAccountInfo();
        accountInfo.setCoinAmt(coinAmt);
        accountInfo.setDbAmt(dbAmt);
        accountInfo.setMonthTicket(monthTicket);
        accountInfo.setMonthTicketPiece(monthTicketPiece);
        accountInfo.setReadPointAmt(readPointAmt);
        accountInfo.setReadTicket(readTicket);
        // userVipState and vipExpiredTime are written into both the business and account sections,
        // so any change to one copy must be made to the other as well.
        accountInfo.setUserVipState(userVipState);
        accountInfo.setVipExpiredTime(vipExpiredTime);
        accountInfo.setYdCountLastMonth(ydCountLastMonth);
        base.setAccountInfo(accountInfo);
        return base;
    }
}
